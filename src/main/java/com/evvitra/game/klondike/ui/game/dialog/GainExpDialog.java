/*
 * Activity shown as a dialog that replays experience gains. It receives a list of ExpBeans plus
 * the level and experience before those gains, and draws the level bar in that starting state.
 * After the bar's enter animation, it plays each bean in turn. A label animation runs first, and
 * its ExpGainListener starts the bar's gain animation. The NextExpListener attached to that then
 * posts the next index to ExpHandler, which starts the next label. After the last bean, the
 * container slides up and the activity finishes. A level-up flag sets a result code for the
 * caller, and a skip button can end the sequence early.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.game.level.ExpBean;
import com.evvitra.game.klondike.game.level.PlayerLevelManager;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.util.SS_ScreenUtil;
import com.evvitra.game.klondike.view.LevelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GainExpDialog extends SS_BaseDialog {

    /**
     * Set as the result when the levelUp extra is true. Otherwise the activity keeps its default
     * result.
     */
    public static final int RESULT_CODE_LEVEL_UP = 1000;
    /**
     * The extra keys are shared by SS_start when writing and onCreate when reading, so both must
     * use the same names.
     */
    private static final String KEY_LAST_EXP_LIST = "last_exp_list";

    private static final String KEY_LAST_LEVEL = "last_level";
    private static final String KEY_LEVEL_UP = "level_up";

    private static final String KEY_LAST_EXP = "last_exp";

    @BindView(R.id.iv_gain_exp)
    ImageView mIvGainExp;
    @BindView(R.id.tv_gain_exp_from)
    TextView mTvGainExpFrom;
    @BindView(R.id.tv_gain_exp)
    TextView mTvGainExp;
    @BindView(R.id.level_view)
    LevelView mLevelView;

    @BindView(R.id.cl_container)
    ConstraintLayout mClContainer;
    @BindView(R.id.tv_tap_to_skip)
    TextView mTvTapToSkip;
    @BindView(R.id.ll_exp)
    LinearLayout mLlExp;

    /**
     * Holds the label animation currently running. It is replaced at each step and cancelled in
     * onDestroy.
     */
    private AnimatorSet mCurrentAnim;

    /**
     * Created in onCreate. NextExpListener sends the next bean index through it, so queued steps
     * run after the current bar animation ends.
     */
    Handler mHandler;

    /**
     * Package-private so NextExpListener can compare the current index against the last position.
     */
    ArrayList<ExpBean> expBeans;
    private int lastLevel;
    private int lastExp;
    private boolean levelUp;

    /**
     * This class only ever sets this to true, when the user taps skip.
     */
    public static boolean SKIP_EXP_GAIN_ANIM;

    /**
     * Packs the gains and the level and experience before them into extras. It starts the dialog
     * for a result under the given request code.
     */
    public static void SS_start(@NonNull Activity activity, int requestCode, @NonNull ArrayList<ExpBean> expBeans
            , int lastLevel, int lastExp, boolean levelUp) {
        Intent intent = new Intent(activity, GainExpDialog.class);
        intent.putExtra(KEY_LAST_EXP_LIST, expBeans);
        intent.putExtra(KEY_LAST_LEVEL, lastLevel);
        intent.putExtra(KEY_LAST_EXP, lastExp);
        intent.putExtra(KEY_LEVEL_UP, levelUp);
        startActivityForResultLogged(activity, intent, requestCode);
    }

    // Logs the call before starting the activity; skips a null intent
    public static void startActivityForResultLogged(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the state before any gain: lastExp out of the total experience needed for lastLevel.
     * It relies on the extras and view binding done earlier in onCreate.
     */
    private void initView() {
        mLevelView.setLevel(lastLevel);
        int levelExp = PlayerLevelManager.getInstance().getLevelTotalExp(lastLevel);
        mLevelView.setExp(lastExp, levelExp);
    }

    /**
     * Lifts the container by the level view's height while fading out the reason text and the
     * amount row, all over 500 ms. The activity finishes when this ends. For example, a container
     * at translationY 0 with a 120 px level view ends at -120.
     */
    final void playExitAnim() {
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(mClContainer, "translationY"
                , mClContainer.getTranslationY(), mClContainer.getTranslationY() - mLevelView.getHeight());
        moveUp.setInterpolator(new AnticipateInterpolator(0.6f));

        ObjectAnimator hideGainFrom = ObjectAnimator.ofFloat(mTvGainExpFrom, "alpha", 1, 0);
        ObjectAnimator hideGainExp = ObjectAnimator.ofFloat(mLlExp, "alpha", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveUp, hideGainFrom, hideGainExp);
        animatorSet.setDuration(500);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
            }
        });
        animatorSet.start();
    }

    /**
     * Runs scaleX and scaleY through the same values together. For example, 1.5f, 1 shrinks the
     * view from 150% to its normal size.
     */
    private Animator scale(View view, float... range) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", range)
                , ObjectAnimator.ofFloat(view, "scaleY", range));
        return animatorSet;
    }

    /**
     * Shows the label for the bean at index, then lets ExpGainListener begin the bar animation
     * when the whole set ends. A Win bean pops in the reason and the amount one after the other,
     * each made visible as its scale starts. Other beans slide the reason off to the right, swap
     * its text while it is off screen, slide it back in from the left, and only then update the
     * amount. The set duration applies to each child, so a Win takes about 1000 ms and a slide
     * about 800 ms.
     */
    private void startGainExpAnim(int index) {
        ExpBean expBean = expBeans.get(index);
        ExpGainListener listener = new ExpGainListener(this, expBean, index);
        if (expBean.expType == ExpBean.ExpType.Win) {
            mTvGainExpFrom.setText(expBean.reason);
            mTvGainExp.setText(String.format("+%s", expBean.expAmount));
            Animator fromAnim = scale(mTvGainExpFrom, 1.5f, 1);
            Animator expAnim = scale(mLlExp, 1.5f, 1);
            fromAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mTvGainExpFrom.setVisibility(View.VISIBLE);
                }
            });
            expAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mLlExp.setVisibility(View.VISIBLE);
                }
            });
            fromAnim.setInterpolator(new OvershootInterpolator());
            expAnim.setInterpolator(new OvershootInterpolator());
            mCurrentAnim = new AnimatorSet();
            mCurrentAnim.addListener(listener);
            mCurrentAnim.setDuration(500);
            mCurrentAnim.playSequentially(fromAnim, expAnim);
            mCurrentAnim.start();
        } else {
            //slide animation
            ObjectAnimator slideOut = ObjectAnimator.ofFloat(mTvGainExpFrom, "translationX", 0,
                    SS_ScreenUtil.SS_getScreenWidth(this));
            ObjectAnimator slideIn = ObjectAnimator.ofFloat(mTvGainExpFrom, "translationX",
                    -SS_ScreenUtil.SS_getScreenWidth(this), 0);
            slideOut.setInterpolator(new AnticipateInterpolator(1f));
            slideIn.setInterpolator(new OvershootInterpolator(1));
            slideOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mTvGainExpFrom.setText(expBean.reason);
                }
            });
            slideIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mTvGainExp.setText(String.format("+%s", expBean.expAmount));
                }
            });

            mCurrentAnim = new AnimatorSet();

            mCurrentAnim.addListener(listener);

            mCurrentAnim.setDuration(400);
            mCurrentAnim.playSequentially(slideOut, slideIn);
            mCurrentAnim.start();
        }

    }

    /**
     * Opening plays the win sound, and closing plays nothing.
     */
    @Override
    protected void onPlayDialogOpenSound() {
        SS_GameAudioManager.getInstance().playWin();
    }

    @Override
    protected void onPlayDialogCloseSound() {
    }

    /**
     * Left empty, so back does not close the dialog. Only skip or the end of the sequence does.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Disabling the button stops repeat taps. Removing every pending message stops a queued next
     * step from starting a label animation after finish.
     */
    @OnClick({R.id.tv_tap_to_skip})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_tap_to_skip) {
            mTvTapToSkip.setEnabled(false);
            SKIP_EXP_GAIN_ANIM = true;
            Flurry42.logSkipExperienceClick();
            mHandler.removeCallbacksAndMessages(null);
            finish();
        }
    }

    /**
     * Views must be bound before the handler and initView use them. The level-up result is set
     * right away, so it also holds when the user skips.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gain_exp);
        ButterKnife.bind(this);
        mHandler = new ExpHandler(this);
        Intent intent = getIntent();
        if (intent != null) {
            expBeans = intent.getParcelableArrayListExtra(KEY_LAST_EXP_LIST);
            lastLevel = intent.getIntExtra(KEY_LAST_LEVEL, 0);
            lastExp = intent.getIntExtra(KEY_LAST_EXP, 0);
            levelUp = intent.getBooleanExtra(KEY_LEVEL_UP, false);
            if (levelUp) {
                setResult(RESULT_CODE_LEVEL_UP);
            }
        }
        if (expBeans == null) {
            finish();
        }
        initView();
        // The first bean's label animation starts only once the bar has finished entering.
        mLevelView.playEnterAnim(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startGainExpAnim(0);
            }
        });
    }

    /**
     * Stops the running label animation so it does not keep acting on this activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCurrentAnim != null && mCurrentAnim.isRunning()) {
            mCurrentAnim.cancel();
            mCurrentAnim = null;
        }
    }


    /**
     * Holds the dialog weakly, so a message still queued does not keep a finished activity in
     * memory. It handles messages with what 0 and the bean index in arg1.
     */
    class ExpHandler extends Handler {
        private WeakReference<GainExpDialog> dialogRef;

        public ExpHandler(GainExpDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                int index = msg.arg1;
                dialogRef.get().startGainExpAnim(index);
            }
        }
    }


}
