/*
 * Shows a simpler star-rating dialog in which choosing a star submits at once. Ratings up to
 * STAR_THRESHOLD open SS_InviteFeedbackDialog and higher ones open SS_InviteGooglePlayDialog; this
 * dialog then finishes with RESULT_OK. The type extra only decides whether the dialog opens at
 * all, since zero closes it immediately.
 */
package com.evvitra.game.klondike.ui.rt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;

public class SS_RtDialog_UI2 extends SS_BaseDialog {

    private static final String EXTRA_TYPE = "type";
    public static void SS_start(Activity activity, int type) {
        Intent intent = new Intent(activity, SS_RtDialog_UI2.class);
        intent.putExtra(EXTRA_TYPE, type);
        safedkStartActivity(activity, intent);
    }

    public static void SS_start(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, SS_RtDialog_UI2.class);
        intent.putExtra(EXTRA_TYPE, type);
        safedkStartActivityForResult(activity, intent, requestCode);
    }

    private static final int STAR_THRESHOLD = 4;

    @BindView(R.id.rateView)
    SS_RtView rtView;

    private int type;
    private int winTotal;

    /**
     * flContainer is bound but has no case, so taps on it do nothing; only vgClose ends the dialog
     * this way, with RESULT_CANCELED and no logging.
     */
    @OnClick({R.id.flContainer, R.id.vgClose})
    void SS_clickHandle(View v) {
        switch (v.getId()) {
            case R.id.vgClose:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * Runs on the first star the user picks, and the type plays no part in the destination. E.g.
     * rate 3 opens the feedback dialog, and a rate above 4 opens SS_InviteGooglePlayDialog.
     */
    private void SS_submit() {
        Intent intent;
        int rate = rtView.SS_getRate();
        if (rate <= STAR_THRESHOLD) {
            intent = new Intent(this, SS_InviteFeedbackDialog.class);
        } else {
            intent = new Intent(this, SS_InviteGooglePlayDialog.class);
        }
        // Forwarding passes this activity's reply target to the started dialog, so a requestCode
        // caller receives that dialog's result.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        safedkStartActivity(this, intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_ui2);

        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if (type == 0) {
            finish();
            return;
        }

        // This layout has no submit button: any star change submits straight away.
        rtView.SS_setOnStarChangeListener(rate -> SS_submit());
    }

    @Override
    protected void onPlayDialogOpenSound() {
    }

    @Override
    protected void onPlayDialogCloseSound() {
    }

    /**
     * Back does nothing; close or a star choice are the only exits.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Logs a fixed call description, then starts the activity for a result unless the intent is
     * null.
     */
    public static void safedkStartActivityForResult(Activity activity, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
