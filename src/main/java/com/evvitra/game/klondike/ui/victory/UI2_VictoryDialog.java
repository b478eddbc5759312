/*
 * Shows the end-of-game result screen as an activity-based dialog. It reads a parcelable view
 * object from its launch intent, passes it to a view model and copies each of the view model's
 * live values into the score, time, move, bonus and coin views. Button taps go to the view model,
 * which answers with events that start the coin animation, show a rewarded ad or finish the
 * screen. Finishing goes through a handler message, and then through the game ad strategy, whose
 * callbacks either close the screen or, after a daily win, open the daily challenge dialog for the
 * stored date. The handler holds this activity only weakly, and onDestroy empties its queue.
 */
package com.evvitra.game.klondike.ui.victory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ad.InterAdHelper;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.daily.challenge.UI2_DailyChallengeDialog;
import com.evvitra.game.klondike.event.SS_VictoryDialogRewardedAdEvent;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.game.SS_VictoryRewardCalculator;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameAdStrategy;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;
import com.evvitra.game.klondike.util.SS_DimensionUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.threeten.bp.LocalDate;

public class UI2_VictoryDialog extends SS_BaseDialog {

    /**
     * Intent extra key under which start() stores the view object and onCreate reads it back.
     */
    public static final String ARG_VIEW_OBJECT = "game_data";
    /**
     * Set before each button's view model call, so the caller gets this code whichever path ends
     * in finish(); RESULT_FIRST_USER is the first value free for app use, distinct from RESULT_OK
     * and RESULT_CANCELED.
     */
    public static final int RESULT_DISMISS = Activity.RESULT_FIRST_USER;
    private static final String TAG = "VictoryDialog";

    private static final String KEY_CLICK_DOUBLE_STATE = "key_click_double_state";
    private static final long DURATION_ANIMATE_HALO = 500L;

