/*
 * Connects a Klondike solitaire screen to its game model. Touches, button clicks, timers and
 * animation callbacks come in; the presenter changes the SS_Klondike model, and SS_updateGameView
 * asks the view to lay out and animate the result. Most moves run the same loop: the model change
 * is recorded with SS_pushAction, SS_updateGameView starts an animation tagged with a computeFlag,
 * and SS_onAnimationFinished reads that flag to either unblock input or start the next step of
 * auto-complete, quick play or a hint sequence. A main-looper Handler carries all delayed work and
 * exists only after SS_initData, so SS_initData must run before SS_onCreate or any other method
 * that posts messages. Spider games are handed to SpiderPresenter and solution replays to
 * SS_GameSolutionManager; wins, losses, rewards and daily challenges are recorded in shared
 * singletons.
 */
package com.evvitra.game.klondike.ui.game.presenter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ly.updatechecker.UpdateChecker;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.anim.SS_ScoreAnimator;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeRepository;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeRepositoryImpl;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeViewModel;
import com.evvitra.game.klondike.daily.challenge.DailyChallengeRepositories;
import com.evvitra.game.klondike.db.DbManager;
import com.evvitra.game.klondike.event.MagicChangeToJokerCardEvent;
import com.evvitra.game.klondike.event.OrientationLockEvent;
import com.evvitra.game.klondike.event.SS_LanguageUpdateEvent;
import com.evvitra.game.klondike.event.SS_VictoryDialogRewardedAdEvent;
import com.evvitra.game.klondike.event.StartDailyGameEvent;
import com.evvitra.game.klondike.game.BoardProvider;
import com.evvitra.game.klondike.game.BoardProviderV21400;
import com.evvitra.game.klondike.game.BoardProviderV21500;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.game.SS_GameData;
import com.evvitra.game.klondike.game.SS_GameSolutionManager;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.game.SS_MoveInfo;
import com.evvitra.game.klondike.game.SS_VictoryRewardCalculator;
import com.evvitra.game.klondike.game.UndoBtnStrategy;
import com.evvitra.game.klondike.game.collection.CollectionEventManager;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarCollectAnim;
import com.evvitra.game.klondike.game.collection.event.CollectionBarAnimEndEvent;
import com.evvitra.game.klondike.game.collection.event.CollectionEventExpiredEvent;
import com.evvitra.game.klondike.game.collection.event.NewCollectionEvent;
import com.evvitra.game.klondike.game.level.ExpBean;
import com.evvitra.game.klondike.game.level.GameType;
import com.evvitra.game.klondike.game.level.PlayerLevelManager;
import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.image.ImageResourceManagerProvider;
import com.evvitra.game.klondike.image.cache.SS_CardBackCache;
import com.evvitra.game.klondike.model.Daily;
import com.evvitra.game.klondike.model.SS_AskDailyChallengeStrategy;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_GameStat;
import com.evvitra.game.klondike.model.SS_MoveAction;
import com.evvitra.game.klondike.model.SS_MoveActionExt;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.services.NotificationService;
import com.evvitra.game.klondike.spider.Card;
import com.evvitra.game.klondike.spider.SpiderPresenter;
import com.evvitra.game.klondike.spider.SpiderSolitaire;
import com.evvitra.game.klondike.statistics.AdjustReport;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.statistics.Flurry49;
import com.evvitra.game.klondike.statistics.TapjoyManager;
import com.evvitra.game.klondike.strategy.AutoNoHintExperiment;
import com.evvitra.game.klondike.strategy.DealExperiment;
import com.evvitra.game.klondike.strategy.GapExperiment;
import com.evvitra.game.klondike.strategy.GuideExperiment_v2_2_0;
import com.evvitra.game.klondike.strategy.MagicWandExperiment;
import com.evvitra.game.klondike.strategy.PlayerLevelExperiment;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.dialog.GainExpDialog;
import com.evvitra.game.klondike.ui.game.layout.SS_CardLayoutStrategy;
import com.evvitra.game.klondike.ui.setting.SS_RedPointHelper;
import com.evvitra.game.klondike.ui.victory.SS_VictoryDialog;
import com.evvitra.game.klondike.ui.victory.SS_VictoryViewModel;
import com.evvitra.game.klondike.util.SS_DrawStat;
import com.evvitra.game.klondike.util.SS_GameStateHelper;
import com.evvitra.game.klondike.util.SS_GameUtility;
import com.evvitra.game.klondike.util.SS_LocalizationUtil;
import com.evvitra.game.klondike.util.SS_NoDoubleClickUtil;
import com.evvitra.game.klondike.util.SS_ScreenUtil;
import com.evvitra.game.klondike.util.SS_ToastUtil;
import com.evvitra.game.klondike.util.UpdateUtils;
import com.evvitra.game.klondike.util.Utils;
import com.evvitra.game.klondike.view.SS_CardView;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cydadex.library.hep.CardAnimationHelper;
import org.cydadex.library.hep.until.RtUtil;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Registers itself with the settings singleton in SS_loadSettings, so SS_onSettingChange is called
 * for each changed key. The current game sits in the public mGame field, and SS_showSolution
 * replaces that field while a solution plays.
 */
