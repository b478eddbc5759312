/*
 * Shows the end-of-game victory screen as an activity: start() packs an
 * SS_VictoryViewModel.SS_ViewObject into the intent, onCreate reads it back, registers LiveData
 * observers and hands the object to the view model, which then drives the buttons, highlights,
 * coin count, content fragment and one-shot events. Button clicks, back presses and reward-ad
 * callbacks report to the view model; its finishEvent posts a delayed MSG_DISMISS to the inner
 * handler, which calls SS_dismiss. SS_dismiss lets the game ad strategy run and, through its
 * callbacks, either finishes or opens the daily challenge screen, depending on the win type and
 * continueDailyChallenge.
 */
package com.evvitra.game.klondike.ui.victory;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ad.InterAdHelper;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.anim.SS_EnterExitAnimator;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeDate;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeDialog;
import com.evvitra.game.klondike.daily.challenge.DailyChallengeRepositories;
import com.evvitra.game.klondike.event.SS_VictoryDialogRewardedAdEvent;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.game.SS_VictoryRewardCalculator;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.statistics.Flurry49;
import com.evvitra.game.klondike.strategy.GapExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameAdStrategy;
import com.evvitra.game.klondike.ui.victory.fragment.SS_AbstractVictoryContentFragment;
import com.evvitra.game.klondike.ui.victory.fragment.SS_VictoryNewRecordFragment;
import com.evvitra.game.klondike.ui.victory.fragment.SS_VictoryNormalFragment;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;
import com.evvitra.game.klondike.ui.victory.view.SS_WinView;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.util.SS_OrientationUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

public class SS_VictoryDialog extends SS_BaseDialog {
    /**
     * Intent extra key under which start() stores the view object and onCreate reads it back as a
     * Parcelable.
     */
    public static final String ARG_VIEW_OBJECT = "game_data";

    /**
     * Result codes for the launching activity: done, video and back all set RESULT_DISMISS, and
     * the daily-challenge link sets RESULT_GOTO_DAILY.
     */
    public static final int RESULT_DISMISS = 1;
    public static final int RESULT_GOTO_DAILY = 2;

    private static final long DURATION_ANIMATE_HALO = 500;

    private static final String TAG = "VictoryDialog";
    private static final String KEY_CLICK_DOUBLE_STATE = "key_click_double_state";

    /**
     * Static and public, so it outlives this instance; it is set only for experiment users on
     * strategy 0 leaving a non-daily win, and nothing here ever resets it.
     */
    public static boolean clicked_continue_in_victory_dialog = false;

    /**
     * Set at the end of onCreate; clickHandler logs the time elapsed since it, e.g. a click 3200
     * ms after entry logs 3200.
     */
    private long enterTime;

    /**
     * Set when a reward ad is shown and kept across recreation through onSaveInstanceState and
     * onRestoreInstanceState.
     */
    private boolean clickDouble;