    @BindView(R.id.dialog)
    ConstraintLayout dialog;

    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_best_score)
    TextView mTvBestScore;
    @BindView(R.id.iv_best_score)
    ImageView mIvBestScore;

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_best_time)
    TextView mTvBestTime;
    @BindView(R.id.iv_best_time)
    ImageView mIvBestTime;

    @BindView(R.id.tv_move)
    TextView mTvMove;
    @BindView(R.id.tv_best_move)
    TextView mTvBestMove;
    @BindView(R.id.iv_best_move)
    ImageView mIvBestMove;

    @BindView(R.id.coinCountView)
    SS_CoinCountView coinCountView;
    @BindView(R.id.ivCoinIcon)
    ImageView mIvCoin;
    @BindView(R.id.tvBonus)
    TextView tvBonus;

    @BindView(R.id.vgDone)
    View vgDone;
    @BindView(R.id.vgVideo)
    View vgVideo;

    /**
     * Source of all displayed state; it is assigned in onCreate, so every handler that uses it
     * assumes onCreate got that far.
     */
    private SS_VictoryViewModel viewModel;
    /**
     * Copied from the view object in onCreate and forwarded to the daily challenge dialog under
     * "key_select_date".
     */
    private LocalDate dailyDate;
    /**
     * When true, a daily win finishes on dismissal instead of opening the daily challenge dialog.
     */
    private boolean continueDailyChallenge;
    /**
     * Created before super.onCreate, so it is already non-null for anything the base class calls
     * during its own creation.
     */
    private SS_VictroyDialogHandler mHandler;
    private boolean clickDouble;

    @OnClick({R.id.vgDone, R.id.vgVideo})
    void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.vgDone:
                setResult(RESULT_DISMISS);
                viewModel.SS_onDoneClick();
                break;
            case R.id.vgVideo:
                setResult(RESULT_DISMISS);
                viewModel.SS_onWatchVideoClick();
                break;
        }
    }

    // 重写onBackPressed禁止返回键
    @Override
    public void onBackPressed() {


    }

    /**
     * Handles an orientation change without recreating the activity: portrait uses dp_317 by
     * dp_393 and landscape dp_440 by dp_243.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.getLayoutParams();
        layoutParams.width = SS_DimensionUtils.SS_dipToPix(this, isPortrait ? R.dimen.dp_317 : R.dimen.dp_440);
        layoutParams.height = SS_DimensionUtils.SS_dipToPix(this, isPortrait ? R.dimen.dp_393 : R.dimen.dp_243);
        dialog.setLayoutParams(layoutParams);
        ConstraintSet portSet = new ConstraintSet();
        // Inflating the layout again under the new configuration yields the constraints that
        // resource resolves to now; they are cloned and applied onto the live view, so the bound
        // views and their text are kept.
        View inflateLayout = LayoutInflater.from(this).inflate(R.layout.dialog_victory_ui2, null);
        ConstraintLayout connectClView = (ConstraintLayout) inflateLayout.findViewById(R.id.dialog);
        portSet.clone(connectClView);
        // The dividers are hidden only in landscape; INVISIBLE rather than GONE keeps their space
        // for anything constrained to them.
        portSet.setVisibility(R.id.iv_divider_1, isPortrait ? View.VISIBLE : View.INVISIBLE);
        portSet.setVisibility(R.id.iv_divider_4, isPortrait ? View.VISIBLE : View.INVISIBLE);
        // Copies the current visibility of the video button and the best-value views into the
        // set. Otherwise applyTo would restore the layout default over the view model's choice.
        portSet.setVisibility(R.id.vgVideo, vgVideo.getVisibility());
        portSet.setVisibility(R.id.tv_best_score, mTvBestScore.getVisibility());
        portSet.setVisibility(R.id.iv_best_score, mIvBestScore.getVisibility());
        portSet.setVisibility(R.id.tv_best_time, mTvBestTime.getVisibility());
        portSet.setVisibility(R.id.iv_best_time, mIvBestTime.getVisibility());
        portSet.setVisibility(R.id.tv_best_move, mTvBestMove.getVisibility());
        portSet.setVisibility(R.id.iv_best_move, mIvBestMove.getVisibility());
        portSet.applyTo(dialog);
    }

    /**
     * 开始播放动画
     */
    private void SS_animateAddCoin(int coinCount) {
        coinCountView.SS_animateAddCoin(mIvCoin, coinCount, () -> viewModel.SS_onCoinAnimFinish());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mHandler = new SS_VictroyDialogHandler(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_victory_ui2);
        viewModel = ViewModelProviders.of(this).get(SS_VictoryViewModel.class);
        SS_VictoryViewModel.SS_ViewObject viewObject = getIntent().getParcelableExtra(ARG_VIEW_OBJECT);
        // With no view object the screen finishes and returns before any observer is registered or
        // SS_init runs.
        if (viewObject == null) {
            finish();
            return;
        }
        // Each observer is tied to this activity's lifecycle, so updates arrive only while it is
        // at least started and stop once it is destroyed.
        viewModel.coinCount.observe(this, coinCount -> coinCountView.SS_setCoinCount(coinCount));
        viewModel.score.observe(this, s -> mTvScore.setText(s));
        viewModel.bestScore.observe(this, s -> mTvBestScore.setText(s));
        viewModel.time.observe(this, s -> mTvTime.setText(s));
        viewModel.bestTime.observe(this, s -> mTvBestTime.setText(s));
        viewModel.moveCount.observe(this, s -> mTvMove.setText(s));
        viewModel.bestMove.observe(this, s -> mTvBestMove.setText(s));
        viewModel.bonus.observe(this, s -> tvBonus.setText(s));
        // A new record hides the best-value text and animates the matching badge in; a false value
        // changes nothing, so the text stays.
        viewModel.isScoreNewRecord.observe(this, newRecord -> {
            if (newRecord) {
                mTvBestScore.setVisibility(View.GONE);
                startNewRecordAnim(mIvBestScore);
            }
        });
        viewModel.isTimeNewRecord.observe(this, newRecord -> {
            if (newRecord) {
                mTvBestTime.setVisibility(View.GONE);
                startNewRecordAnim(mIvBestTime);
            }
        });
        viewModel.isMoveNewRecord.observe(this, newRecord -> {
            if (newRecord) {
                mTvBestMove.setVisibility(View.GONE);
                startNewRecordAnim(mIvBestMove);
            }
        });
        viewModel.isButtonEnable.observe(this, btnEnable -> {
            vgDone.setEnabled(btnEnable);
            vgVideo.setEnabled(btnEnable);
        });
        // GONE collapses the video button's space; onConfigurationChanged copies this visibility
        // into the constraint set.
        viewModel.isWatchButtonVisible.observe(this, visible -> vgVideo.setVisibility(visible ? View.VISIBLE : View.GONE));
        viewModel.showRewardAdEvent.observe(this, aVoid -> {
            // While a full-screen interstitial is showing, the rewarded ad is not shown and only a
            // warning is logged.
            if (!InterAdHelper.isInterShowing) {
                SS_showRewardAd();
            } else {
                Log.w("hhh", "正在展示全屏广告, 不弹激励视频");
            }
        });
        viewModel.bonusAnimEvent.observe(this, bonus -> SS_animateAddCoin((int) bonus));
        // Posted with zero delay, so the dismissal runs on a later pass of the main loop instead
        // of inside the observer, and onDestroy can still drop it.
        viewModel.finishEvent.observe(this, o -> mHandler.sendEmptyMessageDelayed(SS_VictroyDialogHandler.MSG_DISMISS, 0));
        viewModel.SS_init(viewObject);
        // Read after SS_init; it is only needed later, when the daily challenge dialog is opened.
        dailyDate = viewObject.getDailyDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending dismiss, button-enable and applause messages so none runs on a destroyed
        // activity, and clears the ad strategy's listener, whose anonymous callbacks refer to this
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        SS_GameAdStrategy.getInstance().setInterListener(null);
    }

    @Override
    protected void onNotchPropertyCallback(int notchHeight, int notchChinHeight, int notchTagHeight, int notchType) {
        super.onNotchPropertyCallback(notchHeight, notchChinHeight, notchTagHeight, notchType);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) coinCountView.getLayoutParams();
        lp.leftMargin = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_20) + notchHeight;
        lp.topMargin = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_20) + notchChinHeight;
        coinCountView.setLayoutParams(lp);
    }

    @Override
    protected void onPlayDialogOpenSound() {
        SS_GameAudioManager.getInstance().playWinDialogOpen();
        // Applause follows the open sound by 1400 ms; it is posted on mHandler so onDestroy
        // removes it if the screen closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SS_GameAudioManager.getInstance().playApplause();
            }
        }, 1400);
    }

    @Override
    protected void onPlayDialogCloseSound() {

    }

    @Override
    @Nullable
    protected Animator SS_getEnterAnimator() {
        // Wraps the base class's enter animator in a set of one, so it plays as it would alone.
        Animator defaultAnimator = super.SS_getEnterAnimator();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(defaultAnimator);
        return set;
    }

    /**
     * Goes through the view model so the single observer enables or disables both buttons
     * together; the handler calls this for MSG_BTN_ENABLE.
     */
    public void setBtnEnable(boolean enable) {
        viewModel.isButtonEnable.setValue(enable);
    }

    /**
     * 展示奖励广告
     */
    private void SS_showRewardAd() {
        clickDouble = true;
        SS_VictoryRewardCalculator.getInstance().SS_resetSkipWinCount(this);
        EventBus.getDefault().post(new SS_VictoryDialogRewardedAdEvent());
        boolean isDraw3 = viewModel.isDraw3.getValue();
        // Fallback: both buttons are re-enabled after 1000 ms unless an ad callback arrives first
        // and cancels this message.
        mHandler.sendEmptyMessageDelayed(SS_VictroyDialogHandler.MSG_BTN_ENABLE, 1000);
        // Each callback cancels the fallback, disables both buttons and reports to the view model,
        // passing true from the first callback and false from the second.
        SS_RewardAdHelper.getInstance().SS_show(isDraw3 ? SS_RewardAdHelper.TYPE.DRAW3 : SS_RewardAdHelper.TYPE.DRAW1, () -> {
            mHandler.removeMessages(SS_VictroyDialogHandler.MSG_BTN_ENABLE);
            setBtnEnable(false);
            viewModel.SS_onRewardAdDismiss(true);
        }, () -> {
            mHandler.removeMessages(SS_VictroyDialogHandler.MSG_BTN_ENABLE);
            setBtnEnable(false);
            viewModel.SS_onRewardAdDismiss(false);
        });
    }

    /**
     * 关闭弹窗，由广告策略决定后续跳转
     */
    private void SS_dismiss() {
        // onAdClosed opens the daily challenge only for a daily win that is not continuing. In
        // every other case it does nothing here.
        SS_GameAdStrategy.getInstance().SS_onVictoryDialogDismiss(new SS_GameAdStrategy.InterListener() {
            @Override
            public void onAdClosed() {
                if (viewModel.winType.getValue() == SS_VictoryViewModel.WinType.Daily && !continueDailyChallenge) {
                    transitionToDailyChallenge();
                }
            }

            @Override
            public void onContinueAction(boolean isGameClosed) {
                if (viewModel.winType.getValue() == SS_VictoryViewModel.WinType.Daily) {
                    if (continueDailyChallenge) {
                        finish();
                    } else {
                        if (!isGameClosed) {
                            transitionToDailyChallenge();
                        }
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Launches for a result under requestCode; the caller sees RESULT_DISMISS once either button
     * has been tapped.
     */
    public static void start(Activity activity, int requestCode, SS_VictoryViewModel.SS_ViewObject viewObject) {
        Intent intent = new Intent(activity, UI2_VictoryDialog.class);
        intent.putExtra(ARG_VIEW_OBJECT, viewObject);
        safedkStartActivityForResult(activity, intent, requestCode);
    }

    /**
     * Opens the daily challenge dialog, marked as not opened by the user and as passed, for
     * dailyDate, then finishes so this screen is not left underneath.
     */
    private void transitionToDailyChallenge() {
        Intent intent = new Intent(UI2_VictoryDialog.this, UI2_DailyChallengeDialog.class);
        intent.putExtra("user_manual_open", false);
        intent.putExtra("key_select_date", dailyDate);
        intent.putExtra("key_challenge_pass", true);
        safedkStartActivity(UI2_VictoryDialog.this, intent);
        finish();
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the activity alive; a message
     * is ignored once the activity has been collected.
     */
    public static class SS_VictroyDialogHandler extends Handler {

        public static final int MSG_DISMISS = 0;
        public static final int MSG_BTN_ENABLE = 1;

        private WeakReference<UI2_VictoryDialog> mVictoryDialog;

        public SS_VictroyDialogHandler(UI2_VictoryDialog victoryDialog) {
            mVictoryDialog = new WeakReference<>(victoryDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS: {
                    UI2_VictoryDialog victoryDialog = mVictoryDialog.get();
                    if (null != victoryDialog) {
                        victoryDialog.SS_dismiss();
                    }
                    break;
                }
                case MSG_BTN_ENABLE: {
                    UI2_VictoryDialog victoryDialog = mVictoryDialog.get();
                    if (null != victoryDialog) {
                        victoryDialog.setBtnEnable(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * After a 500 ms delay, scales the badge from twice its size down to normal over 500 ms while
     * fading it in over the first 100 ms, slowing toward the end.
     */
    void startNewRecordAnim(ImageView imageView) {
        Log.d("hhh", "startNewRecordAnim: " + System.currentTimeMillis());
        ObjectAnimator animationX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 2.0f, 1.0f);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 2.0f, 1.0f);
        animationX.setDuration(500);
        animationY.setDuration(500);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0.0f, 1.0f);
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("hhh", "onAnimationStart: " + System.currentTimeMillis());
                imageView.setVisibility(View.VISIBLE);
            }
        });
        alphaAnim.setDuration(100);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animationX, animationY, alphaAnim);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setStartDelay(500);
        animatorSet.start();
    }

    /**
     * Logs the call, then starts the activity for a result; a null intent is ignored without
     * starting anything.
     */
    public static void safedkStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as above without a request code: logs, ignores a null intent, otherwise starts the
     * activity.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
