/*
 * Shows a star-rating dialog and sends the user on to a follow-up dialog once they submit a
 * rating. It is opened through either SS_start overload with a nonzero type. onCreate reads the
 * type, picks the label passed to Flurry42.logRt, and starts a one-shot SS_RtDrawable animation
 * over the star row after the first layout. It also starts an endless pulse on vLight. Choosing a
 * star in rtView stops the animation and reveals vLight; the submit button then opens a feedback
 * dialog or a type-specific dialog and finishes this one.
 */
package com.evvitra.game.klondike.ui.rt;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.util.SS_FontUtils;

import org.cydadex.library.hep.until.RtUtil;

public class SS_RtDialog extends SS_BaseDialog {
    private static final String EXTRA_TYPE = "type";
    /**
     * Starts the dialog without expecting a result; type must be nonzero or onCreate finishes at
     * once.
     */
    public static void SS_start(Activity activity, int type) {
        Intent intent = new Intent(activity, SS_RtDialog.class);
        intent.putExtra(EXTRA_TYPE, type);
        safedkStartActivity(activity, intent);
    }

    /**
     * Same as above but through startActivityForResult, so the caller's onActivityResult receives
     * the outcome.
     */
    public static void SS_start(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, SS_RtDialog.class);
        intent.putExtra(EXTRA_TYPE, type);
        safedkStartActivityForResult(activity, intent, requestCode);
    }

    /**
     * Ratings up to and including this value go to the feedback dialog; only higher ratings reach
     * the type-specific dialogs.
     */
    private static final int STAR_THRESHOLD = 4;

    @BindView(R.id.rateView)
    SS_RtView rtView;
    @BindView(R.id.ivStarAnim)
    ImageView ivStarAnim;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vgSubmit)
    ViewGroup vgSubmit;
    @BindView(R.id.vLight)
    View vLight;

    /**
     * Star-row animation shown in ivStarAnim; created in onCreate and replayed by SS_submit when
     * no star is chosen.
     */
    SS_RtDrawable rtDrawable;

    private int type;
    private int winTotal;
    private ObjectAnimator mLightAnim;

    /**
     * flContainer is bound here but matched by no case, so tapping it does nothing; with back
     * ignored too, close and submit are the only exits.
     */
    @OnClick({R.id.flContainer, R.id.vgClose, R.id.vgSubmit})
    void SS_clickHandle(View v) {
        switch (v.getId()) {
            case R.id.vgClose:
                setResult(Activity.RESULT_CANCELED);
                Flurry42.logRt(winTotal, typeString, "StageMark", "Negative");
                finish();
                break;
            case R.id.vgSubmit:
                // RESULT_OK is set before the rate is checked, so it stays set even when a zero
                // rating keeps the dialog open.
                setResult(Activity.RESULT_OK);
                SS_submit();
                break;
        }
    }

    private void SS_submit() {
        int rate = rtView.SS_getRate();
        // No star chosen yet: replay the star animation as a prompt and keep the dialog open.
        if (rate == 0) {
            rtDrawable.start();
        } else {
            Flurry42.logRt(winTotal, typeString, "StageMark", "Positive");
            Intent intent = null;
            // E.g. rate 4 opens SS_InviteFeedbackDialog for every type, while a rate above 4 with
            // type 2 opens SS_RtBounsDialog.
            if (rate <= STAR_THRESHOLD) {
                intent = new Intent(this, SS_InviteFeedbackDialog.class);
            } else {
                switch (type) {
                    case 1:
                        intent = new Intent(this, SS_InviteGooglePlayDialog.class);
                        break;
                    case 2:
                        intent = new Intent(this, SS_RtBounsDialog.class);
                        break;
                    case 3:
                        intent = new Intent(this, SS_RtSpecialDialog.class);
                        break;
                    default:
                        // Types other than 1 to 3 pass onCreate, where they are labelled "Normal",
                        // but throw here on a rating above STAR_THRESHOLD.
                        throw new RuntimeException("unknown type: " + type);
                }
            }
            // Hands this activity's reply target to the new dialog, so a caller using the
            // requestCode overload receives that dialog's result after this one finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            safedkStartActivity(this, intent);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        SS_FontUtils.SS_setTypeface(tvTitle, "font/erasbd.ttf");

        // A missing or zero type closes the dialog before any view setup or logging.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if (type == 0) {
            finish();
            return;
        }

        // Only type 3 leads to SS_RtSpecialDialog, so its prefetch runs only for that type.
        if (type == 3) {
            SS_RtSpecialDialog.SS_prefetchWord();
        }

        // rtDrawable is assigned further down, but this listener runs only on user input after
        // onCreate returns, so the field is set by then.
        rtView.SS_setOnStarChangeListener(rate -> {
            rtDrawable.stop();
            vLight.setVisibility(View.VISIBLE);
        });
        // winTotal is read once here and passed with every log call in this dialog.
        winTotal = RtUtil.getInstance().getWinTotal();
        switch (type) {
            case 1:
                typeString = "Normal";
                break;
            case 2:
                typeString = "RateReward";
                break;
            case 3:
                typeString = "Special";
                break;
            default:
                typeString = "Normal";
                break;
        }
        Flurry42.logRt(winTotal, typeString, "StageMark", "Show");
        rtDrawable = new SS_RtDrawable(this);
        // While the animation runs, the drawable covers the real star row: rtView is made fully
        // transparent, and it is restored when the animation stops.
        rtDrawable.SS_setListener(running -> {
            ivStarAnim.setVisibility(running ? View.VISIBLE : View.GONE);
            rtView.setAlpha(running ? 0 : 1);
        });
        ivStarAnim.setImageDrawable(rtDrawable);
        // Starts the animation on the first layout pass, once ivStarAnim has a size, then removes
        // itself so later layouts do not restart it.
        ivStarAnim.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                rtDrawable.start();
                ivStarAnim.removeOnLayoutChangeListener(this);
            }
        });

        // vLight starts hidden; the animator below pulses its alpha between 0 and 1 over 500 ms in
        // both directions forever, but it only shows after a star is chosen.
        vLight.setVisibility(View.INVISIBLE);
        mLightAnim = ObjectAnimator.ofFloat(vLight, View.ALPHA, 0f, 1.0f);
        mLightAnim.setDuration(500L);
        mLightAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mLightAnim.setRepeatMode(ObjectAnimator.REVERSE);
        mLightAnim.start();
    }

    /**
     * Empty overrides: this dialog plays no open or close sound.
     */
    @Override
    protected void onPlayDialogOpenSound() {
    }

    @Override
    protected void onPlayDialogCloseSound() {
    }

    /**
     * Back is swallowed so the dialog cannot be dismissed without a choice.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Label for logging, set from type in onCreate.
     */
    private String typeString;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The light animation repeats forever, so it is cancelled here; the null check covers
        // onCreate returning early for type 0.
        if (mLightAnim != null) {
            mLightAnim.cancel();
            mLightAnim = null;
        }
    }

    /**
     * Logs a fixed call description through Logger.d, then starts the activity for a result; a
     * null intent is silently ignored.
     */
    public static void safedkStartActivityForResult(Activity activity, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same pattern as above for startActivity without a result.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