public class SS_GamePresenter implements
        SS_KlondikeSettings.SS_OnSettingChangeListener {
    private static final String SP_NAME = "game-view-record";
    private static final String TAG = "GamePresenter";

    /**
     * Message codes for mHandler. Each code is handled in the Handler built in SS_initData; the
     * values only need to differ from one another.
     */
    private static final int MSG_UPDATE_GAME_TIME = 1000;
    private static final int MSG_HINT_PLAY = 2000;
    private static final int MSG_HINT_TOUCH = 3000;
    private static final int MSG_DISMISS_POPUP = 3003;
    private static final int MSG_SHOW_AUTO_COMPLETE_BTN = 3002;
    private static final int MSG_SHOW_INTER_AD_ON_VICTORY = 3004;
    private static final int MSG_CONTINUOUS_UNDO = 3005;
    private static final int MSG_ORIENTATION_LOCK = 3006;

    /**
     * Public animation durations in milliseconds. Within this class, SS_dealCard picks one of the
     * two deal durations depending on left-hand mode.
     */
    public static final int HINT_INFO_TIME = 100;
    public static final int DEAL_ANIM_DURATION = 100;
    public static final int FIRST_IN_ANIM_DURATION = 10;
    public static final int DEAL_ANIM_LEFT_DURATION = 150;
    public static final int CONF_CHANGED_ANIM_DURATION = 100;
    public static final int ON_UNDO_ANIM_DURATION = 200;
    public static final int MOVE_TIME = 700;
    public static final int TOUCH_RELEASE_ANIM_DURATION = 250;

    /**
     * The orientation lock prompt waits 3 s of the device staying away from the display rotation.
     * The touch hint fires after 15 s with no touch, because SS_resetDelayHintEvent restarts that
     * timer on every touch release and on resume.
     */
    private static final int DELAY_ORIENTATION_LOCK = 3000;
    private static final int DURATION_DELAY_HINT_TOUCH = 15000;

    //The delay before the play game hint
    private static final int MSG_DELAY_HINT_PLAY = 5000;

    private static final int MSG_DELAY_HINT_MAGIC = 5000;

    private SS_GameView mGameView;
    /**
     * Public and reassigned. SS_showSolution swaps in the solution manager's game and later
     * reloads the saved one from file, so a reference kept by a caller can end up pointing at the
     * replaced instance.
     */
    public SS_Klondike mGame;
    private Activity mActivity;
    private SpiderPresenter mSpiderPresenter;
    private Daily mDaily;
    /**
     * Filled by the load listener in SS_loadSettings. SS_playDailyChallengeGame indexes it by day
     * and deals a random board while it is still null.
     */
    private int[][] mDailyChallengeBoards;
    /**
     * The image-change listeners are kept in final fields so that SS_onDestroy removes the same
     * instances SS_onCreate added. The card-face name is parsed with Integer.valueOf, which throws
     * NumberFormatException for a name that is not numeric.
     */
    private final SS_ImageResourceManager.SS_OnImageChangeListener<SS_ImageResourceManager.SS_CardFace> cardFaceChangeListener =
            face -> SS_onCardForegroundChanged(Integer.valueOf(face.SS_getName()));
    private final SS_ImageResourceManager.SS_OnImageChangeListener<SS_ImageResourceManager.SS_CardBack> cardBackChangeListener =
            back -> SS_onCardBackChange();
    private final SS_ImageResourceManager.SS_OnImageChangeListener<SS_ImageResourceManager.SS_Background> backgroundChangeListener =
            background -> SS_loadGameBack();
    /**
     * Main-looper handler, created at the end of SS_initData and null before that. Every
     * message-posting method depends on it.
     */
    private Handler mHandler;
    /**
     * Set while a move animation, a new round's deal or an auto-complete chain runs. It is cleared
     * in SS_onAnimationFinished for any flag other than 1 and 4, in SS_onDealAnimationEnd, and by
     * the delayed runnable after a win. The menu, hint, undo and magic handlers return early while
     * it is set.
     */
    private boolean mDisableUserInput = false;
    private HintsShower mHintsShower;
    /**
     * True from HintsShower.startHints until the hint list runs out or SS_stopHintAnimation runs.
     * SS_updateGameView drops flag-2 hint steps once this is false.
     */
    private boolean mHinting;
    private final SS_GameTimeStrategy mGameTimeStrategy;
    private SS_KlondikeSettings mSettings;
    private SS_GameStat mGameStatistics;
    private int mWinCount;
    private final SS_GameAdStrategy mGameAdStrategy;
    /**
     * Tells whether any card left the stock and waste since the last recycle. It starts true, so
     * drawing counts as useful in a fresh round. SS_isDrawCardAvailable treats drawing as
     * pointless when this is false and the model's SS_isDrawCard is false too.
     */
    private boolean mIsRoundDrawMove = true;
    /**
     * Stock-plus-waste size taken when a round starts and at each recycle. SS_updateRoundDrawMove
     * and the recycle action compare the current count against it.
     */
    private int mLastStockWasteTotalCount;
    /**
     * Previous best score, time and moves. SS_onGameWin reads them before it updates the
     * statistics, so the victory dialog can compare the new result with the old records.
     */
    private int lastBestScore = 0;
    private int lastBestTime = 0;
    private int lastBestMove = 0;
    /**
     * True only when SS_initData found no saved game. SS_onUIDrawed hides the cards once for the
     * beginner guidance and then clears it.
     */
    private boolean firstOpen = false;
    private int[][] mWinBoards;
    private final RtUtil mRtUtil;
    private String[] mDraw3Solutions;
    private String[] mDraw1Solutions;
    private SS_GameSolutionManager mGameSolutionManager;
    /**
     * Set by a drag, a touch release or an undo while a quick-play chain runs. quickPlayMove
     * consumes it once to stop the chain at its next step.
     */
    boolean cancelQuickPlay;
    /**
     * Per-round flags, reset in SS_beforeShowNewRound, so that the solution popup, the solution
     * button animation and the magic wand popup each appear at most once per round.
     */
    private boolean hasShowSolutionHint;
    private boolean hasClickSolutionBtnThisRound;
    /**
     * False for 3 s after a solution or magic-wand popup appears, until MSG_DISMISS_POPUP fires.
     * During that window SS_dismissPopupHint ignores taps, so the tap that ended the move does not
     * close the popup at once.
     */
    private boolean canDismissPopup;
    /**
     * Set by tap-to-skip. SS_onAnimationFinished then stops chaining animated auto-complete steps,
     * while SS_skipAutoComplete finishes the remaining steps without animation.
     */
    private boolean skipAutoComplete;
    /**
     * True from SS_onAutoCompleteClick until SS_eachCompleteMove finds every card done. While it
     * is set, SS_updateAutoBtn and tryAutoComplete do not start auto-complete again.
     */
    private boolean isAutoCompleting;
    /**
     * True while quickPlayMove has a step in flight. Touch, drag and undo handlers turn it into a
     * cancel through cancelQuickPlay.
     */
    boolean isQuickPlaying;
    /**
     * Set from outside through SS_setCardMoving. The solution pause button steps to the next move
     * only while this is false.
     */
    private boolean isCardMoving;
    /**
     * Stops showMagicWandPopup(true) from revealing the wand again until it has been hidden.
     */
    private boolean isMagicWandBtnStaying;
    private boolean hasShowMagicWandHint;
    /**
     * True between SS_onDealAnimationStart and SS_onDealAnimationEnd. The solution playback
     * buttons and the magic wand ignore clicks during that time.
     */
    private boolean isDealAnimPlaying;
    /**
     * Keeps the solution button prompt from being shown again on every animation while the
     * position stays dead.
     */
    private boolean isSolutionBtnStaying;
    private boolean magicWandHighlight;
    /**
     * Limits the automatic no-hint notice in checkNoHint to once per round; SS_showNewRound resets
     * it.
     */
    private boolean showedAutoNoHintThisRound;
    private final SS_TransactionManager transactionManager;
    private final SS_ImageResourceManager imageResourceManager;
    private final SS_VictoryRewardCalculator victoryRewardCalculator;
    /**
     * Kept so that a re-created listener can disable the previous one and SS_onDestroy can release
     * it.
     */
    private OrientationEventListener mOrientationEventListener;

    /**
     * Interval between undos while the undo button is held. MSG_CONTINUOUS_UNDO re-posts itself
     * with this delay before each undo.
     */
    private static final int DELAY_CONTINUOUS_UNDO = 200;

    /**
     * Collects the shared singletons and builds the spider presenter. The game, the settings and
     * the handler are not ready until SS_initData runs. The activity must be an
     * SS_KlondikeActivity because it is cast for the spider presenter, and the ad strategy
     * singleton is re-initialised with this presenter and view each time.
     */
    public SS_GamePresenter(SS_GameView gameView, AppCompatActivity activity) {
        mGameView = gameView;
        mActivity = activity;
        mRtUtil = RtUtil.getInstance();

        mGameAdStrategy = SS_GameAdStrategy.getInstance();
        mGameAdStrategy.SS_init(this, gameView);

        mGameTimeStrategy = new SS_GameTimeStrategy(this);
        transactionManager = SS_TransactionManager.SS_getInstance(activity);
        imageResourceManager = ImageResourceManagerProvider.getImageResourceManager(mActivity);
        victoryRewardCalculator = SS_VictoryRewardCalculator.getInstance();

        mSpiderPresenter = new SpiderPresenter(SS_GamePresenter.this,
                mGameView, (SS_KlondikeActivity) mActivity);
    }

    /**
     * Prepares a fresh deal and runs just before SS_showNewRound for replay, new and daily games.
     * It starts collection-event tracking for the new board, clears the per-round hint flags,
     * takes any joker card out of the model and the view, and refreshes the mode label.
     */
    private void SS_beforeShowNewRound() {
        CollectionEventManager.getInstance().newGame(mGame, mGameView.SS_getCardViewMap());
        hasShowSolutionHint = false;
        hasClickSolutionBtnThisRound = false;
        hasShowMagicWandHint = false;
        tryRemoveJokerCard();
        SS_showGameMode();
    }

    /**
     * Cancels the pending idle hint and stops any glow or hint animation on the view. It leaves
     * mHinting unchanged; SS_stopHintAnimation is the method that clears it.
     */
    private void SS_cancelHintWork() {
        SS_removeMsgHintForTouchCard();
        mGameView.SS_stopHintAnimation();
    }

    /**
     * Decides whether to show the update dialog. Type 1 shows it only on a user check and type 3
     * always. Type 2 shows it always on a user check, and on automatic checks only on every N-th
     * one, where N is the checker's interval. Example with interval 3: three automatic checks move
     * the stored counter to 1, 2 and 3, and the dialog appears on the third because 3 % 3 == 0.
     */
    private void SS_checkAppUpdate(boolean isFromUser) {
        UpdateChecker updateChecker = UpdateChecker.getInstance();
        int updateType = updateChecker.getUpdateType();
        int interval = UpdateUtils.getUpdateInterval();
        //Not from user
        if (updateType == 2 && !isFromUser) {
            // Only automatic type-2 checks advance the stored counter, so user checks do not
            // change how often the automatic prompt appears.
            interval += 1;
            UpdateUtils.setUpdateInterval(interval);
        }
        // && binds tighter than ||, so this condition reads as four alternatives, one for each
        // case described above.
        if (updateType == 1 && isFromUser
                || updateType == 2 && isFromUser
                || updateType == 2
                && interval % updateChecker.getInterval() == 0
                || updateType == 3) {
            mGameView.showUpdateDialog(updateType, isFromUser);
            updateChecker.setUpdatePushShow(isFromUser);
        }
    }

    /**
     * Shows a pending update reward with the amount 200. The reward is consumed before the dialog
     * is built.
     */
    private void SS_checkAppUpdateReward() {
        if (UpdateChecker.getInstance().hasReward()) {
            UpdateChecker.getInstance().consumeReward();
            mGameView.showUpdateRewardDialog(200,
                    UpdateChecker.getInstance().getRewardContent(200),
                    UpdateChecker.getInstance().getRewardBtnText(mActivity));
        }
    }

    /**
     * If either of the two named card backs is among the purchased ones, removes both from the
     * purchased set and tells the user in a message dialog.
     */
    private void SS_checkDeletedCardback() {
        Set<String> purchasedCardBacks = imageResourceManager.SS_listPurchasedCardBack();
        if (purchasedCardBacks.contains("cardback26") || purchasedCardBacks.contains("cardback27")) {
            imageResourceManager.SS_removePurchasedCardBack("cardback26");
            imageResourceManager.SS_removePurchasedCardBack("cardback27");

            mGameView.showMessageDialog(false, mActivity.getString(R.string.msg_remove_cardback));
        }
    }

    /**
     * Shows the joker notification dialog only when consumeNotification returns 0 or 1; any other
     * value shows nothing.
     */
    private void SS_checkJokerCardNotification() {
        SS_TransactionManager.SS_getInstance(mActivity);
        int flag = MagicChangeToJokerCardEvent.consumeNotification();
        if (flag == 0 || flag == 1) {
            mGameView.showJokerCardNotificationDialog(flag);
        }
    }

    /**
     * Returns a floating score animation for a finished move, or null when there is none to show.
     * Callers start the returned animator themselves.
     */
    private Animator SS_generateScoreAnimator(SS_MoveInfo moveInfo, boolean isShowScoreAnimation) {
        if (!isShowScoreAnimation) {
            return null;
        }

        if (moveInfo.SS_isUndo()) {
            return null;
        }

        List<SS_Card> ssCards = moveInfo.SS_getCardList();
        // Only single-card moves get a floating score; empty moves and multi-card fans return
        // null.
        if (ssCards.isEmpty() || ssCards.size() > 1) {
            return null;
        }

        SS_Card ssCard = ssCards.get(0);
        Map<SS_Card, SS_CardView> cardViews = mGameView.SS_getCardViewMap();
        SS_CardView cardView = cardViews.get(ssCard);
        // Worked cases: waste to foundation gives TEN, tableau to foundation gives TEN, waste to
        // tableau gives FIVE, and foundation to tableau gives null.
        if ((moveInfo.SS_getToPosition() == SS_MoveAction.Position.POS_FOUNDATION)
                && (moveInfo.SS_getFromPosition() != SS_MoveAction.Position.POS_FOUNDATION)) {
            return SS_ScoreAnimator.SS_create(cardView, SS_ScoreAnimator.Score.TEN);
        } else if (moveInfo.SS_getToPosition() == SS_MoveAction.Position.POS_TABLEAU &&
                moveInfo.SS_getFromPosition() == SS_MoveAction.Position.POS_WASTE) {
            return SS_ScoreAnimator.SS_create(cardView, SS_ScoreAnimator.Score.FIVE);
        }

        return null;
    }

    /**
     * Runs on MSG_HINT_TOUCH after 15 s without a touch and makes one suggestion glow. It first
     * checks, in order, that hints are enabled, the game is not won, the view is in the
     * foreground, no solution is replaying and this is not Spider. It then prefers a real move,
     * then the stock, then the recycle spot.
     */
    private void SS_hintUserToTPlayGame() {
        if (!mSettings.SS_isShowHint()) {
            return;
        }

        if (mGame.SS_isWon()) {
            return;
        }

        if (!mGameView.SS_isForeground()) {
            return;
        }

        if (SS_isSolutionShowing()) {
            return;
        }

        if (SS_isPlayingSpider()) {
            return;
        }

        ArrayList<SS_MoveActionExt> hints = mGame.SS_hintActions();
        if (!hints.isEmpty()) {
            SS_MoveActionExt action = hints.get(0);
            List<SS_Card> resultCard = SS_getMoveCards(action);
            mGameView.SS_showGlowAnimation(resultCard);
            //Only show one hint
            return;
        }

        // No useful draw is left. Under magic-wand strategy 1 the wand is highlighted instead;
        // otherwise nothing glows.
        if (!SS_isDrawCardAvailable()) {
            if (MagicWandExperiment.getInstance().getStrategy() == 1) {
                showMagicWandHighlight(true);
            }
            return;
        }

        // The stock still has cards, so its top card glows; the top card is the last element of
        // the stock list.
        if (mGame.SS_canDealCard()) {
            mGameView.SS_showGlowAnimation(Collections.singletonList(mGame.SS_stock().get(mGame.SS_stock().size() - 1)));
        } else {
            // The stock is empty. In mode 4 with a draw count of 1, or once the recycle count is
            // 2, nothing glows; in every other case the bottom stock slot glows.
            if (mGame.SS_getGameMode() == 4) {
                if (mGame.SS_drawCnt() == 1 || mGame.getStockRecycleCount() == 2) {
                    return;
                }
            }
            mGameView.SS_showBottomCardGlowAnimation();
        }
    }

    /**
     * Watches the sensor angle. If the device stays away from the current display rotation for 3
     * s, it posts MSG_ORIENTATION_LOCK so that onEvent(OrientationLockEvent) can show a lock
     * toast.
     */
    private void SS_initOrientationListener() {
        OrientationEventListener orientationEventListener = new OrientationEventListener(mActivity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
                // Sensor angles run from 0 to 359 degrees. The check passes when the angle is
                // within 45 degrees of the angle that matches the display rotation: ROTATION_0
                // maps to 0, ROTATION_90 to 270, ROTATION_180 to 180 and ROTATION_270 to 90.
                int thresh = 45;
                boolean result = false;

                switch (rotation) {
                    case Surface.ROTATION_0: //竖屏
                        // Example for ROTATION_0: an angle of 350 or 20 passes, while 90 fails and
                        // starts the 3 s timer. The test uses two comparisons because the range
                        // wraps around 0.
                        if (orientation > (360 - thresh) || orientation < thresh) {
                            result = true;
                        } else {
                            result = false;
                        }
                        break;

                    case Surface.ROTATION_90:
                        if (Math.abs(orientation - 270) < thresh) {
                            result = true;
                        } else {
                            result = false;
                        }
                        break;
                    case Surface.ROTATION_180: //反向竖屏
                        if (Math.abs(orientation - 180) < thresh) {
                            result = true;
                        } else {
                            result = false;
                        }
                        break;
                    case Surface.ROTATION_270:
                        if (Math.abs(orientation - 90) < thresh) {
                            result = true;
                        } else {
                            result = false;
                        }
                        break;
                }

                // ORIENTATION_UNKNOWN, which is reported when the device lies close to flat,
                // cancels the timer just like a match does. The hasMessages check keeps only one
                // message pending, so the constant stream of sensor callbacks does not keep
                // pushing the 3 s deadline back.
                if (!result && orientation != ORIENTATION_UNKNOWN) {
                    if (!mHandler.hasMessages(MSG_ORIENTATION_LOCK)) {
                        mHandler.sendEmptyMessageDelayed(MSG_ORIENTATION_LOCK, DELAY_ORIENTATION_LOCK);
                    }
                } else {
                    if (mHandler.hasMessages(MSG_ORIENTATION_LOCK)) {
                        mHandler.removeMessages(MSG_ORIENTATION_LOCK);
                    }
                }
            }
        };
        // Disables any previous listener before replacing it, so that a second call does not leave
        // two listeners running. The new listener is enabled only when the sensor can report
        // orientation.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        mOrientationEventListener = orientationEventListener;
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    private boolean SS_isCardMoving() {
        return isCardMoving;
    }

    private boolean SS_isHinting() {
        return mHinting;
    }

    /**
     * Applies the selected card back to both the Klondike view and the spider presenter.
     */
    private void SS_loadCardBg() {
        String cardBack = mSettings.SS_getBackCardName();
        mGameView.SS_loadCardBg(cardBack);
        mSpiderPresenter.loadCardBg();
    }

    private void SS_loadGameBack() {
        SS_ImageResourceManager.SS_Background background = imageResourceManager
                .SS_getSelectedBackground();
        mGameView.SS_loadGameBg(background);
    }

    /**
     * Maps the stored orientation setting to a fixed code for SS_updateScreenOrientationSetting.
     * Any value other than the four listed gets the default code. Afterwards the view is told the
     * resulting orientation.
     */
    private void SS_loadOrientation(String orientation) {
        switch (orientation) {
            case "2_upside_down": {
                //screen will rotate upside down in this mode
                SS_GameUtility.SS_updateScreenOrientationSetting(8);
                break;
            }
            case "1": {
                SS_GameUtility.SS_updateScreenOrientationSetting(1);
                break;
            }
            case "2": {
                SS_GameUtility.SS_updateScreenOrientationSetting(0);
                break;
            }
            case "1_upside_down": {
                //screen will rotate upside down in this mode
                SS_GameUtility.SS_updateScreenOrientationSetting(9);
                break;
            }
            default:
                SS_GameUtility.SS_updateScreenOrientationSetting(13);
                break;
        }
        mGameView.SS_setOrientation(SS_GameUtility.SS_CurOrientation());
    }

    /**
     * Binds the presenter to the settings singleton and applies the settings: card back,
     * orientation, background, counter visibility, and the card file for both card classes. It
     * then builds the solution manager, loads the deal boards of the active deal experiment and
     * starts loading the daily boards. SS_initData calls it before reading the saved game, and
     * SS_playGame draws its boards from the providers loaded here.
     */
    private void SS_loadSettings() {
        mSettings = SS_KlondikeSettings.SS_getInstance(mActivity);
        mSettings.SS_registerChangeListener(this);
        SS_loadCardBg();
        SS_loadOrientation(mSettings.SS_getOrientation());
        SS_loadGameBack();
        // This only hides the counters; showing them again goes through SS_onShowTimeMoveCounts.
        if (!mSettings.SS_isTimeMoves()) {
            mGameView.SS_showTime(false);
            mGameView.SS_showMovesCounts(false);
        }
        SS_Card.SS_setNewCardFile(mSettings.SS_getNewCardFile());
        Card.setNewCardFile(mSettings.SS_getNewCardFile());
        mGameSolutionManager = new SS_GameSolutionManager(SS_GamePresenter.this);
        // Mirrors the solution manager's state onto the playback controls and the status text.
        mGameSolutionManager.SS_setSolutionListener(new SS_GameSolutionManager.SolutionListener() {
            @Override
            public void onEnd() {
                Flurry49.logSolutionFinishWatching();
                mGameView.SS_hintMsg(mActivity.getString(R.string.solution_finished_hint));
                mGameView.SS_showSolutionView(false);
                mGameView.SS_showSolutionEndBtn(true);
                mGameView.SS_onSolutionStatusUpdate(R.string.solution_status_finished);
            }

            @Override
            public void onPlay(long delayTime) {
                mGameView.SS_onSolutionPauseBtnSelected(false);
                mGameView.SS_onSolutionPlayBtnSelected(false);
                mGameView.SS_onSolutionFastBtnSelected(false);
                mGameView.SS_onSolutionVeryFastBtnSelected(false);
                // Selects the speed button that matches the delay passed by the play, fast and
                // very fast buttons (1000, 500 and 200 ms). Any other delay leaves all four
                // buttons unselected.
                if (delayTime == 1000L) {
                    mGameView.SS_onSolutionPlayBtnSelected(true);
                } else if (delayTime == 500L) {
                    mGameView.SS_onSolutionFastBtnSelected(true);
                } else if (delayTime == 200L) {
                    mGameView.SS_onSolutionVeryFastBtnSelected(true);
                }
            }

            @Override
            public void onPause() {
                mGameView.SS_onSolutionPauseBtnSelected(true);
                mGameView.SS_onSolutionPlayBtnSelected(false);
                mGameView.SS_onSolutionFastBtnSelected(false);
                mGameView.SS_onSolutionVeryFastBtnSelected(false);
            }

            // Disables every playback control while the manager auto-completes the board;
            // onShowNewRound enables them again.
            @Override
            public void onAutoCompleting() {
                mGameView.SS_onSolutionStopBtnEnable(false);
                mGameView.SS_onSolutionPauseBtnEnable(false);
                mGameView.SS_onSolutionPlayBtnEnable(false);
                mGameView.SS_onSolutionFastBtnEnable(false);
                mGameView.SS_onSolutionVeryFastBtnEnable(false);
                mGameView.SS_onSolutionStatusUpdate(R.string.solution_status_auto_completing);
            }

            @Override
            public void onShowNewRound() {
                SS_showNewRound();
                mGameView.SS_onSolutionStopBtnEnable(true);
                mGameView.SS_onSolutionPauseBtnEnable(true);
                mGameView.SS_onSolutionPlayBtnEnable(true);
                mGameView.SS_onSolutionFastBtnEnable(true);
                mGameView.SS_onSolutionVeryFastBtnEnable(true);
            }
        });

        if (DealExperiment.getInstance().getStrategy() == 1) {
            BoardProviderV21500.getInstance().loadBoards(mActivity);
        } else {
            BoardProviderV21400.getInstance().loadBoards(mActivity);
        }

        // mDailyChallengeBoards stays null until onLoad runs, and SS_playDailyChallengeGame falls
        // back to a random board while it is null.
        BoardProvider.loadBoards(mActivity, R.raw.daily_format, new BoardProvider.OnBoardLoadListener() {
            @Override
            public void onLoad(int[][] boards) {
                mDailyChallengeBoards = boards;
            }
        });
    }

    /**
     * Logs every launch. For an intent marked FROM_NOTIFICATION it also logs the text type and,
     * when one is present, the notification style. A null intent logs only the launch.
     */
    private void SS_logLaunch(Intent intent) {
        Flurry42.logAppLaunch();
        if (intent != null) {
            boolean fromNotification = intent.getBooleanExtra("FROM_NOTIFICATION", false);
            int textType = intent.getIntExtra("TEXT_TYPE", 0);
            String style = intent.getStringExtra("NOTIFICATION_STYLE");
            if (fromNotification) {
                if (TextUtils.isEmpty(style)) {
                    Flurry42.logOpenFromNotification(textType);
                } else {
                    Flurry42.logOpenFromNotification(textType, style);
                }
            }
        }
    }

    /**
     * Handles a released card when tap-to-move is on. Returns true when it used the event, either
     * by making an auto move or by showing a shake, so that SS_onCardViewTouchRelease stops.
     * Returns false for stock cards, for the stock slot, during a hint or when auto is off, so the
     * caller treats the release as a drag or a stock tap.
     */
    private boolean SS_onCardViewClickRelease(SS_CardView view) {
        SS_Card card = view.SS_getCard();

        // A release during a hint ends the hint and returns false, so the caller still processes
        // the release.
        if (SS_isHinting()) {
            // hint made some card move, no other opration
            SS_stopHintAnimation();
            return false;
        }

        // click on stock card
        if (!mGame.SS_stock().contains(card)
                && view.SS_getCardType() != SS_Card.Type.TYPE_STOCK) {
            if (mSettings.SS_isAutoOn()) {
                SS_MoveInfo moveInfo = null;
                // do auto move
                if ((moveInfo = mGame.SS_autoAction(card)) != null) {
                    // change foundation index
                    SS_updateOnCardMove(moveInfo.SS_getToPosition());
                    // Flag 3 falls into the default branch of SS_onAnimationFinished, which
                    // re-enables input and checks for a dead position.
                    SS_updateGameView(moveInfo, AnimatorEnum.MOVE,
                            SS_MoveAction.Position.POS_NONE,
                            -1, 3);
                } else {
                    // can't auto move, play shake animation
                    if (card != null) {
                        // get the card list underneath the card
                        ArrayList<SS_Card> underCards = mGame
                                .SS_cardListStartWithCard(card);
                        // The shake covers the touched card followed by the list
                        // SS_cardListStartWithCard returns for it. The error sound plays before
                        // the animation.
                        List<SS_Card> animateCards = new ArrayList<SS_Card>();
                        animateCards.add(card);
                        if (underCards != null) {
                            animateCards.addAll(underCards);
                        }
                        SS_GameAudioManager.getInstance().playErrorMove();
                        mGameView.SS_showNoAutoMoveAnimation(animateCards);
                        //update game
                        moveInfo = new SS_MoveInfo(animateCards, SS_MoveAction.Position.POS_NONE,
                                SS_MoveAction.Position.POS_NONE, false);
                        // A move from POS_NONE to POS_NONE with flag 0 puts the cards back in
                        // place after the shake and re-enables input when the animation ends.
                        SS_updateGameView(moveInfo, AnimatorEnum.MOVE,
                                SS_MoveAction.Position.POS_NONE, -1,
                                0);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same mapping as SS_loadOrientation and runs when the orientation setting changes.
     */
    private void SS_onLockScreen(String orientation) {
        Log.d("hhh", "onLockScreen:" + orientation);
        switch (orientation) {
            case "2_upside_down": {
                //screen will rotate upside down in this mode
                SS_GameUtility.SS_updateScreenOrientationSetting(8);
                break;
            }
            case "1": {
                SS_GameUtility.SS_updateScreenOrientationSetting(1);
                break;
            }
            case "2": {
                SS_GameUtility.SS_updateScreenOrientationSetting(0);
                break;
            }
            case "1_upside_down": {
                //screen will rotate upside down in this mode
                SS_GameUtility.SS_updateScreenOrientationSetting(9);
                break;
            }
            default:
                SS_GameUtility.SS_updateScreenOrientationSetting(13);
                break;
        }
        mGameView.SS_setOrientation(SS_GameUtility.SS_CurOrientation());
    }

    /**
     * Saves the choice and shows or hides both counters together.
     */
    private void SS_onShowTimeMoveCounts(boolean on) {
        mSettings.SS_setTimeMoves(on);
        mGameView.SS_showTime(on);
        mGameView.SS_showMovesCounts(on);
    }

    private void SS_onSoundOn(boolean on) {
        mSettings.SS_setSound(on);
    }

    /**
     * Starts a new Klondike deal. While the deal strategy is not 1, the very first game uses the
     * guide board once and marks the guide as passed; after that, boards come from the provider of
     * the deal experiment. Random games under scoring mode 1 or 2 run as mode 4, cumulative only
     * for scoring mode 2 and seeded with the stored cumulative score for the draw count. Every
     * other case uses mode 2 for random deals and mode 1 for winning deals.
     */
    private void SS_playGame(boolean randomGame) {
        int[] cards = null;
        // The draw mode is set before a board is chosen because the older provider picks its board
        // per draw mode.
        mGame.SS_setDraw3(mSettings.SS_isDraw3());
        if ((DealExperiment.getInstance().getStrategy() != 1) &&
                !GuideExperiment_v2_2_0.getInstance().hasPassGuide()) {
            cards = GuideExperiment_v2_2_0.getInstance().getGuideBoard();
            mGame.SS_freshGame(cards);
            mGame.SS_setGuideDeal(true);
            GuideExperiment_v2_2_0.getInstance().setPassGuide();
        } else {
            if (DealExperiment.getInstance().getStrategy() == 1) {
                cards = BoardProviderV21500.getInstance().getBoard();
            } else {
                cards = BoardProviderV21400.getInstance().getBoard(mGame.SS_isDraw3());
            }
            int scoringMode = mSettings.getScoringMode();
            if (randomGame && (scoringMode == 1 || scoringMode == 2)) {
                mGame.SS_freshGame(cards);
                mGame.syncVegasSetting(4, scoringMode == 2, scoringMode == 2 ? SS_GameData.getInstance().getVegasCumulativeScore(mGame.SS_drawCnt()) : 0);
            } else {
                mGame.SS_freshGame(cards);
                mGame.SS_setGameMode(randomGame ? 2 : 1);
            }
        }
        SS_beforeShowNewRound();
        SS_showNewRound();
    }

    private void SS_removeMsgHintForTouchCard() {
        mHandler.removeMessages(MSG_HINT_TOUCH);
    }

    /**
     * Posts the 5 s play-hint check. Its handler shows the hint only if the current game is
     * already won by then.
     */
    private void SS_sendMsgHintForPlayingGame() {
        mHandler.sendEmptyMessageDelayed(MSG_HINT_PLAY,
                MSG_DELAY_HINT_PLAY);
    }

    /**
     * Resets the round state and asks the view to present the new board. Input stays disabled
     * until SS_onDealAnimationEnd. The stock-and-waste snapshot is taken here so the first recycle
     * can tell whether any card left them. An automatic update check also runs at each new round.
     */
    private void SS_showNewRound() {
        mHandler.removeMessages(MSG_HINT_PLAY);
        SS_removeMsgHintForTouchCard();
        mLastStockWasteTotalCount = mGame.SS_getStockWasteCount();
        mIsRoundDrawMove = true;
        showedAutoNoHintThisRound = false;
        mDisableUserInput = true;
        skipAutoComplete = false;

        // During a solution replay the solution button visibility is left to SS_showSolution.
        if (!SS_isSolutionShowing()) {
            mGameView.SS_setSolutionBtnVisibility(SS_hasSolution());
        }
        mGameView.SS_showSolutionBtnHint(false);
        mGameView.SS_playSolutionBtnHintAnim(false);
        mGameView.SS_showSolutionPopup(false);
        mGameView.SS_stopHintAnimation();

        updateCollectionEventUI();
        updateStockStatus();
        updateMagicWand();
        showMagicWandHighlight(false);

        mGameView.SS_showNewRound(mGame);
        SS_checkAppUpdate(false);
    }

    /**
     * Finishes an auto-complete without animation. It sets skipAutoComplete so pending animation
     * callbacks stop chaining, and stops the view's animation and the sound.
     * SS_eachCompleteMove(true) then calls itself until every card is on the foundations and
     * records the win. Does nothing unless auto-complete is running.
     */
    private void SS_skipAutoComplete() {
        if (!isAutoCompleting) {
            return;
        }
        Flurry49.logTapToSkipClick();
        skipAutoComplete = true;
        mGameView.SS_setTapToSkipBtnVisibility(false);
        mGameView.SS_stopAutoComplete();
        SS_cancelHintWork();
        SS_GameAudioManager.getInstance().stopAutoCompleting();
        SS_eachCompleteMove(true);
        mGameView.SS_bringAllViewFront();
        mGameView.updateStockRemain(!SS_isPlayingSpider() ? mGame.SS_stock().size() : 0);
    }

    private void SS_stopHintAnimation() {
        mHinting = false;
        mGameView.SS_stopHintAnimation();
        mSpiderPresenter.stopHintAnimation();
    }

    /**
     * Runs when the model reports the game as finishable (SS_gameWon) but the win has not been
     * recorded yet. It shows the auto-complete button after 500 ms and disables undo. A daily
     * challenge is stashed and marked as passed at this point, before the last cards have been
     * moved.
     */
    private void SS_updateAutoBtn() {
        if (!isAutoCompleting) {
            if (mGame.SS_gameWon() && !mGame.SS_isWon() && !SS_isSolutionShowing() && !mSpiderPresenter.isPlayingSpider()) {
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_AUTO_COMPLETE_BTN, 500);
                mGameView.SS_setBtnUndoEnable(false);
                if (mGame.SS_isDaily()) {
                    DailyChallengeRepositories.getRepository().stashDaily(true);
                    savePassedDaily();
                }
            }
        }
    }

    /**
     * Records the current Klondike game as lost when the player leaves it. Games with zero moves
     * and games already won are not counted. Otherwise it counts a game and a loss for the current
     * draw mode, resets the win streak, stores the mode-4 scores and notifies the board provider.
     */
    private void SS_updateLostGameStat() {
        if (mGame.SS_getMoves() == 0) {
            return;
        }
        if (!mGame.SS_isWon()) {
            SS_GameData.getInstance().setGameCount(SS_GameData.getInstance().getGameCount() + 1);
            // set game count for tapjoy
            SS_GameData.getInstance().setGameCountTapjoy(SS_GameData.getInstance().getGameCountTapjoy() + 1);
            SS_DrawStat drawStat = mGame.SS_isDraw3() ? mGameStatistics.SS_getDraw3() : mGameStatistics.SS_getDraw1();
            drawStat.SS_setLostCnt(drawStat.SS_getLostCnt() + 1);
            SS_GameData.getInstance().setWinStreak(0);
            if (mGame.SS_getGameMode() == 4) {
                // In cumulative mode the running score is saved and two highest scores are
                // updated: the cumulative one and the one for the single game.
                if (mGame.isVegasCumulative()) {
                    SS_GameData.getInstance().setVegasCumulativeScore(mGame.SS_drawCnt(), mGame.SS_getScores());
                    SS_GameData.getInstance().updateVegasHighestScore(mGame.SS_drawCnt(), true, mGame.SS_getScores());
                    SS_GameData.getInstance().updateVegasHighestScore(mGame.SS_drawCnt(), false, mGame.getScoreForVegasCumulativeMode());
                } else {
                    SS_GameData.getInstance().updateVegasHighestScore(mGame.SS_drawCnt(), false, mGame.SS_getScores());
                }
            }
            BoardProviderV21400.getInstance().onGameLost(mGame);
            Flurry42.logGameFinish();
            SS_AskDailyChallengeStrategy.getInstance(mActivity).setLastGameMode(mGame.SS_getGameMode());
        }
    }

    /**
     * Example: stock and waste held 24 cards at the last recycle. After a waste card is played to
     * the tableau the count is 23, so the flag becomes true. If no card was played it stays at 24
     * and the flag becomes false.
     */
    private void SS_updateRoundDrawMove() {
        mIsRoundDrawMove = mGame.SS_getStockWasteCount() < mLastStockWasteTotalCount;
    }

    /**
     * Once the game is finishable, the undo button is left as SS_updateAutoBtn set it.
     */
    private void SS_updateUndoBtnState() {
        if (!mGame.SS_gameWon()) {
            mGameView.SS_setBtnUndoEnable(mGame.SS_canUndo());
        }
    }


    /**
     * Takes a magic charge before trying the move by committing a -1 transaction. If doUseMagic
     * then finds no move, a +1 transaction returns the charge. If the first commit fails, it
     * returns false without trying the move.
     */
    private boolean SS_useMagic(final String from) {
        SS_cancelHintWork();
        SS_TransactionManager.SS_Transaction magicTransaction = new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getMagicChange() {
                return -1;
            }
        };
        if (transactionManager.SS_commit(magicTransaction)) {
            if (doUseMagic(from)) {
                return true;
            }
            transactionManager.SS_commit(new SS_TransactionManager.SS_Transaction() {
                @Override
                public int SS_getMagicChange() {
                    return 1;
                }
            });
        }
        return false;
    }

    /**
     * Under the auto-no-hint experiment, shows the no-hint notice the first time a round reaches a
     * dead position. The flag it sets is reset in SS_showNewRound.
     */
    private void checkNoHint() {

        if (!AutoNoHintExperiment.getInstance().isAutoNoHint()) {
            return;
        }

        if (showedAutoNoHintThisRound) {
            return;
        }

        if (SS_isGameDead()) {
            showedAutoNoHintThisRound = true;
            mGameView.SS_showNoHint(true);
        }
    }

    /**
     * Performs the magic move without taking a charge. A Spider game is handed to the spider
     * presenter and always reports success. For Klondike, SS_magic returns a move or null: a move
     * is animated with flag 3 and logged, while null shows a 2 s toast and returns false so the
     * caller can return the charge.
     */
    private boolean doUseMagic(String from) {
        if (mSpiderPresenter.isPlayingSpider()) {
            mSpiderPresenter.useMagic();
            Flurry42.logMagicGameConsume(mGameView.SS_isLand());
            Flurry42.logMagicUse(from);
            return true;
        }
        boolean canUseMagic;
        SS_MoveInfo moveInfo = mGame.SS_magic();
        if (moveInfo != null) {
            SS_updateOnCardMove(moveInfo.SS_getToPosition());
            SS_GameAudioManager.getInstance().playMagic();
            SS_updateGameView(moveInfo, AnimatorEnum.MAGIC, SS_MoveAction.Position.POS_NONE,
                    -1, 3);
            canUseMagic = true;
            Flurry42.logMagicGameConsume(mGameView.SS_isLand());
            Flurry42.logMagicUse(from);
        } else {
            canUseMagic = false;
            SS_ToastUtil.SS_getInstance().SS_showToast(mActivity, R.string.magic_no_move, 2000);
        }
        return canUseMagic;
    }

    /**
     * Builds an action that moves the joker and the cards above it to the first empty tableau
     * column; the model makes the move when it accepts it. Returns null when there is no joker, no
     * empty column, or the model rejects the move.
     */
    private SS_MoveActionExt getJokerToEmptyTableauMoveAction() {
        ArrayList<ArrayList<SS_Card>> tableau = mGame.SS_getTableau();
        SS_Card jokerCard = null;
        int fromCol = -1;
        int toCol = -1;

        // find joker card
        for (int i = 0; i < tableau.size(); i++) {
            for (int j = 0; j < tableau.get(i).size(); j++) {
                if (tableau.get(i).get(j).SS_isJokerCard()) {
                    jokerCard = tableau.get(i).get(j);
                    fromCol = i;
                    break;
                }
            }
        }

        // find empty tableau col
        for (int i = 0; i < tableau.size(); i++) {
            if (tableau.get(i).isEmpty()) {
                toCol = i;
                break;
            }
        }

        if (fromCol != -1 && toCol != -1 && jokerCard != null) {
            ArrayList<SS_Card> jokerCardFan = mGame.SS_cardListStartWithCard(jokerCard);
            // SS_movedFanToTableau changes the model itself, so the returned action only records a
            // move that has already been made.
            if (mGame.SS_movedFanToTableau(jokerCardFan, toCol, true)) {
                return new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_MOVE,
                        SS_MoveAction.Position.POS_TABLEAU, SS_MoveAction.Position.POS_TABLEAU, jokerCardFan.size(),
                        fromCol, toCol, 0, false);
            }
        }
        return null;
    }

    /**
     * Loads the daily record, or creates one with empty lists when none can be read, so that
     * savePassedDaily can query the passed days directly.
     */
    private void initDailyChallenge() {
        mDaily = Daily.readDailyFromFile();
        if (mDaily == null) {
            // no daily record could be read, create an empty one
            mDaily = new Daily();
            mDaily.setPassedDays(new ArrayList<>());
            mDaily.setRoundIndexes(new ArrayList<>());
            mDaily.setCurrentDayPassed(new ArrayList<>());
        }
    }

    /**
     * Marks the stock as usable, except in mode 4 when the draw count is 1 or the recycle count
     * has reached 2. This is the same test used by SS_isGameDead and the stock-slot tap handler.
     */
    private void updateStockStatus() {
        if (mGame.SS_getGameMode() == 4) {
            if (mGame.SS_drawCnt() == 1 || mGame.getStockRecycleCount() == 2) {
                mGameView.updateStockStatus(false);
                return;
            }
        }
        mGameView.updateStockStatus(true);
    }

    /**
     * Next step after the victory animation. It shows the experience dialog when there is an
     * experience list and the player-level strategy is 1. Otherwise, and also when the gain
     * animation is skipped, it goes straight to onGainExpDialogDismiss; only the skip path passes
     * the real level-up state, and the no-dialog path passes false.
     */
    public void SS_afterVictoryAnimation() {
        final PlayerLevelManager playerLevelManager = PlayerLevelManager.getInstance();
        ArrayList<ExpBean> lastExpList = playerLevelManager.getLastExpList();
        int lastLevel = playerLevelManager.getLastLevel();
        int lastExp = playerLevelManager.getLastExp();
        boolean isLevelUp = playerLevelManager.isLevelUp();
        if (lastExpList == null || PlayerLevelExperiment.getInstance().getStrategy() != 1) {
            onGainExpDialogDismiss(false);
        } else {
            if (GainExpDialog.SKIP_EXP_GAIN_ANIM) {
                onGainExpDialogDismiss(isLevelUp);
            } else {
                mGameView.showGainExpDialog(lastExpList, lastLevel, lastExp, isLevelUp);
            }
        }
    }

    /**
     * Plays the last-foundation-card animation once; the model's marker is reset before the
     * animation starts.
     */
    public void SS_checkLastFoundationCard() {
        SS_Card foundationCard = mGame.SS_getLastFoundationCard();
        if (foundationCard != null) {
            mGame.SS_resetLastFoundationCard();
            mGameView.SS_showLastFoundationCardAnimation(foundationCard);
        }
    }

    /**
     * Starts or stops the held-undo loop. The first undo runs at once through the message, and
     * MSG_CONTINUOUS_UNDO then repeats every 200 ms.
     */
    public void SS_continuousUndo(boolean continous) {
        if (continous) {
            mHandler.sendEmptyMessage(MSG_CONTINUOUS_UNDO);
        } else {
            mHandler.removeMessages(MSG_CONTINUOUS_UNDO);
        }
    }

    /**
     * Plays the shuffle sound and the deal animation 300 ms after the call. Left-hand mode uses
     * the longer 150 ms duration.
     */
    void SS_dealCard() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SS_GameAudioManager.getInstance().playShuffle();
                mGameView.SS_showDealCard(mGame, mSettings.SS_isLeftHandMode() ? DEAL_ANIM_LEFT_DURATION
                        : DEAL_ANIM_DURATION);
            }
        }, 300);
    }

    /**
     * Closes the solution and magic-wand popups only after the 3 s window set when they appeared.
     */
    public void SS_dismissPopupHint() {
        if (canDismissPopup) {
            mGameView.SS_showSolutionPopup(false);
            mGameView.showMagicWandPopup(false);
        }
    }

    /**
     * Performs one auto-complete step, or all of them when isByClick is true. The order is: if
     * every card is done, stop and (for a click) lay out the cards and record the win; otherwise
     * try SS_completeEach, then the top waste card, then a deal or recycle, then moving the joker
     * to an empty column. The animated path passes flag 1 so SS_onAnimationFinished calls back for
     * the next step; the click path calls itself directly.
     */
    public void SS_eachCompleteMove(boolean isByClick) {
        // all cards are in foundation. The game has been won.
        if (mGame.SS_alreadyDone()) {
            SS_GameAudioManager.getInstance().stopAutoCompleting();
            isAutoCompleting = false;
            //user might win the game by only having joker card in stock cards
            tryRemoveJokerCard();
            if (isByClick) {
                // layout all cards into foundation, and the orientation of the
                // cards is up
                mGameView.SS_layoutCards(mGame);
                SS_onGameWin(isByClick);
                mGameView.SS_showMovesCount(mGame.SS_getMoves());
                mGameView.SS_showScore(mGame.SS_getScores());
                mGame.SS_resetLastFoundationCard();
            }
            return;
        }

        // Input stays blocked for the whole chain; the delayed runnable in SS_onGameWin re-enables
        // it after the win.
        mDisableUserInput = true;
        SS_MoveInfo moveInfo = mGame.SS_completeEach();

        // try moving the top waste card
        if (moveInfo == null) {
            if (!mGame.SS_waste().isEmpty()) {
                SS_Card lastWasteCard = mGame.SS_waste().get(mGame.SS_waste().size() - 1);
                moveInfo = mGame.SS_autoAction(lastWasteCard);
            }
        }

        //try draw cards
        if (moveInfo == null && SS_isDrawCardAvailable()) {
            // Deals and recycles are pushed as actions so the undo history stays complete. The
            // move info carries no cards, only the positions the view animates between.
            if (mGame.SS_canDealCard()) {
                SS_MoveActionExt moveAction = SS_getStockToWasteMoveAction(mGameView.SS_getCardViewMap());
                mGame.SS_pushAction(Collections.singletonList(moveAction));
                moveInfo = new SS_MoveInfo(Collections.<SS_Card>emptyList(), SS_MoveAction.Position.POS_STOCK,
                        SS_MoveAction.Position.POS_WASTE, false);
            } else {
                SS_MoveActionExt moveAction = SS_getWastBackToStockMoveAction(mGameView.SS_getCardViewMap());
                mGame.SS_pushAction(Collections.singletonList(moveAction));
                moveInfo = new SS_MoveInfo(Collections.<SS_Card>emptyList(), SS_MoveAction.Position.POS_WASTE,
                        SS_MoveAction.Position.POS_STOCK, false);
            }
        }

        //try move joker to empty pile
        if (moveInfo == null && mGame.jokerUsed()) {
            SS_MoveActionExt moveAction = getJokerToEmptyTableauMoveAction();
            mGame.SS_pushAction(Collections.singletonList(moveAction));
            moveInfo = new SS_MoveInfo(Collections.<SS_Card>emptyList(), SS_MoveAction.Position.POS_TABLEAU,
                    SS_MoveAction.Position.POS_TABLEAU, false);
        }

        // Animated mode hands off to the animation callback with flag 1; click mode repeats until
        // SS_alreadyDone is true.
        if (!isByClick) {
            SS_updateGameView(moveInfo, AnimatorEnum.HINT_INFO,
                    SS_MoveAction.Position.POS_NONE, -1,
                    1);
        } else {
            SS_eachCompleteMove(isByClick);
        }
    }

    public SS_Klondike SS_getGame() {
        return mGame;
    }

    public SS_GameTimeStrategy SS_getGameTimeStrategy() {
        return mGameTimeStrategy;
    }

    /**
     * Lists the cards a move action would carry, in the order the view animates them; an unknown
     * source gives an empty list.
     */
    @NonNull
    public List<SS_Card> SS_getMoveCards(SS_MoveAction action) {
        ArrayList<SS_Card> cards = new ArrayList<>();
        switch (action.SS_getFrom()) {
            case POS_TABLEAU:
                int curTabPileSize = mGame.SS_tableau(action.SS_getFromIdx()).size();
                // Example: a column of 7 cards and a count of 3 give indices 4, 5 and 6, the top
                // three cards from lowest to highest.
                for (int i = curTabPileSize - action.SS_getCardcnt(); i < curTabPileSize; i++) {
                    cards.add(mGame.SS_tableau(action.SS_getFromIdx()).get(i));
                }
                break;
            // Foundation and waste moves carry only their top card.
            case POS_FOUNDATION:
                ArrayList<SS_Card> foundation = mGame.SS_foundation(action.SS_getFromIdx());
                cards.add(foundation.get(foundation.size() - 1));
                break;
            case POS_WASTE:
                cards.add(mGame.SS_waste().get(mGame.SS_waste().size() - 1));
                break;
            case POS_STOCK:
                // Stock cards are taken from the end of the list, top card first. With draw 3 and
                // two cards left, the result is the last card and then the one before it.
                int cardCnt = mGame.SS_isDraw3() ? 3 : 1;
                int validCard = Math.min(mGame.SS_stock().size(), cardCnt);
                for (int j = 0; j < validCard; j++) {
                    cards.add(mGame.SS_stock().get(mGame.SS_stock().size() - 1 - j));
                }
                break;
            default:
                break;
        }
        return cards;
    }

    public SpiderSolitaire SS_getSpiderGame() {
        return mSpiderPresenter.getGame();
    }

    public SpiderPresenter SS_getSpiderPresenter() {
        return mSpiderPresenter;
    }

    /**
     * Deals from the stock to the waste in the model through SS_didDealCard and returns an action
     * sized by the number of cards dealt; the caller pushes it onto the undo history.
     */
    public SS_MoveActionExt SS_getStockToWasteMoveAction(Map<SS_Card, SS_CardView> cardViews) {
        List<SS_Card> dealCards = mGame.SS_didDealCard();
        return new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_MOVE,
                SS_MoveAction.Position.POS_STOCK, SS_MoveAction.Position.POS_WASTE, dealCards.size(), 0, 0, 0,
                false);
    }

    /**
     * Recycles the waste into the stock and returns the matching action for the undo history. It
     * first compares the stock-plus-waste count with the previous recycle's snapshot to set
     * mIsRoundDrawMove, then takes a new snapshot. An exception from the model is logged and the
     * action is still returned, sized by the stock after the attempt. Each call increases the
     * model's SS_getTiles counter by one.
     */
    @NonNull
    public SS_MoveActionExt SS_getWastBackToStockMoveAction(Map<SS_Card, SS_CardView> cardViews) {
        int curStockWasteTotalCount = mGame.SS_getStockWasteCount();
        mIsRoundDrawMove = curStockWasteTotalCount < mLastStockWasteTotalCount;
        mLastStockWasteTotalCount = curStockWasteTotalCount;
        try {
            mGame.SS_collectWasteCardsIntoStock();
        } catch (Exception e) {
            Log.d("warnning", "waste empty, can't move into stock");
            e.printStackTrace();
        }

        ArrayList<SS_Card> resetCard = mGame.SS_stock();
        SS_Klondike ss_klondike = mGame;
        ss_klondike.SS_setTiles(ss_klondike.SS_getTiles() + 1);
        return new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_MOVE,
                SS_MoveAction.Position.POS_WASTE, SS_MoveAction.Position.POS_STOCK, resetCard.size(), 0, 0, 0,
                false);
    }

    /**
     * Builds the presenter's runtime state in order: spider data, hint stepper, launch count,
     * settings and boards, statistics, then the saved or new game, the daily record and finally
     * the handler.
     */
    public void SS_initData() {
        mSpiderPresenter.initData();
        mHintsShower = new HintsShower();
        mRtUtil.logLaunchCount();
        SS_loadSettings();
        mGameStatistics = SS_GameStat.SS_getInstance(mActivity);
        mGame = SS_Klondike.SS_readFromFile(mActivity);
        // No saved game exists: a new model is created, the beginner guidance is shown, and
        // SS_onUIDrawed hides the cards until the guidance ends.
        if (mGame == null) {
            mGame = new SS_Klondike(mWinBoards);
            mGameView.SS_showBeginnerGuidance();
            firstOpen = true;
        } else {
            firstOpen = false;
            // A saved game that is already finished is replaced at launch. Either the daily
            // challenge dialog is offered, or a fresh board is dealt the same way SS_playGame does
            // it, with standard scoring reusing the last random or winning mode.
            if (mGame.SS_alreadyDone() || mGame.SS_isWon()) {
                SS_AskDailyChallengeStrategy askDailyChallengeStrategy = SS_AskDailyChallengeStrategy.getInstance(mActivity);
                if (askDailyChallengeStrategy.shouldAskChallengeOnLaunch(mActivity, mGame)) {
                    mGameView.SS_showAskDailyChallengeDialog();
                } else {
                    mGame.SS_setDraw3(mSettings.SS_isDraw3());
                    int[] board;
                    if (DealExperiment.getInstance().getStrategy() == 1) {
                        board = BoardProviderV21500.getInstance().getBoard();
                    } else {
                        board = BoardProviderV21400.getInstance().getBoard(mGame.SS_isDraw3());
                    }
                    int scoringMode = mSettings.getScoringMode();
                    if (scoringMode == 1 || scoringMode == 2) {
                        mGame.SS_freshGame(board);
                        mGame.syncVegasSetting(4, scoringMode == 2, scoringMode == 2 ? SS_GameData.getInstance().getVegasCumulativeScore(mGame.SS_drawCnt()) : 0);
                    } else {
                        mGame.SS_freshGame(board);
                        int lastGameMode = askDailyChallengeStrategy.getLastGameMode();
                        mGame.SS_setGameMode(lastGameMode == 2 ? 2 : 1);
                    }
                    CollectionEventManager.getInstance().newGame(mGame, mGameView.SS_getCardViewMap());
                }
            } else {
                // An unfinished game resumes its collection event on the existing card views.
                CollectionEventManager.getInstance().resumeGame(mGame, mGameView.SS_getCardViewMap());
            }
            mLastStockWasteTotalCount = mGame.SS_getStockWasteCount();
        }

        //for old version
        if (mGame.SS_getDrawMode() == 0) {
            mGame.SS_setDraw3(mSettings.SS_isDraw3());
        }

        initDailyChallenge();

        // mHandler exists only from this point on, so SS_onCreate and every method that posts
        // messages need SS_initData to have run first.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Game clock. Each tick removes any duplicate tick, adds one second to the
                    // active game and posts the next tick 1000 ms later. A won game ends the chain
                    // because no next tick is posted; SS_startUpdateTime starts it again.
                    case MSG_UPDATE_GAME_TIME:
                        if (mSpiderPresenter.isPlayingSpider()) {
                            SpiderSolitaire spiderSolitaire = mSpiderPresenter.getGame();
                            if (!spiderSolitaire.isWon()) {
                                mHandler.removeMessages(MSG_UPDATE_GAME_TIME);
                                spiderSolitaire.setTimes(spiderSolitaire.getTimes() + 1);
                                mGameView.SS_updateGameTime(spiderSolitaire.getTimes());
                                mGameView.SS_showScore(spiderSolitaire.getScores());
                                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_GAME_TIME, 1000);
                            }
                        } else {
                            if (!mGame.SS_isWon()) {
                                mHandler.removeMessages(MSG_UPDATE_GAME_TIME);
                                mGame.SS_plusTimes();
                                mGameView.SS_updateGameTime(mGame.SS_getTimes());
                                mGameView.SS_showScore(mGame.SS_getScores());
                                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_GAME_TIME, 1000);
                            }
                        }
                        break;
                    // Shows the play-game hint only if the current game is already won when the 5
                    // s delay ends.
                    case MSG_HINT_PLAY:
                        if (mGame.SS_isWon()) {
                            mGameView.SS_showPlayGameHint(true);
                        }
                        break;
                    case MSG_HINT_TOUCH:
                        SS_hintUserToTPlayGame();
                        break;
                    case MSG_SHOW_AUTO_COMPLETE_BTN:
                        mGameView.SS_setAutoCompeteBtnVisibility(true);
                        break;
                    case MSG_SHOW_INTER_AD_ON_VICTORY:
                        mGameAdStrategy.SS_showAdOnVictoryDialog();
                        break;
                    case MSG_DISMISS_POPUP:
                        canDismissPopup = true;
                        break;
                    case MSG_CONTINUOUS_UNDO:
                        // The message is re-posted before the undo runs, so the loop keeps going
                        // until SS_continuousUndo(false) removes the pending message.
                        sendEmptyMessageDelayed(MSG_CONTINUOUS_UNDO, DELAY_CONTINUOUS_UNDO);
                        SS_onUndoClick();
                        break;
                    case MSG_ORIENTATION_LOCK:
                        // A system accelerometer rotation value of 0 sends event 2, and any other
                        // value sends event 1. If the setting cannot be read, a game orientation
                        // setting of 0 sends event 2 and any other value sends event 1.
                        try {
                            if (Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0) {
                                EventBus.getDefault().post(new OrientationLockEvent(2));
                            } else {
                                EventBus.getDefault().post(new OrientationLockEvent(1));
                            }
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                            if (mSettings.SS_getOrientation().equals("0")) {
                                EventBus.getDefault().post(new OrientationLockEvent(2));
                            } else {
                                EventBus.getDefault().post(new OrientationLockEvent(1));
                            }
                        }
                        break;
                }
            }
        };
    }

    public boolean SS_isAdBlocked() {
        return mRtUtil.isAdBlock();
    }

    public boolean SS_isChina() {
        return mRtUtil.isChina();
    }

    public boolean SS_isDisableUserInput() {
        return mDisableUserInput;
    }

    /**
     * True when the stock or waste still holds cards and drawing can still change something:
     * either the model reports SS_isDrawCard, or cards have left the stock and waste since the
     * last recycle.
     */
    public boolean SS_isDrawCardAvailable() {
        return (mGame.SS_isDrawCard() || mIsRoundDrawMove)
                && mGame.SS_getStockWasteCount() > 0;
    }

    /**
     * A position is dead when there is no hint move and no useful draw. Example: no hints and
     * useful draws left, but an empty stock in mode 4 with a draw count of 1, gives true. The same
     * position outside mode 4 gives false because recycling is allowed.
     */
    public boolean SS_isGameDead() {
        if (SS_isWon() || mGame.SS_gameWon() || !mGame.SS_hintActions().isEmpty()) {
            return false;
        }
        if (!SS_isDrawCardAvailable()) {
            return true;
        }
        if (mGame.SS_canDealCard()) {
            return false;
        }
        if (mGame.SS_getGameMode() == 4) {
            if (mGame.SS_drawCnt() == 1 || mGame.getStockRecycleCount() == 2) {
                return true;
            }
        }
        return false;
    }

    public boolean SS_isLeftMode() {
        return mSettings.SS_isLeftHandMode();
    }

    public boolean SS_isPlayingSpider() {
        return mSpiderPresenter.isPlayingSpider();
    }

    public boolean SS_isQuickPlay() {
        return mSettings.isQuickPlay();
    }

    public boolean SS_isShowScoreAnim() {
        return mSettings.SS_isShowScoreAnimation();
    }

    public boolean SS_isSingapore() {
        return mRtUtil.isSingapore();
    }

    public boolean SS_isSolutionShowing() {
        return SS_GameSolutionManager.isSolutionShowing();
    }

    /**
     * Refuses a drag after a win. A drag during a hint cancels the hint and is refused as well, so
     * the first touch only stops the hint.
     */
    public boolean SS_isTouchMoveEnable() {
        if (mGame.SS_isWon()) {
            return false;
        }
        if (SS_isHinting()) {
            SS_stopHintAnimation();
            return false;
        }
        return true;
    }

    public boolean SS_isUs() {
        return mRtUtil.isUs();
    }

    public boolean SS_isWon() {
        return mGame.SS_isWon();
    }

    public void SS_onAdClosed() {
        mGameAdStrategy.SS_onAdClosed();
    }

    public void SS_onAdShowed() {
        mGameAdStrategy.SS_onAdShowed();

    }

    /**
     * Central callback after each layout animation. computeFlag decides what comes next: 1
     * continues auto-complete or the solution replay, 4 continues quick play, 2 shows the next
     * hint step, and any other flag re-enables input and checks for a dead position. Before that
     * it plays the foundation effects, updates the auto-complete button, detects a finished game
     * and updates the magic-wand and solution prompts.
     */
    public void SS_onAnimationFinished(SS_MoveInfo moveInfo, AnimatorEnum animatorEnum, SS_MoveAction.Position hintFromLocation, int computeFlag) {
        // The dead state is computed before any follow-up step changes the board.
        boolean isDead = SS_isGameDead();
        if (moveInfo.SS_getToPosition() == SS_MoveAction.Position.POS_FOUNDATION &&
                moveInfo.SS_getFromPosition() != SS_MoveAction.Position.POS_FOUNDATION &&
                !moveInfo.SS_isUndo()) {
            // Effects run only for a card newly sent to a foundation, and not for an undo; the
            // first card of the move is the one animated. The collect sound is skipped for
            // auto-complete steps (flag 1), which have their own auto-complete sound.
            SS_Card card = moveInfo.SS_getCardList().get(0);
            if (mGame.SS_belongToFoundation(card)) {
                Animator animator = SS_generateScoreAnimator(moveInfo, SS_isShowScoreAnim());
                if (animator != null) {
                    animator.start();
                }

                Map<SS_Card, SS_CardView> cardMap = mGameView.SS_getCardViewMap();
                if (UIExperiment.getInstance().useNewUI()) {
                    CardAnimationHelper.showLittleCardExplosion2(mActivity, cardMap.get(card), card.SS_getSuit());
                } else {
                    CardAnimationHelper.showLittleCardExplosion(mActivity, cardMap.get(card), card.SS_getSuit(), SS_GameUtility.SS_ispad(mActivity));
                }
                //play card collect sound
                if (computeFlag != 1)
                    SS_GameAudioManager.getInstance().playCardCollect(card.SS_getRank());
            }
            // Quick play continues after a player's or a tap's foundation move. Flags 1 and 2 are
            // excluded, and flag 4 is excluded because the branch below already continues the
            // chain.
            if (mSettings.isQuickPlay() && computeFlag != 1 &&
                    computeFlag != 2 && computeFlag != 4) {
                quickPlayMove();
            }
        }
        // stop hint animation
        if (hintFromLocation != SS_MoveAction.Position.POS_NONE && SS_isHinting()) {
            // A finish aimed at a hint target while a hint runs only stops the hint animation
            // here; any other finish runs the end-of-move checks in the else branch.
            mGameView.SS_stopHintAnimation();
        } else {
            SS_updateAutoBtn();
            // CONFIG_CHANGE and FIRST_IN only redraw an existing board, so they never record a
            // win. Solution replay is excluded as well.
            if (mGame.SS_alreadyDone()
                    && animatorEnum != AnimatorEnum.CONFIG_CHANGE
                    && animatorEnum != AnimatorEnum.FIRST_IN
                    // not to finish game when select solution
                    && !SS_isSolutionShowing()) {
                SS_onGameWin(false);
            }
            // With magic-wand strategy 1, a dead position shows the wand, and a live position
            // hides it and drops the highlight.
            if (MagicWandExperiment.getInstance().getStrategy() == 1) {
                if (isDead) {
                    showMagicWandPopup(true);
                } else {
                    showMagicWandPopup(false);
                    if (isMagicWandHighlight()) {
                        showMagicWandHighlight(false);
                    }
                }
            }
            // SS_hasSolution in this class returns false, so the else branch runs: it hides the
            // solution hint, its animation and its popup, and hides the button itself only while a
            // banner shows.
            if (isDead && SS_hasSolution()) {
                if (!isSolutionBtnStaying) {
                    isSolutionBtnStaying = true;
                    Flurry49.logSolutionBtnShow("desktop");
                    mGameView.SS_showSolutionBtn(true);
                    mGameView.SS_showSolutionBtnHint(true);
                    if (!hasClickSolutionBtnThisRound) {
                        mGameView.SS_playSolutionBtnHintAnim(true);
                    }
                    if (MagicWandExperiment.getInstance().getStrategy() != 1
                            && !hasShowSolutionHint
                            && !SS_GameSolutionManager.SS_hasClickGameSolutionBtn(mActivity)) {
                        hasShowSolutionHint = true;
                        mGameView.SS_showSolutionPopup(true);
                        canDismissPopup = false;
                        mHandler.removeMessages(MSG_DISMISS_POPUP);
                        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_POPUP, 3000);
                    }
                }
            } else {
                isSolutionBtnStaying = false;
                if (mGameView.SS_isShowingBanner()) {
                    mGameView.SS_showSolutionBtn(false);
                }
                mGameView.SS_showSolutionBtnHint(false);
                mGameView.SS_playSolutionBtnHintAnim(false);
                mGameView.SS_showSolutionPopup(false);
            }
        }

        if (SS_isSolutionShowing()) {
            mGameSolutionManager.tryAutoComplete();
        }

        // The chaining flags leave mDisableUserInput set so that the player cannot touch cards
        // between automated steps.
        if (computeFlag == 1) {
            if (SS_isSolutionShowing()) {
                mGameSolutionManager.SS_eachCompleteMove();
            } else if (!skipAutoComplete) {
                SS_eachCompleteMove(false);
            }
        } else if (computeFlag == 4) {
            quickPlayMove();
        } else if (computeFlag == 2) {
            // execute next hint command and unblock touch
            mHintsShower.showNextHint();
            // The next hint step is requested before input is re-enabled; showNextHint clears
            // mHinting after the last step.
            mDisableUserInput = false;
        } else {
            mDisableUserInput = false;
            checkNoHint();
        }
        // The stock state is refreshed after every animation because deals and recycles change the
        // recycle count.
        updateStockStatus();
    }

    public void SS_onAuto(boolean on) {
        mSettings.SS_setAutoOn(on);
    }

    /**
     * Starts animated auto-complete unless a hint is running. It cancels the pending button
     * display, swaps the auto-complete button for tap-to-skip, starts the sound and runs the first
     * step with flag 1.
     */
    public void SS_onAutoCompleteClick() {
        if (SS_isHinting()) {
            return;
        }
        isAutoCompleting = true;
        skipAutoComplete = false;
        mHandler.removeMessages(MSG_SHOW_AUTO_COMPLETE_BTN);
        mGameView.SS_setAutoCompeteBtnVisibility(false);
        mGameView.SS_setTapToSkipBtnVisibility(true);
        Flurry49.logTapToSkipShow();
        SS_cancelHintWork();
        SS_GameAudioManager.getInstance().playAutoCompleting();
        SS_eachCompleteMove(false);
    }

    /**
     * Shows the cards that SS_onUIDrawed hid for the guidance, then deals a winning board.
     */
    public void SS_onBeginnerGuidanceFinish() {
        mGameView.SS_setCardVisible(true);
        SS_playGame(false);
    }

    /**
     * The card-back cache is cleared before reloading so the new back is drawn instead of a cached
     * one.
     */
    public void SS_onCardBackChange() {
        SS_CardBackCache.SS_getInstance(mActivity).SS_clear();
        SS_loadCardBg();
    }

    public void SS_onCardForegroundChanged(int cardForeground) {
        mGameView.SS_loadForeGround(cardForeground);
        mGameView.SS_updateCardForeground();
        mSpiderPresenter.onCardForegroundChanged(cardForeground);
    }

    public void SS_onCardViewTouchDown() {
        SS_removeMsgHintForTouchCard();
    }

    /**
     * Dragging a card during quick play stops the chain at its next step.
     */
    public void SS_onCardViewTouchMove() {
        if (isQuickPlaying) {
            cancelQuickPlay = true;
            isQuickPlaying = false;
        }
    }

    /**
     * Handles the end of a touch on a card view and always returns true. The order is: restart the
     * idle hint timer, stop quick play, notify the time strategy, try tap-to-move, then handle a
     * stock card (deal on release), the stock slot (recycle on release) or a dragged card (drop
     * onto a foundation or a column). All model changes from one touch are pushed as one undo
     * group, and the view re-lays the cards, moving a failed drop back.
     */
    public boolean SS_onCardViewTouchRelease(SS_CardView view, boolean isOnClick, boolean release) {
        SS_resetDelayHintEvent();
        if (isQuickPlaying) {
            cancelQuickPlay = true;
            isQuickPlaying = false;
        }
        mGameTimeStrategy.SS_onUserTouch();
        if (!isOnClick) {
            if (SS_onCardViewClickRelease(view)) {
                return true;
            }
        }
        SS_Card touchedCard = view.SS_getCard();
        Map<SS_Card, SS_CardView> mCardViewMap = mGameView.SS_getCardViewMap();
        SS_MoveInfo moveInfo = null;
        boolean moved = false;
        // hold cards
        List<SS_Card> movedCard = null;
        //Record how to move
        ArrayList<SS_MoveActionExt> moveActions = new ArrayList<>();
        if (mGame.SS_stock().contains(touchedCard)) {
            // Nothing happens until the finger is released, but the touch is still consumed.
            if (release) {
                SS_MoveActionExt ms = SS_getStockToWasteMoveAction(mCardViewMap);
                movedCard = new ArrayList<SS_Card>();
                ArrayList<SS_Card> mGameWasteSet = mGame.SS_waste();
                // Example: a draw-3 deal that leaves 10 cards in the waste gives i = 7 and j = 9,
                // so the three newly dealt cards are animated.
                int i = mGameWasteSet.size() - ms.SS_getCardcnt();
                int j = mGameWasteSet.size() - 1;
                while (i <= j) {
                    movedCard.add(mGameWasteSet.get(i));
                    i++;
                }
                //record the action
                mGame.SS_pushAction(Collections.singletonList(ms));
                moveInfo = new SS_MoveInfo(movedCard,
                        SS_MoveAction.Position.POS_STOCK, SS_MoveAction.Position.POS_WASTE,
                        false);
                SS_updateGameView(moveInfo, AnimatorEnum.DEAL,
                        SS_MoveAction.Position.POS_NONE, -1,
                        0);
                SS_updateOnCardMove(ms.SS_getTo());
                return true;
            }
            return true;
        } else if (view.SS_getCardType() == SS_Card.Type.TYPE_STOCK) {
            if (!release) {
                return true;
            }
            // In mode 4, when recycling is not allowed, the slot shows a dialog instead; the
            // double-click guard keeps a double tap from opening it twice.
            if (mGame.SS_getGameMode() == 4) {
                if (mGame.SS_drawCnt() == 1 || mGame.getStockRecycleCount() == 2) {
                    if (!SS_NoDoubleClickUtil.SS_isDoubleClick()) {
                        mGameView.showVegasModeCantRecycleDialog();
                    }
                    return true;
                }
            }
            // An empty waste falls through to the final update with an empty move, which only
            // re-enables input.
            if (mGame.SS_waste().size() > 0) {
                SS_MoveActionExt ms = SS_getWastBackToStockMoveAction(mCardViewMap);
                //record the action
                mGame.SS_pushAction(Collections.singletonList(ms));

                moveInfo = new SS_MoveInfo(Collections.<SS_Card>emptyList(),
                        SS_MoveAction.Position.POS_WASTE, SS_MoveAction.Position.POS_STOCK,
                        false);

                SS_updateGameView(moveInfo, AnimatorEnum.RECYCLER,
                        SS_MoveAction.Position.POS_NONE, -1,
                        0);
                SS_updateOnCardMove(ms.SS_getTo());
                return true;
            }
        } else if (touchedCard != null) {
            ArrayList<SS_Card> fan = mGame
                    .SS_cardListStartWithCard(touchedCard);

            Rect dragCardsArea = mGameView.SS_getCardsAreaRect(view, fan);
            SS_Klondike.SS_CardPosition old = mGame.SS_getCardPosition(view.SS_getCard());
            SS_MoveAction.Position oldLoc = old.pos;
            int oldIndex = old.idx;

            int toPileIdx;
            SS_CardView toCardView;

            // A null fan leaves moveInfo null, which the final update turns into an empty move.
            if (fan == null) {
                moveInfo = null;
            } else if (fan.size() == 1
                    && mGameView.SS_isToFoundationArea(view)) {
                // Only a single card dropped in the foundation area is tried on the four
                // foundations, in order. The first foundation whose view overlaps the dragged area
                // and accepts the card wins.
                for (toPileIdx = 0; toPileIdx < 4; toPileIdx++) {
                    ImageView imageView = mGameView
                            .SS_getBottomFoundationsCardView(toPileIdx);
                    if (dragCardsArea.intersects(imageView.getLeft(), imageView
                            .getTop(), imageView.getRight(),
                            imageView.getBottom())) {
                        moved = mGame.SS_movedCardToFoundation(
                                view.SS_getCard(), toPileIdx);
                        if (moved) {
                            moveActions.add(new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_MOVE,
                                    oldLoc, SS_MoveAction.Position.POS_FOUNDATION, fan.size(), oldIndex, toPileIdx, 0,
                                    false));
                            // moved, no need to test next foundation
                            moveInfo = new SS_MoveInfo(fan, oldLoc, SS_MoveAction.Position.POS_FOUNDATION, false);
                            break;
                        }
                    }
                }
                // A failed drop still gets move info from the old position to the same position,
                // so the view animates the cards back.
                if (moveInfo == null) {
                    moveInfo = new SS_MoveInfo(fan, oldLoc, oldLoc, false);
                }
            } else {
                // Otherwise the seven columns are tried in order. The column whose top card is the
                // fan's own top card is skipped, so dropping a fan back on its own column is not a
                // move. An empty column is matched through its placeholder view.
                for (toPileIdx = 0; toPileIdx < 7; toPileIdx++) {
                    ArrayList<SS_Card> toPile = mGame
                            .SS_tableau(toPileIdx);
                    SS_Card toCard;
                    if (toPile.size() > 0) {
                        toCard = toPile.get(toPile.size() - 1);
                        toCardView = mCardViewMap.get(toCard);
                    } else {
                        toCardView = null;
                    }
                    if (toCardView == mCardViewMap.get(fan
                            .get(fan.size() - 1)))
                        continue;
                    if (toPile.size() == 0) {
                        toCardView = mGameView
                                .SS_getBottomTableauxCardView(toPileIdx);
                    }
                    if (Rect.intersects(mGameView
                            .SS_getTabCardViewArea(toCardView), dragCardsArea)) {
                        moved = mGame.SS_movedFanToTableau(fan, toPileIdx);
                        if (moved) {
                            // record the move action
                            moveActions.add(new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_MOVE,
                                    oldLoc, SS_MoveAction.Position.POS_TABLEAU, fan.size(), oldIndex, toPileIdx, 0,
                                    false));
                            moveInfo = new SS_MoveInfo(fan, oldLoc, SS_MoveAction.Position.POS_TABLEAU, false);
                            break;
                        }
                    }
                }
                if (moveInfo == null) {
                    moveInfo = new SS_MoveInfo(fan, oldLoc, oldLoc, false);
                }
            }
            // change the card face up

            if (moved) {
                // After a successful move, the first column whose top card is face down has that
                // card turned up. The flip is recorded as a FACE_UP action in the same group, so
                // one undo reverses both. Only one card is turned per move.
                mGame.SS_consumerFaceUpCardEvent();
                for (int pileIndex = 0; pileIndex < 7; pileIndex++) {
                    ArrayList<SS_Card> pile = mGame
                            .SS_tableau(pileIndex);
                    SS_Card c;
                    if (pile.size() > 0) {
                        c = pile.get(pile.size() - 1);
                    } else {
                        c = null;
                    }
                    if (c != null && !c.SS_isFaceUp()) {
                        c.SS_setFaceUp(true);
                        mGame.SS_addFaceUpCardEvent(c, false);
                        moveActions.add(new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_FACE_UP, oldLoc, oldLoc, 1,
                                oldIndex, oldIndex,
                                0, false));
                        // every time only can has one card be face up
                        break;
                    }
                }
            }
        }
        // save the move
        if (!moveActions.isEmpty()) {
            // All actions of this touch are pushed together, and the group's main move picks the
            // sound and updates the undo state.
            mGame.SS_pushAction(moveActions);
            SS_MoveActionExt mainMove = SS_Klondike.getMainMoveAction(moveActions);
            SS_updateOnCardMove(mainMove.SS_getTo());
        }
        // A null move info becomes an empty move so that the view still re-lays the cards and flag
        // 0 re-enables input.
        SS_updateGameView(moveInfo == null ? new SS_MoveInfo(Collections.<SS_Card>emptyList(),
                        SS_MoveAction.Position.POS_NONE, SS_MoveAction.Position.POS_NONE,
                        false) : moveInfo,
                AnimatorEnum.MOVE, SS_MoveAction.Position.POS_NONE, -1,
                0);

        return true;
    }

    /**
     * Registers for EventBus events and image changes, then runs the launch work: deleted
     * card-back check, the 5 s play hint, launch logging, notification reset, Tapjoy connection
     * (which requests the offerwall placement on success), the user-side update check, the update
     * reward, the joker notification and the orientation watcher. It must run after SS_initData
     * because the hint message needs mHandler.
     */
    public void SS_onCreate(Intent intent) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSpiderPresenter.onCreate();
        imageResourceManager.SS_addOnCardFaceChangeListener(cardFaceChangeListener);
        imageResourceManager.SS_addOnCardBackChangeListener(cardBackChangeListener);
        imageResourceManager.SS_addOnBackgroundChangeListener(backgroundChangeListener);
        SS_checkDeletedCardback();
        SS_sendMsgHintForPlayingGame();
        SS_logLaunch(intent);
        NotificationService.resetNotificationTime(mActivity);
        NotificationService.setSendNotificationCount(mActivity, 0);
        TapjoyManager.getInstance().onCreate(mActivity, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                TapjoyManager tapjoyManager = TapjoyManager.getInstance();
                SS_GameData.getInstance();
                tapjoyManager.requestPlacement(mActivity, "offerwall");
                TapjoyManager.getInstance().initCoin();
            }

            @Override
            public void onConnectFailure() {
            }
        });
        SS_checkAppUpdate(true);
        SS_checkAppUpdateReward();
        SS_checkJokerCardNotification();
        SS_initOrientationListener();
    }

    /**
     * Menu buttons ignore clicks while a hint runs, while input is blocked or while a solution
     * replays, and they filter out double taps.
     */
    public void SS_onDailyChallengeClick() {
        if (SS_isHinting() || mDisableUserInput || SS_isSolutionShowing()) {
            return;
        }
        if (SS_NoDoubleClickUtil.SS_isDoubleClick()) {
            return;
        }
        mGameView.SS_showDailyChallengeDialog(true, false, false);
    }

    /**
     * Ends the deal: re-enables input, marks the game state and restarts the idle hint timer. A
     * solution replay starts playing here, after the cards are in place.
     */
    public void SS_onDealAnimationEnd() {
        isDealAnimPlaying = false;
        mDisableUserInput = false;
        SS_GameStateHelper.SS_setGameDealEnd();
        SS_resetDelayHintEvent();

        if (SS_isSolutionShowing()) {
            mGameSolutionManager.SS_play();
        }
        if (UIExperiment.getInstance().useNewUI()) {
            mGameView.updateStockRemain(!SS_isPlayingSpider() ? mGame.SS_stock().size() : 0);
        }
    }

    public void SS_onDealAnimationStart() {
        isDealAnimPlaying = true;
        SS_GameStateHelper.SS_setGameDealing();
    }

    /**
     * Reverses the registrations made in SS_onCreate and releases the orientation listener, the
     * solution manager and the spider presenter.
     */
    public void SS_onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        imageResourceManager.SS_removeOnCardFaceChangeListener(cardFaceChangeListener);
        imageResourceManager.SS_removeOnCardBackChangeListener(cardBackChangeListener);
        imageResourceManager.SS_removeOnBackgroundChangeListener(backgroundChangeListener);
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
        mGameSolutionManager.SS_onDestroy();
        mSpiderPresenter.onDestroy();
    }

    /**
     * A tap on the empty game panel skips auto-complete, hides the victory card animation and ends
     * a hint.
     */
    public void SS_onGamePanelClick() {
        SS_skipAutoComplete();
        mGameView.SS_hideVictoryCardAnimation();
        SS_stopHintAnimation();
    }

    /**
     * Records a win once and locks the board. Outside mode 4, a time bonus of 700000 divided by
     * the elapsed seconds is added; 350 seconds gives 2000 points. The previous records are read
     * before the statistics change, so the victory dialog can compare against them.
     */
    public void SS_onGameWin(final boolean fromAutoCompleting) {
        mHandler.removeMessages(MSG_SHOW_AUTO_COMPLETE_BTN);
        mGameView.SS_setAutoCompeteBtnVisibility(false);
        mGameView.SS_setTapToSkipBtnVisibility(false);
        //The Vegas mode is no score.
        if (mGame.SS_getGameMode() != 4) {
            Log.d("hhh", "onGameWin:" + (int) (700000.0F / mGame.SS_getTimes()));
            mGame.SS_setScores(mGame.SS_getScores()
                    + (int) (700000.0F / mGame
                    .SS_getTimes()));
        }
        //update winning
        SS_DrawStat drawStat = mGame.SS_isDraw3() ? mGameStatistics
                .SS_getDraw3() : mGameStatistics.SS_getDraw1();
        if (mGame.SS_getGameMode() == 4) {
            lastBestScore = SS_GameData.getInstance().getVegasHighestScore(mGame.SS_drawCnt(), mGame.isVegasCumulative());
        } else {
            lastBestScore = drawStat.SS_getHighestStandardScore();
        }
        lastBestMove = drawStat.SS_getFewestWonMoves();
        lastBestTime = drawStat.SS_getShortestWonTime();

        // The SS_isWon guard lets this block run once per game because SS_setWon(true) follows
        // below; a second call only refreshes the buttons and counters.
        if (!mGame.SS_isWon()) {
            SS_GameData.getInstance().setGameCount(SS_GameData.getInstance().getGameCount() + 1);
            SS_GameData.getInstance().setWinCount(SS_GameData.getInstance().getWinCount() + 1);
            // set game count for tapjoy
            SS_GameData.getInstance().setGameCountTapjoy(SS_GameData.getInstance().getGameCountTapjoy() + 1);
            SS_GameData.getInstance().setWinCountTapjoy(SS_GameData.getInstance().getWinCountTapjoy() + 1);
            DbManager.getInstance().insertWinGameBean(SS_GameData.getInstance().getWinCount(), mGame.SS_getMoves(), System.currentTimeMillis(), SS_GameData.getInstance().getInterCount());
            // Mode-4 wins save 0 as the standard score so they do not affect the standard records.
            int scoreToSave = mGame.SS_getGameMode() == 4 ? 0 : mGame.SS_getScores();
            if (mGame.SS_isDraw3()) {
                mGameStatistics.SS_getDraw3().SS_updateStat(
                        mGame.SS_getTimes(),
                        scoreToSave,
                        mGame.SS_getMoves(),
                        mGame.SS_getUndos());
            } else {
                mGameStatistics.SS_getDraw1().SS_updateStat(
                        mGame.SS_getTimes(),
                        scoreToSave,
                        mGame.SS_getMoves(),
                        mGame.SS_getUndos());
            }
            Flurry49.logWin(mGame.SS_isDraw3());
            mWinCount++;
            mRtUtil.plusWinCount();
            SS_GameData.getInstance().setWinStreak(SS_GameData.getInstance().getWinStreak() + 1);
            if (mGame.SS_getGameMode() == 4) {
                if (mGame.isVegasCumulative()) {
                    SS_GameData.getInstance().setVegasCumulativeScore(mGame.SS_drawCnt(), mGame.SS_getScores());
                    SS_GameData.getInstance().updateVegasHighestScore(mGame.SS_drawCnt(), true, mGame.SS_getScores());
                    SS_GameData.getInstance().updateVegasHighestScore(mGame.SS_drawCnt(), false, mGame.getScoreForVegasCumulativeMode());
                } else {
                    SS_GameData.getInstance().updateVegasHighestScore(mGame.SS_drawCnt(), false, mGame.SS_getScores());
                }
            }
            mGameAdStrategy.SS_updateWinCount();
            mGameStatistics.SS_saveToFile(mActivity);
            PlayerLevelManager.getInstance().stashLevelAndExp();
            GameType gameType = mGame.SS_isDaily() ? GameType.DailyChallenge
                    : mGame.SS_isDraw3() ? GameType.KlondikeDraw3 : GameType.KlondikeDraw1;
            PlayerLevelManager.getInstance().onGameEnd(mActivity, gameType);
            BoardProviderV21400.getInstance().onGameWin(mGame);
            // The follow-up runs 100 ms later on the handler. It re-enables input and either plays
            // the victory card animation or, when the win came from auto-complete or the animation
            // is turned off, goes straight to the experience flow.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDisableUserInput = false;
                    if (!fromAutoCompleting) {
                        if (mSettings.SS_isShowVictoryAnimation()) {
                            mGameView.SS_showVictoryCardAnimation();
                        } else {
                            SS_afterVictoryAnimation();
                        }
                    } else {
                        SS_afterVictoryAnimation();
                    }
                }
            }, 100);

            //check collectable event
            CollectionBarCollectAnim collectionBarCollectAnim = CollectionEventManager.getInstance().winGame();
            // A collection animation is returned only when this win collected something, and only
            // then is the collection button shown.
            if (collectionBarCollectAnim != null) {
                mGameView.setCollectionBtnVisibility(true);
                mGameView.onCollectionBarAnim(collectionBarCollectAnim);
            } else {
                mGameView.setCollectionBtnVisibility(false);
            }

            Flurry42.logGameFinish();
            Flurry42.logGameWin();
            AdjustReport.logGameWin();
        }

        mGame.SS_setWon(true);

        mGameView.SS_setBtnUndoEnable(false);
        mGameView.SS_setHintBtnEnable(false);
        mGameView.SS_setModeVisibility(false);
        mGameView.SS_setSolutionBtnVisibility(false);

        mGameView.SS_showMovesCount(mGame.SS_getMoves());
        mGameView.SS_showScore(mGame.SS_getScores());
        SS_AskDailyChallengeStrategy.getInstance(mActivity).setLastGameMode(mGame
                .SS_getGameMode());
        updateMagicWand();
    }

    /**
     * Spider games are handed to the spider presenter. Otherwise, when idle, the hint list is
     * built from the model and played step by step through HintsShower. With no move found: no
     * useful draw shows the no-hint notice (with double taps filtered); an empty stock shows the
     * recycle hint, or in mode 4 without recycles the no-hint notice; cards in the stock give a
     * single stock-to-waste hint. The hint counter rises even when no hint is found.
     */
    public void SS_onHintClick() {
        if (mSpiderPresenter.isPlayingSpider()) {
            mSpiderPresenter.onHint();
            return;
        }

        if (mGame.SS_isWon() || SS_isHinting() || mDisableUserInput) {
            return;
        }
        if (SS_isSolutionShowing()) {
            return;
        }
        //Quick play strategy
        if (isQuickPlaying) {
            return;
        }
        SS_cancelHintWork();

        SS_GameAudioManager.getInstance().playHint();

        ArrayList<SS_MoveActionExt> moveList = mGame.SS_hintActions();
        mGame.SS_plusHintCount();
        if (moveList.isEmpty()) {
            if (!SS_isDrawCardAvailable()) {
                if (!SS_NoDoubleClickUtil.SS_isDoubleClick()) {
                    mGameView.SS_showNoHint(true);
                }
                return;
            }
            if (!mGame.SS_canDealCard()) {
                if (mGame.SS_getGameMode() == 4
                        && (mGame.SS_drawCnt() == 1 || mGame.getStockRecycleCount() == 2)) {
                    mGameView.SS_showNoHint(true);
                } else {
                    mGameView.SS_showRecycleCardHint();
                }
                return;
            }
            // add next round hint
            moveList.add(new SS_MoveActionExt(
                    mGame,
                    SS_MoveAction.Act.ACTION_MOVE, SS_MoveAction.Position.POS_STOCK,
                    SS_MoveAction.Position.POS_WASTE, 1,
                    mGame.SS_stock().size() - 1,
                    mGame.SS_waste().size() - 1,
                    0, false));
        }
        mHintsShower.setHints(moveList);
        mHintsShower.startHints();
    }

    /**
     * Called when a hint step's text animation ends. It adds hint views for the step's cards and
     * starts a flag-2 layout toward the hint target, after which SS_onAnimationFinished asks
     * HintsShower for the next step.
     */
    public void SS_onHintTextAnimationEnd(List<SS_Card> cards, SS_MoveAction.Position toPos, int toIdx) {
        mGameView.SS_addHintViews(cards);
        SS_MoveInfo moveInfo = new SS_MoveInfo(Collections.<SS_Card>emptyList(), SS_MoveAction.Position.POS_NONE,
                SS_MoveAction.Position.POS_NONE, false);
        SS_updateGameView(moveInfo, AnimatorEnum.HINT_MOVE, toPos, toIdx, 2);
    }

    /**
     * Saves the setting, mirrors the layout, and places the cards again on the new side.
     */
    public void SS_onLeftHandChecked(boolean on) {
        mSettings.SS_setLeftHandMode(on);
        mGameView.SS_showHandMode(on);
        mGameView.SS_layoutCards(mGame);
    }

    /**
     * Uses a charge when there is one. Without one, the new UI plays a rewarded ad that performs
     * the move at no charge or, with no ad loaded, shows an unavailable message; the old UI opens
     * the store, in callback form when asked. Ignored while input is blocked, during a hint, or
     * while a Spider game gathers or deals.
     */
    public void SS_onMagicClick(boolean fromStoreCallback) {
        if (mDisableUserInput) {
            return;
        }
        if (mHinting) {
            return;
        }

        if (SS_isPlayingSpider()) {
            if (mSpiderPresenter.isGathering() || mSpiderPresenter.isDealAnimPlaying()) {
                return;
            }
        }

        mGameTimeStrategy.SS_onUserTouch();

        if (transactionManager.SS_getMagicCount().getValue() > 0) {
            SS_useMagic("dead");
        } else {
            if (UIExperiment.getInstance().useNewUI()) {
                if (SS_RewardAdHelper.getInstance().SS_isLoaded()) {
                    SS_RewardAdHelper.getInstance().SS_show(SS_RewardAdHelper.TYPE.MAGIC, () -> doUseMagic("dead"));
                } else {
                    mGameView.SS_hintMsg(mActivity.getString(R.string.solution_ads_unavailable));
                }
            } else {
                if (fromStoreCallback) {
                    mGameView.SS_showStoreForCallback("dead");
                } else {
                    mGameView.SS_showStore();
                }
            }
        }
    }

    public void SS_onNewIntent(Intent intent) {
        SS_logLaunch(intent);
    }

    /**
     * Rebuilds the board views after a configuration change. If the deal is still running, the
     * cards go back to the deal start position; otherwise a CONFIG_CHANGE layout places them,
     * which SS_onAnimationFinished does not treat as a finished game.
     */
    public void SS_onOrientationChanged(Configuration newConfig) {
        if (SS_isHinting()) {
            SS_stopHintAnimation();
        }
        mGameView.SS_hideVictoryCardAnimation();

        mGameView.SS_reset();
        mGameView.SS_loadGameView(mGame);
        SS_loadGameBack();
        if (SS_GameStateHelper.SS_isGameDealStart()) {
            mGameView.SS_setCardToDealStartPosition();
        } else {
            SS_MoveInfo moveInfo = new SS_MoveInfo(Collections.<SS_Card>emptyList(), SS_MoveAction.Position.POS_NONE,
                    SS_MoveAction.Position.POS_NONE, false);
            SS_updateGameView(moveInfo, AnimatorEnum.CONFIG_CHANGE,
                    SS_MoveAction.Position.POS_NONE, -1, 0);
        }
        mSpiderPresenter.onConfigurationChanged(newConfig);
    }

    public void SS_onPause() {
        mGameTimeStrategy.SS_onPause();
    }


    public void SS_onPlayBtnClick() {
        if (SS_isHinting() || mDisableUserInput || SS_isSolutionShowing()) {
            return;
        }
        if (SS_NoDoubleClickUtil.SS_isDoubleClick()) {
            return;
        }
        //reset status dialog
        SS_VictoryDialog.clicked_continue_in_victory_dialog = false;
        Flurry42.logPlayClick();
        mGameView.SS_showPlayGameDialog();
    }

    /**
     * The game being left is counted as lost, whether Spider or Klondike, before switching to the
     * Klondike view and dealing a random board.
     */
    public void SS_onPlayRandomGameClick() {
        if (mSpiderPresenter.isPlayingSpider()) {
            mSpiderPresenter.updateLostGameStat();
        } else {
            SS_updateLostGameStat();
        }
        mSpiderPresenter.setPlayingSpider(false);
        mGameView.SS_setKlondikeGameVisibility(true);
        mGameView.SS_setSpiderGameVisibility(false);
        SS_playGame(true);
    }

    /**
     * Counts the current game as lost, switches to Spider and resets the Klondike-only controls:
     * solution button, hints, collection controls and the magic wand.
     */
    public void SS_onPlaySpiderClick() {
        if (mSpiderPresenter.isPlayingSpider()) {
            mSpiderPresenter.updateLostGameStat();
        } else {
            SS_updateLostGameStat();
        }
        mSpiderPresenter.setPlayingSpider(true);
        mSpiderPresenter.playWinningGame();
        mGameView.SS_setKlondikeGameVisibility(false);
        mGameView.SS_setSpiderGameVisibility(true);
        mGameView.SS_setSolutionBtnVisibility(false);
        SS_showGameMode();
        SS_removeMsgHintForTouchCard();
        mGameView.SS_stopHintAnimation();
        updateCollectionEventUI();
        hasShowMagicWandHint = false;
        updateMagicWand();
        showMagicWandHighlight(false);
    }

    /**
     * Same as the random-game path, but deals a winning board.
     */
    public void SS_onPlayWinningGameClick() {
        if (mSpiderPresenter.isPlayingSpider()) {
            mSpiderPresenter.updateLostGameStat();
        } else {
            SS_updateLostGameStat();
        }
        mSpiderPresenter.setPlayingSpider(false);
        mGameView.SS_setKlondikeGameVisibility(true);
        mGameView.SS_setSpiderGameVisibility(false);
        SS_playGame(false);
    }

    public void SS_onQuitSolutionBtnClick() {
        SS_showSolution(false);
        mGameView.SS_showSolutionEndBtn(false);
    }

    public void SS_onRatingFinish() {
        mGameAdStrategy.SS_onWinAnimFinish();
    }

    /**
     * Replays the same deal after counting the current attempt as lost, for Spider or Klondike.
     */
    public void SS_onReplayGameClick() {
        if (mSpiderPresenter.isPlayingSpider()) {
            mSpiderPresenter.updateLostGameStat();
            mSpiderPresenter.replay();
        } else {
            SS_updateLostGameStat();
            mGame.SS_replayGame();
            SS_beforeShowNewRound();
            SS_showNewRound();
        }
    }

    public void SS_onReplaySolutionBtnClick() {
        SS_resumeSolution();
        mGameView.SS_showSolutionView(true);
        mGameView.SS_showSolutionEndBtn(false);
        mGameView.SS_onSolutionStatusUpdate(R.string.solution_status_playing);
    }

    public void SS_onResume() {
        mGameTimeStrategy.SS_onResume();
        SS_resetDelayHintEvent();
    }

    /**
     * Sends each changed settings key to its handler and ignores unknown keys. Most handlers also
     * write the value back to the settings.
     */
    @Override
    public void SS_onSettingChange(String key) {
        switch (key) {
            case "hints":
                SS_onShowHinting(mSettings.SS_isShowHint());
                break;
            case "sound_value":
                SS_onSoundOn(mSettings.SS_isSound());
                break;
            case "tapmove":
                SS_onAuto(mSettings.SS_isAutoOn());
                break;
            case "timemoves":
                SS_onShowTimeMoveCounts(mSettings.SS_isTimeMoves());
                break;
            case "orientation":
                SS_onLockScreen(mSettings.SS_getOrientation());
                break;
            case "key_left_hand":
                SS_onLeftHandChecked(mSettings.SS_isLeftHandMode());
                break;
            case "key_show_victory_animation":
                SS_onVictoryAnimationChecked(mSettings.SS_isShowVictoryAnimation());
                break;
        }
    }

    public void SS_onSettingClick() {
        if (SS_isHinting() || mDisableUserInput || SS_isSolutionShowing()) {
            return;
        }
        if (SS_NoDoubleClickUtil.SS_isDoubleClick()) {
            return;
        }
        Flurry42.logSettingClick();
        mGameView.SS_showSettingDialog(mSettings);
    }

    public void SS_onShowHinting(boolean on) {
        mSettings.SS_setShowHint(on);
        SS_cancelHintWork();
    }

    /**
     * After the view has shown the new round: syncs the undo button, schedules the deal animation,
     * resets the game clock and marks the game as started.
     */
    public void SS_onShowNewRoundFinish() {
        mGameView.SS_setBtnUndoEnable(mGame.SS_canUndo());
        SS_dealCard();
        mGameTimeStrategy.SS_onStartNewGame();
        SS_GameStateHelper.SS_setGameStart();
    }

    /**
     * Ignored while input is blocked or a replay runs. On a dead board the click also stops the
     * button's hint animation for the rest of the round.
     */
    public void SS_onSolutionBtnClick() {
        if (mDisableUserInput || SS_isSolutionShowing()) {
            return;
        }
        if (SS_isGameDead()) {
            hasClickSolutionBtnThisRound = true;
            mGameView.SS_playSolutionBtnHintAnim(false);
        }
        Flurry49.logSolutionBtnClick("desktop");
        SS_GameSolutionManager.SS_setHasClickGameSolutionBtn(mActivity);
        mGameView.SS_showSolutionVideoDialog();
    }

    public void SS_onSolutionFastBtnClick() {
        if (isDealAnimPlaying) {
            return;
        }
        mGameSolutionManager.SS_play(500L);
    }

    /**
     * Pauses a running replay. When the replay is paused, the button steps one move instead, but
     * only while no card is moving. Does nothing before the replay has started.
     */
    public void SS_onSolutionPauseBtnClick() {
        if (isDealAnimPlaying) {
            return;
        }
        if (!mGameSolutionManager.SS_hasStarted()) {
            return;
        }
        if (mGameSolutionManager.SS_isPlaying()) {
            mGameSolutionManager.SS_pause();
        } else {
            if (!SS_isCardMoving()) {
                mGameSolutionManager.SS_nextMove(true);
            }
        }
    }

    public void SS_onSolutionPlayBtnClick() {
        if (isDealAnimPlaying) {
            return;
        }
        mGameSolutionManager
                .SS_play(1000L);
    }

    /**
     * A finished replay closes directly; otherwise the replay pauses and a confirmation dialog
     * opens.
     */
    public void SS_onSolutionStopBtnClick() {
        if (isDealAnimPlaying) {
            return;
        }
        if (mGameSolutionManager.SS_isFinished()) {
            SS_showSolution(false);
        } else {
            mGameView.SS_showQuitSolutionDialog();
            mGameSolutionManager.SS_pause();
        }
    }

    public void SS_onSolutionVeryFastBtnClick() {
        if (isDealAnimPlaying) {
            return;
        }
        mGameSolutionManager.SS_play(200L);
    }

    public void SS_onStart() {
        Tapjoy.onActivityStart(mActivity);
    }

    /**
     * Stops hints and the replay, then saves. The game is not saved during a solution replay
     * because mGame then holds the replay's game, and the real game was saved when the replay
     * began.
     */
    public void SS_onStop() {
        Tapjoy.onActivityStop(mActivity);
        mSpiderPresenter.onStop();
        if (SS_isHinting()) {
            SS_stopHintAnimation();
        }
        mGameSolutionManager.SS_pause();
        if (!SS_isSolutionShowing()) {
            mGame.SS_save(mActivity);
        }
        mGameStatistics.SS_saveToFile(mActivity);
    }

    /**
     * After the store returns, tries the magic move; if it cannot be used, the Tapjoy placement is
     * shown.
     */
    public void SS_onStoreCallback(String from) {
        boolean canUseMagic = SS_useMagic(from);
        if (!canUseMagic) {
            TapjoyManager.getInstance().showPlacement();
        }
    }

    public void SS_onTapToSkipClick() {
        SS_skipAutoComplete();
    }

    public void SS_onThemeClick() {
        if (SS_isHinting() || mDisableUserInput || SS_isSolutionShowing()) {
            return;
        }
        if (SS_NoDoubleClickUtil.SS_isDoubleClick()) {
            return;
        }
        Flurry42.logThemeClick();
        mGameView.SS_showThemeDialog(mSettings);
        SS_RedPointHelper.getInstance().SS_dismissThemeDiscountRedPoint(mActivity);
    }

    /**
     * Rebuilds all views from the current model once the UI is drawn and places the cards with
     * FIRST_IN. It then restores the clock, undo state, mode label, tableau offsets, which game is
     * visible, the solution and collection controls, and the magic wand. SS_showSolution also uses
     * it to restore the saved game.
     */
    public void SS_onUIDrawed() {
        mGameView.SS_reset();
        mGameView.SS_loadGameView(mGame);
        mGameView.SS_setCardVisible(!firstOpen);
        firstOpen = false;
        SS_MoveInfo moveInfo = new SS_MoveInfo(Collections.<SS_Card>emptyList(), SS_MoveAction.Position.POS_NONE,
                SS_MoveAction.Position.POS_NONE, false);
        SS_updateGameView(moveInfo, AnimatorEnum.FIRST_IN,
                SS_MoveAction.Position.POS_NONE, -1,
                0);
        mGameView.SS_updateGameTime(mGame.SS_getTimes());
        mGameView.SS_setBtnUndoEnable(mGame.SS_canUndo());
        // game mode
        SS_showGameMode();

        // update tableau offset
        SS_CardLayoutStrategy strategy = mGameView.SS_getCardLayoutStrategy();
        // The tableau offsets are computed by the layout strategy and stored on the model so that
        // later layouts use the same spacing.
        strategy.SS_adjustTableauOffset(mGame);
        mGame.SS_setTableuOffset(strategy.SS_getTableauVerticalOffset(0, true),
                strategy.SS_getTableauVerticalOffset(0, false));
        mGameView.SS_setSpiderGameVisibility(mSpiderPresenter.isPlayingSpider());
        mGameView.SS_setKlondikeGameVisibility(!mSpiderPresenter.isPlayingSpider());

        mGameView.SS_setSolutionBtnVisibility(SS_hasSolution());
        updateCollectionEventUI();
        if (CollectionEventManager.getInstance().consumeNewEventNofitication()) {
            mGameView.showCollectionEventNotification();
        }
        updateMagicWand();

        mSpiderPresenter.initViews();
    }

    /**
     * Spider games are handed to the spider presenter. Otherwise, when idle, it stops quick play,
     * cancels the hint, and undoes the last action group from the model.
     */
    public void SS_onUndoClick() {
        if (mSpiderPresenter.isPlayingSpider()) {
            mSpiderPresenter.onUndo();
            return;
        }
        if (SS_isHinting() || mDisableUserInput) {
            return;
        }
        if (SS_isSolutionShowing()) {
            return;
        }
        if (isQuickPlaying) {
            cancelQuickPlay = true;
            isQuickPlaying = false;
        }
        SS_cancelHintWork();
        SS_MoveInfo moveInfo = mGame.SS_undoAction();
        if (moveInfo != null) {
            List<SS_Card> undoCards = moveInfo.SS_getCardList();
            if (undoCards.size() > 0) {
                SS_GameAudioManager.getInstance().playUndo();
                SS_Card undoCard = undoCards.get(0);
                // The animation is chosen by where the first undone card ends up: back in the
                // stock means a recycle was undone, in the waste a deal, and anywhere else a
                // normal move.
                if (mGame.SS_stock().contains(undoCard)) {
                    SS_updateGameView(moveInfo, AnimatorEnum.UNDO_RECYCLER,
                            SS_MoveAction.Position.POS_NONE, -1,
                            0);
                } else if (mGame.SS_waste().contains(undoCard)) {
                    SS_updateGameView(moveInfo, AnimatorEnum.UNDO_DEAL,
                            SS_MoveAction.Position.POS_NONE, -1,
                            0);
                } else {
                    SS_updateGameView(moveInfo, AnimatorEnum.UNDO_MOVE,
                            SS_MoveAction.Position.POS_NONE, -1,
                            0);
                }

                // A joker undone from a POS_NONE action was added by doUseJokerCard, so its view
                // is removed as well.
                if (undoCard.SS_isJokerCard() && moveInfo.SS_getFromPosition() == SS_MoveAction.Position.POS_NONE) {
                    mGameView.removeJokerCard(undoCard);
                }
            }
            mGameView.SS_setBtnUndoEnable(mGame.SS_canUndo());
        }
    }

    public void SS_onVictoryAnimationChecked(boolean isChecked) {
        mSettings.SS_setVictoryAnimationMode(isChecked);
    }

    public void SS_onVictoryCardAnimationEnd() {
        SS_afterVictoryAnimation();
    }

    /**
     * Without gap strategy 1, or without a new-game click, it schedules the play hint and, except
     * after a daily challenge, opens the daily challenge or play dialog. With both, it starts the
     * next game of the same kind directly: Spider again, the next daily date, or a random or
     * winning deal chosen by scoring mode and game mode.
     */
    public void SS_onVictoryDialogDismiss(boolean clickNewGame) {
        if (GapExperiment.getInstance().getStrategy() != 1 || !clickNewGame) {
            SS_sendMsgHintForPlayingGame();
            if (mSpiderPresenter.isPlayingSpider() || !SS_getGame().SS_isDaily()) {
                if (SS_AskDailyChallengeStrategy.getInstance(mActivity).shouldAskChallengeAfterWin()) {
                    mGameView.SS_showAskDailyChallengeDialog();
                } else {
                    mGameView.SS_showPlayGameDialog();
                }
            }
        } else {
            if (mSpiderPresenter.isPlayingSpider()) {
                SS_onPlaySpiderClick();
            } else if (mGame.SS_isDaily()) {
                DailyChallengeRepositories.getRepository().stashDaily(false);
                LocalDate nextDaySelected = SS_DailyChallengeViewModel.getNextChallengeDate(SS_DailyChallengeRepositoryImpl.parseStringToLocalDate(mGame.getCurrentSelectedDate()));
                SS_playDailyChallengeGame(nextDaySelected);
            } else {
                int scoringMode = mSettings.getScoringMode();
                if (scoringMode == 1 || scoringMode == 2) {
                    SS_onPlayRandomGameClick();
                } else {
                    if (mGame.SS_getGameMode() == 2) {
                        SS_onPlayRandomGameClick();
                    } else {
                        SS_onPlayWinningGameClick();
                    }
                }
            }
        }
    }

    /**
     * Counts the current game as lost, switches to Klondike and deals the board for the given date
     * in draw-1 mode. The board index is the number of days from the fixed base date in the code,
     * wrapped into 0 to 3999: ten days after the base gives 10, the day before gives 3999, and
     * 4005 days after gives 5.
     */
    public void SS_playDailyChallengeGame(LocalDate localDate) {
        // update lost game count
        if (mSpiderPresenter.isPlayingSpider()) {
            mSpiderPresenter.updateLostGameStat();
        } else {
            SS_updateLostGameStat();
        }
        mSpiderPresenter.setPlayingSpider(false);
        mGameView.SS_setKlondikeGameVisibility(true);
        mGameView.SS_setSpiderGameVisibility(false);

        mGameView.SS_hintMsg(mActivity.getString(R.string.daily_challenge_start_hint)
                + " " + localDate.toString());
        String dateString = SS_DailyChallengeRepositoryImpl.formatLocalDateToString(localDate);
        mGame.setCurrentSelectedDate(dateString);

        LocalDate epochStartLocalDate = LocalDate.parse("2019-1-1",
                DateTimeFormatter.ofPattern("yyyy-M-d"));
        long epochDays = localDate.toEpochDay()
                - epochStartLocalDate.toEpochDay();
        int index = 0;
        // The loop lifts dates before the base into range so that the modulo result is never
        // negative.
        while (epochDays < 0) {
            epochDays += 4000;
        }
        index = (int) (index + epochDays % 4000);
        mGame.SS_setDraw3(false);
        if (mDailyChallengeBoards != null) {
            mGame.SS_freshGame(mDailyChallengeBoards[index]);
        } else {
            //just in case
            mGame.SS_freshGame(BoardProvider.generateRandomBoard());
        }
        mGame.SS_setDaily(true);
        SS_beforeShowNewRound();
        SS_showNewRound();
    }

    /**
     * Restarts the 15 s idle timer; the removal keeps at most one touch hint pending.
     */
    public void SS_resetDelayHintEvent() {
        mHandler.removeMessages(MSG_HINT_TOUCH);
        mHandler.sendEmptyMessageDelayed(MSG_HINT_TOUCH, DURATION_DELAY_HINT_TOUCH);
    }

    public void SS_resumeSolution() {
        mGameSolutionManager.SS_play();
    }

    public void SS_setCardMoving(boolean b) {
        isCardMoving = b;
    }

    /**
     * Spider shows mode 100, and mode 0 hides the label.
     */
    public void SS_showGameMode() {
        if (mSpiderPresenter.isPlayingSpider()) {
            mGameView.SS_setModeVisibility(true);
            mGameView.SS_setMode(100);
            return;
        }
        int mode = mGame.SS_getGameMode();
        if (mode == 0) {
            mGameView.SS_setModeVisibility(false);
        } else {
            mGameView.SS_setModeVisibility(true);
            mGameView.SS_setMode(mode);
        }
    }

    /**
     * Enters or leaves solution replay. Entering picks the solution text for the current board,
     * saves the real game, and lets the solution manager supply the game that mGame then points
     * to. Leaving reloads the saved game from file and redraws. Example for draw 1: board index 5
     * selects mDraw1Solutions[4]; for draw 3 the index is reduced by 2062 and then by 1.
     */
    public void SS_showSolution(boolean showSolution) {
        Log.d("hhh", "showSolution:" + showSolution);
        SS_GameSolutionManager.setSolutionShowing(showSolution);
        if (showSolution) {
            Flurry49.logSolutionEnter();
            mGameView.SS_showSolutionPopup(false);
            int boardIndex = mGame.SS_isDraw3() ? mGame.getDraw3BoardIndex() - 2062
                    : mGame.getDraw1BoardIndex();
            boardIndex--;
            mGameSolutionManager
                    .SS_setSolution(mGame.SS_isDraw3() ? mDraw3Solutions[boardIndex]
                            : mDraw1Solutions[boardIndex]);
            Log.d("hhh", "boardIndex" + boardIndex);
            Log.d("hhh", "solution:" + (mGame.SS_isDraw3() ? mDraw3Solutions[boardIndex]
                    : mDraw1Solutions[boardIndex]));


            // Saving before the swap is what lets the leaving branch restore the game with
            // SS_readFromFile.
            mGame.SS_save(mActivity);

            //reuse the game
            mGame = mGameSolutionManager.SS_setGame(mGame,
                    mGameView.SS_getCardViewMap());
            mGameView.SS_showSolutionView(true);
            mGameView.SS_updateTopStatusViewForSolution(true);
            mGameView.SS_showBanner(false);
            mGameView.SS_setModeVisibility(false);
            mGameView.SS_setSolutionBtnVisibility(false);
            mGameView.SS_setSolutionStatusVisibility(true);
            mGameView.SS_onSolutionStatusUpdate(R.string.solution_status_playing);
        } else {
            Flurry49.logSolutionBtnClose();
            mGame = SS_Klondike.SS_readFromFile(mActivity);
            SS_onUIDrawed();
            mGameView.SS_showSolutionView(false);
            mGameView.SS_updateTopStatusViewForSolution(false);
            mGameView.SS_showBanner(true);
            mGameView.SS_setModeVisibility(true);
            mGameView.SS_setSolutionBtnVisibility(true);
            mGameView.SS_setSolutionStatusVisibility(false);
            mGameSolutionManager.SS_stop();
            mGameView.SS_hintMsg(mActivity.getString(R.string.solution_finished_back_to_game_hint));
            SS_resetDelayHintEvent();
        }
    }

    /**
     * Builds the victory dialog data. The reward amount depends on the draw mode, and a super
     * bonus is checked only when a rewarded ad is loaded. Spider uses its own best values;
     * Klondike uses the records captured in SS_onGameWin and tags daily wins with the selected
     * date.
     */
    public void SS_showVictoryDialog() {
        mGameAdStrategy.SS_onVictoryDialogShow();
        mGame.SS_getMagicCount();
        int rewardCount = victoryRewardCalculator.SS_calculate(mGame.SS_isDraw3());
        boolean superBonus = false;
        if (SS_RewardAdHelper.getInstance().SS_isLoaded()) {
            int wonCount = mGameStatistics.SS_getTotalWonCount();
            superBonus = victoryRewardCalculator.SS_checkSuperBonus(mActivity, wonCount);
        }
        SS_VictoryViewModel.SS_ViewObject viewObject;
        if (mSpiderPresenter.isPlayingSpider()) {
            SpiderSolitaire spider = mSpiderPresenter.getGame();
            viewObject = new SS_VictoryViewModel.SS_ViewObject(false, rewardCount, superBonus, spider.getMoves(), spider.getScores(),
                    spider.getTimes(), mSpiderPresenter.lastBestMove, mSpiderPresenter.lastBestScore,
                    mSpiderPresenter.lastBestTime, SS_VictoryViewModel.WinType.Spider, null);
        } else {
            LocalDate selectedDate = mGame.SS_isDaily() ? SS_DailyChallengeRepositoryImpl.parseStringToLocalDate(mGame.getCurrentSelectedDate()) : null;
            viewObject = new SS_VictoryViewModel.SS_ViewObject(mGame.SS_isDraw3(), rewardCount, superBonus, mGame.SS_getMoves(), mGame.SS_getScores(),
                    mGame.SS_getTimes(), lastBestMove, lastBestScore, lastBestTime,
                    mGame.SS_isDaily() ? SS_VictoryViewModel.WinType.Daily : SS_VictoryViewModel.WinType.Normal,
                    selectedDate);
        }
        mGameView.SS_showVictoryDialog(viewObject);
    }

    void SS_startUpdateTime(long afterTime) {
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_GAME_TIME, afterTime);
    }

    void SS_stopUpdateGameTime() {
        mHandler.removeMessages(MSG_UPDATE_GAME_TIME);
    }

    /**
     * Hands a move to the view for layout and animation, then refreshes moves, score and stock
     * count. A flag-2 hint step that arrives after hinting has ended is dropped and any hint
     * animation is stopped, so a cancelled hint sequence does not move cards.
     */
    public void SS_updateGameView(SS_MoveInfo moveInfo,
                                  AnimatorEnum animatorEnum,
                                  SS_MoveAction.Position toPos, int toCard,
                                  int computeFlag) {
        if (computeFlag == 2 &&
                !SS_isHinting()) {
            //Not in the start hint mode, ignore this
            mGameView.SS_stopHintAnimation();
            return;
        }
        mGameView.SS_computeCardLayout(mGame, moveInfo, animatorEnum,
                toPos, toCard, computeFlag);
        if (!SS_isPlayingSpider()) {
            mGameView.SS_showMovesCount(mGame.SS_getMoves());
            mGameView.SS_showScore(mGame.SS_getScores());
        }
        mGameView.updateStockRemain(SS_isPlayingSpider() ? 0 : mGame.SS_stock().size());
    }

    /**
     * Plays the move sound except for foundation moves, whose sound is played in
     * SS_onAnimationFinished, then refreshes the round-draw flag and the undo button.
     */
    public void SS_updateOnCardMove(SS_MoveAction.Position toPosition) {
        if (toPosition == SS_MoveAction.Position.POS_FOUNDATION) {
            //play sound is handle elsewhere.
        } else {
            SS_GameAudioManager.getInstance().playCardMove();
        }

        SS_updateRoundDrawMove();
        SS_updateUndoBtnState();
    }

    public void afterVictoryDialogDismiss() {
        if (mSpiderPresenter.isPlayingSpider() || !SS_getGame().SS_isDaily()) {
            if (SS_AskDailyChallengeStrategy.getInstance(mActivity).shouldAskChallengeAfterWin()) {
                mGameView.SS_showAskDailyChallengeDialog();
            } else {
                mGameView.SS_showPlayGameDialog();
            }
        }
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        mSpiderPresenter.dispatchTouchEvent(ev);
    }

    /**
     * Puts the joker on top of column 0 directly in the model and the view, records it as a move
     * from POS_NONE so that undo can take it away, and animates it with flag 0.
     */
    public void doUseJokerCard() {
        ArrayList<SS_Card> tableau = mGame.SS_tableau(0);
        int tableauIndex = tableau.size();
        SS_Card jokerCard = SS_Card.getJokerCard();
        tableau.add(jokerCard);
        mGameView.addJokerCard(jokerCard, tableauIndex);
        SS_MoveActionExt moveAction = new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_MOVE,
                SS_MoveAction.Position.POS_NONE, SS_MoveAction.Position.POS_TABLEAU, 1, 0, 0, 0,
                false);
        mGame.SS_pushAction(Collections.singletonList(moveAction));
        SS_MoveInfo moveInfo = new SS_MoveInfo(Collections.singletonList(jokerCard),
                SS_MoveAction.Position.POS_NONE, SS_MoveAction.Position.POS_TABLEAU, false);
        SS_updateOnCardMove(moveInfo.SS_getToPosition());
        SS_updateGameView(moveInfo, AnimatorEnum.MOVE,
                SS_MoveAction.Position.POS_NONE, -1, 0);
    }

    public SS_GameAdStrategy getGameAdStrategy() {
        return mGameAdStrategy;
    }

    public boolean isMagicWandBtnStaying() {
        return isMagicWandBtnStaying;
    }

    public boolean isMagicWandHighlight() {
        return magicWandHighlight;
    }

    public void onCollectionEventBtnClick() {
        if (mDisableUserInput) {
            return;
        }
        mGameView.showWareHouseDialog();
    }

    public void onEvent(SS_LanguageUpdateEvent event) {
        //decide the game language before update UI
        SS_LocalizationUtil.SS_updateLanguage(mActivity);
        mGameView.SS_updateLanguageUI();
    }

    /**
     * On a level-up, adds up the coin rewards from the previous level through the new level and
     * shows the level-up dialog; otherwise it continues to the rating or ad step. Example:
     * previous level 3 and new level 5 add the rewards for levels 3, 4 and 5.
     */
    public void onGainExpDialogDismiss(boolean isLevelUp) {
        if (isLevelUp) {
            PlayerLevelManager playerLevelManager = PlayerLevelManager.getInstance();
            int currentLevel = playerLevelManager.getLastLevel();
            int newLevel = playerLevelManager.getLevel();
            int coins = 0;
            for (int i = currentLevel; i <= newLevel; i++) {
                coins += playerLevelManager.getLevelUpReward(i);
            }
            boolean hasNewtitle = playerLevelManager.hasNewTitle();
            mGameView.showLevelUpDialog(coins, hasNewtitle);
            return;
        }
        onLevelUpDialogDismiss();
    }

    /**
     * A rating type of 0 goes straight to the post-win ad handling; any other type shows the
     * rating dialog for that type.
     */
    public void onLevelUpDialogDismiss() {
        int rtType = mRtUtil.getRatingType();
        if (rtType == 0) {
            mGameAdStrategy.SS_onWinAnimFinish();
        } else {
            mGameView.SS_showRtDialog(rtType);
        }
    }

    /**
     * Wand button: ignored while input is blocked, during a hint, during the deal, on a double tap
     * or while a Spider game gathers or deals. Without a charge it opens the store in callback
     * form, so SS_onStoreCallback can use the charge afterwards.
     */
    public void onMagicWandClick() {
        if (mDisableUserInput || mHinting || isDealAnimPlaying) {
            return;
        }
        if (SS_NoDoubleClickUtil.SS_isDoubleClick()) {
            return;
        }
        if (SS_isPlayingSpider()) {
            if (mSpiderPresenter.isGathering() || mSpiderPresenter.isDealAnimPlaying()) {
                return;
            }
        }
        mGameTimeStrategy.SS_onUserTouch();
        Flurry42.logMagicWandClick();
        if (transactionManager.SS_getMagicCount().getValue() > 0) {
            SS_useMagic("game");
        } else {
            mGameView.SS_showStoreForCallback("game");
        }
    }

    /**
     * Makes one quick-play step in Klondike. A pending cancel is consumed and ends the chain. If
     * the game can be finished, auto-complete takes over; otherwise the model's quickPlay move is
     * animated with flag 4, which calls back here. When there is no move, the chain ends.
     */
    public void quickPlayMove() {
        //Just for Klondike
        if (SS_isSolutionShowing() || SS_isPlayingSpider()) {
            return;
        }
        if (cancelQuickPlay) {
            cancelQuickPlay = false;
            return;
        }

        SS_stopHintAnimation();

        //try to finish by auto complete
        if (tryAutoComplete()) {
            return;
        }

        SS_MoveInfo moveInfo = mGame.quickPlay();

        if (moveInfo != null) {
            isQuickPlaying = true;
            SS_updateGameView(moveInfo, AnimatorEnum.HINT_INFO,
                    SS_MoveAction.Position.POS_NONE, -1, 4);
        } else {
            isQuickPlaying = false;
        }
    }

    public void removeShowInterAdOnVictoryMsg() {
        mHandler.removeMessages(MSG_SHOW_INTER_AD_ON_VICTORY);
    }

    /**
     * Marks the selected daily date as finished, with today as the completion date. Skips when no
     * date is set or the date is already among the passed days.
     */
    public void savePassedDaily() {
        String dateToRemove = mGame.getCurrentSelectedDate();
        if (dateToRemove == null || TextUtils.isEmpty(dateToRemove) || mDaily.getPassedDays().contains(dateToRemove)) {
            return;
        }
        SS_DailyChallengeRepository dailyRepository = DailyChallengeRepositories.getRepository();
        LocalDate currentLocalDate = LocalDate.now();
        dailyRepository.finishChallenge(SS_DailyChallengeRepositoryImpl.parseStringToLocalDate(dateToRemove), currentLocalDate);

    }

    /**
     * Shows the victory interstitial 1300 ms after the call unless removeShowInterAdOnVictoryMsg
     * cancels it first.
     */
    void sendShowInterAdOnVictoryMsg() {
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_INTER_AD_ON_VICTORY, 300 + 1000);
    }

    public void showMagicWandHighlight(boolean show) {
        magicWandHighlight = show;
        mGameView.showMagicWandHighlight(show);
    }

    /**
     * Showing reveals the wand once until it is hidden again. The first time in a round, if the
     * wand button has never been clicked, it also shows the popup, which cannot be dismissed for 3
     * s. Hiding clears the flag but hides the wand only while a banner shows.
     */
    public void showMagicWandPopup(boolean show) {
        if (show) {
            if (!isMagicWandBtnStaying) {
                isMagicWandBtnStaying = true;
                mGameView.showMagicWand(true);
                if (!hasShowMagicWandHint
                        && !SS_GameData.getInstance().hasClickMagicWandBtn()) {
                    hasShowMagicWandHint = true;
                    mGameView.showMagicWandPopup(true);
                    canDismissPopup = false;
                    mHandler.removeMessages(MSG_DISMISS_POPUP);
                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS_POPUP, 3000);
                }
            }
        } else {
            isMagicWandBtnStaying = false;
            if (mGameView.SS_isShowingBanner()) {
                mGameView.showMagicWand(false);
            }
        }
    }

    /**
     * Replays stored solutions from a starting board through the solution manager's test and skips
     * entries marked NO_SOLUTION. Draw-3 solutions are indexed from board 2062, so a start below
     * that returns at once.
     */
    public void testSolution(boolean isDraw3, int start) {
        if (isDraw3) {
            if (start < 2062) {
                return;
            }
            for (int i = start; i < mWinBoards.length; i++) {
                int index = i - 2062;
                if (mDraw3Solutions[index].trim().equals("NO_SOLUTION")) {
                    Log.d("hhh", "index: " + i + " draw3 没有解法");
                    continue;
                }
                mGameSolutionManager.SS_setSolution(mDraw3Solutions[index]);
                mGameSolutionManager.test(mGame, true, i);
            }
        } else {
            for (int i = start; i < mWinBoards.length; i++) {
                if (mDraw1Solutions[i].trim().equals("NO_SOLUTION")) {
                    Log.d("hhh", "index: " + i + " draw1 没有解法");
                    continue;
                }
                mGameSolutionManager.SS_setSolution(mDraw1Solutions[i]);
                mGameSolutionManager.test(mGame, false, i);
            }
        }

    }

    /**
     * Runs the format check over both solution sets, draw 1 first.
     */
    public void testSolution2() {
        testSolution2(mDraw1Solutions, false);
        testSolution2(mDraw3Solutions, true);
    }

    /**
     * Starts auto-complete when the game is finishable, not yet recorded as won, not in a replay
     * and not Spider. A daily challenge is marked as passed first. Returns whether auto-complete
     * was started, so that quickPlayMove can stop.
     */
    public boolean tryAutoComplete() {
        if (!isAutoCompleting && mGame.SS_gameWon()
                && !mGame.SS_isWon() && !SS_isSolutionShowing() && !mSpiderPresenter.isPlayingSpider()) {
            mGameView.SS_setBtnUndoEnable(false);
            if (mGame.SS_isDaily()) {
                DailyChallengeRepositories.getRepository().stashDaily(true);
                savePassedDaily();
            }
            SS_onAutoCompleteClick();
            return true;
        }
        return false;
    }

    /**
     * Removes the joker from both the model and the view; it is used at each new round and when a
     * game is completed.
     */
    public void tryRemoveJokerCard() {
        mGame.removeJokerCard();
        mGameView.removeJokerCard(SS_Card.getJokerCard());
    }

    /**
     * Collection controls are hidden for Spider and during replays. Otherwise the button follows
     * whether an event is active, and the bar follows whether this game has collectibles.
     */
    void updateCollectionEventUI() {
        if (mSpiderPresenter.isPlayingSpider() || SS_isSolutionShowing()) {
            mGameView.setCollectionBtnVisibility(false);
            mGameView.setCollectionBarVisibility(false);
        } else {
            if (CollectionEventManager.getInstance().getCurrentCollectionEvent() != null) {
                mGameView.setCollectionBtnVisibility(true);
                mGameView.setCollectionBarVisibility(CollectionEventManager.getInstance().hasCollectionInGame());
            } else {
                mGameView.setCollectionBtnVisibility(false);
                mGameView.setCollectionBarVisibility(false);
            }
        }
    }

    /**
     * The wand is shown only under magic-wand strategy 1 and only while the active game, Spider or
     * Klondike, is not won; a replay always hides it.
     */
    public void updateMagicWand() {
        if (SS_isSolutionShowing()) {
            mGameView.setMagicWandVisibility(false);
            return;
        }
        if (MagicWandExperiment.getInstance().getStrategy() == 1) {
            boolean playingWinningGame;
            playingWinningGame = SS_isPlayingSpider() ?
                    !mSpiderPresenter.getGame().isWon() : !mGame.SS_isWon();
            mGameView.setMagicWandVisibility(playingWinningGame);
        } else {
            mGameView.setMagicWandVisibility(false);
        }
    }

    /**
     * Takes a joker through a -1 transaction. Without one, it plays a rewarded ad that grants the
     * joker, or shows that ads are unavailable when none is loaded.
     */
    public void useJokerCard() {
        mGameTimeStrategy.SS_onUserTouch();
        SS_TransactionManager.SS_Transaction jokerTransaction = new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getJokerChange() {
                return -1;
            }
        };
        if (transactionManager.SS_commit(jokerTransaction)) {
            doUseJokerCard();
        } else if (SS_RewardAdHelper.getInstance().SS_isLoaded()) {
            SS_RewardAdHelper.getInstance().SS_show(SS_RewardAdHelper.TYPE.MAGIC, () -> doUseJokerCard());
        } else {
            mGameView.SS_hintMsg(mActivity.getString(R.string.solution_ads_unavailable));
        }
    }

    /**
     * EventBus delivers events to these onEvent methods by parameter type while the presenter is
     * registered, between SS_onCreate and SS_onDestroy.
     */
    public void onEvent(SS_VictoryDialogRewardedAdEvent event) {
        mGameAdStrategy.SS_onVictoryRewardVideoShow();
    }

    public boolean SS_hasSolution() {
        return false;
    }

    /**
     * Checks the format of the solution strings. Each string is read in two-character pairs; an
     * odd length is logged, and so is any pair whose two characters are both among A to D.
     * Example: "AB3C" gives the pairs AB and 3C and logs a warning for AB.
     */
    void testSolution2(String[] solutions, boolean isDraw3) {
        ArrayList<Character> foundations = new ArrayList<>();
        foundations.add('A');
        foundations.add('B');
        foundations.add('C');
        foundations.add('D');

        for (int i = 0; i < solutions.length; i++) {
            String solution = solutions[i].trim();
            if (solution.equals("NO_SOLUTION")) {
                Log.d("hhh", (isDraw3 ? "draw3" : "draw1") + ": " + i + " 无解");
                continue;
            }
            if (solution.length() % 2 != 0) {
                Log.w("hhh", (isDraw3 ? "draw3" : "draw1") + ": " + i + " 长度不对");
            }
            int j = 2;
            for (int index = 0; j * index + 1 < solution.length(); ++index) {
                char start = solution.charAt(j * index);
                char end = solution.charAt(j * index + 1);
                if (foundations.contains(start) && foundations.contains(end)) {
                    Log.w("hhh", (isDraw3 ? "draw3" : "draw1") + ": " + i + " 包含foundation to foundation");
                }
            }
        }
    }

    public void onEvent(UndoBtnStrategy.LongPressUndoPromptEvent event) {
        mGameView.showMessageDialog2(false, mActivity.getString(R.string.title_continous_undo_prompt), mActivity.getString(R.string.msg_continous_undo_prompt));
    }

    /**
     * Skipped while the screen orientation is frozen. The toast goes to the top activity when
     * there is one. Event 1 shows the game-lock toast and event 2 the system-lock toast, each only
     * while its static counter in OrientationLockEvent is 0, after which the counter is raised to
     * 1.
     */
    public void onEvent(OrientationLockEvent event) {
        if (SS_ScreenUtil.isScreenOrientationFreezing()) {
            return;
        }

        Context activity;
        if (Utils.getTopActivity() != null) {
            activity = Utils.getTopActivity();
        } else {
            activity = mActivity;
        }

        if (event.getLockByWho() == 1) {
            if (OrientationLockEvent.sToastCountLockByGame == 0) {
                OrientationLockEvent.sToastCountLockByGame += 1;
                SS_ToastUtil.SS_getInstance().SS_showToast(activity,
                        String.format(activity.getString(R.string.prompt_msg_orientation_lock_by_game),
                                activity.getString(R.string.setting_orientation)), 5000);
                return;
            }
        }
        if (event.getLockByWho() == 2) {
            if (OrientationLockEvent.sToastCountLockBySystem == 0) {
                OrientationLockEvent.sToastCountLockBySystem += 1;
                SS_ToastUtil.SS_getInstance().SS_showToast(activity,
                        R.string.prompt_msg_orientation_lock_by_system, 5000);
            }
        }
    }

    public void onEvent(StartDailyGameEvent event) {
        SS_playDailyChallengeGame(event.getLocalDate());
    }

    /**
     * Shows the notification for a new collection event only if the manager still has it
     * unconsumed.
     */
    public void onEvent(NewCollectionEvent event) {
        Log.d("hhh", "onEvent: NewCollectionEvent");
        if (CollectionEventManager.getInstance().consumeNewEventNofitication()) {
            mGameView.showCollectionEventNotification();
        }
    }

    /**
     * The work is posted to the UI thread, whichever thread posted the event. It updates the
     * collection controls and invalidates every card view that exists, so the cards are redrawn.
     */
    public void onEvent(CollectionEventExpiredEvent event) {
        Log.d("hhh", "onEvent: CollectionEventExpiredEvent");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateCollectionEventUI();
                Map<SS_Card, SS_CardView> cardMap = mGameView.SS_getCardViewMap();
                SparseArray<SS_Card> cards = mGame.SS_getAllCard();
                for (int i = 0; i < cards.size(); i++) {
                    SS_CardView cardView = cardMap.get(cards.get(i));
                    if (cardView != null) {
                        cardView.invalidate();
                    }
                }
            }
        });
    }

    public void onEvent(CollectionBarAnimEndEvent event) {
        Log.d("hhh", "onEvent: CollectionBarAnimEndEvent");
        mGameView.updateCollectionBarPosition();
    }

    /**
     * Steps through a list of hint moves one at a time. startHints sets mHinting and shows the
     * first step; each later step is requested from SS_onAnimationFinished with flag 2, and
     * running past the end clears mHinting. The caller's list is stored without copying.
     */
    private class HintsShower {
        private ArrayList<SS_MoveActionExt> hints;
        private int hintIndex;

        HintsShower() {
            hints = null;
        }

        void setHints(ArrayList<SS_MoveActionExt> actions) {
            hints = actions;
            hintIndex = 0;
        }

        void startHints() {
            if (hints == null) {
                return;
            }
            mHinting = true;
            hintIndex = 0;
            showNextHint();
        }

        void showNextHint() {
            if (!SS_isHinting()) {
                return;
            }
            if (hintIndex >= hints.size()) {
                mHinting = false;
                return;
            }

            SS_MoveActionExt move = hints.get(hintIndex);
            SS_MoveAction.Position pos = move.SS_getTo();
            int toIdx = move.SS_getToIdx();
            List<SS_Card> cards = SS_getMoveCards(move);

            // The step number shown starts at one: the first of three hints shows 1 of 3.
            mGameView.SS_showHintTextAnimation(cards, pos, toIdx, hintIndex+1, hints.size());
            hintIndex++;
        }
    }
}
