/*
 * Shows a full-screen dialog when no hint is available, offering a magic or joker card, a new
 * random, winnable, spider or replay deal, the daily challenge, a solution, or closing. onCreate
 * reads the type and solution flag that start puts in the intent. It then derives a DialogState
 * from counters kept in SharedPreferences, and that state picks the layout and the message. After
 * that it sets up visibility, the enabled state of the options and looping animations. Each choice
 * stores a RESULT_ code for the calling activity, and new-game choices pass through the ad
 * strategy before finishing. onDestroy cancels the stored animators and drops the handler messages
 * and the ad listener.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.anim.SS_EnterExitAnimator;
import com.evvitra.game.klondike.daily.challenge.DailyChallengeRepositories;
import com.evvitra.game.klondike.event.SS_EventLog;
import com.evvitra.game.klondike.game.SS_GameSolutionManager;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.statistics.Flurry49;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameAdStrategy;
import com.evvitra.game.klondike.ui.magic.store.view.SS_MagicCountView;
import com.evvitra.game.klondike.ui.setting.SS_RedPointHelper;
import com.evvitra.game.klondike.util.SS_DimensionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.threeten.bp.LocalDate;

public class SS_NoHintDialog extends SS_BaseDialog {
    /**
     * These codes go to setResult and reach the caller under the request code given to start.
     * RESULT_CANCEL is 0, the same value as Activity.RESULT_CANCELED, so finishing without
     * setResult reads as a cancel.
     */
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_RANDOM = 1;
    public static final int RESULT_WIN = 2;
    public static final int RESULT_DAILY_CHALLENGE = 3;
    public static final int RESULT_SPIDER        = 4;
    public static final int RESULT_REPLAY       = 5;
    public static final int RESULT_MAGIC      = 6;
    public static final int RESULT_SOLUTION = 7;
    public static final int RESULT_JOKER = 8;

    /**
     * The type comes from the intent. TYPE_MAGIC picks the magic layout and magic counter, and
     * both joker types pick the joker layout and joker count. TYPE_JOKER_USED also forces
     * STATE_JOKER_USED.
     */
    public static final int TYPE_MAGIC = 0;
    public static final int TYPE_JOKER = 1;
    public static final int TYPE_JOKER_USED = 2;

    private static final String KEY_HAS_SOLUTION = "has_solution";
    private static final String KEY_TYPE = "type";

    /**
     * The preferences file keeps the show count, the magic-click count and the last state id
     * across dialogs, and SS_calculateState reads all three.
     */
    public static final String SP_NAME = "no-hint-dialog";
    private static final String KEY_SHOW_COUNT = "show-count";
    public static final String KEY_CLICK_MAGIC_COUNT = "click-magic-count";
    private static final String KEY_STATE = "state";
    private static final int DEFAULT_COUNT_VALUE = 0;

    private SharedPreferences preferences;
    private SolutionHintHandler mHandler;
    private SS_TransactionManager transactionManager;

    @Nullable
    @BindView(R.id.magicCountView)
    SS_MagicCountView magicCountView;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @Nullable
    @BindView(R.id.ivGuidance)
    ImageView ivGuidance;

    @BindView(R.id.iv_solution)
    ImageView mIvSolution;
    @BindView(R.id.fl_solution_popup)
    FrameLayout mFlSolutionPopup;
    @BindView(R.id.dialog)
    FrameLayout mFlDialog;
    @BindView(R.id.vgWinDeal)
    ViewGroup vgWinDeal;
    @BindView(R.id.vgRandomDeal)
    ViewGroup vgRandomDeal;
    @BindView(R.id.vgDailyChallenge)
    ViewGroup vgDailyChallenge;
    @BindView(R.id.vgReplay)
    ViewGroup vgReplay;
    @BindView(R.id.vgSpider)
    ViewGroup vgSpider;
    @BindView(R.id.iv_spider_red_point)
    ImageView mIvSpiderRedPoint;
    @BindView(R.id.iv_daily_challenge_red_point)
    ImageView mIvDailyRedPoint;

    private ObjectAnimator mSolutionPopupAnim;
    private ObjectAnimator mHandAnim;

    private AnimatorSet mDailyRedPointAnim;
    private AnimatorSet mSpiderRedPointAnim;

    /**
     * Set once in onCreate and read again by dispatchTouchEvent.
     */
    private DialogState mState;

    /**
     * Kept when the intent or its type extra is absent.
     */
    private int mType = TYPE_JOKER;

    /**
     * When the inflated layout has no magic counter, only the base enter animation plays.
     * Otherwise the base animation, the counter sliding in (from the right in landscape, from the
     * left in portrait) and, if visible, the solution button sliding from the right all play
     * together.
     */
    @Override
    @Nullable
    protected Animator SS_getEnterAnimator() {
        if (magicCountView == null) {
            return super.SS_getEnterAnimator();
        }
        List<Animator> animatorList = new ArrayList<>();
        animatorList.add(super.SS_getEnterAnimator());
        animatorList.add(SS_isLandscape() ? SS_EnterExitAnimator.SS_createEnter(magicCountView, SS_EnterExitAnimator.Direction.RIGHT)
                : SS_EnterExitAnimator.SS_createEnter(magicCountView, SS_EnterExitAnimator.Direction.LEFT));
        if (mIvSolution.getVisibility() == View.VISIBLE) {
            animatorList.add(SS_EnterExitAnimator.SS_createEnter(mIvSolution, SS_EnterExitAnimator.Direction.RIGHT));
        }
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(animatorList);
        return animator;
    }

    /**
     * Fades the popup from its current alpha rather than from a fixed value, so a reversal
     * mid-fade continues smoothly. For example, a hide requested at alpha 0.4 runs 0.4 to 0 over
     * 300 ms and then sets GONE. The popup becomes VISIBLE when a show starts and GONE only when a
     * hide ends, so both fades stay on screen. Shows wait 300 ms first, and hides start at once.
     */
    public void SS_showSolutionHint(final boolean show) {
        // Only one fade runs at a time, because a running one is cancelled before the next is
        // built.
        if (mSolutionPopupAnim != null && mSolutionPopupAnim.isRunning()) {
            mSolutionPopupAnim.cancel();
        }

        float curAlpha = mFlSolutionPopup.getAlpha();
        float toAlpha = show ? 1f : 0f;
        mSolutionPopupAnim = ObjectAnimator.ofFloat(mFlSolutionPopup, "alpha", curAlpha, toAlpha);
        mSolutionPopupAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) {
                    mFlSolutionPopup.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    mFlSolutionPopup.setVisibility(View.GONE);
                }
            }
        });
        mSolutionPopupAnim.setDuration(300);
        if (show) {
            mSolutionPopupAnim.setStartDelay(300);
        }
        mSolutionPopupAnim.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Both extras keep their defaults (no solution, TYPE_JOKER) when the dialog is started
        // without an intent.
        boolean hasSolution = false;
        if (intent != null) {
            hasSolution = intent.getBooleanExtra(KEY_HAS_SOLUTION, false);
            mType = intent.getIntExtra(KEY_TYPE, TYPE_JOKER);
        }

        mHandler = new SolutionHintHandler(this);
        preferences = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        transactionManager =  SS_TransactionManager.SS_getInstance(this);

        // Must run after preferences is assigned, because it reads and writes the counters. It
        // must also run before setContentView, because the state chooses which layout is inflated.
        mState = SS_calculateState();
        setContentView(mType == TYPE_MAGIC ? mState.magicLayoutRes : mState.jokerLayoutRes);

        if (hasSolution) {
            // show the solution button, and its hint until it has been clicked once
            Flurry49.logSolutionBtnShow("dead_window");
            mIvSolution.setVisibility(View.VISIBLE);
            if (!SS_GameSolutionManager.SS_hasClickNoHintDialogSolutionBtn(this)) {
                SS_showSolutionHint(true);
            }
        }

        // In scoring modes 1 and 2 the winnable-deal option is hidden. This must happen before
        // updateDialogSize, which shrinks the dialog only when that option is GONE.
        int scoring = SS_KlondikeSettings.SS_getInstance(this).getScoringMode();
        if (scoring == 1 || scoring == 2) {
            vgWinDeal.setVisibility(View.GONE);
        }

        updateDialogSize();

        tvMessage.setText(SS_getMessageResId(mState));

        // The counter view is nullable because some layouts omit it. It is observed with this
        // activity as owner, and both joker types show the joker count.
        if (magicCountView != null) {
            if (mType == TYPE_JOKER || mType == TYPE_JOKER_USED) {
                transactionManager.SS_getJokerCount().observe(this, magicCountView::SS_setMagicCount);
            } else {
                transactionManager.SS_getMagicCount().observe(this, magicCountView::SS_setMagicCount);
            }
        }

        // update buttons interaction based on state
        vgRandomDeal.setEnabled(mState != DialogState.STATE_GUIDE);
        // In the guide state every deal option starts disabled, and dispatchTouchEvent enables
        // them again.
        vgWinDeal.setEnabled(mState != DialogState.STATE_GUIDE);
        vgDailyChallenge.setEnabled(mState != DialogState.STATE_GUIDE);
        vgSpider.setEnabled(mState != DialogState.STATE_GUIDE);
        vgReplay.setEnabled(mState != DialogState.STATE_GUIDE);

        if (ivGuidance != null) {
            ivGuidance.setVisibility(mState == DialogState.STATE_GUIDE ? View.VISIBLE : View.GONE);

            // add animation to "hand" drawable when state is guide
            if (mState == DialogState.STATE_GUIDE) {
                // The hand moves up by the dp_10 dimension and back, 500 ms each way, repeating
                // until onDestroy cancels it.
                mHandAnim = ObjectAnimator.ofFloat(ivGuidance, View.TRANSLATION_Y,
                    0, -SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_10));
                mHandAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                mHandAnim.setDuration(500);
                mHandAnim.setRepeatMode(ValueAnimator.REVERSE);
                mHandAnim.setRepeatCount(ValueAnimator.INFINITE);
                mHandAnim.start();
            }
        }

        // Show Daily Challenge Red Point & animation.
        if (!DailyChallengeRepositories.getRepository().isChallenged(LocalDate.now()) && mState != DialogState.STATE_GUIDE) {
            // Shown only when today's daily challenge is not yet played and the dialog is not in
            // the guide state. The dot pulses from scale 1 to 1.2 and back. setDuration on the set
            // applies 800 ms to both child animators.
            mIvDailyRedPoint.setVisibility(View.VISIBLE);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(mIvDailyRedPoint, "scaleX", 1.0f, 1.2f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIvDailyRedPoint, "scaleY", 1.0f, 1.2f, 1.0f);
            animatorX.setRepeatCount(ObjectAnimator.INFINITE);
            animatorY.setRepeatCount(ObjectAnimator.INFINITE);
            mDailyRedPointAnim = new AnimatorSet();
            mDailyRedPointAnim.playTogether(animatorX, animatorY);
            mDailyRedPointAnim.setDuration(800);
            mDailyRedPointAnim.start();
        }

        // Show Spider Game Red Point & animation.
        if (SS_RedPointHelper.getInstance().SS_shouldShowSpiderRedPoint(this)) {
            // Unlike the daily dot, this one is not hidden in the guide state. Choosing the spider
            // option dismisses it through the same helper.
            mIvSpiderRedPoint.setVisibility(View.VISIBLE);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(mIvSpiderRedPoint, "scaleX", 1.0f, 1.2f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIvSpiderRedPoint, "scaleY", 1.0f, 1.2f, 1.0f);
            animatorX.setRepeatCount(ObjectAnimator.INFINITE);
            animatorY.setRepeatCount(ObjectAnimator.INFINITE);
            mSpiderRedPointAnim = new AnimatorSet();
            mSpiderRedPointAnim.playTogether(animatorX, animatorY);
            mSpiderRedPointAnim.setDuration(800);
            mSpiderRedPointAnim.start();
        }

        Flurry42.logEnterNoHint();

        // SS_calculateState, which ran earlier in this method, queries this same event name with
        // SS_hasOccurred.
        SS_EventLog.SS_send("show_no_hint_dialog");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending messages so none are handled after destroy. Clearing the ad listener
        // means the listener set by beforeNewGame, which finishes this activity, is no longer held
        // by the singleton.
        mHandler.removeCallbacksAndMessages(null);
        SS_GameAdStrategy.getInstance().setInterListener(null);

        if (mSolutionPopupAnim != null) {
            mSolutionPopupAnim.cancel();
            mSolutionPopupAnim = null;
        }

        if (mHandAnim != null) {
            mHandAnim.cancel();
            mHandAnim = null;
        }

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
     * Static, and holds the dialog only weakly, so a queued message does not keep a destroyed
     * dialog reachable. Message 0 hides the solution hint.
     */
    private static class SolutionHintHandler extends Handler {
        private WeakReference<SS_NoHintDialog> dialogRef;

        public SolutionHintHandler(SS_NoHintDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    dialogRef.get().SS_showSolutionHint(false);
                }
                break;
            }
        }
    }

    /**
     * The type is checked before the state. TYPE_JOKER always gets the joker message and
     * TYPE_JOKER_USED the no-magic text. For TYPE_MAGIC, the guide state gets the guide text and
     * the bottom layout gets the no-magic text. For example, STATE_1_2 uses
     * dialog_no_hint_magic_bottom, so it shows no_hint_message_no_magic, and every other layout
     * shows the use-magic text.
     */
    private int SS_getMessageResId(DialogState state) {
        if (mType == TYPE_JOKER) {
            return R.string.msg_no_hint_use_joker_card;
        } else if (mType == TYPE_JOKER_USED) {
            return R.string.no_hint_message_no_magic;
        }
        if (state == DialogState.STATE_GUIDE) {
            return R.string.no_hint_message_guilde;
        }
        return state.magicLayoutRes == R.layout.dialog_no_hint_magic_bottom
                ? R.string.no_hint_message_no_magic
                : R.string.message_no_hint_use_magic;
    }

    /**
     * Walks the persisted state machine once per dialog. The guide and joker-used returns happen
     * before any preference is touched. The stored state defaults to STATE_GUIDE, whose next state
     * is STATE_0. Because the state changed, the second dialog writes a show count of 1 and zero
     * clicks. Staying in a state adds 1 to the count, and a change resets both counters.
     */
    private DialogState SS_calculateState() {
        if (!SS_EventLog.SS_hasOccurred("show_no_hint_dialog")) {
            return DialogState.STATE_GUIDE;
        }

        if (mType == TYPE_JOKER_USED) {
            return DialogState.STATE_JOKER_USED;
        }

        // Worked example: dialogs 2 to 16 show STATE_0 and leave the count at 15. Dialog 17 reads
        // 15 and moves by clicks: more than 3 gives STATE_1_0, 1 to 3 gives STATE_1_1, and 0 gives
        // STATE_1_2. Those states then stay fixed.
        int showCount = preferences.getInt(KEY_SHOW_COUNT, DEFAULT_COUNT_VALUE);
        int clickMagicCount = preferences.getInt(KEY_CLICK_MAGIC_COUNT, DEFAULT_COUNT_VALUE);

        // fromId throws NullPointerException if the stored id matches no state.
        DialogState stateFromPreferences = DialogState.fromId(preferences.getInt(KEY_STATE, DialogState.STATE_GUIDE.stateId));
        DialogState nextState = stateFromPreferences.nextState(showCount, clickMagicCount);

        preferences.edit()
            .putInt(KEY_SHOW_COUNT, stateFromPreferences == nextState ? showCount + 1 : 1)
            .putInt(KEY_CLICK_MAGIC_COUNT, stateFromPreferences == nextState ? clickMagicCount : DEFAULT_COUNT_VALUE)
            .putInt(KEY_STATE, nextState.stateId)
            .apply();

        return nextState;
    }

    /**
     * The two extras are read back in onCreate. The result arrives in the caller under
     * requestCode.
     */
    public static void start(Activity activity, int requestCode, boolean hasSolution, int type) {
        Intent intent = new Intent(activity, SS_NoHintDialog.class);
        intent.putExtra(KEY_HAS_SOLUTION, hasSolution);
        intent.putExtra(KEY_TYPE, type);
        SS_NoHintDialog.startActivityForResultSafely(activity, intent, requestCode);
    }

    @Optional
    @OnClick(2131363128)
    void SS_clickMagic() {
        int clickTime = preferences.getInt(KEY_CLICK_MAGIC_COUNT, DEFAULT_COUNT_VALUE);
        preferences.edit().putInt(KEY_CLICK_MAGIC_COUNT, clickTime + 1).apply();
        Flurry42.logNoHintMagicClick();
        setResult(mType == TYPE_JOKER ? RESULT_JOKER : RESULT_MAGIC);
        finish();
    }

    /**
     * Close and the outer container cancel. The solution and daily choices finish at once after
     * setImmediatelyOpenAnotherDialog. Deal choices set their result first and leave finishing to
     * beforeNewGame.
     */
    @OnClick({R.id.flContainer,
            2131362181,
            2131362431,
            R.id.vgWinDeal,
            R.id.vgRandomDeal,
            R.id.vgSpider,
            R.id.vgDailyChallenge,
            R.id.vgReplay,
            R.id.vgClose})
    void clickhandler(View view) {
        switch (view.getId()) {
            case R.id.flContainer:
            case R.id.vgClose:
                setResult(RESULT_CANCEL);
                finish();
                break;
            case R.id.iv_solution:
                Flurry49.logSolutionBtnClick("dead_window");
                setImmediatelyOpenAnotherDialog();
                setResult(RESULT_SOLUTION);
                // Records the click so onCreate no longer shows the solution hint in later
                // dialogs.
                SS_GameSolutionManager.SS_setHasClickNoHintDialogSolutionBtn(this);
                finish();
                break;
            case R.id.vgRandomDeal:
                setResult(RESULT_RANDOM);
                beforeNewGame();
                break;
            case R.id.vgWinDeal:
                setResult(RESULT_WIN);
                beforeNewGame();
                break;
            case R.id.vgDailyChallenge:
                setImmediatelyOpenAnotherDialog();
                setResult(RESULT_DAILY_CHALLENGE);
                finish();
                break;
            case R.id.vgSpider:
                SS_RedPointHelper.getInstance().SS_dismissSpiderRedPoint(this);
                setResult(RESULT_SPIDER);
                beforeNewGame();
                break;
            case R.id.vgReplay:
                setResult(RESULT_REPLAY);
                beforeNewGame();
                break;
        }
    }

    /**
     * Disables every option and the solution button, so a second tap cannot overwrite the result
     * or start another ad flow while this one waits. The anonymous listener finishes the dialog
     * whether or not an ad was shown, because hasShowAds is ignored.
     */
    void beforeNewGame() {
        vgRandomDeal.setEnabled(false);
        vgWinDeal.setEnabled(false);
        vgDailyChallenge.setEnabled(false);
        vgSpider.setEnabled(false);
        vgReplay.setEnabled(false);
        mIvSolution.setEnabled(false);

        SS_GameAdStrategy.getInstance().SS_onStartNewGame(new SS_GameAdStrategy.InterListener() {
            @Override
            public void onContinueAction(boolean hasShowAds) {
                SS_NoHintDialog.this.finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // In the guide state, the first release of a touch re-enables the buttons disabled in
        // onCreate and hides the hand. This happens before the event is passed on to the views.
        if (mState == DialogState.STATE_GUIDE && event.getAction() == MotionEvent.ACTION_UP
                && ivGuidance.getVisibility() != View.GONE) {
            vgRandomDeal.setEnabled(true);
            vgWinDeal.setEnabled(true);
            vgDailyChallenge.setEnabled(true);
            vgSpider.setEnabled(true);
            vgReplay.setEnabled(true);
            ivGuidance.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Requires the dialog's parent to use FrameLayout params with a fixed pixel height. Calling it
     * twice would subtract twice. For example, if dp_58 converts to 116 px, a 900 px dialog
     * becomes 784 px.
     */
    void updateDialogSize() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlDialog.getLayoutParams();
        if (vgWinDeal.getVisibility() == View.GONE) {
            int margin = SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_58);
            layoutParams.height -= margin;
        }
        mFlDialog.setLayoutParams(layoutParams);
    }

    /**
     * Each constant carries the id saved in preferences plus a magic layout and a joker layout.
     * nextState returns the state to show, given how many times the current state was shown and
     * how often magic was clicked. Only STATE_GUIDE and STATE_0 ever move to a different state.
     */
    private enum DialogState {
        STATE_GUIDE(-1, R.layout.dialog_no_hint_magic_top_yellow, R.layout.dialog_no_hint_joker_top_yellow) {
            @Override
            DialogState nextState(int showCount, int clickMagicCount) {
                return STATE_0;
            }
        },
        STATE_0(0, R.layout.dialog_no_hint_magic_top_yellow, R.layout.dialog_no_hint_joker_top_yellow) {
            @Override
            DialogState nextState(int showCount, int clickMagicCount) {
                if (showCount < 15) {
                    return this;
                }

                if (clickMagicCount > 3) {
                    Flurry49.log15NoHint("yellowtop");
                    return STATE_1_0;
                }

                if (clickMagicCount > 0) {
                    Flurry49.log15NoHint("greentop");
                    return STATE_1_1;
                }

                Flurry49.log15NoHint("greenbottom");
                return STATE_1_2;
            }
        },
        STATE_1_0(10, R.layout.dialog_no_hint_magic_top_yellow, R.layout.dialog_no_hint_joker_top_yellow) {
            @Override
            DialogState nextState(int showCount, int clickMagicCount) {
                return this;
            }
        },
        STATE_1_1(11, R.layout.dialog_no_hint_magic_top_green, R.layout.dialog_no_hint_joker_top_green) {
            @Override
            DialogState nextState(int showCount, int clickMagicCount) {
                return this;
            }
        },
        STATE_1_2(12, R.layout.dialog_no_hint_magic_bottom, R.layout.dialog_no_hint_joker_bottom) {
            @Override
            DialogState nextState(int showCount, int clickMagicCount) {
                return this;
            }
        },
        STATE_JOKER_USED(2, R.layout.dialog_no_hint_joker_used, R.layout.dialog_no_hint_joker_used) {
            @Override
            DialogState nextState(int showCount, int clickMagicCount) {
                return this;
            }
        };

        /**
         * Built once from values(), with capacity equal to the constant count and load factor 1,
         * so it never resizes. Ids must be unique or a later constant would replace an earlier
         * one.
         */
        private static final Map<Integer, DialogState> statesById;

        static {
            DialogState[] values = DialogState.values();
            statesById = new HashMap<>(values.length, 1);
            for (DialogState value : values) {
                statesById.put(value.stateId, value);
            }
        }

        private final int stateId;
        private final int magicLayoutRes;
        private final int jokerLayoutRes;

        /**
         * Throws NullPointerException with the message "state == null" for an unknown id.
         */
        public static DialogState fromId(int id) {
            return Objects.requireNonNull(statesById.get(id), "state == null");
        }

        DialogState(int stateId, @LayoutRes int layoutRes, @LayoutRes int jokerLayoutRes) {
            this.stateId = stateId;
            this.magicLayoutRes = layoutRes;
            this.jokerLayoutRes = jokerLayoutRes;
        }

        abstract DialogState nextState(int showCount, int clickMagicCount);
    }
    /**
     * Logs the call, returns quietly when intent is null, and otherwise starts the activity for a
     * result. start always passes a non-null intent.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) return;
        activity.startActivityForResult(intent, requestCode);
    }
}
