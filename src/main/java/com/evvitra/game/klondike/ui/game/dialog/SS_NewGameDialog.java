/*
 * Shows the menu for picking the next game (random deal, winnable deal, daily challenge, spider or
 * replay) and reports the choice to the opening activity through setResult with one of the result
 * constants. Choices that start a game go through beforeNewGame, which disables every option and
 * waits for the ad strategy's callback before finishing. The daily-challenge and cancel choices
 * finish straight away. onCreate picks the layout by the UI experiment, hides the winnable deal
 * for scoring modes 1 and 2, sizes the old layout, and starts pulsing red dots that onDestroy
 * cancels. Under the new UI, entry and exit also slide the dialog by its own height.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.daily.challenge.DailyChallengeRepositories;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.strategy.PlayerLevelExperiment;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameAdStrategy;
import com.evvitra.game.klondike.ui.setting.SS_RedPointHelper;
import com.evvitra.game.klondike.ui.victory.SS_VictoryDialog;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.util.SS_ScreenUtil;
import com.evvitra.game.klondike.view.LevelView;

import org.threeten.bp.LocalDate;

public class SS_NewGameDialog extends SS_BaseDialog {
    /**
     * Result codes passed to setResult; the caller receives one of them in onActivityResult for
     * the request code given to SS_start.
     */
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_RANDOM = 1;
    public static final int RESULT_WIN = 2;
    public static final int RESULT_DAILY_CHALLENGE_DIALOG = 3;
    public static final int RESULT_SPIDER = 4;
    public static final int RESULT_REPLAY = 5;
    @BindView(R.id.vgRandomDeal) View vgRandomDeal;
    @BindView(R.id.vgWinDeal) View vgWinDeal;
    @BindView(R.id.vgDailyChallenge) View vgDailyChallenge;
    @BindView(R.id.vgSpider) View vgSpider;

    public static void SS_start(Activity context, int requestCode) {
        Intent starter = new Intent(context, SS_NewGameDialog.class);
        safeStartActivityForResult(context, starter, requestCode);
    }

    @BindView(R.id.iv_daily_challenge_red_point)
    ImageView mIvDailyRedPoint;
    @BindView(R.id.iv_spider_red_point)
    ImageView mIvSpiderRedPoint;
    @BindView(R.id.level_view)
    @Nullable
    LevelView mLevelView;
    private AnimatorSet mDailyRedPointAnim;
    private AnimatorSet mSpiderRedPointAnim;

    @Override
    @Nullable
    protected Animator SS_getEnterAnimator() {
        // The base animator is kept in both layouts; under the new UI it runs together with the
        // slide.
        Animator enterAnimator = super.SS_getEnterAnimator();

        if (!UIExperiment.getInstance().useNewUI()) {
            return enterAnimator;
        }

        // dialog 之后 相对 windows 的偏移
        float translationY = dialog.getTranslationY();
        // dialog 顶部处于屏幕下方位置 到 顶部刚好完全显示的 位移
        float to = dialog.getHeight() + translationY;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(dialog, View.TRANSLATION_Y, to, translationY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(enterAnimator, objectAnimator);
        // A duration set on the AnimatorSet applies to every child, so the base animator also runs
        // for 200 ms.
        animatorSet.setDuration(200);
        return animatorSet;
    }

    @Override
    @Nullable
    protected Animator SS_getExitAnimator() {
        Animator exitAnimator = super.SS_getExitAnimator();

        if (!UIExperiment.getInstance().useNewUI()) {
            return exitAnimator;
        }

        // dialog 之后 相对 windows 的偏移
        float translationY = dialog.getTranslationY();
        // dialog 顶部处于屏幕下方位置 到 顶部刚好完全显示的 位移
        float to = dialog.getHeight() + translationY;
        // This reverses the enter slide, moving from the resting offset down by the dialog's
        // height.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(dialog, View.TRANSLATION_Y, translationY, to);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(exitAnimator, objectAnimator);
        animatorSet.setDuration(200);
        return animatorSet;
    }

    /**
     * Disabling all five options stops a second tap from starting another game while the ad
     * strategy decides. The callback finishes whether or not an ad was shown, so the result set
     * before this call reaches the caller.
     */
    void beforeNewGame() {
        vgRandomDeal.setEnabled(false);
        vgWinDeal.setEnabled(false);
        vgDailyChallenge.setEnabled(false);
        vgSpider.setEnabled(false);
        vgReplay.setEnabled(false);
        SS_GameAdStrategy.getInstance().SS_onStartNewGame(new SS_GameAdStrategy.InterListener() {
            @Override
            public void onContinueAction(boolean show) {
                finish();
            }
        });
    }

    /**
     * One handler serves every bound view, and the view id selects the result.
     */
    @OnClick({R.id.flContainer, R.id.vgClose, R.id.vgRandomDeal, R.id.vgWinDeal, R.id.vgDailyChallenge, R.id.vgSpider, R.id.vgReplay, R.id.dialog})
    void clickhandler(View view) {
        switch (view.getId()) {
            case R.id.vgRandomDeal:
                // The continue event is logged only while the victory dialog's flag is set;
                // onDestroy clears it.
                if (SS_VictoryDialog.clicked_continue_in_victory_dialog) {
                    Flurry42.logNoneDailyGameContinueGame();
                }
                setResult(RESULT_RANDOM);
                beforeNewGame();
                break;
            case R.id.vgWinDeal:
                if (SS_VictoryDialog.clicked_continue_in_victory_dialog) {
                    Flurry42.logNoneDailyGameContinueGame();
                }
                setResult(RESULT_WIN);
                beforeNewGame();
                break;
            case R.id.vgDailyChallenge:
                if (SS_VictoryDialog.clicked_continue_in_victory_dialog) {
                    Flurry42.logNoneDailyGameContinueGame();
                }
                // Daily challenge starts no game here and skips the ad step: it finishes at once
                // with a code that tells the caller to open the daily challenge dialog.
                setImmediatelyOpenAnotherDialog();
                setResult(RESULT_DAILY_CHALLENGE_DIALOG);
                finish();
                break;
            case R.id.vgSpider:
                if (SS_VictoryDialog.clicked_continue_in_victory_dialog) {
                    Flurry42.logNoneDailyGameContinueGame();
                }
                // Choosing spider also dismisses its red dot.
                SS_RedPointHelper.getInstance().SS_dismissSpiderRedPoint(this);
                setResult(RESULT_SPIDER);
                beforeNewGame();
                break;
            case R.id.vgReplay:
                if (SS_VictoryDialog.clicked_continue_in_victory_dialog) {
                    Flurry42.logNoneDailyGameContinueGame();
                }
                setResult(RESULT_REPLAY);
                beforeNewGame();
                break;
            // Tapping the container or the close button cancels.
            case R.id.flContainer:
            case R.id.vgClose:
                setResult(RESULT_CANCEL);
                finish();
                break;
            // R.id.dialog lands here, so taps on the dialog body are consumed and do nothing.
            default:
        }
    }

    @BindView(R.id.vgReplay)
    View vgReplay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new-UI layout is not resized below; only the old one goes through updateDialogSize.
        setContentView(UIExperiment.getInstance().useNewUI() ? R.layout.dialog_new_game_ui2 : R.layout.dialog_new_game);
        int scoringMode = SS_KlondikeSettings.SS_getInstance(this).getScoringMode();
        // The winnable deal is hidden for scoring modes 1 and 2. This must run before
        // updateDialogSize, which shrinks the dialog when that row is gone.
        if (scoringMode == 1 || scoringMode == 2) {
            vgWinDeal.setVisibility(View.GONE);
        }

        if (!UIExperiment.getInstance().useNewUI()) {
            // Under the old UI the level view shows only for player-level strategy 1.
            if (PlayerLevelExperiment.getInstance().getStrategy() != 1) {
                mLevelView.setVisibility(View.GONE);
            }
            updateDialogSize();
        }

        // The daily challenge dot shows while today's challenge has not been played.
        if (!DailyChallengeRepositories.getRepository().isChallenged(LocalDate.now())) {
            mIvDailyRedPoint.setVisibility(View.VISIBLE);

            // Each axis goes 1.0 to 1.2 and back to 1.0 over 800 ms and repeats forever, so the
            // set must be cancelled in onDestroy.
            ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(mIvDailyRedPoint, "scaleX", 1.0f, 1.2f, 1.0f);
            ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(mIvDailyRedPoint, "scaleY", 1.0f, 1.2f, 1.0f);
            objectAnimatorScaleX.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimatorScaleY.setRepeatCount(ValueAnimator.INFINITE);
            mDailyRedPointAnim = new AnimatorSet();//组合动画
            mDailyRedPointAnim.playTogether(objectAnimatorScaleX, objectAnimatorScaleY);//设置动画
            mDailyRedPointAnim.setDuration(800);
            mDailyRedPointAnim.start();
        }
        // The spider dot uses the same pulse and shows when the red point helper says so.
        if (SS_RedPointHelper.getInstance().SS_shouldShowSpiderRedPoint(this)) {
            mIvSpiderRedPoint.setVisibility(View.VISIBLE);

            ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(mIvSpiderRedPoint, "scaleX", 1.0f, 1.2f, 1.0f);
            ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(mIvSpiderRedPoint, "scaleY", 1.0f, 1.2f, 1.0f);
            objectAnimatorScaleX.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimatorScaleY.setRepeatCount(ValueAnimator.INFINITE);
            mSpiderRedPointAnim = new AnimatorSet();//组合动画
            mSpiderRedPointAnim.playTogether(objectAnimatorScaleX, objectAnimatorScaleY);//设置动画
            mSpiderRedPointAnim.setDuration(800);
            mSpiderRedPointAnim.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the shared flag keeps a later dialog from logging a continue event left over
        // from an earlier victory.
        SS_VictoryDialog.clicked_continue_in_victory_dialog = false;
        SS_GameAdStrategy.getInstance().setInterListener(null);
        // Each set exists only if its dot was shown; cancelling stops the infinite pulse.
        if (mDailyRedPointAnim != null) {
            mDailyRedPointAnim.cancel();
            mDailyRedPointAnim = null;
        }
        if (mSpiderRedPointAnim != null) {
            mSpiderRedPointAnim.cancel();
            mSpiderRedPointAnim = null;
        }
    }

    /**
     * Caps the old-UI dialog's height so it fits below the level view, with dp_10 spacing above
     * and below.
     */
    void updateDialogSize() {
        int windowHeight = SS_ScreenUtil.SS_getScreenHeight(this);
        int AppBarHeight = 0;
        int minSpace = getResources().getDimensionPixelSize(R.dimen.dp_10);
        if (mLevelView.getVisibility() == View.VISIBLE) {
            // measure(0, 0) passes UNSPECIFIED for both dimensions, which gives the view's natural
            // height before layout.
            mLevelView.measure(0, 0);
            AppBarHeight = mLevelView.getMeasuredHeight();
        }
        // For example, a screen of 2000 with a level view of 100 and spacing of 30 gives a limit
        // of 2000 - 100 - 60 = 1840.
        int dialogHeight_2 = windowHeight - AppBarHeight - minSpace * 2;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.getLayoutParams();

        if (vgWinDeal.getVisibility() == View.GONE) {
            int length = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_58);

            // Removes the hidden winnable-deal row's height from the layout height.
            params.height -= length;//减去 vgWinDeal 高度
        }
        if (params.height > dialogHeight_2) {
            params.height = dialogHeight_2;
            // Continuing the example, a height of 1900 is capped at 1840, and topMargin = 100 + 30
            // - (2000 - 1840) / 2 = 50.
            params.topMargin = AppBarHeight + minSpace - (windowHeight - dialogHeight_2) / 2;
        }
        dialog.setLayoutParams(params);
    }

    // Logs the call through SafeDK, then starts the activity unless the intent is null
    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // SS_start never passes null here; a null intent is only logged.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