    @BindView(R.id.dialog)
    RelativeLayout mRlDialog;
    @BindView(R.id.ll_btn_container)
    LinearLayout mLlBtnContainer;
    @BindView(R.id.winView)
    SS_WinView mWinView;
    @BindView(R.id.coinCountView)
    SS_CoinCountView coinCountView;
    @BindView(R.id.vgVideo)
    ViewGroup vgVideo;
    @BindView(R.id.vgDone)
    ViewGroup vgDone;
    @BindView(R.id.vLightVideo)
    View vLightVideo;
    @BindView(R.id.vLightDone)
    View vLightDone;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.tv_back_to_daily_challenge)
    TextView tvBackToDailyChallenge;
    @BindView(R.id.flContent)
    FrameLayout flContent;
    @BindView(R.id.fl_dialog_content)
    FrameLayout mFlDialogContent;
    @BindView(R.id.fl_confetti_container)
    FrameLayout mFlConfettiContainer;

    /**
     * Pulsing halo animators for the two buttons; they are cancelled and rebuilt on configuration
     * change and cancelled in onDestroy, since they keep running forever otherwise.
     */
    private ObjectAnimator mLightDoneAnim;
    private ObjectAnimator mLightVideoAnim;
    private SS_VictroyDialogHandler mHandler;
    private SS_VictoryViewModel viewModel;
    /**
     * True until the first isScoreNewRecord update, so only that first call to
     * mWinView.setNewRecord gets true; later re-dispatches, such as after rotation, pass false.
     */
    private boolean firstTimeShow = true;
    private LocalDate dailyDate;
    /**
     * When true, SS_dismiss finishes instead of opening the daily challenge screen; set only for
     * daily wins under experiment strategy 1 via done, video or back.
     */
    private boolean continueDailyChallenge;

    /**
     * Starts the animator before returning it; with a 500 ms duration, infinite repeat and REVERSE
     * mode, alpha goes 0 to 1 and back, one full pulse per 1000 ms.
     */
    private ObjectAnimator SS_alphaAnim(View view) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
        oa.setDuration(DURATION_ANIMATE_HALO);
        oa.setRepeatCount(ValueAnimator.INFINITE);
        oa.setRepeatMode(ValueAnimator.REVERSE);
        oa.start();
        return oa;
    }

    /**
     * The coin icon is looked up inside flContent, so it comes from the content fragment that
     * SS_updateContent commits; the count view animates from it and then tells the view model the
     * animation ended.
     */
    private void SS_animateAddCoin(int coinAddCount) {
        View coinView = flContent.findViewById(R.id.ivCoinIcon);
        coinCountView.SS_animateAddCoin(coinView, coinAddCount, () -> {
            viewModel.SS_onCoinAnimFinish();
        });
    }


    /**
     * Hands dismissal to the ad strategy. onAdClosed opens the daily challenge only for a daily
     * win without continueDailyChallenge; onContinueAction finishes non-daily wins, finishes daily
     * wins with continueDailyChallenge, and opens the daily challenge for daily wins when clicked
     * is false. A daily win with clicked true and no continue flag does nothing in
     * onContinueAction.
     */
    private void SS_dismiss() {
        SS_GameAdStrategy.getInstance().SS_onVictoryDialogDismiss(new SS_GameAdStrategy.InterListener() {
            @Override
            public void onAdClosed() {
                if (viewModel.winType.getValue() == SS_VictoryViewModel.WinType.Daily) {
                    if (!continueDailyChallenge) {
                        transitionToDailyChallenge();
                    }
                }
            }

            @Override
            public void onContinueAction(boolean clicked) {
                if (viewModel.winType.getValue() == SS_VictoryViewModel.WinType.Daily) {
                    if (continueDailyChallenge) {
                        finish();
                    } else if (!clicked) {
                        transitionToDailyChallenge();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Before showing the ad it marks clickDouble, resets the skip-win count and posts an event on
     * the default EventBus; the ad type follows the draw mode, DRAW3 when isDraw3 is true and
     * DRAW1 otherwise.
     */
    private void SS_showRewardAd() {
        clickDouble = true;
        SS_VictoryRewardCalculator.getInstance().SS_resetSkipWinCount(this);
        EventBus.getDefault().post(new SS_VictoryDialogRewardedAdEvent());

        SS_RewardAdHelper.TYPE type;
        if (viewModel.isDraw3.getValue()) {
            type = SS_RewardAdHelper.TYPE.DRAW3;
        } else {
            type = SS_RewardAdHelper.TYPE.DRAW1;
        }
        // enable buttons after 1000ms unless an ad callback arrives first
        mHandler.sendEmptyMessageDelayed(SS_VictroyDialogHandler.MSG_BTN_ENABLE, 1000);
        // Both callbacks cancel the pending fallback, disable the buttons and notify the view
        // model; the first passes true and the second false to SS_onRewardAdDismiss.
        SS_RewardAdHelper.getInstance().SS_show(type,
                () -> {
                    mHandler.removeMessages(SS_VictroyDialogHandler.MSG_BTN_ENABLE);
                    setBtnEnable(false);
                    viewModel.SS_onRewardAdDismiss(true);
                },
                () -> {
                    mHandler.removeMessages(SS_VictroyDialogHandler.MSG_BTN_ENABLE);
                    setBtnEnable(false);
                    viewModel.SS_onRewardAdDismiss(false);
                });
    }

    /**
     * Picks the new-record or normal fragment; commitNowAllowingStateLoss replaces it
     * synchronously, so its views are in flContent straight away, and it does not throw if state
     * was already saved, as can happen when observers re-fire.
     */
    private void SS_updateContent(boolean newRecord) {
        SS_AbstractVictoryContentFragment fragment;

        if (newRecord) {
            fragment = SS_VictoryNewRecordFragment.newInstance();
        } else {
            fragment = SS_VictoryNormalFragment.newInstance();
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commitNowAllowingStateLoss();
    }

    /**
     * Decodes the five confetti bitmaps once and shares them; each generated confetto takes a
     * random one of them, by index from 0 to bitmapCount - 1.
     */
    private void emitConfetti() {
        final List<Bitmap> bitmaps = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.confetti_1, options));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.confetti_2, options));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.confetti_3, options));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.confetti_4, options));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.confetti_5, options));
        final int bitmapCount = bitmaps.size();
        ConfettoGenerator confettoGenerator = new ConfettoGenerator() {
            @Override
            public Confetto generateConfetto(Random random) {
                Bitmap bitmap = bitmaps.get(random.nextInt(bitmapCount));
                return new ConfettiConfetto(bitmap);
            }
        };

        // Posted to the container so it has been laid out and getWidth is its real width rather
        // than 0.
        mFlConfettiContainer.post(new Runnable() {
            @Override
            public void run() {
                // A horizontal line source across the full width at y = -50, so pieces start just
                // above the visible area.
                ConfettiSource confettiSource = new ConfettiSource(0, -50, mFlConfettiContainer.getWidth(), -50);
                // Emits for 4000 ms at rate 20, about 80 pieces if the rate is per second; each
                // lives 2500 ms, with Y velocity and its spread taken from the dp_166 and dp_30
                // dimensions.
                new ConfettiManager(SS_VictoryDialog.this, confettoGenerator, confettiSource, mFlConfettiContainer)
                        .setEmissionDuration(4000)
                        .setEmissionRate(20)
                        .setTTL(2500)
                        .setVelocityY(SS_DimensionUtils.SS_dipToPix(SS_VictoryDialog.this, R.dimen.dp_166),
                                SS_DimensionUtils.SS_dipToPix(SS_VictoryDialog.this, R.dimen.dp_30))
                        .animate();
            }
        });
    }

    /**
     * Launches the dialog for a result with the given request code; the caller later gets
     * RESULT_DISMISS or RESULT_GOTO_DAILY.
     */
    public static void start(Activity activity, int requestCode, SS_VictoryViewModel.SS_ViewObject data) {
        Intent i = new Intent(activity, SS_VictoryDialog.class);
        i.putExtra(ARG_VIEW_OBJECT, data);
        loggedStartActivityForResult(activity, i, requestCode);
    }

    /**
     * Opens the daily challenge screen for dailyDate with the passed flag set, then finishes this
     * dialog.
     */
    private void transitionToDailyChallenge() {
        Context context = this;
        Intent intent = new Intent(context, SS_DailyChallengeDialog.class);
        intent.putExtra("user_manual_open", false);
        intent.putExtra("key_select_date", dailyDate);
        intent.putExtra("key_challenge_pass", true);

        boolean hasNextDailyChallenge = false;
        // Uses the month of dailyDate, or the current month when dailyDate is null, to fetch that
        // month's challenge dates.
        YearMonth dateMonth = YearMonth.from(dailyDate != null ? dailyDate : LocalDate.now());
        List<SS_DailyChallengeDate> dailyChallengeDates = DailyChallengeRepositories.getRepository()
                .listChallengeDate(dateMonth.getYear(), dateMonth.getMonthValue());
        // The flag becomes true when any listed date equals dailyDate; it only decides whether a
        // shared-element transition is used.
        for (SS_DailyChallengeDate dailyChallengeDate : dailyChallengeDates) {
            if (dailyChallengeDate.getDate().equals(dailyDate)) {
                hasNextDailyChallenge = true;
            }
        }

        // On Lollipop and later, when no entry matched, the win icon is shared under the
        // "daily_anim" name and this activity finishes after the transition; its icon animation is
        // stopped first. Otherwise a plain start and finish are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasNextDailyChallenge) {
            mWinView.stopIconAnim();
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, mWinView.getIconView(), "daily_anim");
            loggedStartActivityWithOptions(this, intent, options.toBundle());
            finishAfterTransition();
        } else {
            loggedStartActivity(this, intent);
            finish();
        }
    }

    @Override
    @Nullable
    protected Animator SS_getEnterAnimator() {
        Animator superEnter = super.SS_getEnterAnimator();
        Animator coinEnter = SS_EnterExitAnimator.SS_createEnter(coinCountView, SS_EnterExitAnimator.Direction.RIGHT);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(superEnter, coinEnter);
        return set;
    }

    /**
     * Shared handler for the three buttons; every click first logs the new-record and lucky flags
     * with the time since entry.
     */
    @OnClick({R.id.tv_back_to_daily_challenge, R.id.vgDone, R.id.vgVideo})
    void clickHandler(View v) {
        boolean isLucky = viewModel.isSuperBonus.getValue();
        Flurry42.logVictoryClickTime(viewModel.isScoreNewRecord.getValue(),
                isLucky, System.currentTimeMillis() - enterTime);
        switch (v.getId()) {
            // Done: under strategy 1 a daily win sets continueDailyChallenge, so the later
            // dismissal finishes rather than opening the daily challenge; non-daily experiment
            // users log a continue click, and on strategy 0 also set the static flag.
            case R.id.vgDone:
                setResult(RESULT_DISMISS);
                viewModel.SS_onDoneClick();
                if (viewModel.winType.getValue() == SS_VictoryViewModel.WinType.Daily &&
                        GapExperiment.getInstance().getStrategy() == 1) {
                    Flurry42.logDailyChallengeNext("new_game");
                    continueDailyChallenge = true;
                }
                if (viewModel.winType.getValue() != SS_VictoryViewModel.WinType.Daily &&
                        GapExperiment.getInstance().isExperimentUser()) {
                    Flurry42.logNoneDailyGameContinueBtnClick();
                    if (GapExperiment.getInstance().getStrategy() == 0) {
                        clicked_continue_in_victory_dialog = true;
                    }
                }
                break;
            // Video follows the same flag rules as done, but asks the view model to start the
            // reward-ad flow, which arrives back through showRewardAdEvent.
            case R.id.vgVideo:
                setResult(RESULT_DISMISS);
                Flurry49.logWinMultipleRewardBtnClick(10, "A");
                viewModel.SS_onWatchVideoClick();
                if (viewModel.winType.getValue() == SS_VictoryViewModel.WinType.Daily &&
                        GapExperiment.getInstance().getStrategy() == 1) {
                    Flurry42.logDailyChallengeNext("new_game");
                    continueDailyChallenge = true;
                }
                if (viewModel.winType.getValue() != SS_VictoryViewModel.WinType.Daily &&
                        GapExperiment.getInstance().isExperimentUser()) {
                    Flurry42.logNoneDailyGameContinueBtnClick();
                    if (GapExperiment.getInstance().getStrategy() == 0) {
                        clicked_continue_in_victory_dialog = true;
                    }
                }
                break;
            // Back to daily leaves continueDailyChallenge false, so once the dialog dismisses
            // SS_dismiss opens the daily challenge screen.
            case R.id.tv_back_to_daily_challenge:
                setResult(RESULT_GOTO_DAILY);
                viewModel.SS_onBackToDailyChallengeClick();
                if (viewModel.winType.getValue() == SS_VictoryViewModel.WinType.Daily &&
                        GapExperiment.getInstance().getStrategy() == 1) {
                    Flurry42.logDailyChallengeNext("calendar");
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        Boolean buttonEnabled = viewModel.isButtonEnable.getValue();
        if (buttonEnabled != null && buttonEnabled) {
            setResult(RESULT_DISMISS);
            if (viewModel.winType.getValue() == SS_VictoryViewModel.WinType.Daily &&
                    GapExperiment.getInstance().getStrategy() == 1) {
                Flurry42.logDailyChallengeNext("new_game");
                continueDailyChallenge = true;
            }
            if (viewModel.winType.getValue() != SS_VictoryViewModel.WinType.Daily &&
                    GapExperiment.getInstance().isExperimentUser()) {
                Flurry42.logNoneDailyGameContinueBtnClick();
                if (GapExperiment.getInstance().getStrategy() == 0) {
                    clicked_continue_in_victory_dialog = true;
                }
            }
            viewModel.SS_onDoneClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is inflated again, so the strategy text, link and sizes are applied again,
        // and the halo animators, which target the old views, are cancelled and rebuilt.
        setContentView(R.layout.dialog_victory);
        updateUiForGapExperiment();
        if (mLightDoneAnim != null) {
            mLightDoneAnim.cancel();
            mLightDoneAnim = null;
        }
        if (mLightVideoAnim != null) {
            mLightVideoAnim.cancel();
            mLightVideoAnim = null;
        }
        mLightDoneAnim = SS_alphaAnim(vLightDone);
        mLightVideoAnim = SS_alphaAnim(vLightVideo);

        // Setting each LiveData to its own value re-dispatches it to the observers, pushing the
        // current state into the freshly inflated views.
        viewModel.coinCount.setValue(viewModel.coinCount.getValue());
        viewModel.isScoreNewRecord.setValue(viewModel.isScoreNewRecord.getValue());
        viewModel.isButtonEnable.setValue(viewModel.isButtonEnable.getValue());
        viewModel.isWatchButtonVisible.setValue(viewModel.isWatchButtonVisible.getValue());
        viewModel.isHighlightDone.setValue(viewModel.isHighlightDone.getValue());
        viewModel.isHighlightWatchVideo.setValue(viewModel.isHighlightWatchVideo.getValue());
        viewModel.winType.setValue(viewModel.winType.getValue());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_victory);

        // Handler and animators are created before the null check below, so onDestroy can use them
        // even when the activity finishes early.
        mHandler = new SS_VictroyDialogHandler(this);
        mLightDoneAnim = SS_alphaAnim(vLightDone);
        mLightVideoAnim = SS_alphaAnim(vLightVideo);

        viewModel = ViewModelProviders.of(this).get(SS_VictoryViewModel.class);
        SS_VictoryViewModel.SS_ViewObject viewObject = getIntent().getParcelableExtra(ARG_VIEW_OBJECT);
        // Without the view object nothing can be shown, so the activity finishes before any
        // observer is registered.
        if (viewObject == null) {
            finish();
            return;
        }
        viewModel.coinCount.observe(this, value -> coinCountView.SS_setCoinCount(value));
        viewModel.isScoreNewRecord.observe(this, value -> {
            SS_updateContent(value);
            mWinView.setNewRecord(value, firstTimeShow);
            firstTimeShow = false;
        });
        // One flag enables or disables all three buttons together.
        viewModel.isButtonEnable.observe(this, enable -> {
            vgDone.setEnabled(enable);
            vgVideo.setEnabled(enable);
            tvBackToDailyChallenge.setEnabled(enable);
        });
        viewModel.isWatchButtonVisible.observe(this, value -> vgVideo.setVisibility(value ? View.VISIBLE : View.GONE));
        viewModel.isHighlightDone.observe(this, visible -> vLightDone.setVisibility(visible ? View.VISIBLE : View.INVISIBLE));
        viewModel.isHighlightWatchVideo.observe(this, visible -> vLightVideo.setVisibility(visible ? View.VISIBLE : View.INVISIBLE));
        // The reward ad is skipped while an interstitial is showing; only a warning is logged
        // then.
        viewModel.showRewardAdEvent.observe(this, event -> {
            if (!InterAdHelper.isInterShowing) {
                SS_showRewardAd();
            } else {
                Log.w("hhh", "正在展示全屏广告, 不弹激励视频");
            }
        });
        viewModel.bonusAnimEvent.observe(this, value -> SS_animateAddCoin((int) value));
        // Dismissal runs 500 ms after the finish event, via MSG_DISMISS on the handler.
        viewModel.finishEvent.observe(this, value -> {
            mHandler.sendEmptyMessageDelayed(SS_VictroyDialogHandler.MSG_DISMISS, 500);

        });

        viewModel.winType.observe(this, winType -> {
            mWinView.setWinType(winType);
        });

        // Initialised after all observers are attached; dailyDate and enterTime are taken
        // afterwards, then confetti starts and the experiment layout is applied.
        viewModel.SS_init(viewObject);
        dailyDate = viewObject.getDailyDate();
        enterTime = System.currentTimeMillis();
        emitConfetti();
        updateUiForGapExperiment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending dismiss or enable messages, clears the listener set on the ad strategy and
        // stops the endless halo animators.
        mHandler.removeCallbacksAndMessages(null);
        SS_GameAdStrategy.getInstance().setInterListener(null);
        if (mLightDoneAnim != null) {
            mLightDoneAnim.cancel();
            mLightDoneAnim = null;
        }
        if (mLightVideoAnim != null) {
            mLightVideoAnim.cancel();
            mLightVideoAnim = null;
        }
    }


    @Override
    protected void onPlayDialogCloseSound() {
    }

    @Override
    protected void onPlayDialogOpenSound() {
        SS_GameAudioManager.getInstance().playWinDialogOpen();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the reward-ad flag, defaulting to false when it was not saved.
        clickDouble = savedInstanceState.getBoolean(KEY_CLICK_DOUBLE_STATE, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_CLICK_DOUBLE_STATE, clickDouble);
    }


    /**
     * Writes to the view model, and the isButtonEnable observer applies it to the buttons.
     */
    public void setBtnEnable(boolean enable) {
        viewModel.isButtonEnable.setValue(enable);
    }

    /**
     * Logs the call, returns without doing anything for a null intent, then starts the activity
     * for a result.
     */
    public static void loggedStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same pattern as above, passing the options bundle used for the shared-element transition.
     */
    public static void loggedStartActivityWithOptions(Activity activity, Intent intent, Bundle options) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;Landroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent, options);
    }

    public static void loggedStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Only strategy 1 changes the UI: the done label becomes continue, and for a daily win the
     * underlined back link is shown and the layout resized. The OR keeps existing paint flags. It
     * reads winType at call time, which is why onCreate calls it after SS_init.
     */
    private void updateUiForGapExperiment() {
        if (GapExperiment.getInstance().getStrategy() == 1) {
            tvDone.setText(R.string.continue_game);
            if (viewModel.winType.getValue() == SS_VictoryViewModel.WinType.Daily) {
                tvBackToDailyChallenge.setVisibility(View.VISIBLE);
                tvBackToDailyChallenge.setPaintFlags(tvBackToDailyChallenge.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                updateSizeForGapExperiment();
            }
        }
    }

    /**
     * Portrait sets only the content height and two bottom margins; landscape also sets the dialog
     * height and bottom margin. The casts require these exact parent layout types, and the params
     * are set back so the new sizes are laid out.
     */
    private void updateSizeForGapExperiment() {
        ConstraintLayout.LayoutParams dialogLp = (ConstraintLayout.LayoutParams) mRlDialog.getLayoutParams();
        ViewGroup.LayoutParams dialogContentLp = mFlDialogContent.getLayoutParams();
        FrameLayout.LayoutParams contentLp = (FrameLayout.LayoutParams) flContent.getLayoutParams();
        FrameLayout.LayoutParams btnContainerLp = (FrameLayout.LayoutParams) mLlBtnContainer.getLayoutParams();

        if (SS_OrientationUtil.SS_isPort(this)) {
            dialogContentLp.height = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_420);
            contentLp.bottomMargin = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_96);
            btnContainerLp.bottomMargin = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_44);
        } else {
            dialogLp.height = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_370);
            dialogLp.bottomMargin = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_16);
            dialogContentLp.height = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_256);
            contentLp.bottomMargin = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_86);
            btnContainerLp.bottomMargin = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_28);
        }
        mRlDialog.setLayoutParams(dialogLp);
        mFlDialogContent.setLayoutParams(dialogContentLp);
        flContent.setLayoutParams(contentLp);
        mLlBtnContainer.setLayoutParams(btnContainerLp);
    }

    /**
     * Holds the dialog through a WeakReference so delayed messages do not keep it alive; each case
     * does nothing once the dialog has been collected.
     */
    public static class SS_VictroyDialogHandler extends Handler {

        public static final int MSG_DISMISS = 0;
        public static final int MSG_BTN_ENABLE = 1;

        private WeakReference<SS_VictoryDialog> mVictoryDialog;

        public SS_VictroyDialogHandler(SS_VictoryDialog dialog) {
            this.mVictoryDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS: {
                    SS_VictoryDialog dialog = mVictoryDialog.get();
                    if (dialog != null) {
                        dialog.SS_dismiss();
                    }
                    break;
                }
                // Fallback from SS_showRewardAd: re-enables the buttons if no ad callback removed
                // this message within 1000 ms.
                case MSG_BTN_ENABLE: {
                    SS_VictoryDialog dialog = mVictoryDialog.get();
                    if (dialog != null) {
                        dialog.setBtnEnable(true);
                    }
                    break;
                }
            }
        }
    }

}
