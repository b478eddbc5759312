/*
 * Runs the Klondike game screen as the view half of a presenter pair: SS_GamePresenter holds the
 * game and its rules and calls back through SS_GameView to build, lay out, animate and decorate
 * card views, while taps, touches and dialog results are passed back to it. Each SS_Card gets one
 * SS_CardView kept in mCardViewHashMap. mCardToGroup and mCardToIndex record each card's pile (0
 * foundation, 1 tableau, 2 waste, 3 stock) and its position in that pile, and every layout pass
 * rewrites them. A layout pass builds an ordered map from card view to target point. That map is
 * either applied at once with layout() or turned into translation animations, and their end
 * callbacks hand control back to the presenter. In onCreate the presenter and the card map must
 * exist before the views are sized, ads start only after mediation reports ready, and dialogs run
 * as activities whose results come back by request code.
 */
package com.evvitra.game.klondike.ui.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.Optional;

import com.dev.svganimation.toolkit.RenderView;
import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ad.InterAdHelper;
import com.evvitra.game.klondike.ad.LoadingAnimDialog;
import com.evvitra.game.klondike.ad.OpenAdHelper;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.anim.SS_MagicAnimator;
import com.evvitra.game.klondike.anim.SS_ScoreAnimator;
import com.evvitra.game.klondike.daily.challenge.SS_AskDailyChallengeDialog;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeDialog;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeRepositoryImpl;
import com.evvitra.game.klondike.daily.challenge.UI2_DailyChallengeDialog;
import com.evvitra.game.klondike.daily.challenge.DailyChallengeRepositories;
import com.evvitra.game.klondike.event.SS_DialogEvent;
import com.evvitra.game.klondike.game.SS_FaceUpCardEvent;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.game.SS_GameData;
import com.evvitra.game.klondike.game.SS_GameSolutionManager;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.game.SS_MoveInfo;
import com.evvitra.game.klondike.game.UndoBtnStrategy;
import com.evvitra.game.klondike.game.collection.CollectionEventManager;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarAnim;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarCollectAnim;
import com.evvitra.game.klondike.game.collection.dialog.CollectionEventNotificationDialog;
import com.evvitra.game.klondike.game.collection.dialog.WareHouseDialog;
import com.evvitra.game.klondike.game.collection.event.WareHouseStatusUpdateEvent;
import com.evvitra.game.klondike.game.collection.view.CollectionEventBar;
import com.evvitra.game.klondike.game.level.ExpBean;
import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.image.glide.GlideApp;
import com.evvitra.game.klondike.model.SS_AskDailyChallengeStrategy;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_MoveAction;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.services.NotificationService;
import com.evvitra.game.klondike.spider.CardView;
import com.evvitra.game.klondike.spider.SpiderSolitaire;
import com.evvitra.game.klondike.statistics.AdjustReport;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.strategy.MagicWandExperiment;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.common.SS_BaseActivity;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.game.animator.SS_CardViewAnimatorFactory;
import com.evvitra.game.klondike.ui.game.animator.SS_SvgAnimatorHelper;
import com.evvitra.game.klondike.ui.game.dialog.GainExpDialog;
import com.evvitra.game.klondike.ui.game.dialog.LevelUpDialog;
import com.evvitra.game.klondike.ui.game.dialog.SS_JokerCardNotificationDialog;
import com.evvitra.game.klondike.ui.game.dialog.SS_MessageDialog;
import com.evvitra.game.klondike.ui.game.dialog.SS_MessageDialog2;
import com.evvitra.game.klondike.ui.game.dialog.SS_NewGameDialog;
import com.evvitra.game.klondike.ui.game.dialog.SS_NoHintDialog;
import com.evvitra.game.klondike.ui.game.dialog.UI2_NoHintDialog;
import com.evvitra.game.klondike.ui.game.dialog.UpdateDialog;
import com.evvitra.game.klondike.ui.game.layout.SS_CardLayoutStrategy;
import com.evvitra.game.klondike.ui.game.layout.SS_UIScreenOrientation;
import com.evvitra.game.klondike.ui.game.listener.SS_CardViewTouchListener;
import com.evvitra.game.klondike.ui.game.listener.SS_TransAnimationListener;
import com.evvitra.game.klondike.ui.game.presenter.AnimatorEnum;
import com.evvitra.game.klondike.ui.game.presenter.SS_GamePresenter;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameView;
import com.evvitra.game.klondike.ui.magic.store.SS_MagicStoreDialog;
import com.evvitra.game.klondike.ui.rt.SS_RtDialog;
import com.evvitra.game.klondike.ui.rt.SS_RtDialog_UI2;
import com.evvitra.game.klondike.ui.rule.SS_BeginnerGuidanceRuleDialog;
import com.evvitra.game.klondike.ui.rule.UI2_RuleDialog;
import com.evvitra.game.klondike.ui.setting.SS_RedPointHelper;
import com.evvitra.game.klondike.ui.setting.SS_SettingDialog;
import com.evvitra.game.klondike.ui.theme.SS_AddCoinDialog;
import com.evvitra.game.klondike.ui.theme.SS_ThemeDialog;
import com.evvitra.game.klondike.ui.victory.SS_VictoryDialog;
import com.evvitra.game.klondike.ui.victory.SS_VictoryViewModel;
import com.evvitra.game.klondike.ui.victory.UI2_VictoryDialog;
import com.evvitra.game.klondike.util.ConsentUtil;
import com.evvitra.game.klondike.util.SS_AnimatorListenerWrapper;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.util.SS_GameUtility;
import com.evvitra.game.klondike.util.SS_LocalizationUtil;
import com.evvitra.game.klondike.util.SS_OrientationUtil;
import com.evvitra.game.klondike.util.SS_ScreenUtil;
import com.evvitra.game.klondike.util.SS_TimeFormatUtil;
import com.evvitra.game.klondike.util.SS_ToastUtil;
import com.evvitra.game.klondike.view.CollectionEventBtn;
import com.evvitra.game.klondike.view.MagicWandBtnView;
import com.evvitra.game.klondike.view.SS_ButtonViewGroup;
import com.evvitra.game.klondike.view.SS_CardView;
import com.evvitra.game.klondike.view.SS_KlondikeStatusTextView;
import com.evvitra.game.klondike.view.SolutionBtnView;
import com.utility.ConfigUtility;
import com.utility.ad.AdManager;
import com.utility.ad.google.OpenAdsUnity;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.interstitial.InterstitialAdListener;
import com.utility.ad.view.AdView;
import com.utility.ad.view.AdViewListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cydadex.library.hep.CardAnimator;
import org.cydadex.library.hep.CardGameWinAnimationHelper;
import org.cydadex.library.hep.listener.DefaultAnimatorListener;
import org.threeten.bp.LocalDate;

/**
 * Serves as the SS_GameView the presenter drives and as the position callback given to every
 * SS_CardView it creates, which is why the card view constructors receive this twice.
 */
public class SS_KlondikeActivity extends SS_BaseActivity implements SS_GameView, SS_CardView.SS_CardPositionCallback {
    /**
     * Length in milliseconds of one glow fade. The glow animators repeat in reverse, so one full
     * bright-and-dim pulse takes twice this.
     */
    public static final int GLOW_DURATION = 600;
    private static final String TAG = "KlondikeActivity";
    /**
     * The recycle hint text runs for HINT_STAY_TIME plus two HINT_INFO_TIME fades, 1500 + 2 * 100
     * = 1700 ms. SS_showHintTextAnimation uses HINT_INFO_TIME alone as its fade-in length.
     */
    private static final int HINT_STAY_TIME = 1500;
    private static final int HINT_INFO_TIME = 100;
    /**
     * Static handle to the touch listener of the activity created most recently. onDestroy clears
     * it only while it still points at this instance's listener, so a newer activity's listener
     * survives an older one being destroyed.
     */
    public static SS_CardViewTouchListener sCardViewListener;
    /**
     * Number of hint overlay views created up front. SS_addHintViews indexes mHintViews by
     * position in the card list, so callers must never pass more cards than this.
     */
    private static final int HIT_CARDS_NUM = 13;
    /**
     * One decelerating interpolator shared by every card-move animator built in
     * SS_animateMoveCard.
     */
    private static final Interpolator INTERPOLATOR_MOVE_CARD = new DecelerateInterpolator();
    /**
     * Request codes passed to dialogs started for a result. onActivityResult branches on them, so
     * each value must stay unique within this list.
     */
    private static final int REQUEST_NEW_GAME = 1;
    private static final int REQUEST_NO_HINT = 2;
    private static final int REQUEST_RATE = 3;
    private static final int REQUEST_VICTORY = 4;
    private static final int REQUEST_QUIT = 5;
    private static final int REQUEST_BEGINNER_GUIDANCE = 6;
    private static final int REQUEST_DAILY_BONUS = 7;
    private static final int REQUEST_SETTING_DIALOG = 9;
    private static final int REQUEST_THEME_DIALOG = 10;
    private static final int REQUEST_STORE = 11;
    private static final int REQUEST_DAILY_CHALLENGE_DIALOG = 12;
    private static final int REQUEST_ASK_DAILY_CHALLENGE_DIALOG = 13;
    private static final int REQUEST_SOLUTION = 14;
    private static final int REQUEST_QUIT_SOLUTION = 15;
    private static final int REQUEST_UPDATE_DIALOG = 16;
    private static final int REQUEST_UPDATE_REWARD_DIALOG = 17;
    private static final int REQUEST_GAIN_EXP_DIALOG = 18;
    private static final int REQUEST_LEVEL_UP_DIALOG = 19;
    /**
     * Duration used by SS_loadGameView to move the pile placeholders to their slots almost
     * instantly while still going through the animation path.
     */
    private static final int COMPUTE_ANIM_DURATION = 10;
    @BindView(R.id.clFace)
    ConstraintLayout clFace;
    @BindView(R.id.flContent)
    FrameLayout flContent;
    @BindView(R.id.adContainer)
    ViewGroup mAdContainer;
    @BindView(R.id.spider_card_parent)
    FrameLayout mSpiderCardParent;
    @BindView(R.id.opBar)
    LinearLayout mOpBar;
    /**
     * The six bottom buttons in declared order. layoutBottomMenu re-adds them to mOpBar in this
     * order, or reversed in left-hand portrait, and SS_layoutConstraintLayout resizes each one for
     * the bar's orientation.
     */
    @BindViews({R.id.ll_setting, R.id.ll_theme, R.id.ll_daily_challenge, R.id.ll_new_game,
            R.id.ll_hint, R.id.ll_undo})
    @Nullable
    View[] mBottomViews;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_stock_remain)
    TextView mTvStockRemain;
    private ObjectAnimator mMagicWandAnimator;
    private Animator mCardMoveAnimator;
    /**
     * Main-looper handler created in onCreate. It defers dialog results, the open-ad loading
     * timeout and the post-victory card reset to later main-thread messages.
     */
    private Handler handler;
    @BindView(R.id.ll_undo)
    ViewGroup mLLUndo;
    @BindView(R.id.iv_undo)
    ImageView mIvUndo;
    @BindView(R.id.tv_undo)
    TextView mTvUndo;
    @BindView(R.id.iv_hint)
    ImageView mIvHint;
    @BindView(R.id.hint_label)
    TextView mHintTextView;
    /**
     * Move animator started by SS_computeCardLayout with repeatCount 1. SS_stopAutoComplete
     * cancels it.
     */
    private Animator mAutoCompleteAnimator;
    @BindView(R.id.mask_click_rect)
    View mClickRectMaskView;
    @BindView(R.id.ivBackground)
    ImageView ivBackground;
    @BindView(R.id.tv_tap_to_skip)
    TextView mTvTapToSkip;
    /**
     * Glow overlays sized larger than a card by the hint margin on every side. The array is
     * allocated in SS_initViews and the views are created in SS_finishUI, so nothing may read it
     * before SS_finishUI runs.
     */
    private SS_CardView[] mHintViews;
    @BindView(R.id.card_parent)
    FrameLayout mCardParent;
    @BindView(R.id.ll_setting)
    ViewGroup mLLSetting;
    @BindView(R.id.ll_new_game)
    ViewGroup mLLPlay;
    @BindView(R.id.tv_new_game)
    TextView mTvPlay;
    @BindView(R.id.iv_new_game)
    ImageView mIvPlay;
    @BindView(R.id.tv_move)
    TextView mTvMove;
    @BindView(R.id.tv_theme)
    @Nullable
    TextView mTvTheme;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.ll_hint)
    ViewGroup mLLHint;
    @BindView(R.id.vgAutoComplete)
    ViewGroup mVgAutoComplete;
    @BindView(R.id.tv_auto_complete)
    TextView mTvAutoComplete;
    @BindView(R.id.tvMode)
    TextView tvMode;
    @BindView(R.id.vModeBack)
    View viewModeBack;
    @BindView(R.id.btn_collection_event)
    CollectionEventBtn mCollectionEventBtn;
    @BindView(R.id.collection_event_bar)
    CollectionEventBar mCollectionEventBar;
    @BindView(R.id.magic_wand_btn_view)
    MagicWandBtnView mMagicWandBtnView;
    @BindView(R.id.fl_magic_wand_popup)
    FrameLayout mFlMagicWandPopup;
    @BindView(R.id.tv_magic_wand_popup)
    TextView mTvMagicWandPopup;
    @BindView(R.id.iv_new_game_glow)
    @Nullable
    ImageView mIvPlayGlow;
    private ObjectAnimator mPlayGameHintAnimator;
    /**
     * Pulsing scale animation on the new-game red dot. It is cancelled before each rebuild so
     * repeated onResume calls never stack animators.
     */
    private AnimatorSet mNewGameRedPointAnimator;
    private SS_CardViewTouchListener mCardViewListener;
    @BindView(R.id.group_solution_btn)
    Group mGroupSolutionBtn;
    @BindView(R.id.btn_replay_solution)
    SS_ButtonViewGroup mBtnReplaySolution;
    @BindView(R.id.tv_replay_solution)
    TextView mTvReplaySolution;
    @BindView(R.id.iv_solution_play)
    ImageView mIvSolutionPlay;
    @BindView(R.id.iv_solution_pause)
    ImageView mIvSolutionPause;
    @BindView(R.id.btn_quit_solution)
    SS_ButtonViewGroup mBtnQuitSolution;
    @BindView(R.id.tv_quit_solution)
    TextView mTvQuitSolution;
    @BindView(R.id.iv_solution_stop)
    ImageView mIvSolutionStop;
    @BindView(R.id.iv_solution)
    SolutionBtnView mIvSolution;
    @BindView(R.id.fl_banner_bg)
    FrameLayout mBannerPlaceholder;
    @BindView(R.id.fl_solution_popup)
    FrameLayout mFlSolutionPopup;
    @BindView(R.id.tv_solution_popup)
    TextView mTvSolutionPopup;
    @BindView(R.id.iv_solution_fast)
    ImageView mIvSolutionFast;
    @BindView(R.id.iv_solution_very_fast)
    ImageView mIvSolutionVeryFast;
    @BindView(R.id.tv_solution_status)
    TextView mTvSolutionStatus;
    @BindView(R.id.renderView)
    RenderView renderView;
    @Nullable
    @BindView(R.id.tv_daily_challenge)
    TextView mTvDailyChallenge;
    @Nullable
    @BindView(R.id.iv_theme_red_point)
    ImageView mIvThemeRedPoint;
    @BindView(R.id.iv_setting_red_point)
    ImageView mIvSettingRedPoint;
    @BindView(R.id.iv_new_game_red_point)
    ImageView mIvNewGameRedPoint;
    @Nullable
    @BindView(R.id.tv_move_label)
    TextView mTvMoveLabel;
    @Nullable
    @BindView(R.id.tv_time_label)
    TextView mTvTimeLabel;
    @Nullable
    @BindView(R.id.tv_score_label)
    TextView mTvScoreLabel;
    /**
     * Format strings for the status bar. SS_updateStatusFormat sets them and SS_updateLanguageUI
     * refreshes them. The time format always puts minutes before seconds.
     */
    private String mMoveTextFormat;
    private String mTimeTextFormat;
    private String mScoreTextFormat;
    /**
     * Computes pile positions and fan offsets. SS_showHandMode recreates it for the chosen hand,
     * and onConfigurationChanged hands it a new SS_UIScreenOrientation.
     */
    private SS_CardLayoutStrategy mCardLayoutStrategy;
    /**
     * Source of card size and margins. Any SS_getCardWidth or SS_getCardHeight call made before
     * SS_finishUI assigns it would fail.
     */
    private SS_UIScreenOrientation mUiScreenOrientation;
    private float mScreenWidth;
    private float mScreenHeight;
    /**
     * One view per SS_Card, keyed by card. SS_addToSubViewForCard and addJokerCard add entries,
     * SS_reset and removeJokerCard remove them, and the layout passes look them up.
     */
    private HashMap<SS_Card, SS_CardView> mCardViewHashMap;
    private AnimatorSet mGlowHintAnimatorSet;
    /**
     * Stores the last argument given to SS_showBottomView. When true, the ad container shows and
     * the op bar is hidden.
     */
    private boolean mHideBottomMenu;
    /**
     * Last orientation handled. onConfigurationChanged compares against it so that configuration
     * changes that keep the orientation skip the full relayout.
     */
    private int mCurrentOrientation;
    private InterstitialAd interstitialAd;
    /**
     * Banner mode, switched by tapping the background. While it is true, portrait hides the op bar
     * and slides the side decorations out.
     */
    private boolean isShowingBanner;
    private AdView adView;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    private Animator svgCardAnimator;
    private CardAnimator mCardAnimator;
    /**
     * True from the start of the victory card animation, or from opening the victory dialog, until
     * that dialog returns. SS_updateOpBarAndAdVisibility hides the banner and op bar while it is
     * set.
     */
    public boolean isShowingVictory;
    /**
     * Move animator started with repeatCount 2. SS_stopHintAnimation strips its listeners and
     * cancels it.
     */
    private Animator mMoveHintAnimator;
    private SS_GamePresenter mPresenter;
    /**
     * Pile code per card, written by every compute*CardLayout pass and by addJokerCard: 0
     * foundation, 1 tableau, 2 waste, 3 stock. mCardToIndex holds the card's position within that
     * pile.
     */
    private Map<SS_Card, Integer> mCardToGroup = new HashMap<>(53);
    private Map<SS_Card, Integer> mCardToIndex = new HashMap<>(53);
    private SS_CardView[] mBottomFoundations;
    private SS_CardView[] mBottomTableaux;
    private SS_CardView mBottomStock;
    private SS_SvgAnimatorHelper svgAnimatorHelper;
    /**
     * Counts rounds shown in this activity's lifetime. SS_checkConfigUpdate uses its parity.
     */
    private int mGameRoundCount;
    /**
     * Stays true until the first config check succeeds, so early rounds keep retrying every time.
     */
    private boolean firstPullConfigData = true;
    /**
     * Ad type of the latest SS_showInterAd request. It is kept for the interstitial listener's
     * click and show logging even when no ad is shown.
     */
    private String mInterAdType;
    /**
     * Creates the 12 pile placeholders (1 stock, 7 tableau, 4 foundation) in that order. They are
     * added to mCardParent before the game cards, so they draw beneath them.
     */
    private void SS_addBottomCardViews() {
        mBottomStock = new SS_CardView(SS_Card.Type.TYPE_STOCK, SS_getCardWidth(), SS_getCardHeight(), this);
        List<SS_CardView> bottomCardViews = new ArrayList<>();
        bottomCardViews.add(mBottomStock);
        // Tableaux
        for (int i = 0; i < 7; i++) {
            mBottomTableaux[i] = new SS_CardView(SS_Card.Type.TYPE_EMPTY, SS_getCardWidth(), SS_getCardHeight(), this);
            bottomCardViews.add(mBottomTableaux[i]);
        }
        // Foundations
        for (int i = 0; i < 4; i++) {
            mBottomFoundations[i] = new SS_CardView(SS_Card.Type.TYPE_FOUNDATION, SS_getCardWidth(), SS_getCardHeight(), this);
            bottomCardViews.add(mBottomFoundations[i]);
        }
        // Every placeholder starts stacked at the top-left margin. SS_computeBottomCardLayout
        // later gives each its real slot.
        for (SS_CardView cardView : bottomCardViews) {
            cardView.layout((int) SS_getMarginXStart(), SS_getMarginYStart(), (int) (SS_getMarginXStart() + SS_getCardWidth()),
                    (int) (SS_getMarginYStart() + SS_getCardHeight()));
            mCardParent.addView(cardView);
        }
    }

    /**
     * Adds a view for every card in the stock, the waste, the seven tableau piles and the four
     * foundations. Calling it again adds views only for cards not yet mapped.
     */
    private void SS_addGameCardViews(SS_Klondike game) {
        SS_addToSubViewForCard(game.SS_stock());
        SS_addToSubViewForCard(game.SS_waste());
        // Tableaux
        for (int i = 0; i < 7; i++) {
            SS_addToSubViewForCard(game.SS_tableau(i));
        }
        // Foundations
        for (int i = 0; i < 4; i++) {
            SS_addToSubViewForCard(game.SS_foundation(i));
        }
    }

    private void SS_addToSubViewForCard(List<SS_Card> cards) {
        for (SS_Card card : cards) {
            // Skipping mapped cards keeps one view per card, so a repeated call never stacks
            // duplicate views.
            if (mCardViewHashMap.containsKey(card)) {
                continue;
            }
            // New card views start at the margin origin. Their real positions come later from a
            // layout pass.
            SS_CardView cardView = new SS_CardView(card, SS_getMarginXStart(), SS_getMarginYStart(), SS_getCardWidth(), SS_getCardHeight(), this, this);
            mCardViewHashMap.put(card, cardView);
            mCardParent.addView(cardView);
        }
    }

    /**
     * Builds one AnimatorSet from the face-up events the game has queued: a flip for each card,
     * plus a "+5" score popup when playScoreAnim is true and the flip is not magic. The first card
     * turned face up in the batch also feeds the collection event, unless a solution is playing.
     */
    private Animator SS_animateClipCard(boolean playScoreAnim) {
        AnimatorSet clipAnim = new AnimatorSet();
        // SS_directClipCard reads the same event source when the flip should not be animated.
        List<SS_FaceUpCardEvent> faceUpCardEvents = SS_getGame().SS_consumerFaceUpCardEvent();
        List<Animator> animatorList = new ArrayList<>();
        boolean removeCollectionCard = false;
        for (SS_FaceUpCardEvent event : faceUpCardEvents) {
            SS_Card card = event.SS_getCard();
            SS_CardView cardView = SS_findCardViewByCard(card);
            // Forces a redraw so the view picks up the card's new face state before the flip
            // animation reads it.
            cardView.invalidate();
            Animator cardAnim = SS_CardViewAnimatorFactory.SS_clip(cardView, card.SS_isFaceUp());
            animatorList.add(cardAnim);
            // 如果是魔法翻牌动画，不显示得分的动画
            if (playScoreAnim && !event.SS_isMagic()) {
                animatorList.add(SS_ScoreAnimator.SS_create(cardView, SS_ScoreAnimator.Score.FIVE));
            }
            // removeCollectionCard stops the loop after the first face-up card, so one batch of
            // flips collects at most one item.
            if (card.SS_isFaceUp() && !removeCollectionCard && !SS_GameSolutionManager.isSolutionShowing()) {
                removeCollectionCard = true;
                List<CollectionBarAnim> anims = CollectionEventManager.getInstance().collectItem(card);
                if (anims != null) {
                    mCollectionEventBar.addItem(anims);
                }
                // In quick play, auto-complete is tried once this flip ends, so it sees the card
                // already face up.
                if (SS_KlondikeSettings.SS_getInstance(this).isQuickPlay()) {
                    cardAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mPresenter.tryAutoComplete();
                        }
                    });
                }
            }
        }
        clipAnim.playTogether(animatorList);
        return clipAnim;
    }

    /**
     * Wraps a card move with listeners that keep the presenter's card-moving flag true for the
     * animation's span. On end it reports moveInfo, the animation kind, the destination and the
     * last int argument back to SS_onAnimationFinished.
     */
    private Animator SS_animateMove(SS_MoveInfo moveInfo, AnimatorEnum animatorEnum, Map<SS_CardView, Point> cardViewPoints, SS_MoveAction.Position dest, int hintTableau) {
        SS_TransAnimationListener listener = new SS_TransAnimationListener((View) null) {

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The moving flag is cleared before SS_onAnimationFinished, so the presenter
                // already sees the board as idle when it decides the next step.
                mPresenter.SS_setCardMoving(false);
                // Undo animations send cards back to earlier piles, where their z-order is stale.
                // Restacking every pile first keeps the returned cards in the right draw order.
                if (animatorEnum == AnimatorEnum.UNDO_MOVE || animatorEnum == AnimatorEnum.UNDO_DEAL
                        || animatorEnum == AnimatorEnum.UNDO_RECYCLER) {
                    SS_bringAllViewFront();
                }
                mPresenter.SS_onAnimationFinished(moveInfo, animatorEnum, dest, hintTableau);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mPresenter.SS_setCardMoving(true);
            }
        };
        // 对于提示逻辑，加快动画速度
        int delay = animatorEnum.equals(AnimatorEnum.HINT_MOVE) ? (int) (animatorEnum.getDuration() * 0.5f) : 0;
        return SS_animateMoveCard(animatorEnum.getDuration(), delay, cardViewPoints, listener);
    }

    /**
     * 在一段动画时间里执行两个动画，第一段为动画执行，第二段为等待
     * @param duration 动画执行时间
     * @param delay 动画等待时间
     */
    private Animator SS_animateMoveCard(final int duration, final int delay,
                                    Map<SS_CardView, Point> views,
                                    SS_TransAnimationListener animatorListener) {
        // Insertion order keeps animators in the same order as the incoming layout map.
        Map<View, PointF> offsetPoints = new LinkedHashMap<>();
        // 计算偏移值量
        for (Map.Entry<SS_CardView, Point> entry : views.entrySet()) {
            Point point = entry.getValue();
            View view = entry.getKey();
            int width = view.getWidth();
            int height = view.getHeight();
            // getX and getY include the current translation, so a view already showing at its
            // target is neither animated nor listed.
            if (point.x == view.getX() && point.y == view.getY()) {
                // 前后位置相同的情况，直接跳过
                continue;
            }
            // A view with zero width or height has not been measured yet. It is placed directly
            // with layout(), because a translation offset would be computed from a meaningless
            // position.
            if (width == 0 || height == 0) {
                // 尚未测量的 view 直接布局到目标位置
                view.layout(point.x, point.y, point.x + width, point.y + height);
                continue;
            }
            if (view instanceof SS_CardView) {
                SS_CardView cardView = (SS_CardView) view;
                // The same target as the view's running animation is left alone, so the animation
                // is not restarted from its midpoint.
                if (cardView.getTargetPoint().equals(point)) {
                    continue;
                }
                // A new target cancels the view's running animator first, so two animators never
                // write translation to the same view at once.
                Animator animator = cardView.getAnimator();
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                    cardView.setAnimator(null);
                }
                cardView.setTargetPoint(point.x, point.y);
            }

            // The offset is measured from the current drawn position, so an interrupted card
            // continues from where it was shown.
            float offsetX = point.x - view.getX();
            float offsetY = point.y - view.getY();
            offsetPoints.put(view, new PointF(offsetX, offsetY));
        }

        AnimatorSet set = new AnimatorSet();

        List<Animator> list = new ArrayList<>();
        // With nothing to move, the listener's end callback is called at once with a null
        // animation and the returned empty set carries no listener. The presenter is therefore
        // still notified exactly once.
        if (!offsetPoints.isEmpty()) {
            for (Map.Entry<View, PointF> entry : offsetPoints.entrySet()) {
                ValueAnimator anim = ValueAnimator.ofFloat(0, 1.0f);
                list.add(anim);
                final PointF point = entry.getValue();
                final View view = entry.getKey();
                if (view instanceof SS_CardView) {
                    ((SS_CardView) view).setAnimator(anim);
                }
                anim.setInterpolator(INTERPOLATOR_MOVE_CARD);
                anim.setDuration(duration);
                // Fraction of the timeline that carries motion. Example: duration 400 and delay
                // 200 give 400 / 600 ≈ 0.667.
                float space = (float)duration / ((duration + delay));

                // play to variant duration.
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float oldFraction = animation.getAnimatedFraction();
                        // Stretches the eased fraction so the view reaches its target early and
                        // then holds. With space 0.667, an eased fraction of 0.5 becomes 0.75, and
                        // anything from 0.667 on stays at 1.
                        float newFraction = Math.min(1.0f, oldFraction / space);
                        view.setTranslationX(point.x * newFraction);
                        view.setTranslationY(point.y * newFraction);
                    }
                });
                anim.addListener(new SS_TransAnimationListener(view));
            }
            set.playTogether(list);
            if (animatorListener != null) {
                set.addListener(animatorListener);
            }
        } else {
            if (animatorListener != null) {
                animatorListener.onAnimationEnd(null);
            }
        }
        return set;
    }

    /**
     * Stops whichever victory animator is running, the library card animator or the svg one, and
     * drops both references. onPause and SS_hideVictoryCardAnimation call it.
     */
    private void SS_cancelCardAnimator() {
        if (mCardAnimator != null) {
            mCardAnimator.cancel();
            mCardAnimator = null;
        }
        if (svgCardAnimator != null) {
            svgCardAnimator.cancel();
            svgCardAnimator = null;
        }
    }

    /**
     * Until one config check succeeds, every round retries it. After that, checks run only on even
     * round counts, such as rounds 2, 4 and 6.
     */
    private void SS_checkConfigUpdate(int gameRoundCount) {
        if (firstPullConfigData) {
            firstPullConfigData = !ConfigUtility.getInstance().checkConfigUD(this);
        } else {
            if (gameRoundCount % 2 == 0) {
                ConfigUtility.getInstance().checkConfigUD(this);
            }
        }
    }

    /**
     * Target slots for the 12 placeholders, in insertion order stock, tableau 0–6, foundations
     * 0–3.
     */
    private LinkedHashMap<SS_CardView, Point> SS_computeBottomCardLayout() {

        LinkedHashMap<SS_CardView, Point> bottomCardPositionPointMap = new LinkedHashMap<>();
        bottomCardPositionPointMap.put(mBottomStock, SS_getStockCardLayoutPosition());
        // Tableaux
        for (int i = 0; i < 7; i++) {
            Point start = mCardLayoutStrategy.SS_getTableauStartPosition(i);
            bottomCardPositionPointMap.put(mBottomTableaux[i], start);
        }
        // Foundations
        for (int i = 0; i < 4; i++) {
            Point start = mCardLayoutStrategy.SS_getFoundationStartPosition(i);
            bottomCardPositionPointMap.put(mBottomFoundations[i], start);
        }
        return bottomCardPositionPointMap;
    }

    /**
     * Every card of foundation i maps to the same start point, so the pile draws as a stack, with
     * group 0 and index j. When a hint targets the foundations, hintTableau picks the foundation
     * pile and each visible overlay goes to that slot, shifted by the hint margin.
     */
    private LinkedHashMap<SS_CardView, Point> SS_computeFoundationCardLayout(SS_Klondike game,
                                                                          SS_MoveAction.Position dest,
                                                                          int hintTableau) {
        LinkedHashMap<SS_CardView, Point> foundationCardViewMap = new LinkedHashMap<>();
        for (int i = 0; i < 4; i++) {
            List<SS_Card> cardList = game.SS_foundation(i);
            Point start = mCardLayoutStrategy.SS_getFoundationStartPosition(i);
            for (int j = 0; j < cardList.size(); j++) {
                SS_Card card = cardList.get(j);
                foundationCardViewMap.put(mCardViewHashMap.get(card), start);
                mCardToGroup.put(card, 0);
                mCardToIndex.put(card, j);
            }

            if (dest == SS_MoveAction.Position.POS_FOUNDATION && i == hintTableau) {
                for (int hIndex = 0; hIndex < HIT_CARDS_NUM; hIndex++) {
                    if (mHintViews[hIndex].getVisibility() == View.VISIBLE) {
                        Point p = SS_getHintDestinationPoint(start.x, start.y);
                        foundationCardViewMap.put(mHintViews[hIndex], p);
                    }
                }
            }
        }
        return foundationCardViewMap;
    }

    /**
     * Only tableau cards take part in the deal animation. The stock pass runs just to refresh the
     * group and index of stock cards; its returned map is dropped.
     */
    @NonNull
    private LinkedHashMap<SS_CardView, Point> SS_getDealCardViewsPositionPointMap(SS_Klondike game) {
        LinkedHashMap<SS_CardView, Point> cardNpointMap = new LinkedHashMap<>();
        cardNpointMap.putAll(SS_computeTableauCardLayout(game, SS_MoveAction.Position.POS_NONE, -1));
        // 只更新牌堆中牌的分组和索引，不参与发牌动画
        SS_computeStockCardLayout(game);
        return cardNpointMap;
    }

    private void SS_computeScreenSize() {
        mScreenWidth = SS_ScreenUtil.SS_getScreenWidth(SS_KlondikeActivity.this);
        mScreenHeight = SS_ScreenUtil.SS_getScreenHeight(SS_KlondikeActivity.this);
        Log.d("hhh", mScreenWidth + " x " + mScreenHeight);
    }

    /**
     * Pushes the current card size into SS_CardView's shared size, truncating to whole pixels, so
     * views created afterwards use it.
     */
    private void SS_computeSizes() {
        SS_CardView.SS_setCardWidth((int) SS_getCardWidth());
        SS_CardView.SS_setCardHeight((int) SS_getCardHeight());
    }


    /**
     * Every stock card maps to one stock point, so the pile draws as a stack. Index i follows the
     * game's stock order.
     */
    private LinkedHashMap<SS_CardView, Point> SS_computeStockCardLayout(SS_Klondike game) {
        List<SS_Card> stock = game.SS_stock();
        LinkedHashMap<SS_CardView, Point> cardLinkedHashMap = new LinkedHashMap<>();
        for (int i = 0; i < stock.size(); i++) {
            SS_Card card = stock.get(i);
            cardLinkedHashMap.put(mCardViewHashMap.get(card), mCardLayoutStrategy.SS_getStockPosition());
            mCardToGroup.put(card, 3);
            mCardToIndex.put(card, i);
        }
        return cardLinkedHashMap;
    }


    /**
     * The fan offsets are adjusted once before the loop so all seven piles are spaced with the
     * same current values. Each card then takes a copy of the running point and advances it by the
     * face-down or face-up offset. Example: with offsets 12 and 30, two face-down cards then a
     * face-up card land at y, y + 12 and y + 24.
     */
    private LinkedHashMap<SS_CardView, Point> SS_computeTableauCardLayout(SS_Klondike game, SS_MoveAction.Position dest,
                                                                       int hintTableau) {
        // 需要在所以动画之前计算一次偏移值
        mCardLayoutStrategy.SS_adjustTableauOffset(game);
        LinkedHashMap<SS_CardView, Point> tableauCardPositionPointMap = new LinkedHashMap<>();
        // Tableau Cards
        for (int i = 0; i < 7; i++) {
            Point start = mCardLayoutStrategy.SS_getTableauStartPosition(i);
            List<SS_Card> cardList = game.SS_tableau(i);
            for (int j = 0; j < cardList.size(); j++) {
                SS_Card card = cardList.get(j);
                // A copy is stored because start keeps advancing for the next card.
                Point p = new Point(start.x, start.y);
                tableauCardPositionPointMap.put(mCardViewHashMap.get(card), p);
                start.y += mCardLayoutStrategy.SS_getTableauVerticalOffset(i, card.SS_isFaceUp());
                mCardToGroup.put(card, 1);
                mCardToIndex.put(card, j);
            }

            // Hint overlays for a tableau destination continue the fan below the pile's last card,
            // each one face-up offset further down and shifted by the hint margin.
            if (dest == SS_MoveAction.Position.POS_TABLEAU && i == hintTableau) {
                for (int j = 0; j < HIT_CARDS_NUM; j++) {
                    if (mHintViews[j].getVisibility() == View.VISIBLE) {
                        Point point = SS_getHintDestinationPoint(start.x, start.y);
                        tableauCardPositionPointMap.put(mHintViews[j], point);
                        start.y += mCardLayoutStrategy.SS_getTableauVerticalOffset(i, true);
                    }
                }
            }
        }
        return tableauCardPositionPointMap;
    }

    /**
     * The top three waste cards are spread across the three waste points and all older cards stack
     * on the first point.
     */
    private LinkedHashMap<SS_CardView, Point> SS_computeWasteCardLayout(SS_Klondike game, SS_MoveAction.Position dest) {
        LinkedHashMap<SS_CardView, Point> cardViewSSPointHashMap = new LinkedHashMap<>();
        List<SS_Card> wasteList = game.SS_waste();
        Point[] wastePoints = mCardLayoutStrategy.SS_getWastePosition();

        if (!wasteList.isEmpty()) {
            int wasteSz = wasteList.size();
            // 最上面3张牌分别放在3个位置，其余的牌叠在第一个位置
            int hideDraw3Card = wasteSz - 3;
            for (int i = 0; i < hideDraw3Card; i++) {
                SS_Card card = wasteList.get(i);
                cardViewSSPointHashMap.put(mCardViewHashMap.get(card), wastePoints[0]);
                mCardToGroup.put(card, 2);
                mCardToIndex.put(card, i);
            }
            int offset = hideDraw3Card < 0 ? 0 : hideDraw3Card;
            for (int i = 0; i < 3; i++) {
                // Stops once offset passes the last card, so a waste of one or two cards fills
                // only the leading points.
                if (offset >= wasteSz || offset < 0) {
                    continue;
                }
                SS_Card card = wasteList.get(offset);
                cardViewSSPointHashMap.put(mCardViewHashMap.get(card), wastePoints[i]);
                mCardToGroup.put(card, 2);
                mCardToIndex.put(card, offset);
                offset += 1;
            }

        }

        // Hint overlays for a waste destination: in draw-one mode overlay 0 goes to point min(2,
        // waste size), so an empty waste uses point 0 and a waste of one uses point 1; in
        // draw-three mode each waste point gets the overlay with the same index.
        if (dest == SS_MoveAction.Position.POS_WASTE && mHintViews[0].getVisibility() == View.VISIBLE) {
            if (!mPresenter.SS_getGame().SS_isDraw3()){
                Point point = wastePoints[Math.min(2, wasteList.size())];
                Point p = SS_getHintDestinationPoint(point.x, point.y);
                cardViewSSPointHashMap.put(mHintViews[0], p);
            }else {
                for (int i = 0; i < wastePoints.length; i++) {
                    Point point = wastePoints[i];
                    Point p = SS_getHintDestinationPoint(point.x, point.y);
                    cardViewSSPointHashMap.put(mHintViews[i], p);
                }
            }
        }
        return cardViewSSPointHashMap;
    }

    /**
     * Same bookkeeping as SS_animateClipCard without animation. It redraws each flipped card and
     * feeds the collection bar from the first face-up card, unless a solution is playing.
     */
    private void SS_directClipCard() {
        List<SS_FaceUpCardEvent> faceUpCardEvents = SS_getGame().SS_consumerFaceUpCardEvent();
        boolean removeCollectionCard = false;
        for (SS_FaceUpCardEvent event : faceUpCardEvents) {
            SS_Card card = event.SS_getCard();
            SS_CardView cardView = SS_findCardViewByCard(card);
            cardView.invalidate();
            if (card.SS_isFaceUp() && !removeCollectionCard && !SS_GameSolutionManager.isSolutionShowing()) {
                removeCollectionCard = true;
                List<CollectionBarAnim> anims = CollectionEventManager.getInstance().collectItem(card);
                if (anims != null) {
                    mCollectionEventBar.addItem(anims);
                }
            }
        }
    }

    /**
     * Measuring the op bar with unspecified specs gives its natural size, which
     * SS_UIScreenOrientation subtracts from the card area. The orientation object must exist
     * before SS_showHandMode builds the layout strategy, and the card size must be set before the
     * hint overlays are sized from it.
     */
    private void SS_finishUI() {
        mOpBar.measure(0, 0);
        mUiScreenOrientation = SS_UIScreenOrientation.SS_produce(mScreenWidth, mScreenHeight,
                SS_getMarginYStart(), mOpBar.getMeasuredWidth(), mOpBar.getMeasuredHeight(),
                getResources().getConfiguration().orientation);
        mUiScreenOrientation.SS_computeSize();
        SS_showHandMode(mPresenter.SS_isLeftMode());
        mCardLayoutStrategy.SS_setUIScreenOrientation(mUiScreenOrientation);
        SS_computeSizes();
        for (int i = 0; i < HIT_CARDS_NUM; i++) {
            // Each overlay is bigger than a card by twice the hint margin in each direction, so
            // its glow frames the card on every side.
            mHintViews[i] = new SS_CardView(SS_Card.getHintCard(), 0,
                    0, SS_getCardWidth() + 2 * SS_CardView.SS_hintWidth(),
                    SS_getCardHeight() + 2 * SS_CardView.SS_hintHeight(), this, this);
            mHintViews[i].SS_setGlow(true);
            // Overlays start invisible. The hint code makes them visible as needed and
            // SS_resetHintViews sets them back to GONE.
            mHintViews[i].setVisibility(View.INVISIBLE);
            mCardParent.addView(mHintViews[i]);
        }
        updateClickRectMask();
        // The presenter is told last, once sizes, the strategy and the overlays are ready.
        mPresenter.SS_onUIDrawed();
    }


    private float SS_getCardHeight() {
        return mUiScreenOrientation.SS_getCardHeight();
    }


    private float SS_getCardWidth() {
        return mUiScreenOrientation.SS_getCardWidth();
    }

    /**
     * Top margin in pixels: 34dp in landscape; in portrait 80dp with the new UI and 48dp
     * otherwise.
     */
    public int SS_getMarginYStart() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return SS_DimensionUtils.SS_dipToPix(SS_KlondikeActivity.this, R.dimen.dp_34);
        } else {
            int dimenId = UIExperiment.getInstance().useNewUI() ? R.dimen.dp_80 : R.dimen.dp_48;
            return SS_DimensionUtils.SS_dipToPix(SS_KlondikeActivity.this, dimenId);
        }
    }

    private float SS_getMarginXStart() {
        return mUiScreenOrientation.SS_getMarginXStart();
    }

    @NonNull
    private Point SS_getStockCardLayoutPosition() {
        return mCardLayoutStrategy.SS_getStockPosition();
    }

    /**
     * Moves a card position up and left by the hint margin so an overlay placed there sits centred
     * on the card.
     */
    private Point SS_getHintDestinationPoint(float destX, float destY) {
        return new Point((int) (destX - SS_CardView.SS_hintWidth()), (int) (destY - SS_CardView.SS_hintHeight()));
    }

    /**
     * Alpha 0→1→0 on the hint label over 1700 ms, fading in and out for 100 ms each.
     */
    private ValueAnimator SS_getHintTextAnimation(String text) {

        mHintTextView.setText(text);
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(mHintTextView, "alpha", 0f, 1f);
        // The duration must be set before the interpolator below is built, because its fields read
        // getDuration when it is created.
        moveAnimator.setDuration(HINT_STAY_TIME + HINT_INFO_TIME * 2);
        moveAnimator.setInterpolator(new TimeInterpolator() {
            // 淡入、淡出各占总时长的比例
            private float fadeInEnd = (float) HINT_INFO_TIME / moveAnimator.getDuration();
            private float fadeOutStart = 1 - fadeInEnd;

            @Override
            public float getInterpolation(float t) {
                if (t < fadeInEnd) {
                    return t / fadeInEnd;
                } else if (t < fadeOutStart) {
                    return 1f;
                } else {
                    // Mirrors the fade-in: at t = fadeOutStart this gives 1, and at t = 1 it gives
                    // 0.
                    return (1f - t) / fadeInEnd;
                }
            }
        });
        return moveAnimator;
    }

    /**
     * New-game dialog result codes: 1 random game, 2 winning game, 3 daily challenge, 4 spider, 5
     * replay. Any other code does nothing.
     */
    private void SS_handlerNewGameDialogResult(int resultCode) {
        if (resultCode == 1) {
            mPresenter.SS_onPlayRandomGameClick();
        } else if (resultCode == 2) {
            mPresenter.SS_onPlayWinningGameClick();
        } else if (resultCode == 3) {
            SS_showDailyChallengeDialog(true, false, false);
        } else if (resultCode == 4) {
            mPresenter.SS_onPlaySpiderClick();
        } else if (resultCode == 5) {
            mPresenter.SS_onReplayGameClick();
        }
    }

    private void SS_initData() {

        // 默认展示底部菜单栏
        mHideBottomMenu = false;
        // The map must exist before the presenter initialises and before any card views are
        // created.
        mCardViewHashMap = new HashMap<>();
        mPresenter.SS_initData();
    }

    /**
     * A long press on undo starts continuous undo and lifting the finger stops it. Returning false
     * from the touch listener leaves the normal click and long-click handling in place.
     */
    private void SS_initListener() {
        mLLUndo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mPresenter.SS_continuousUndo(true);
                return true;
            }
        });
        mLLUndo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mPresenter.SS_continuousUndo(false);
                }
                return false;
            }
        });
    }

    private void SS_initSvgAnimator() {
        svgAnimatorHelper = new SS_SvgAnimatorHelper(this, renderView, R.raw.animations);
    }

    /**
     * The arrays are allocated before SS_finishUI fills mHintViews. The static listener points at
     * this instance's listener.
     */
    private void SS_initViews() {
        SS_computeScreenSize();
        mCurrentOrientation = getResources().getConfiguration().orientation;
        SS_updateStatusFormat();
        mBottomFoundations = new SS_CardView[4];
        mBottomTableaux = new SS_CardView[7];
        mHintViews = new SS_CardView[HIT_CARDS_NUM];
        mCardViewListener = new SS_CardViewTouchListener(this);
        sCardViewListener = mCardViewListener;

        SS_finishUI();
    }

    /**
     * Lower-cases the system country and tests for the prefixes ru, br, hi and mx. For example,
     * "BR" becomes "br" and matches; indexOf equal to 0 means the string starts with the prefix.
     */
    private boolean SS_isNoBannerCountry() {
        final String country = SS_LocalizationUtil.SS_getSystemCountry(this).toLowerCase();

        return country.indexOf("ru") == 0 || country.indexOf("br") == 0
                || country.indexOf("hi") == 0 || country.indexOf("mx") == 0;
    }

    /**
     * Compares the stored screen size, so it reflects the last SS_computeScreenSize call rather
     * than the live configuration.
     */
    private boolean SS_isPortScreen() {
        return mScreenWidth < mScreenHeight;
    }

    /**
     * Rebuilds the face constraints from the layout resource for the current UI variant and hand.
     * It then copies the views' runtime visibility and slide state back in, because applying a set
     * cloned from XML would otherwise reset them.
     */
    private void SS_layoutConstraintLayout(final boolean isLeft) {
        ConstraintSet constraintSet = new ConstraintSet();
        if (UIExperiment.getInstance().useNewUI()) {
            constraintSet.clone(this, isLeft ? R.layout.constraint_face_left_ui2 : R.layout.view_face_ui2);
        } else {
            constraintSet.clone(this, isLeft ? R.layout.constraint_face_left : R.layout.view_face);
        }
        // When ads are blocked, the ad container is also given zero percent height. The explicit
        // height that follows is 0 as well, because getBannerHeight returns 0 in that case.
        if (mPresenter.SS_isAdBlocked()) {
            constraintSet.constrainPercentHeight(R.id.adContainer, 0);
        }
        constraintSet.constrainHeight(R.id.adContainer, getBannerHeight());

        constraintSet.setVisibility(R.id.tvMode, tvMode.getVisibility());
        constraintSet.setVisibility(R.id.vgAutoComplete, mVgAutoComplete.getVisibility());
        constraintSet.setVisibility(R.id.btn_collection_event, mCollectionEventBtn.getVisibility());
        constraintSet.setVisibility(R.id.collection_event_bar, mCollectionEventBar.getVisibility());
        constraintSet.setVisibility(R.id.tv_stock_remain, mTvStockRemain.getVisibility());
        constraintSet.setVisibility(R.id.magic_wand_btn_view, mMagicWandBtnView.getVisibility());

        // Running slide animators are cancelled because the translations are now written into the
        // constraint set, and a finishing animator would overwrite them.
        if (SS_OrientationUtil.SS_isPort(this)) {
            if (mModeViewAnimator != null && mModeViewAnimator.isRunning()) {
                mModeViewAnimator.cancel();
            }
            if (mSolutionBtnAnimator != null && mSolutionBtnAnimator.isRunning()) {
                mSolutionBtnAnimator.cancel();
            }
            ViewGroup.MarginLayoutParams solutionBtnParams = (ConstraintLayout.LayoutParams)mIvSolution.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) mCollectionEventBtn.getLayoutParams();
            ViewGroup.MarginLayoutParams wandParams = (ConstraintLayout.LayoutParams) mMagicWandBtnView.getLayoutParams();
            // Left hand: the mode label is anchored to the right edge and hides by sliding right.
            // The solution, collection and wand buttons hide by sliding left by their width plus
            // left margin. The right-hand branch mirrors all of this.
            if (isLeft) {
                constraintSet.clear(R.id.tvMode, ConstraintSet.LEFT);
                constraintSet.connect(R.id.tvMode, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                constraintSet.setTranslationX(R.id.tvMode, isModeViewShowed ? 0 : tvMode.getWidth());
                constraintSet.setTranslationX(R.id.vModeBack, isModeViewShowed ? 0 : tvMode.getWidth());
                constraintSet.setTranslationX(R.id.iv_solution, isSolutionBtnShowed ? 0 : -(mIvSolution.getWidth() + solutionBtnParams.leftMargin));
                constraintSet.setTranslationX(R.id.btn_collection_event, isCollectionEventBtnShowed ? 0 : -(mCollectionEventBtn.getWidth() + layoutParams.leftMargin));
                constraintSet.setTranslationX(R.id.magic_wand_btn_view, isMagicWandShowed ? 0 : -(mMagicWandBtnView.getWidth() + wandParams.leftMargin));
            }else {
                constraintSet.clear(R.id.tvMode, ConstraintSet.RIGHT);
                constraintSet.connect(R.id.tvMode, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                constraintSet.setTranslationX(R.id.tvMode, isModeViewShowed ? 0 : -tvMode.getWidth());
                constraintSet.setTranslationX(R.id.vModeBack, isModeViewShowed ? 0 : -tvMode.getWidth());
                constraintSet.setTranslationX(R.id.iv_solution, isSolutionBtnShowed ? 0 : mIvSolution.getWidth() + solutionBtnParams.rightMargin);
                constraintSet.setTranslationX(R.id.btn_collection_event, isCollectionEventBtnShowed ? 0 : mCollectionEventBtn.getWidth() + layoutParams.rightMargin);
                constraintSet.setTranslationX(R.id.magic_wand_btn_view, isMagicWandShowed ? 0 : mMagicWandBtnView.getWidth() + wandParams.rightMargin);
            }
            // The collection bar sits 59dp up while the op bar is shown and drops to 8dp when it
            // is hidden.
            constraintSet.setMargin(R.id.collection_event_bar, ConstraintSet.BOTTOM, SS_DimensionUtils.SS_dipToPix(this, isCollectionEventBarShowed ? R.dimen.dp_59 : R.dimen.dp_8));
            constraintSet.setVisibility(R.id.fl_banner_bg, mPresenter.SS_isSolutionShowing() ? View.GONE : View.VISIBLE);
            constraintSet.setVisibility(R.id.opBar, mOpBar.getVisibility());
            // Zero width with both sides connected stretches the horizontal op bar from edge to
            // edge above the ad container.
            constraintSet.constrainWidth(R.id.opBar, 0);
            constraintSet.clear(R.id.opBar, ConstraintSet.TOP);
            constraintSet.connect(R.id.opBar, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(R.id.opBar, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(R.id.opBar, ConstraintSet.BOTTOM, R.id.adContainer, ConstraintSet.TOP);
            mOpBar.setOrientation(LinearLayout.HORIZONTAL);
            mOpBar.setGravity(Gravity.CENTER_VERTICAL);
            // In a horizontal bar each button gets zero width along the bar and full height across
            // it.
            for (View bottomView : mBottomViews) {
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
                layoutParams1.width = 0;
                layoutParams1.height = LinearLayout.LayoutParams.MATCH_PARENT;
                bottomView.setLayoutParams(layoutParams1);
            }
        } else {
            constraintSet.setVisibility(R.id.fl_banner_bg, View.INVISIBLE);
            constraintSet.setVisibility(R.id.opBar, View.VISIBLE);
            constraintSet.constrainWidth(R.id.opBar, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // In landscape the vertical bar is pinned between the status view and the ad
            // container, and its height is the screen height minus 27dp minus the banner height.
            constraintSet.constrainHeight(R.id.opBar, SS_ScreenUtil.SS_getScreenHeight(this) - SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_27) - getBannerHeight());
            constraintSet.clear(R.id.opBar, ConstraintSet.LEFT);
            constraintSet.connect(R.id.opBar, isLeft ? ConstraintSet.LEFT : ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, isLeft ? ConstraintSet.LEFT : ConstraintSet.RIGHT);
            constraintSet.connect(R.id.opBar, ConstraintSet.TOP, R.id.status_view, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.opBar, ConstraintSet.BOTTOM, R.id.adContainer, ConstraintSet.TOP);

            mOpBar.setOrientation(LinearLayout.VERTICAL);
            mOpBar.setGravity(Gravity.CENTER_HORIZONTAL);
            // Button length along the vertical bar: one fifteenth of the screen height on pads,
            // one tenth otherwise, plus 30dp. On a 1080 px-tall phone that is 108 px plus 30dp.
            int size = ((SS_GameUtility.SS_ispad(SS_KlondikeActivity.this)) ? (SS_ScreenUtil.SS_getScreenHeight(SS_KlondikeActivity.this) / 15) : (SS_ScreenUtil.SS_getScreenHeight(SS_KlondikeActivity.this) / 10)) + SS_DimensionUtils.SS_dipToPix(SS_KlondikeActivity.this, R.dimen.dp_30);
            for (View bottomView : mBottomViews) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = 0;
                bottomView.setLayoutParams(layoutParams);
            }
            // The collection button is pushed out by the bar's width plus 4dp so it clears the
            // side bar.
            constraintSet.setMargin(R.id.btn_collection_event, isLeft ? ConstraintSet.LEFT : ConstraintSet.RIGHT, size + SS_DimensionUtils.SS_dipToPix(SS_KlondikeActivity.this, R.dimen.dp_4));
        }
        constraintSet.setVisibility(R.id.tv_tap_to_skip, mTvTapToSkip.getVisibility());
        constraintSet.setVisibility(R.id.iv_solution, mIvSolution.getVisibility());
        constraintSet.setVisibility(R.id.group_solution_btn, mGroupSolutionBtn.getVisibility());
        constraintSet.setVisibility(R.id.btn_quit_solution, mBtnQuitSolution.getVisibility());
        constraintSet.setVisibility(R.id.btn_replay_solution, mBtnReplaySolution.getVisibility());
        if (mTvTimeLabel != null && mTvMoveLabel != null) {
            constraintSet.setVisibility(R.id.tv_time_label, mTvTimeLabel.getVisibility());
            constraintSet.setVisibility(R.id.tv_move_label, mTvMoveLabel.getVisibility());
        }
        constraintSet.setVisibility(R.id.tv_time, mTvTime.getVisibility());
        constraintSet.setVisibility(R.id.tv_move, mTvMove.getVisibility());

        constraintSet.applyTo(clFace);
        clFace.requestLayout();
    }

    /**
     * Moves the overlay into mCardParent if it has another parent or none, for example after
     * SS_reset removed it. It then frames the real card's bounds with the hint margin and raises
     * the overlay above the cards.
     */
    private void SS_layoutHintView(SS_CardView hintView, SS_CardView realView) {
        ViewParent parent = hintView.getParent();
        if (parent != mCardParent) {
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(hintView);
            }
            mCardParent.addView(hintView);
        }
        hintView.layout((int) (realView.getLeft() - SS_CardView.SS_hintWidth()),
                (int) (realView.getTop() - SS_CardView.SS_hintHeight()),
                (int) (realView.getRight() + SS_CardView.SS_hintWidth()),
                (int) (realView.getBottom() + SS_CardView.SS_hintHeight()));
        hintView.bringToFront();
    }

    /**
     * Restores alpha and glow on visible overlays, hides them as GONE, and makes the hint label
     * transparent. Overlays that are not visible are left untouched.
     */
    private void SS_resetHintViews() {
        for (int i = 0; i < HIT_CARDS_NUM; i++) {
            if (mHintViews[i] == null) continue;
            if (mHintViews[i].getVisibility() != View.VISIBLE) continue;
            mHintViews[i].setAlpha(1.0f);
            mHintViews[i].SS_setGlowAlpha(1.0f);
            mHintViews[i].clearAnimation();
            mHintViews[i].setVisibility(View.GONE);
        }
        mHintTextView.clearAnimation();
        mHintTextView.setAlpha(0f);
    }

    /**
     * The argument becomes mHideBottomMenu: true shows the ad container and makes the op bar
     * invisible. Passing the current value does nothing.
     */
    private void SS_showBottomView(boolean isShow) {
        if (isShow == mHideBottomMenu) {
            return;
        }

        mHideBottomMenu = isShow;
        mAdContainer.setVisibility(mHideBottomMenu ? View.VISIBLE : View.GONE);
        mOpBar.setVisibility(mHideBottomMenu ? View.INVISIBLE : View.VISIBLE);
    }


    /**
     * Uses REQUEST_QUIT; result 101 sends the user to the home screen from onActivityResult.
     */
    private void SS_showQuitDialog() {
        SS_AlertDialog.SS_Builder builder = new SS_AlertDialog.SS_Builder(this).
                SS_setRequestCode(REQUEST_QUIT).
                SS_setMessage(R.string.dialog_quit_message).
                SS_setNegativeText(R.string.cancel).
                SS_setPositiveText(R.string.dialog_quit_btn_positive);
        if (UIExperiment.getInstance().useNewUI()) {
            builder.SS_setLayoutId(R.layout.dialog_quit_game_ui2);
        }
        builder.SS_show();
    }

    private void SS_updateStatusFormat() {
        if (SS_LocalizationUtil.SS_isRtl(this)) {
            // 时间比较特殊，需要保持分钟在前，时间在后的显示顺序
            mMoveTextFormat = "%s";
            mTimeTextFormat = "%1$s:%2$s";
            mScoreTextFormat = "%s";
        } else {
            mMoveTextFormat = "%s";
            mTimeTextFormat = "%1$s:%2$s";
            mScoreTextFormat = "%s";
        }
    }

    private void SS_updateViewMarginBottom() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvMode.getLayoutParams();
        ConstraintLayout.LayoutParams btnSolutionParams = (ConstraintLayout.LayoutParams) mIvSolution.getLayoutParams();
        ConstraintLayout.LayoutParams hintVParams = (ConstraintLayout.LayoutParams) mHintTextView.getLayoutParams();
        ConstraintLayout.LayoutParams btnCollectionParams = (ConstraintLayout.LayoutParams) mCollectionEventBtn.getLayoutParams();
        if (SS_OrientationUtil.SS_isPort()) {
            getBannerHeight();
            mPresenter.SS_isAdBlocked();
        }
    }

    /**
     * Reorders the tableau layout row by row across the piles, so the new-UI deal sends one card
     * to each pile before the next row. Only rows 0–6 are read. For piles of sizes 1 to 7, row 0
     * yields seven cards, row 1 six, and so on down to one.
     */
    private LinkedHashMap<SS_CardView, Point> UI2_getDealCardViewsPositionPointMap(SS_Klondike game) {
        LinkedHashMap<SS_CardView, Point> cardNpointMap = new LinkedHashMap<>();
        LinkedHashMap<SS_CardView, Point> tableauPointMap = SS_computeTableauCardLayout(game, SS_MoveAction.Position.POS_NONE,
                -1);
        ArrayList<ArrayList<SS_Card>> tableauList = game.SS_getTableau();
        for (int row = 0; row < 7; row++) {
            for (int column = 0; column < tableauList.size(); column++) {
                if (row < tableauList.get(column).size()) {
                    SS_Card card = tableauList.get(column).get(row);
                    SS_CardView view = mCardViewHashMap.get(card);
                    cardNpointMap.put(view, tableauPointMap.get(view));
                }
            }
        }
        return cardNpointMap;
    }

    /**
     * New-UI no-hint codes: 200 magic, 300 new-game dialog, 400 joker card, 500 replay.
     */
    private void UI2_handlerNoHintDialogResult(int resultCode) {
        if (resultCode == 200) {
            mPresenter.SS_onMagicClick(true);
        } else if (resultCode == 300) {
            SS_showPlayGameDialog();
        } else if (resultCode == 400) {
            mPresenter.useJokerCard();
        } else if (resultCode == 500) {
            mPresenter.SS_onReplayGameClick();
        }
    }

    /**
     * 0 when ads are blocked. In portrait the larger of 70dp and the suggested banner height; in
     * landscape the suggested height alone.
     */
    private int getBannerHeight() {
        if (mPresenter.SS_isAdBlocked()) {
            return 0;
        }
        int height;
        if (SS_OrientationUtil.SS_isPort()) {
            height = Math.max(
                    SS_GameUtility.SS_dpToPx(this, 70),
                    AdManager.getSuggestBannerAdHeight());
        } else {
            height = AdManager.getSuggestBannerAdHeight();
        }
        return height;
    }

    /**
     * Classic no-hint codes: 1–5 match the new-game dialog, 6 magic, 7 solution video dialog, 8
     * joker card.
     */
    private void handlerNoHintDialogResult(int resultCode) {
        if (resultCode == 1) {
            mPresenter.SS_onPlayRandomGameClick();
        } else if (resultCode == 2) {
            mPresenter.SS_onPlayWinningGameClick();
        } else if (resultCode == 3) {
            SS_showDailyChallengeDialog(true, false, false);
        } else if (resultCode == 4) {
            mPresenter.SS_onPlaySpiderClick();
        } else if (resultCode == 5) {
            mPresenter.SS_onReplayGameClick();
        } else if (resultCode == 6) {
            mPresenter.SS_onMagicClick(true);
        } else if (resultCode == 7) {
            SS_showSolutionVideoDialog();
        } else if (resultCode == 8) {
            mPresenter.useJokerCard();
        }
    }

    /**
     * The banner and interstitial objects and the reward helper are set up even when ads are
     * blocked, which keeps later null checks simple. Loading stops at the blocked check.
     */
    void SS_initAd() {
        adView = AdManager.getAdView("_banner");
        interstitialAd = AdManager.getInterstitialAd("_inter");
        SS_RewardAdHelper.getInstance().SS_init();

        if (mPresenter.SS_isAdBlocked()) {
            return;
        }
        interstitialAd.load(mInterstitialAdListener);


        //开机广告
        openAds = new OpenAdsUnity(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new InterstitialAdListener() {
            @Override
            public void onClick(InterstitialAd interstitialAd) {
            }

            @Override
            public void onDismiss(InterstitialAd interstitialAd) {
                OpenAdHelper.isAdShowing = false;
                openAds.fetchAd();
            }

            @Override
            public void onFailure(InterstitialAd interstitialAd) {
                Log.d("hhh", "openAds onFailure");
            }

            @Override
            public void onShow(InterstitialAd interstitialAd, String adType, String placementId) {
                OpenAdHelper.isAdShowing = true;
                Flurry42.logShowOpenAd();
            }

            @Override
            public void onSuccess(InterstitialAd interstitialAd) {
                Log.d("hhh", "openAds onSuccess");
            }
        });
        openAds.fetchAd();
        // Countries in SS_isNoBannerCountry get the open and interstitial ads but never load a
        // banner.
        if (SS_isNoBannerCountry()) {
            return;
        }
        AdViewListener adViewListener = new AdViewListener() {

            @Override
            public void onFailure(AdView adView) {
                Log.d("hhh", "banner onFailure:" + adView.toString());
            }

            @Override
            public void onSuccess(AdView adView) {
                Log.d("hhh", "banner onSuccess:" + adView.toString());
                // A loaded banner changes what can be shown, so banner and op bar visibility are
                // recomputed.
                SS_updateOpBarAndAdVisibility();
            }

            @Override
            public void onClick(AdView adView) {
            }
        };
        adView.load(adViewListener);
        adView.addInViewGroup(mAdContainer);

    }

    /**
     * Interstitial callbacks keep InterAdHelper's shared flags in step. onShow increments the
     * stored show count before reporting it; onDismiss records the time that SS_showInterAd
     * measures its one-minute gap from.
     */
    private final InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onClick(InterstitialAd interstitialAd) {
            Flurry42.logClickInterAd(mInterAdType, interstitialAd.getProvider());
        }

        @Override
        public void onDismiss(InterstitialAd interstitialAd) {
            Log.d("hhh", "inter onDismiss:" + interstitialAd.toString());
            InterAdHelper.isInterShowing = false;
            InterAdHelper.lastInterTime = System.currentTimeMillis();
            interAdDismissTime = System.currentTimeMillis();
            mPresenter.SS_onAdClosed();
        }

        @Override
        public void onFailure(InterstitialAd interstitialAd) {
            Log.d("hhh", "inter onFailure:" + interstitialAd.toString());
        }

        @Override
        public void onShow(InterstitialAd interstitialAd, String adType, String placementId) {
            Log.d("hhh", "inter onShow:" + interstitialAd.toString());
            InterAdHelper.isInterShowing = true;
            SS_GameData.getInstance().setInterCount(SS_GameData.getInstance().getInterCount() + 1);
            Flurry42.logShowInterAd(mInterAdType, interstitialAd.getProvider());
            AdjustReport.onInterShow(SS_GameData.getInstance().getInterCount());
            mPresenter.SS_onAdShowed();

        }

        @Override
        public void onSuccess(InterstitialAd interstitialAd) {
            Log.d("hhh", "inter onSuccess:" + interstitialAd.toString());
        }
    };
    private long interAdDismissTime;
    private OpenAdsUnity openAds;

    /**
     * Picks the op bar background for orientation, UI variant and hand, then re-adds the six
     * buttons in order, reversed only in left-hand portrait.
     */
    private void layoutBottomMenu(final boolean isLeft) {
        if (SS_OrientationUtil.SS_isPort()) {
            mOpBar.setBackgroundResource(UIExperiment.getInstance().useNewUI() ? R.drawable.ui2_bg_op_bar : R.drawable.bg_op_bar);
        } else {
            if (UIExperiment.getInstance().useNewUI()) {
                mOpBar.setBackgroundResource(isLeft ? R.drawable.ui2_bg_op_bar_land_left : R.drawable.ui2_bg_op_bar_land_right);
            } else {
                mOpBar.setBackgroundResource(isLeft ? R.drawable.bg_op_bar_land_left : R.drawable.bg_op_bar_land_right);
            }
        }
        // Example: in left-hand portrait i starts at 5 with step −1, giving undo, hint, new game,
        // daily challenge, theme, setting; otherwise it runs 0 to 5.
        int i = isLeft && SS_OrientationUtil.SS_isPort() ? mBottomViews.length - 1 : 0;
        mOpBar.removeAllViews();
        int step = isLeft && SS_OrientationUtil.SS_isPort() ? -1 : 1;
        while (i >= 0 && i < mBottomViews.length) {
            mOpBar.addView(mBottomViews[i], mBottomViews[i].getLayoutParams());
            i += step;
        }
    }

    /**
     * Assumes the view's parent is a FrameLayout; both card parents passed to it are.
     */
    private void setMargin(View view, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.rightMargin = right;
        layoutParams.bottomMargin = bottom;
        view.setLayoutParams(layoutParams);
    }

    /**
     * In portrait only, the mask covers the strip from the top of the card area down to tableau
     * 0's start. It is in the click binding but has no case of its own, so a tap on it only
     * dismisses the popup hint.
     */
    private void updateClickRectMask() {
        if (!SS_OrientationUtil.SS_isPort()) {
            mClickRectMaskView.setVisibility(View.GONE);
            return;
        }
        mClickRectMaskView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mClickRectMaskView.getLayoutParams();
        Point p = mCardLayoutStrategy.SS_getTableauStartPosition(0);
        layoutParams.height = p.y;
        mClickRectMaskView.setLayoutParams(layoutParams);
    }

    /**
     * The stock counter badge is 30% of the card width and 18.75% of its height, inset 5% of the
     * width. Example: a 100×150 card gives a 30×28 badge with padding 5, placed at (x+5, y+5) in
     * the new UI or (x+65, y+117) in the old UI's bottom-right corner.
     */
    private void updateStockRemainPosition(Point point) {
        float w = SS_getCardWidth();
        float h = SS_getCardHeight();
        int textWidth = (int) (w * 0.3f);
        int textHeight = (int) (h * 0.1875f);
        float padding = w * 0.05f;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvStockRemain.getLayoutParams();
        layoutParams.width = textWidth;
        layoutParams.height = textHeight;
        if (UIExperiment.getInstance().useNewUI()) {
            layoutParams.leftMargin = (int) (point.x + padding);
            layoutParams.topMargin = (int) (point.y + padding);
        } else {
            layoutParams.leftMargin = (int) (point.x + w - textWidth - padding);
            layoutParams.topMargin = (int) (point.y + h - textHeight - padding);
        }
        mTvStockRemain.setLayoutParams(layoutParams);
    }

    /**
     * Copies rank, suit and face state into a fresh card for each overlay, so overlays never share
     * the real SS_Card. Overlay i is then aligned on the real card's view. Every card passed in
     * must have a view in the map.
     */
    @Override
    public void SS_addHintViews(List<SS_Card> cardList) {
        for (int i = 0; i < cardList.size(); i++) {
            SS_Card tmp = cardList.get(i);
            SS_Card card = new SS_Card(tmp.SS_getRank(), tmp.SS_getSuit());
            card.SS_setFaceUp(tmp.SS_isFaceUp());
            mHintViews[i].SS_setNewCard(card);
            mHintViews[i].setVisibility(View.VISIBLE);
            SS_CardView cardView = mCardViewHashMap.get(tmp);
            SS_layoutHintView(mHintViews[i], cardView);
        }
    }

    /**
     * Staggers each card's start by 40 ms in map order. With 28 cards the last starts at 27 × 40 =
     * 1080 ms. The first card's start notifies the presenter that dealing began and the last
     * card's end that it finished; an empty map sends neither.
     */
    public void SS_animatorDealCard(int duration, final LinkedHashMap<SS_CardView, Point> cardViewPointMap) {
        List<AnimatorSet> list = new ArrayList<>();
        int index = 0;
        for (Map.Entry<SS_CardView, Point> entry : cardViewPointMap.entrySet()) {
            final Point point = entry.getValue();
            final View view = entry.getKey();
            // Raising views in map order during setup makes later entries draw above earlier ones.
            view.bringToFront();
            AnimatorSet animate = new AnimatorSet();
            // Translation is measured from the view's layout position, so it ends on the target
            // whether or not an earlier translation is still applied.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), point.x - view.getLeft());
            ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), point.y - view.getTop());
            animate.setStartDelay(index * 40L);
            animate.playTogether(translationX, translationY);
            animate.setDuration(duration);
            animate.addListener(new SS_TransAnimationListener(view));

            if (index == 0) {
                animate.addListener(new DefaultAnimatorListener(view){
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mPresenter.SS_onDealAnimationStart();
                    }
                });
            }
            if (index == cardViewPointMap.size() - 1) {
                animate.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mPresenter.SS_onDealAnimationEnd();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
            list.add(animate);
            index++;
        }
        for (AnimatorSet animator : list) {
            animator.start();
        }
    }

    /**
     * Two passes: still cards are raised pile by pile (stock, waste, tableau, foundation), then
     * cards that are moving are raised in the same order, so a card in flight is never covered by
     * a still one.
     */
    @Override
    public void SS_bringAllViewFront() {
        SS_Klondike game = mPresenter.SS_getGame();
        for (SS_Card card : game.SS_stock()){
            if (mCardViewHashMap.get(card).SS_isMoving()){
                continue;
            }
            mCardViewHashMap.get(card).bringToFront();
        }

        for (SS_Card card : game.SS_waste()){
            if (mCardViewHashMap.get(card).SS_isMoving()){
                continue;
            }
            mCardViewHashMap.get(card).bringToFront();
        }

        for (int i = 0; i < 7; i++){
            for (SS_Card card : game.SS_tableau(i)){
                if (mCardViewHashMap.get(card).SS_isMoving()){
                    continue;
                }
                mCardViewHashMap.get(card).bringToFront();
            }
        }

        for (int i = 0; i < 4; i++) {
            for (SS_Card card : game.SS_foundation(i)) {
                if (mCardViewHashMap.get(card).SS_isMoving()){
                    continue;
                }
                mCardViewHashMap.get(card).bringToFront();
            }
        }

        for (SS_Card card : game.SS_stock()){
            if (!mCardViewHashMap.get(card).SS_isMoving()){
                continue;
            }
            mCardViewHashMap.get(card).bringToFront();
        }

        for (SS_Card card : game.SS_waste()){
            if (!mCardViewHashMap.get(card).SS_isMoving()){
                continue;
            }
            mCardViewHashMap.get(card).bringToFront();
        }

        for (int i = 0; i < 7; i++){
            for (SS_Card card : game.SS_tableau(i)){
                if (!mCardViewHashMap.get(card).SS_isMoving()){
                    continue;
                }
                mCardViewHashMap.get(card).bringToFront();
            }
        }

        for (int i = 0; i < 4; i++) {
            for (SS_Card card : game.SS_foundation(i)) {
                if (!mCardViewHashMap.get(card).SS_isMoving()){
                    continue;
                }
                mCardViewHashMap.get(card).bringToFront();
            }
        }
    }


    @OnClick({
            R.id.ll_setting, R.id.ll_theme, R.id.ll_daily_challenge, R.id.ll_new_game, R.id.ll_hint, R.id.ll_undo,
            R.id.vgAutoComplete, R.id.iv_solution, R.id.iv_solution_pause,
            R.id.iv_solution_play, R.id.btn_replay_solution, R.id.btn_quit_solution,
            R.id.iv_solution_stop, R.id.ivBackground, R.id.tv_tap_to_skip, R.id.btn_collection_event,
            R.id.iv_solution_fast, R.id.iv_solution_very_fast, R.id.magic_wand_btn_view, R.id.mask_click_rect
    })
    @Optional
    public void SS_clickHandler(View view) {
        // Any bound tap first dismisses the popup hint, whatever else it does.
        mPresenter.SS_dismissPopupHint();
        int viewId = view.getId();
        switch (viewId) {
            case R.id.ivBackground:
                // While a solution is playing, background taps do not toggle banner mode.
                if (mPresenter.SS_isSolutionShowing()){
                    return;
                }
                SS_showBanner(!isShowingBanner);
                break;
            case R.id.ll_undo:
                Flurry42.logGameUndoClick(SS_isLand());
                UndoBtnStrategy.onUndoBtnClick();
                mPresenter.SS_onUndoClick();
                break;
            case R.id.ll_hint:
                Flurry42.logGameHintClick(SS_isLand());
                mPresenter.SS_onHintClick();
                break;
            case R.id.ll_new_game:
                mPresenter.SS_onPlayBtnClick();
                break;
            case R.id.ll_theme:
                mPresenter.SS_onThemeClick();
                break;
            case R.id.ll_setting:
                mPresenter.SS_onSettingClick();
                break;
            case R.id.vgAutoComplete:
                mPresenter.SS_onAutoCompleteClick();
                break;
            case R.id.iv_solution_play:
                mPresenter.SS_onSolutionPlayBtnClick();
                break;
            case R.id.iv_solution_pause:
                mPresenter.SS_onSolutionPauseBtnClick();
                break;
            case R.id.btn_replay_solution:
                mPresenter.SS_onReplaySolutionBtnClick();
                break;
            case R.id.btn_quit_solution:
                mPresenter.SS_onQuitSolutionBtnClick();
                break;
            case R.id.iv_solution_stop:
                mPresenter.SS_onSolutionStopBtnClick();
                break;
            case R.id.ll_daily_challenge:
                mPresenter.SS_onDailyChallengeClick();
                break;
            case R.id.iv_solution:
                mPresenter.SS_onSolutionBtnClick();
                break;
            case R.id.tv_tap_to_skip:
                mPresenter.SS_onTapToSkipClick();
                break;
            case R.id.btn_collection_event:
                mPresenter.onCollectionEventBtnClick();
                break;
            case R.id.iv_solution_fast:
                mPresenter.SS_onSolutionFastBtnClick();
                break;
            case R.id.iv_solution_very_fast:
                mPresenter.SS_onSolutionVeryFastBtnClick();
                break;
            case R.id.magic_wand_btn_view:
                mPresenter.onMagicWandClick();
                break;
            default:
                break;

        }
    }

    /**
     * 根据动画类型重新计算动画的移动范围，设置到相应的 view 里面
     */
    @Override
    public void SS_computeCardLayout(
            final SS_Klondike klondike,
            final SS_MoveInfo moveInfo,
            final AnimatorEnum animatorEnum,
            final SS_MoveAction.Position dest,
            final int hintTableau,
            final int repeatCount) {
        // A magic move first plays the magic effect on the first listed card, then flips without
        // animation and re-enters as a plain MOVE, so it ends on the normal move path.
        if (animatorEnum == AnimatorEnum.MAGIC) {
            SS_Card showCard = (SS_Card) moveInfo.SS_getCardList().get(0);
            final SS_CardView cardView = mCardViewHashMap.get(showCard);
            Animator magicAnim = SS_MagicAnimator.SS_create((ViewGroup) cardView.getRootView(),
                    cardView);
            magicAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    SS_directClipCard();
                    SS_computeCardLayout(klondike, moveInfo, AnimatorEnum.MOVE, dest, hintTableau, repeatCount);
                }
            });
            magicAnim.start();
            return;
        }
        // Targets come from the full board, which also refreshes each card's group and index.
        LinkedHashMap<SS_CardView, Point> cardViews = SS_getCardViewsPositionPointMap(klondike, dest, hintTableau);

        // 需要确保SS_CardView显示，不然无法产生动画
        for (SS_Card card : moveInfo.SS_getCardList()) {
            SS_CardView cardView = mCardViewHashMap.get(card);
            cardView.setVisibility(View.VISIBLE);
            cardView.bringToFront();
            cardView.postInvalidate();
        }
        mCardParent.postInvalidate();
        // 提示层的SS_CardView永远位于正常SS_CardView的上层
        for (int i = 0; i < HIT_CARDS_NUM; i++) {
            if (mHintViews[i] == null) continue;
            if (mHintViews[i].getVisibility() != View.VISIBLE)
                continue;
            mHintViews[i].bringToFront();
        }
        // Flips are animated only for MOVE and UNDO_MOVE, and the score popup never shows for an
        // undo. Every other kind flips instantly.
        boolean isShowScoreAnim = mPresenter.SS_isShowScoreAnim();
        // 单独处理翻牌的动画
        if (AnimatorEnum.MOVE.equals(animatorEnum) || AnimatorEnum.UNDO_MOVE.equals(animatorEnum)) {
            Animator clipCardAnimator = SS_animateClipCard(!moveInfo.SS_isUndo() && isShowScoreAnim);
            clipCardAnimator.start();
        } else {
            SS_directClipCard();
        }

        // repeatCount is passed in SS_animateMove's hintTableau slot, so it is the value
        // SS_onAnimationFinished receives last.
        Animator animator = SS_animateMove(moveInfo, animatorEnum, cardViews, dest, repeatCount);
        if (animator != null) {
            mCardMoveAnimator = animator;
            animator.start();
        }
        // Tags the animator so SS_stopHintAnimation (repeatCount 2) or SS_stopAutoComplete
        // (repeatCount 1) can cancel it later.
        if (repeatCount == 2) {
            mMoveHintAnimator = animator;
        }
        if (repeatCount == 1) {
            mAutoCompleteAnimator = animator;
        }
    }

    public SS_CardView SS_findCardViewByCard(SS_Card card) {
        return mCardViewHashMap.get(card);
    }

    @Override
    public SS_CardView SS_getBottomFoundationsCardView(int index) {
        return mBottomFoundations[index];
    }

    @Override
    public SS_CardView SS_getBottomTableauxCardView(int index) {
        return mBottomTableaux[index];
    }

    /**
     * 某张牌当前所在的分组 waste/stock/tableau...
     */
    @Override
    public int SS_getCardGroup(SS_Card card) {
        // A card never placed by a layout pass has no entry, and unboxing the missing value throws
        // a NullPointerException. SS_getCardIndex behaves the same way.
        return mCardToGroup.get(card);
    }

    @Override
    public int SS_getCardIndex(SS_Card card) {
        return mCardToIndex.get(card);
    }

    @Override
    public SS_CardLayoutStrategy SS_getCardLayoutStrategy() {
        return mCardLayoutStrategy;
    }

    public float SS_getCardOffset(int i) {
        return mUiScreenOrientation.SS_getOpenedCardVerticalOffset(i);
    }

    @Override
    public Map<SS_Card, SS_CardView> SS_getCardViewMap() {
        return mCardViewHashMap;
    }

    /**
     * 计算出屏幕上牌的位置信息
     */
    @NonNull
    public LinkedHashMap<SS_CardView, Point> SS_getCardViewsPositionPointMap(final SS_Klondike klondike,
                                                                     final SS_MoveAction.Position dest,
                                                                     final int hintTableau) {
        // Passes run in order tableau, stock, waste, foundation. Each also rewrites the group and
        // index maps; a view listed twice keeps the later pass's point.
        LinkedHashMap<SS_CardView, Point> cardsLayout = new LinkedHashMap<>();
        cardsLayout.putAll(SS_computeTableauCardLayout(klondike, dest, hintTableau));
        cardsLayout.putAll(SS_computeStockCardLayout(klondike));
        cardsLayout.putAll(SS_computeWasteCardLayout(klondike, dest));
        cardsLayout.putAll(SS_computeFoundationCardLayout(klondike, dest, hintTableau));
        return cardsLayout;
    }

    @Override
    public Rect SS_getCardsAreaRect(SS_CardView rootView, List<SS_Card> cards) {
        // The rectangle runs from the root card's left, top and right down to the bottom of the
        // last listed card. The list must not be empty.
        SS_Card lastCard = cards.get(cards.size() - 1);
        return new Rect(rootView.getLeft(), rootView.getTop(), rootView.getRight()
                , SS_findCardViewByCard(lastCard).getBottom());
    }

    public SS_Klondike SS_getGame() {
        return mPresenter.SS_getGame();
    }

    /**
     * The set resets the overlays when it ends. SS_stopHintAnimation also resets them itself after
     * cancelling.
     */
    public AnimatorSet SS_getHintAnimatorSet() {
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SS_resetHintViews();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
        return animatorSet;
    }

    @Override
    public TextView SS_getHintLabel() {
        return mHintTextView;
    }

    @Override
    public View SS_getOpBar() {
        return mOpBar;
    }

    @Override
    public FrameLayout SS_getSpiderCardParent() {
        return mSpiderCardParent;
    }

    @Override
    public SS_CardView SS_getStockBottomView() {
        return mBottomStock;
    }

    @Override
    public int SS_getStockSize() {
        return mPresenter.SS_getGame().SS_stock().size();
    }

    @Override
    public Rect SS_getTabCardViewArea(SS_CardView cardView) {
        // Uses the card size rather than the view's own size, so a view drawn larger, such as an
        // overlay, still reports a card-sized area.
        return new Rect(cardView.getLeft(), cardView.getTop(),
                (int)(cardView.getLeft() + SS_getCardWidth()),
                (int)(cardView.getTop() + SS_getCardHeight()));
    }

    @Override
    public int SS_getWasteSize() {
        return mPresenter.SS_getGame().SS_waste().size();
    }

    @Override
    public void SS_hideVictoryCardAnimation() {
        SS_cancelCardAnimator();
    }

    @Override
    public void SS_hintMsg(final String msg) {
        // In portrait with a visible banner, the toast is lifted by the ad container's height so
        // the banner does not hide it.
        int offset = 0;
        if (SS_OrientationUtil.SS_isPort() && mAdContainer.getVisibility() == View.VISIBLE && adView != null) {
            offset = mAdContainer.getHeight();
        }
        SS_ToastUtil.SS_getInstance().SS_showToast(SS_KlondikeActivity.this, msg, 2000, offset);
    }

    public boolean SS_isDisableUserInput() {
        return mPresenter.SS_isDisableUserInput();
    }

    @Override
    public boolean SS_isForeground() {
        return SS_isResume();
    }

    @Override
    public boolean SS_isLand() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean SS_isShowingBanner() {
        return isShowingBanner;
    }

    public boolean SS_isSolutionShowing() {
        return mPresenter.SS_isSolutionShowing();
    }

    @Override
    public boolean SS_isToFoundationArea(SS_CardView cardView){
        // Portrait: the card counts as over the foundations when its vertical centre is above the
        // top margin plus one card height plus the row width. Landscape defers to the strategy
        // with the card's horizontal centre.
        if (SS_isPortScreen()){
            return cardView.getTop() + cardView.getHeight() / 2 < (SS_getMarginYStart() + SS_getCardHeight() + mUiScreenOrientation.SS_getRowWidth());
        }else {
            int cardX = cardView.getLeft() + cardView.getWidth() / 2;
            return mCardLayoutStrategy.SS_isXInFoundationArea(cardX);
        }
    }

    public boolean SS_isTouchMoveEnable() {
        return mPresenter.SS_isTouchMoveEnable();
    }

    public boolean SS_isWon() {
        return mPresenter.SS_isWon();
    }

    /**
     * 布局首页牌的布局
     */
    @Override
    public void SS_layoutCards(SS_Klondike game) {
        // Immediate placement with no animation for all cards and placeholders, followed by the
        // stock badge.
        LinkedHashMap<SS_CardView, Point> cardsLayout = SS_getCardViewsPositionPointMap(game, SS_MoveAction.Position.POS_NONE, -1);
        LinkedHashMap<SS_CardView, Point> bottomLayout = SS_computeBottomCardLayout();
        cardsLayout.putAll(bottomLayout);
        for (Map.Entry<SS_CardView, Point> entry : cardsLayout.entrySet()) {
            Point point = entry.getValue();
            View view = entry.getKey();
            view.layout(point.x, point.y, point.x + view.getWidth(), point.y + view.getHeight());
        }
        updateStockRemainPosition(bottomLayout.get(mBottomStock));
    }

    @Override
    public void SS_loadCardBg(String url) {
        SS_CardView.SS_setBackImage(SS_KlondikeActivity.this, url);
        SS_updateCardBack();
    }

    @Override
    public void SS_loadForeGround(int cardFrameId) {
        SS_Card.SS_setNewCardFile(cardFrameId);
    }

    @Override
    public void SS_loadGameBg(SS_ImageResourceManager.SS_Background background) {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // The background is decoded at display size and centre-cropped, so no larger bitmap is
        // held than the screen needs.
        GlideApp.with(this).load(background).centerCrop().override(displayMetrics.widthPixels, displayMetrics.heightPixels).into(ivBackground);
    }

    @Override
    public void SS_loadGameView(SS_Klondike game) {
        // Placeholders are added before the cards so they draw underneath. They are then moved to
        // their slots with the short compute animation and no listener.
        SS_addBottomCardViews();
        SS_addGameCardViews(game);
        LinkedHashMap<SS_CardView, Point> cardsLayout = SS_computeBottomCardLayout();
        SS_animateMoveCard(COMPUTE_ANIM_DURATION, 0, cardsLayout, null).start();
        updateStockRemainPosition(cardsLayout.get(mBottomStock));
    }

    public void SS_onCardTouchDown() {
        mPresenter.SS_dismissPopupHint();
        mPresenter.SS_onCardViewTouchDown();
    }

    @Override
    public void SS_onSolutionFastBtnEnable(boolean enable) {
        mIvSolutionFast.setEnabled(enable);
    }

    @Override
    public void SS_onSolutionFastBtnSelected(boolean selected) {
        mIvSolutionFast.setSelected(selected);
    }

    @Override
    public void SS_onSolutionPauseBtnEnable(boolean enable) {
        mIvSolutionPause.setEnabled(enable);
    }

    @Override
    public void SS_onSolutionPauseBtnSelected(boolean selected) {
        mIvSolutionPause.setSelected(selected);
    }

    @Override
    public void SS_onSolutionPlayBtnEnable(boolean enable) {
        mIvSolutionPlay.setEnabled(enable);
    }

    @Override
    public void SS_onSolutionPlayBtnSelected(boolean selected) {
        mIvSolutionPlay.setSelected(selected);
    }

    @Override
    public void SS_onSolutionStatusUpdate(int status) {
        // status is a string resource id, so setText(int) looks it up instead of printing the
        // number.
        mTvSolutionStatus.setText(status);
    }

    @Override
    public void SS_onSolutionStopBtnEnable(boolean enable) {
        mIvSolutionStop.setEnabled(enable);
    }

    @Override
    public void SS_onSolutionVeryFastBtnEnable(boolean enable) {
        mIvSolutionVeryFast.setEnabled(enable);
    }

    @Override
    public void SS_onSolutionVeryFastBtnSelected(boolean enable) {
        mIvSolutionVeryFast.setSelected(enable);
    }

    public void SS_onTouchMove() {
        mPresenter.SS_onCardViewTouchMove();
    }

    public boolean SS_onTouchRelease(SS_CardView cardView, boolean isPortSwapCard, boolean isLandSwapCard) {
        return mPresenter.SS_onCardViewTouchRelease(cardView, isPortSwapCard, isLandSwapCard);
    }

    @Override
    public void SS_playSolutionBtnHintAnim(boolean isPlay) {
        if (isPlay){
            mIvSolution.play();
        }else {
            mIvSolution.stop();
        }
    }

    @Override
    public void SS_reset() {
        // Also removes placeholders and hint overlays. SS_layoutHintView re-adds an overlay when
        // it is next shown, because it checks the parent.
        mCardParent.removeAllViews();
        mCardViewHashMap.clear();
    }

    @Override
    public void SS_setAutoCompeteBtnVisibility(boolean visibility) {
        // The sound plays only when the button goes from hidden to shown, not when it is shown
        // again.
        if (visibility && mVgAutoComplete.getVisibility() != View.VISIBLE) {
            SS_GameAudioManager.getInstance().playAutoCompleteShow();
        }
        mVgAutoComplete.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void SS_setBannerVisibility(boolean visibility) {
        // Even a requested banner stays invisible until the presenter's ad strategy allows it for
        // this user.
        if (mPresenter.getGameAdStrategy().SS_canNewUserShowBanner()) {
            mAdContainer.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        } else {
            mAdContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void SS_setBtnUndoEnable(boolean isEnable) {
        // The new UI disables the button and its children so their drawables show the disabled
        // state; the old UI fades the button to 35%. Disabling also ends any continuous undo.
        if (UIExperiment.getInstance().useNewUI()) {
            mLLUndo.setEnabled(isEnable);
            mIvUndo.setEnabled(isEnable);
            mTvUndo.setEnabled(isEnable);
        } else {
            mLLUndo.setEnabled(isEnable);
            mLLUndo.setAlpha(isEnable ? 1f : 0.35f);
        }
        if (!isEnable) {
            mPresenter.SS_continuousUndo(false);
        }
    }

    /**
     * Any running move is cancelled, then every card view is laid out at the deal origin so the
     * next deal animates out from it.
     */
    @Override
    public void SS_setCardToDealStartPosition() {
        if (mCardMoveAnimator != null && mCardMoveAnimator.isRunning()) {
            mCardMoveAnimator.cancel();
        }
        Point rightTop;
        if (UIExperiment.getInstance().useNewUI()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCardParent.getLayoutParams();
            // New UI: horizontally centred, and above the card parent's top by its top margin, one
            // card height and 22dp, so cards fly in from above.
            rightTop = new Point((int)(mScreenWidth / 2.0f - SS_getCardWidth() / 2.0f),
                    (int)(-layoutParams.topMargin - SS_getCardHeight() - SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_22)));
        } else {
            rightTop = SS_getStockCardLayoutPosition();
        }
        for (java.util.Map.Entry<SS_Card, SS_CardView> entry : mCardViewHashMap.entrySet()) {
            SS_CardView view = entry.getValue();
            view.layout(rightTop.x, rightTop.y, rightTop.x + view.getWidth(), rightTop.y +
                    view.getHeight());
            view.requestLayout();
        }
        SS_getGame();
    }

    @Override
    public void SS_setCardVisible(boolean isVisible) {
        for (SS_CardView cardView : mCardViewHashMap.values()) {
            cardView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void SS_setHintBtnEnable(boolean isEnable) {
        if (UIExperiment.getInstance().useNewUI()) {
            mLLHint.setEnabled(isEnable);
            mIvHint.setEnabled(isEnable);
            mTvHint.setEnabled(isEnable);
        } else {
            mLLHint.setEnabled(isEnable);
            mLLHint.setAlpha(isEnable ? 1f : 0.35f);
        }
    }

    @Override
    public void SS_setKlondikeGameVisibility(boolean isVisible) {
        mCardParent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void SS_setMode(int mode) {
        // Mode codes: 1 winning, 2 random, 3 daily challenge, 4 Vegas, 100 spider. Any other code
        // throws.
        String modeText;
        switch (mode) {
            case 1:
                modeText = getString(R.string.game_mode_winning);
                break;
            case 2:
                modeText = getString(R.string.game_mode_random);
                break;
            case 3:
                modeText = getString(R.string.game_mode_daily_challenge);
                break;
            case 4:
                modeText = getString(R.string.game_mode_vegas);
                break;
            case 100:
                modeText = getString(R.string.game_mode_spider_solitaire);
                break;
            default:
                throw new RuntimeException("unknown mode: " + mode);
        }
        tvMode.setText(modeText);

        // Measured at an exact 27dp height and unspecified width so the hidden-state offset is
        // known before the label has been laid out.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                SS_DimensionUtils.SS_dipToPix(this, R.dimen.dp_27),
                View.MeasureSpec.EXACTLY);
        tvMode.measure(0, heightMeasureSpec);
        if (mModeViewAnimator != null && mModeViewAnimator.isRunning()) {
            mModeViewAnimator.cancel();
        }
        // In portrait a hidden label sits one width toward the near edge; in landscape the label
        // is always shown in place.
        if (SS_OrientationUtil.SS_isPort(this)) {
            if (mPresenter.SS_isLeftMode()) {
                tvMode.setTranslationX(isModeViewShowed ? 0 : tvMode.getMeasuredWidth());
                viewModeBack.setTranslationX(!isModeViewShowed ? tvMode.getMeasuredWidth() : 0);
            } else {
                tvMode.setTranslationX(isModeViewShowed ? 0 : -tvMode.getMeasuredWidth());
                viewModeBack.setTranslationX(!isModeViewShowed ? -tvMode.getMeasuredWidth() : 0);
            }
        } else {
            tvMode.setTranslationX(0);
            viewModeBack.setTranslationX(0);
        }
    }

    @Override
    public void SS_setModeVisibility(boolean isVisible) {
        tvMode.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void SS_setOpBarVisibility(boolean isVisible) {
        mOpBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void SS_setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    public void SS_setSolutionBtnVisibility(boolean visibility) {
        mIvSolution.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void SS_setSolutionStatusVisibility(boolean visibility){
        mTvSolutionStatus.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void SS_setSpiderGameVisibility(boolean isVisible) {
        mSpiderCardParent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void SS_setTapToSkipBtnVisibility(boolean visibility) {
        mTvTapToSkip.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void SS_showAskDailyChallengeDialog() {
        // The ask time is recorded before the dialog opens, so the stored date counts this
        // showing.
        SS_AskDailyChallengeStrategy.getInstance(this).setLastAskChallengeAfterWinDate(System.currentTimeMillis());
        SS_AskDailyChallengeDialog.SS_start(this, REQUEST_ASK_DAILY_CHALLENGE_DIALOG);
    }

    /**
     * Banner mode slides the mode label, collection button and bar out, and slides them back when
     * it ends. The solution button moves only while the game is not dead, and the wand only
     * outside its highlight and staying phases.
     */
    @Override
    public void SS_showBanner(boolean show) {
        isShowingBanner = show;
        SS_showModeView(!show);

        if (!mPresenter.SS_isGameDead()) {
            SS_showSolutionBtn(!show);
        }

        showCollectionEventBtn(!show);
        showCollectionEventBar(!show);

        //只有在非 wand 高亮的阶段和宝石按钮停留阶段才对 wand 进行显隐控制
        if (!mPresenter.isMagicWandHighlight() && !mPresenter.isMagicWandBtnStaying()) {
            showMagicWand(!show);
        }

        SS_updateOpBarAndAdVisibility();
    }

    @Override
    public void SS_showBeginnerGuidance() {
        if (UIExperiment.getInstance().useNewUI()) {
            UI2_RuleDialog.SS_start(this, REQUEST_BEGINNER_GUIDANCE);
        } else {
            SS_BeginnerGuidanceRuleDialog.SS_start(this, REQUEST_BEGINNER_GUIDANCE);
        }
    }

    @Override
    public void SS_showBottomCardGlowAnimation() {
        // Overlay 0 is given no card, so only its glow frame shows around the stock placeholder.
        // The pulse repeats forever until SS_stopHintAnimation cancels it.
        mHintViews[0].SS_setNewCard(null);
        mHintViews[0].setVisibility(View.VISIBLE);
        SS_layoutHintView(mHintViews[0], mBottomStock);
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (Float) animator.getAnimatedValue();
                mHintViews[0].SS_setGlowAlpha(value);
            }
        });
        int repeatCount = -1;
        alphaAnimator.setRepeatCount(repeatCount);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimator.setDuration(GLOW_DURATION);
        mGlowHintAnimatorSet = SS_getHintAnimatorSet();
        mGlowHintAnimatorSet.play(alphaAnimator);
        mGlowHintAnimatorSet.start();
    }

    @Override
    public void SS_showDailyChallengeDialog(boolean fromNewGameDlg, boolean showInComplete, boolean forceCurrentDate) {
        SS_Klondike game = mPresenter.SS_getGame();
        // The date comes from the current daily game, if there is one, and is replaced by today
        // when forced. Otherwise null is passed.
        LocalDate selectDate = null;
        if (game.SS_isDaily()) {
            selectDate = SS_DailyChallengeRepositoryImpl.parseStringToLocalDate(game.getCurrentSelectedDate());
        }

        if (forceCurrentDate) {
            selectDate = LocalDate.now();
        }
        Log.d("hhh", "SS_showDailyChallengeDialog:" + (selectDate != null ? selectDate.toString() : "null"));

        if (UIExperiment.getInstance().useNewUI()) {
            UI2_DailyChallengeDialog.SS_start(this, REQUEST_DAILY_CHALLENGE_DIALOG, fromNewGameDlg, selectDate, showInComplete);
        } else {
            SS_DailyChallengeDialog.SS_start(this, REQUEST_DAILY_CHALLENGE_DIALOG, fromNewGameDlg, selectDate, showInComplete);
        }
    }

    @Override
    public void SS_showDealCard(SS_Klondike game, int amination_duration) {
        // Every card is redrawn first so the faces match the newly dealt game.
        for (java.util.Map.Entry<SS_Card, SS_CardView> entry : mCardViewHashMap.entrySet()) {
            SS_CardView view = entry.getValue();
            view.invalidate();
        }
        if (UIExperiment.getInstance().useNewUI()) {
            // The new UI always uses 300 ms and ignores the passed duration. The old UI uses it
            // and then raises the stock cards above the dealt cards.
            UI2_animatorDealCard(300, UI2_getDealCardViewsPositionPointMap(game), SS_computeStockCardLayout(game));
        } else {
            SS_animatorDealCard(amination_duration, SS_getDealCardViewsPositionPointMap(game));
            List<SS_Card> stock = game.SS_stock();
            for (SS_Card card : stock) {
                mCardViewHashMap.get(card).bringToFront();
            }
        }
    }


    /**
     * Overlays are added for the listed cards and all pulse together, each glow cycle lasting
     * GLOW_DURATION in each direction, until cancelled.
     */
    @Override
    public void SS_showGlowAnimation(List<SS_Card> cardList) {
        SS_addHintViews(cardList);
        final int size = cardList.size();
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (Float) animator.getAnimatedValue();
                for (int i = 0; i < size; i++) {
                    mHintViews[i].SS_setGlowAlpha(value);
                }
            }
        });
        alphaAnimator.setRepeatCount(-1);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimator.setDuration(GLOW_DURATION);
        mGlowHintAnimatorSet = SS_getHintAnimatorSet();
        mGlowHintAnimatorSet.play(alphaAnimator);

        mGlowHintAnimatorSet.start();
    }

    /**
     * Recomputes sizes, builds a strategy for the chosen hand, reorders the menu, flips both popup
     * backgrounds to the matching side, rebuilds the constraints and refreshes ad and op bar
     * visibility.
     */
    @Override
    public void SS_showHandMode(final boolean isLeft) {
        mUiScreenOrientation.SS_computeSize();
        mCardLayoutStrategy = SS_CardLayoutStrategy.SS_produce(mUiScreenOrientation, isLeft);
        mCardLayoutStrategy.setCollectionEvent(CollectionEventManager.getInstance().isCollectionGame());
        layoutBottomMenu(isLeft);
        mFlSolutionPopup.setBackgroundResource(isLeft ? R.drawable.bg_solution_pop_up_flip : R.drawable.bg_solution_pop_up);
        mFlMagicWandPopup.setBackgroundResource(!isLeft ? R.drawable.bg_solution_pop_up : R.drawable.bg_solution_pop_up_flip);
        SS_layoutConstraintLayout(isLeft);
        SS_updateOpBarAndAdVisibility();
    }

    @Override
    public void SS_showHintTextAnimation(final List<SS_Card> cardList, final SS_MoveAction.Position dest, final int hintTableau,
                                     int offset, int size) {
        // While auto-complete is offered, the hint text is skipped and the presenter is told at
        // once that it has finished.
        if (mVgAutoComplete.getVisibility() == View.VISIBLE) {
            mPresenter.SS_onHintTextAnimationEnd(cardList, dest, hintTableau);
            return;
        }
        // Example: offset 2 and size 5 give the hint-move text followed by "2 / 5". A waste
        // destination shows the draw-card text instead.
        String text = dest != SS_MoveAction.Position.POS_WASTE
                ? String.format(getString(R.string.hintmove) + " %1$s / %2$s", offset, size)
                : getString(R.string.hint_draw_card);
        mHintTextView.setText(text);
        ValueAnimator alphaAnimation = ObjectAnimator.ofFloat(mHintTextView, "alpha", 0f, 1f);
        alphaAnimation.setDuration(HINT_INFO_TIME);
        alphaAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPresenter.SS_onHintTextAnimationEnd(cardList, dest, hintTableau);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        alphaAnimation.start();
    }

    @Override
    public boolean SS_showInterAd(String interAdType) {
        // Stored first so the listener logs the right type even if this call returns false.
        this.mInterAdType = interAdType;
        if (mPresenter.SS_isAdBlocked()){
            return false;
        }
        if (SS_RewardAdHelper.getInstance().SS_isShowing()) {
            Log.w("hhh", "正在展示激励视频, 不弹全屏广告");
            return false;
        }
        if (interstitialAd == null) {
            return false;
        }
        // A one-minute gap is required: 60,000 ms since the last interstitial closed. An ad closed
        // 45 s ago blocks this request.
        if (System.currentTimeMillis() - InterAdHelper.lastInterTime < 1 * 60 * 1000) {
            return false;
        }
        boolean ret = interstitialAd.show();
        if (ret) {
            InterAdHelper.isInterShowing = true;
        }
        return ret;
    }

    /**
     * Current shown state of each slide-in element. SS_layoutConstraintLayout reads these flags to
     * rebuild translations after a relayout.
     */
    boolean isModeViewShowed = true;
    boolean isCollectionEventBtnShowed = true;
    boolean isCollectionEventBarShowed = true;
    boolean isSolutionBtnShowed = false; // 答案按钮是否展示
    boolean isMagicWandShowed = false;
    private AnimatorSet mModeViewAnimator;
    private ObjectAnimator mCollectionEventBtnAnim;
    private ObjectAnimator mSolutionBtnAnimator;

    /**
     * Portrait: the label and its backing slide over 330 ms by the label's width plus both margins
     * toward the hand's edge. In landscape only the flag changes.
     */
    void SS_showModeView(boolean show) {
        isModeViewShowed = show;
        if (mModeViewAnimator != null && mModeViewAnimator.isRunning()) {
            mModeViewAnimator.cancel();
        }
        if (SS_OrientationUtil.SS_isPort()) {
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvMode.getLayoutParams();
            int width = tvMode.getWidth() + layoutParams.leftMargin + layoutParams.rightMargin;

            ObjectAnimator move;
            ObjectAnimator backgroundAnim;
            if (mPresenter.SS_isLeftMode()) {
                move = ObjectAnimator.ofFloat(tvMode, "translationX", show ? 0 : width);
                backgroundAnim = ObjectAnimator.ofFloat(viewModeBack, "translationX", !show ? width : 0);
            } else {
                move = ObjectAnimator.ofFloat(tvMode, "translationX", show ? 0 : -width);
                backgroundAnim = ObjectAnimator.ofFloat(viewModeBack, "translationX", !show ? -width : 0);
            }
            mModeViewAnimator = new AnimatorSet();
            mModeViewAnimator.setDuration(330);
            mModeViewAnimator.playTogether(move, backgroundAnim);
            mModeViewAnimator.start();
        }
    }

    /**
     * The old UI's status view takes label and value in reading order, so right-to-left languages
     * pass the value first.
     */
    @Override
    public void SS_showMovesCount(int value) {
        if (UIExperiment.getInstance().useNewUI()) {
            mTvMove.setText(String.format(mMoveTextFormat, value));
        } else {
            if (SS_LocalizationUtil.SS_isRtl(this)) {
                ((SS_KlondikeStatusTextView) mTvMove).SS_setText(String.format(mMoveTextFormat, value), getString(R.string.move_label));
            } else {
                ((SS_KlondikeStatusTextView) mTvMove).SS_setText(getString(R.string.move_label), String.format(mMoveTextFormat, value));
            }
        }
    }

    @Override
    public void SS_showMovesCounts(boolean isVisible) {
        if (mTvMoveLabel != null) {
            mTvMoveLabel.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
        mTvMove.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void SS_showNewRound(SS_Klondike game) {
        // Counting happens before the config check so that the first round is 1.
        mGameRoundCount++;
        SS_checkConfigUpdate(mGameRoundCount);
        SS_setCardToDealStartPosition();
        SS_showPlayGameHint(false);
        SS_setHintBtnEnable(true);
        SS_setAutoCompeteBtnVisibility(false);
        SS_showMovesCount(game.SS_getMoves());
        SS_updateGameTime(game.SS_getTimes());
        SS_showScore(game.SS_getScores());
        if (UIExperiment.getInstance().useNewUI()) {
            // The new UI hides the stock counter on a new round; the old UI shows the current
            // stock size.
            updateStockRemain(0);
        } else {
            updateStockRemain(mPresenter.SS_getGame().SS_stock().size());
        }
        SS_updateOpBarAndAdVisibility();
        mPresenter.SS_onShowNewRoundFinish();
    }

    @Override
    public void SS_showNoAutoMoveAnimation(List<SS_Card> cardList) {
        List<SS_CardView> list = new ArrayList<>();
        for (SS_Card card : cardList) {
            SS_CardView cardView = mCardViewHashMap.get(card);
            list.add(cardView);
        }
        for (SS_CardView cardView : list) {
            cardView.SS_shake();
        }


    }

    /**
     * jokerMode: 0 no joker available, 1 available and not yet used, 2 available but already used
     * this game. Only the classic dialog is told whether a solution exists.
     */
    @Override
    public void SS_showNoHint(boolean jokerAvailable) {
        int jokerMode = 0;
        if (jokerAvailable) {
            if (mPresenter.SS_getGame().jokerUsed()) {
                jokerMode = 2;
            } else {
                jokerMode = 1;
            }
        }
        if (UIExperiment.getInstance().useNewUI()) {
            UI2_NoHintDialog.start(this, REQUEST_NO_HINT, jokerMode);
        } else {
            SS_NoHintDialog.start(this, REQUEST_NO_HINT, mPresenter.SS_hasSolution(), jokerMode);
        }
    }

    @Override
    public void SS_showPlayGameDialog() {
        SS_NewGameDialog.SS_start(this, REQUEST_NEW_GAME);
    }

    /**
     * Pulses the new-game glow between alpha 0.3 and 1 every 500 ms, reversing, until it is called
     * with false.
     */
    @Override
    public void SS_showPlayGameHint(boolean show) {
        if (mIvPlayGlow == null){
            return;
        }
        if (show){
            mIvPlayGlow.setVisibility(View.VISIBLE);
            mPlayGameHintAnimator = ObjectAnimator.ofFloat(mIvPlayGlow, "alpha", 0.3f, 1f);
            mPlayGameHintAnimator.setDuration(500);
            mPlayGameHintAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mPlayGameHintAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mPlayGameHintAnimator.start();
        }else {
            mIvPlayGlow.setVisibility(View.GONE);
            if (mPlayGameHintAnimator != null) {
                mPlayGameHintAnimator.cancel();
                mPlayGameHintAnimator = null;
            }
        }
    }

    @Override
    public void SS_showQuitSolutionDialog() {
        new SS_AlertDialog.SS_Builder(this).
                SS_setRequestCode(REQUEST_QUIT_SOLUTION).
                SS_setLayoutId(R.layout.dialog_alert_2).
                SS_setMessage(R.string.solution_not_finished_hint).
                SS_setNegativeText(R.string.solution_dialog_btn_quit).
                SS_setPositiveText(R.string.solution_dialog_btn_continue).
                SS_show();
    }

    /**
     * Overlay 0 frames the stock placeholder and fades 0→1→0 over the same 1700 ms as the recycle
     * text.
     */
    @Override
    public void SS_showRecycleCardHint() {
        mHintViews[0].SS_setNewCard(null);
        mHintViews[0].setVisibility(View.VISIBLE);
        SS_layoutHintView(mHintViews[0], mBottomStock);
        ValueAnimator textAnimation = SS_getHintTextAnimation(getString(R.string.hint_recycle_card));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mHintViews[0], "alpha", 0f, 1f, 0f);
        alphaAnimator.setDuration(textAnimation.getDuration());
        mGlowHintAnimatorSet = SS_getHintAnimatorSet();
        mGlowHintAnimatorSet.playTogether(textAnimation, alphaAnimator);
        mGlowHintAnimatorSet.start();
    }

    @Override
    public void SS_showRtDialog(int version) {
        if (UIExperiment.getInstance().useNewUI()) {
            SS_RtDialog_UI2.SS_start(this, version, REQUEST_RATE);
        } else {
            SS_RtDialog.SS_start(this, version, REQUEST_RATE);
        }
    }

    @Override
    public void SS_showScore(int value) {
        if (UIExperiment.getInstance().useNewUI()) {
            mTvScore.setText(String.format(mScoreTextFormat, value));
        } else {
            if (SS_LocalizationUtil.SS_isRtl(this)) {
                ((SS_KlondikeStatusTextView) mTvScore).SS_setText(String.format(mScoreTextFormat, value), getString(R.string.score_label));
            } else {
                ((SS_KlondikeStatusTextView) mTvScore).SS_setText(getString(R.string.score_label), String.format(mScoreTextFormat, value));
            }
        }
    }

    @Override
    public void SS_showSettingDialog(SS_KlondikeSettings settings) {
        Intent intent = new Intent(this, SS_SettingDialog.class);
        safedkStartActivityForResult(SS_KlondikeActivity.this, intent, REQUEST_SETTING_DIALOG);
    }

    private ObjectAnimator mSolutionPopupAnim;

    /**
     * Portrait slides the solution button by its width plus its edge margin over 330 ms; landscape
     * only records the flag.
     */
    @Override
    public void SS_showSolutionBtn(boolean show) {
        isSolutionBtnShowed = show;
        if (mSolutionBtnAnimator != null && mSolutionBtnAnimator.isRunning()) {
            mSolutionBtnAnimator.cancel();
        }
        if (SS_OrientationUtil.SS_isPort()) {
            ConstraintLayout.LayoutParams wandParams = (ConstraintLayout.LayoutParams) mIvSolution.getLayoutParams();
            if (mPresenter.SS_isLeftMode()) {
                mSolutionBtnAnimator = ObjectAnimator.ofFloat(mIvSolution, "translationX", show ? 0 : -(mIvSolution.getWidth() + wandParams.leftMargin));
            } else {
                mSolutionBtnAnimator = ObjectAnimator.ofFloat(mIvSolution, "translationX", show ? 0 : (mIvSolution.getWidth() + wandParams.rightMargin));
            }
            mSolutionBtnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                }
            });
            mSolutionBtnAnimator.setDuration(330);
            mSolutionBtnAnimator.start();
        }
    }

    @Override
    public void SS_showSolutionBtnHint(boolean isShow) {
        if (isShow){
            mIvSolution.showHint();
        }else {
            mIvSolution.hideHint();
        }
    }

    @Override
    public void SS_showSolutionEndBtn(boolean show){
        mBtnQuitSolution.setVisibility(show ? View.VISIBLE : View.GONE);
        mBtnReplaySolution.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void SS_showSolutionPopup(boolean show) {
        // A call asking for the state the popup already has does nothing.
        if (show && mFlSolutionPopup.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!show && mFlSolutionPopup.getVisibility() == View.GONE) {
            return;
        }
        if (mSolutionPopupAnim != null && mSolutionPopupAnim.isRunning()) {
            mSolutionPopupAnim.cancel();
        }
        // Fading from the current alpha lets a fade started midway continue without a jump.
        float alphaStart = mFlSolutionPopup.getAlpha();
        float alphaEnd = show ? 1.0f : 0.0f;
        mSolutionPopupAnim = ObjectAnimator.ofFloat(mFlSolutionPopup, "alpha", alphaStart, alphaEnd);
        mSolutionPopupAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The popup becomes visible when the fade starts, after the 300 ms show delay, and
                // becomes GONE only after a fade-out ends.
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
    public void SS_showSolutionVideoDialog() {
        new SS_AlertDialog.SS_Builder(this).
                SS_setRequestCode(REQUEST_SOLUTION).
                SS_setLayoutId(R.layout.dialog_alert_2).
                SS_setMessage(R.string.solution_rewarded_video_hint).
                SS_setNegativeText(R.string.cancel).
                SS_setPositiveText(R.string.setting_ok).
                SS_showAdSign().
                SS_show();
    }

    @Override
    public void SS_showSolutionView(boolean show) {
        mGroupSolutionBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        mBannerPlaceholder.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void SS_showStore() {
        // Opened from the desk without auto-finish and with no result expected. The callback
        // variant below sends "where" and returns through REQUEST_STORE.
        Intent intent = new Intent(this, SS_MagicStoreDialog.class);
        intent.putExtra("from", "desk");
        intent.putExtra("auto_finish", false);
        safedkStartActivity(this, intent);
    }

    @Override
    public void SS_showStoreForCallback(String where) {
        Intent intent = new Intent(this, SS_MagicStoreDialog.class);
        intent.putExtra("from", "hint");
        intent.putExtra("auto_finish", true);
        intent.putExtra("where", where);
        safedkStartActivityForResult(SS_KlondikeActivity.this, intent, REQUEST_STORE);
    }

    @Override
    public void SS_showThemeDialog(SS_KlondikeSettings settings) {
        Intent intent = new Intent(this, SS_ThemeDialog.class);
        safedkStartActivityForResult(SS_KlondikeActivity.this, intent, REQUEST_THEME_DIALOG);
    }

    @Override
    public void SS_showTime(boolean isVisible) {
        if (mTvTimeLabel != null) {
            mTvTimeLabel.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
        mTvTime.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void SS_showVictoryCardAnimation() {
        // Collects the card views pile by pile, either from the spider presenter or from each
        // foundation, for the win animation.
        List<List<View>> viewList;
        if (mPresenter.SS_isPlayingSpider()) {
            viewList = mPresenter.SS_getSpiderPresenter().getAnimViewsIgnoreSuit();
        } else {
            viewList = new ArrayList<>();
            ArrayList<ArrayList<SS_Card>> foundationList = mPresenter.SS_getGame().SS_getFoundation();
            for (int i = 0; i < foundationList.size(); i++) {
                ArrayList<SS_Card> cardList = foundationList.get(i);
                List<View> subViewList = new ArrayList<>();
                for (SS_Card card : cardList) {
                    SS_CardView view = mCardViewHashMap.get(card);
                    subViewList.add(view);
                }
                viewList.add(subViewList);
            }
        }
        final List<List<View>> views = viewList;
        final AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
            private int cardParentIndex;
            private boolean replaced = false;

            // 50 ms after the animation ends, each card's rotation, pivot, translation and scale
            // are reset and the card is raised again. This leaves the cards in their laid-out
            // state for the next round.
            private void resetCardsDelayed() {
                handler.postDelayed(() -> {
                    for (List<View> cardViews : views) {
                        for (View child : cardViews) {
                            child.setRotation(0);
                            child.setPivotX(child.getWidth() / 2);
                            child.setPivotY(child.getHeight() / 2);
                            child.setTranslationX(0);
                            child.setTranslationY(0);
                            child.setScaleX(1);
                            child.setScaleY(1);
                            child.bringToFront();
                        }
                    }
                }, 50);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (replaced) {
                    flContent.removeViewAt(flContent.getChildCount() - 1);
                    flContent.addView(mCardParent, cardParentIndex);
                }

                resetCardsDelayed();
                mPresenter.SS_onVictoryCardAnimationEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Set at the start so the banner and op bar stay hidden for the whole animation.
                isShowingVictory = true;
                SS_updateOpBarAndAdVisibility();

                if (replaced) {
                    cardParentIndex = flContent.indexOfChild(mCardParent);
                    flContent.removeViewAt(cardParentIndex);
                    flContent.addView(mCardParent);
                }
            }
        };
        if (svgAnimatorHelper.SS_isInit() && svgAnimatorHelper.SS_decideUse(14)) {
            if (mPresenter.SS_isPlayingSpider()) {
                svgCardAnimator = svgAnimatorHelper.SS_generateSpiderAnimator(this, mPresenter.SS_getSpiderPresenter().getCardViewMap().values());
            } else {
                svgCardAnimator = svgAnimatorHelper.SS_generateAnimator(this, mCardViewHashMap.values());
            }

            svgCardAnimator.addListener(animatorListener);
            svgCardAnimator.start();
            Log.i(TAG, "play svg animator");
        } else {
            // The fallback path moves the active card parent to the top of flContent while the
            // animation runs, so cards draw above sibling content. On end it puts the parent back
            // at its saved index.
            SS_AnimatorListenerWrapper animatorListenerWrapper = new SS_AnimatorListenerWrapper(animatorListener) {
                private int cardParentIndex;

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The moved parent is the last child, so it is removed from there and
                    // reinserted at the index saved at the start.
                    int cardParentIndex = flContent.getChildCount() - 1;
                    flContent.removeViewAt(cardParentIndex);
                    flContent.addView(mPresenter.SS_isPlayingSpider() ? mSpiderCardParent : mCardParent, this.cardParentIndex);
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    FrameLayout frameLayout = mPresenter.SS_isPlayingSpider() ? mSpiderCardParent : mCardParent;
                    cardParentIndex = flContent.indexOfChild(frameLayout);
                    flContent.removeViewAt(cardParentIndex);
                    flContent.addView(frameLayout);
                }
            };

            // Spider cards have their own size, taken from CardView.
            float w = SS_getCardWidth();
            float h = SS_getCardHeight();
            if (mPresenter.SS_isPlayingSpider()) {
                w = CardView.getCardWidth();
                h = CardView.getCardHeight();
            }

            mCardAnimator = CardGameWinAnimationHelper.newCardAnimator(views, w, h, mScreenWidth, mScreenHeight, animatorListenerWrapper, mPresenter.SS_isPlayingSpider());
            mCardAnimator.start();
            Log.i(TAG, "play normal animator");
        }
    }

    @Override
    public void SS_showVictoryDialog(SS_VictoryViewModel.SS_ViewObject item) {
        if (UIExperiment.getInstance().useNewUI()) {
            UI2_VictoryDialog.start(this, REQUEST_VICTORY, item);
        } else {
            SS_VictoryDialog.start(this, REQUEST_VICTORY, item);
        }
        // Setting the flag here keeps the banner and op bar hidden until REQUEST_VICTORY returns.
        isShowingVictory = true;
        SS_updateOpBarAndAdVisibility();
    }

    @Override
    public void SS_stopAutoComplete() {
        Log.d("hhh", "stopAutoComplete");
        if (mAutoCompleteAnimator != null && mAutoCompleteAnimator.isRunning()) {
            mAutoCompleteAnimator.cancel();
            mAutoCompleteAnimator = null;
        }
    }

    @Override
    public void SS_stopHintAnimation() {
        if (mGlowHintAnimatorSet != null && mGlowHintAnimatorSet.isRunning()) {
            mGlowHintAnimatorSet.cancel();
            mGlowHintAnimatorSet = null;
        }
        if (mMoveHintAnimator != null && mMoveHintAnimator.isRunning()) {
            // Listeners are removed before cancelling so an interrupted hint move never reports
            // SS_onAnimationFinished to the presenter.
            mMoveHintAnimator.removeAllListeners();
            mMoveHintAnimator.cancel();
            mMoveHintAnimator = null;
        }
        SS_resetHintViews();
    }

    @Override
    public void SS_updateCardBack() {
        for (java.util.Map.Entry<SS_Card, SS_CardView> entry : mCardViewHashMap.entrySet()) {
            SS_CardView view = entry.getValue();
            view.postInvalidate();
        }
    }

    @Override
    public void SS_updateCardForeground() {
        for (java.util.Map.Entry<SS_Card, SS_CardView> entry : mCardViewHashMap.entrySet()) {
            SS_CardView view = entry.getValue();
            view.SS_updateCardForeground();
            view.postInvalidate();
        }
    }

    @Override
    public void SS_updateGameTime(int seconds) {
        // Minute and second texts are joined by the colon format, minutes always first.
        String minuteText = SS_TimeFormatUtil.SS_formatMinute(seconds);
        String secondText = SS_TimeFormatUtil.SS_formatSecond(seconds);
        if (UIExperiment.getInstance().useNewUI()) {
            mTvTime.setText(String.format(mTimeTextFormat, minuteText, secondText));
        } else {
            if (SS_LocalizationUtil.SS_isRtl(this)) {
                ((SS_KlondikeStatusTextView) mTvTime).SS_setText(String.format(mTimeTextFormat, minuteText, secondText), getString(R
                        .string.time_label));
            } else {
                ((SS_KlondikeStatusTextView) mTvTime).SS_setText(getString(R.string.time_label), String.format(mTimeTextFormat, minuteText,
                        secondText));
            }
        }
    }

    @Override
    public void SS_updateLanguageUI() {
        SS_updateStatusFormat();
        // Values come from whichever game is active, spider or Klondike, so the status bar matches
        // the visible board.
        int score, time, move;
        if (mPresenter.SS_isPlayingSpider()) {
            SpiderSolitaire solitaire = mPresenter.SS_getSpiderGame();
            score = solitaire.getScores();
            time = solitaire.getTimes();
            move = solitaire.getMoves();
        } else {
            SS_Klondike game = mPresenter.SS_getGame();
            score = game.SS_getScores();
            time = game.SS_getTimes();
            move = game.SS_getMoves();
        }
        SS_showScore(score);
        SS_updateGameTime(time);
        SS_showMovesCount(move);
        if (UIExperiment.getInstance().useNewUI()) {
            if (mTvScoreLabel != null) {
                mTvScoreLabel.setText(R.string.score_label);
            }
            if (mTvTimeLabel != null) {
                mTvTimeLabel.setText(R.string.time_label);
            }
            if (mTvMoveLabel != null) {
                mTvMoveLabel.setText(R.string.move_label);
            }
        } else {
            boolean isRtl = SS_LocalizationUtil.SS_isRtl(this);
            ((SS_KlondikeStatusTextView) mTvScore).SS_setDirection(isRtl ? SS_KlondikeStatusTextView.Direction.RTL : SS_KlondikeStatusTextView.Direction.LTR);
            ((SS_KlondikeStatusTextView) mTvTime).SS_setDirection(isRtl ? SS_KlondikeStatusTextView.Direction.RTL : SS_KlondikeStatusTextView.Direction.LTR);
            ((SS_KlondikeStatusTextView) mTvMove).SS_setDirection(isRtl ? SS_KlondikeStatusTextView.Direction.RTL : SS_KlondikeStatusTextView.Direction.LTR);
        }
        // Posted so that auto-sizing is configured after the new labels below have been set and
        // laid out.
        mTvSetting.post(new Runnable() {
            @Override
            public void run() {
                // Uniform auto-size from 2 px up to main_bottom_text_size in 2 px steps, so long
                // translations shrink to fit the button.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        mTvSetting,
                        2,
                        getResources().getDimensionPixelSize(R.dimen.main_bottom_text_size),
                        2,
                        TypedValue.COMPLEX_UNIT_PX);

                if (mTvTheme != null) {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                            mTvTheme,
                            2,
                            getResources().getDimensionPixelSize(R.dimen.main_bottom_text_size),
                            2,
                            TypedValue.COMPLEX_UNIT_PX);
                }

                if (mTvDailyChallenge != null) {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                            mTvDailyChallenge,
                            2,
                            getResources().getDimensionPixelSize(R.dimen.main_bottom_text_size),
                            2,
                            TypedValue.COMPLEX_UNIT_PX);
                }

                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        mTvPlay,
                        2,
                        getResources().getDimensionPixelSize(R.dimen.main_bottom_text_size),
                        2,
                        TypedValue.COMPLEX_UNIT_PX);

                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        mTvHint,
                        2,
                        getResources().getDimensionPixelSize(R.dimen.main_bottom_text_size),
                        2,
                        TypedValue.COMPLEX_UNIT_PX);

                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        mTvUndo,
                        2,
                        getResources().getDimensionPixelSize(R.dimen.main_bottom_text_size),
                        2,
                        TypedValue.COMPLEX_UNIT_PX);
            }
        });
        mTvSetting.setText(R.string.setting);
        if (mTvTheme != null) {
            mTvTheme.setText(R.string.themes);
        }
        if (mTvDailyChallenge != null) {
            mTvDailyChallenge.setText(R.string.game_mode_daily_challenge);
        }
        mTvPlay.setText(R.string.newgame);
        mTvHint.setText(R.string.hint_btn);
        mTvUndo.setText(R.string.undo);
        mTvAutoComplete.setText(R.string.auto_complete_title);
        mTvTapToSkip.setText(R.string.tap_to_skip);
        mTvSolutionPopup.setText(R.string.game_solution_popup_content);
        mTvQuitSolution.setText(R.string.solution_btn_quit);
        mTvReplaySolution.setText(R.string.solution_btn_replay);
        mPresenter.SS_showGameMode();
    }

    public void SS_updateNewGameRedPoint() {
        boolean isChallenged = DailyChallengeRepositories.getRepository().isChallenged(LocalDate.now());
        if (mNewGameRedPointAnimator != null) {
            mNewGameRedPointAnimator.cancel();
            mNewGameRedPointAnimator = null;
        }
        // The dot shows while today's challenge is not done or the spider dot is due. It pulses
        // its scale 1→1.2→1 every 800 ms until the next refresh.
        if (!isChallenged || SS_RedPointHelper.getInstance().SS_shouldShowSpiderRedPoint(this)) {
            mIvNewGameRedPoint.setVisibility(View.VISIBLE);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mIvNewGameRedPoint, "scaleX", 1.0f, 1.2f, 1.0f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mIvNewGameRedPoint, "scaleY", 1.0f, 1.2f, 1.0f);
            scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXAnim, scaleYAnim);
            animatorSet.setDuration(800);
            animatorSet.start();
            mNewGameRedPointAnimator = animatorSet;
        } else {
            mIvNewGameRedPoint.setVisibility(View.GONE);
        }
    }

    public void SS_updateOpBarAndAdVisibility() {
        // The banner is allowed only when ads are not blocked, the strategy permits it, no victory
        // is showing and no SS_BaseDialog is open.
        boolean isMagicWandAvailable = !mPresenter.SS_isAdBlocked() &&
                mPresenter.getGameAdStrategy().SS_canNewUserShowBanner()
                && !isShowingVictory && SS_BaseDialog.sDialogCount <= 0;
        if (isMagicWandAvailable) {
            SS_setBannerVisibility(true);
        } else {
            SS_setBannerVisibility(false);
        }
        // In portrait the op bar gives way to banner mode; in landscape it always shows unless
        // overridden below.
        if (SS_OrientationUtil.SS_isPort()) {
            SS_setOpBarVisibility(!isShowingBanner);
        } else {
            SS_setOpBarVisibility(true);
        }
        // 答案播放或胜利时强制隐藏底部广告和底部 btn
        if (SS_isSolutionShowing() || isShowingVictory) {
            SS_setBannerVisibility(false);
            SS_setOpBarVisibility(false);
        }
        SS_updateViewMarginBottom();
    }

    public void SS_updateSettingRedPoint() {
        mIvSettingRedPoint.setVisibility(SS_RedPointHelper.getInstance().SS_shouldShowSettingRedPoint(this) ? View.VISIBLE : View.GONE);
    }

    public void SS_updateThemeRedPoint() {
        if (mIvThemeRedPoint != null) {
            mIvThemeRedPoint.setVisibility(
                    SS_RedPointHelper.getInstance().SS_shouldShowThemeDiscountRedPoint(this) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void SS_updateTopStatusViewForSolution(boolean show){
        mTvScore.setVisibility(show ? View.GONE : View.VISIBLE);
        mTvTime.setVisibility(show ? View.GONE : View.VISIBLE);
        mTvMove.setGravity(show ? Gravity.CENTER : Gravity.RIGHT);
    }

    /**
     * Tableau cards start 10 ms apart in map order, and every stock card starts at the final
     * delay. With 28 tableau cards the stock moves at 280 ms. One outer set reports start and end
     * to the presenter exactly once.
     */
    public void UI2_animatorDealCard(int duration, LinkedHashMap<SS_CardView, Point> skewLayout,
                                 LinkedHashMap<SS_CardView, Point> stockLayout) {
        List<Animator> list = new ArrayList<>();
        long delay = 0;
        for (Map.Entry<SS_CardView, Point> entry : skewLayout.entrySet()) {
            final Point point = entry.getValue();
            final View view = entry.getKey();
            view.bringToFront();
            AnimatorSet animate = new AnimatorSet();
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), point.x - view.getLeft());
            ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), point.y - view.getTop());
            animate.setStartDelay(delay);
            animate.playTogether(translationX, translationY);
            animate.setDuration(duration);
            animate.addListener(new SS_TransAnimationListener(view));
            list.add(animate);
            delay += 10;
        }
        for (Map.Entry<SS_CardView, Point> entry : stockLayout.entrySet()) {
            final Point point = entry.getValue();
            final View view = entry.getKey();
            AnimatorSet animate = new AnimatorSet();
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), point.x - view.getLeft());
            ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), point.y - view.getTop());
            animate.setStartDelay(delay);
            animate.playTogether(translationX, translationY);
            animate.setDuration(duration);
            animate.addListener(new SS_TransAnimationListener(view));
            list.add(animate);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(list);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mPresenter.SS_onDealAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPresenter.SS_onDealAnimationEnd();
            }
        });
        animatorSet.start();
    }

    /**
     * The joker view starts at the bottom centre of the screen and is recorded as a tableau card
     * at the given index, so the next layout pass moves it into its pile.
     */
    @Override
    public void addJokerCard(SS_Card card, int index) {
        float x = mScreenWidth / 2.0f - SS_getCardWidth() / 2.0f;
        float y = mScreenHeight - SS_getCardHeight();
        SS_CardView cardView = new SS_CardView(card, x, y, SS_getCardWidth(), SS_getCardHeight(), this, this);
        mCardViewHashMap.put(card, cardView);
        mCardToGroup.put(card, 1);
        mCardToIndex.put(card, index);
        mCardParent.addView(cardView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_QUIT) {
            // 101 means the user confirmed quitting: the home screen is opened, and if that launch
            // throws, the activity finishes instead.
            if (resultCode == 101) {
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    safedkStartActivity(SS_KlondikeActivity.this, intent);
                } catch (Exception e) {
                    finish();
                }
            }
            return;
        }
        if (requestCode == REQUEST_UPDATE_DIALOG) {
            int updateType = 0;
            if (data != null) {
                updateType = data.getIntExtra("update_type", 0);
            }
            // Update type 3 closes the activity; any other type, or missing data (0), keeps it
            // open.
            if (updateType == 3) {
                finish();
            }
        }
        if (requestCode == REQUEST_UPDATE_REWARD_DIALOG) {
            // Accepting the update reward commits a fixed +200 coin change.
            SS_TransactionManager.SS_Transaction transaction = new SS_TransactionManager.SS_Transaction() {
                @Override
                public int SS_getCoinChange() {
                    return 200;
                }
            };
            SS_TransactionManager.SS_getInstance(this).SS_commit(transaction);
        }
        if (requestCode == REQUEST_VICTORY) {
            // resultCode 1 is passed as a flag. The victory flag is cleared before relayout so the
            // visibility recompute brings the bars back.
            mPresenter.SS_onVictoryDialogDismiss(resultCode == 1);
            isShowingVictory = false;
            SS_layoutConstraintLayout(mPresenter.SS_isLeftMode());
            SS_updateOpBarAndAdVisibility();
            LinkedHashMap<SS_CardView, Point> cardsLayout = SS_computeBottomCardLayout();
            updateStockRemainPosition(cardsLayout.get(mBottomStock));
            return;
        }
        if (requestCode == REQUEST_NEW_GAME) {
            // Deferred to a later main-thread message so the presenter acts after onActivityResult
            // has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SS_handlerNewGameDialogResult(resultCode);
                }
            });
            return;
        }
        if (requestCode == REQUEST_NO_HINT) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (UIExperiment.getInstance().useNewUI()) {
                        UI2_handlerNoHintDialogResult(resultCode);
                    } else {
                        handlerNoHintDialogResult(resultCode);
                    }
                }
            });
            return;
        }
        if (requestCode == REQUEST_RATE) {
            mPresenter.SS_onRatingFinish();
            return;
        }
        if (requestCode == REQUEST_BEGINNER_GUIDANCE) {
            Log.i(TAG, "on activity result: beginner guidance");
            mPresenter.SS_onBeginnerGuidanceFinish();
            return;
        }
        if (requestCode == REQUEST_STORE) {
            String where = null;
            if (data != null) {
                where = data.getStringExtra("where");
            }
            mPresenter.SS_onStoreCallback(where);
            return;
        }
        if (requestCode == REQUEST_DAILY_CHALLENGE_DIALOG) {
            if (resultCode == 1 && data != null) {
                // Only resultCode 1 with data starts a game, using the date serialised under
                // key_select_date.
                LocalDate date = (LocalDate) data.getSerializableExtra("key_select_date");
                mPresenter.SS_playDailyChallengeGame(date);
            }
            return;
        }
        if (requestCode == REQUEST_ASK_DAILY_CHALLENGE_DIALOG) {
            // Declining the daily challenge falls back to the new-game dialog.
            if (resultCode == RESULT_OK) {
                SS_showDailyChallengeDialog(true, false, true);
            } else {
                SS_showPlayGameDialog();
            }
            return;
        }
        if (requestCode == REQUEST_SOLUTION && resultCode == 101) {
            // Showing the solution needs a rewarded ad already loaded; otherwise a toast says none
            // is available.
            if (SS_RewardAdHelper.getInstance().SS_isLoaded()) {
                SS_RewardAdHelper.getInstance().SS_show(SS_RewardAdHelper.TYPE.SOLUTION, () -> {
                    mPresenter.SS_showSolution(true);
                });
            } else {
                SS_hintMsg(getString(R.string.solution_ads_unavailable));
            }
        }
        if (requestCode == REQUEST_QUIT_SOLUTION) {
            // 101 resumes the paused solution and 100 stops it; any other code leaves it as is.
            if (resultCode == 101) {
                mPresenter.SS_resumeSolution();
            } else if (resultCode == 100) {
                mPresenter.SS_showSolution(false);
            }
        }
        if (requestCode == REQUEST_GAIN_EXP_DIALOG){
            mPresenter.onGainExpDialogDismiss(resultCode == 1000);
        }

        if (requestCode == REQUEST_LEVEL_UP_DIALOG){
            mPresenter.onLevelUpDialogDismiss();
        }
        // Reached by requests that did not return early above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation instead of closing the activity.
        SS_showQuitDialog();
    }

    @Override
    public void onCollectionBarAnim(CollectionBarCollectAnim anim) {
        mCollectionEventBar.moveItemToWareHouse(mCollectionEventBtn, anim);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        Log.d("hhh", "onConfigurationChanged:" + newConfig);
        super.onConfigurationChanged(newConfig);
        // The ad manager hears about every configuration change, even one that keeps the
        // orientation.
        AdManager.onOritationChange();
        int newOrientation = newConfig.orientation;
        if (newOrientation == mCurrentOrientation) {
            return;
        }
        mCurrentOrientation = newOrientation;
        Flurry42.logDirectionChanged(newOrientation);
        SS_layoutConstraintLayout(mPresenter.SS_isLeftMode());
        SS_updateOpBarAndAdVisibility();
        layoutBottomMenu(mPresenter.SS_isLeftMode());
        // Screen size must be refreshed before the orientation object is rebuilt, and the
        // presenter is told last so it lays cards out with the new geometry.
        SS_computeScreenSize();

        mOpBar.measure(0, 0);

        mUiScreenOrientation = SS_UIScreenOrientation.SS_produce(mScreenWidth, mScreenHeight, SS_getMarginYStart(),
                mOpBar.getMeasuredWidth(), mOpBar.getMeasuredHeight(),
                newConfig.orientation);
        mUiScreenOrientation.SS_computeSize();
        mCardLayoutStrategy.SS_setUIScreenOrientation(mUiScreenOrientation);
        SS_computeSizes();
        updateClickRectMask();
        mPresenter.SS_onOrientationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(
                UIExperiment.getInstance().useNewUI()
                        ? R.layout.activity_klondike_ui2
                        : R.layout.activity_klondike);

        // The guard keeps EventBus from throwing on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        handler = new Handler(Looper.getMainLooper());
        // The presenter exists before SS_initData and SS_initViews, which call into it;
        // SS_onCreate runs only after the views are ready.
        mPresenter = new SS_GamePresenter(this, this);
        SS_initData();
        SS_initViews();
        SS_initListener();
        SS_initSvgAnimator();
        SS_initGameSounds();
        mPresenter.SS_onCreate(getIntent());
        startService(new Intent(this, NotificationService.class));
        ConsentUtil.getInstance().onCreate(this);

        // Ads are set up only after mediation initialises, and on the UI thread because SS_initAd
        // touches views.
        AdManager.setMediationInitListener(() -> {
            runOnUiThread(() -> {
                SS_initAd();
            });
        });
        AdManager.onCreate(this);
    }

    private void SS_initGameSounds() {
    }

    @Override
    protected void onDestroy() {
        // The presenter is shut down first. The static listener is cleared only if it still
        // belongs to this activity.
        mPresenter.SS_onDestroy();
        if (mNewGameRedPointAnimator != null) {
            mNewGameRedPointAnimator.cancel();
            mNewGameRedPointAnimator = null;
        }
        if (sCardViewListener == mCardViewListener) {
            sCardViewListener = null;
        }
        mCardViewListener = null;
        super.onDestroy();
        AdManager.onDestroy(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Banner visibility depends on SS_BaseDialog.sDialogCount, so each dialog event triggers a
     * recompute.
     */
    public void onEvent(SS_DialogEvent dialogEvent){
        SS_updateOpBarAndAdVisibility();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPresenter.SS_onNewIntent(intent);
    }

    @Override
    protected void onNotchPropertyCallback(int left, int top, int right, int bottom) {
        super.onNotchPropertyCallback(left, top, right, bottom);
        // Both card parents take the cutout insets as margins and the face takes them as padding.
        // The stock badge is then placed again because its anchor moved.
        setMargin(mCardParent, left, top, right, bottom);
        setMargin(mSpiderCardParent, left, top, right, bottom);
        clFace.setPadding(left, top, right, bottom);
        updateStockRemainPosition(SS_getStockCardLayoutPosition());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPause(this);
        // Victory animators are stopped on pause rather than left running in the background.
        SS_cancelCardAnimator();
        mPresenter.SS_onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume(this);
        SS_updateThemeRedPoint();
        SS_updateSettingRedPoint();
        SS_updateNewGameRedPoint();
        mPresenter.SS_onResume();
    }

    /**
     * Starts true and is cleared by the first onStart, so the app-open ad never shows on the
     * activity's first start.
     */
    boolean firstIn = true;
    @Override
    protected void onStart() {
        super.onStart();
        AdManager.onStart(this);

        mPresenter.SS_onStart();

        // Any blocking condition also clears firstIn and the daily-challenge flag, so each skip
        // applies to one start only.
        if (firstIn //以下任一种情况存在，不弹出开屏广告
            || mPresenter.SS_isAdBlocked()
            || SS_RewardAdHelper.getInstance().SS_isShowing()
            || InterAdHelper.isInterShowing
            || SS_DailyChallengeDialog.dailyChallengeShowed
            || openAds == null
            || OpenAdHelper.isAdShowing)
        {
            firstIn = false;
            SS_DailyChallengeDialog.dailyChallengeShowed = false;
            return;
        }

        // A loading dialog shows for up to 1 s and the ad opens when it is dismissed, whether by
        // the timeout or sooner by the user. If no ad is ready, one is fetched for the next start.
        if (openAds.isAdAvailable()) {
            LoadingAnimDialog loadingAnimDialog = new LoadingAnimDialog(this);
            loadingAnimDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    openAds.showAdIfAvailable(SS_KlondikeActivity.this);
                }
            });
            loadingAnimDialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Dismissing is skipped once the activity is finishing, since showing the ad
                    // would then be pointless.
                    if (loadingAnimDialog != null && loadingAnimDialog.isShowing() && !isFinishing()){
                        loadingAnimDialog.dismiss();
                    }
                }
            }, 1000);
        } else {
            Log.d("hhh", "openAds not available");
            openAds.fetchAd();
        }
        firstIn = false;
        SS_DailyChallengeDialog.dailyChallengeShowed = false;
    }

    @Override
    protected void onStop() {
        mPresenter.SS_onStop();
        super.onStop();
        AdManager.onStop(this);
    }

    @Override
    public void removeJokerCard(SS_Card card) {
        // Removes the view and both bookkeeping entries. A card with no view removes nothing from
        // the parent.
        SS_CardView cardView = mCardViewHashMap.remove(card);
        mCardToGroup.remove(card);
        mCardToIndex.remove(card);
        if (cardView != null) {
            mCardParent.removeView(cardView);
        }
    }

    @Override
    public void setCollectionBarVisibility(boolean visible) {
        mCollectionEventBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Mode label width depends on the collection bar, so it is re-fitted whenever the bar's
        // visibility changes.
        adjustUiForCollection();
    }

    @Override
    public void setCollectionBtnVisibility(boolean visibility) {
        mCollectionEventBtn.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMagicWandVisibility(boolean visibility) {
        mMagicWandBtnView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    void showCollectionEventBar(boolean show) {
        // The flag is recorded even while the bar animates and nothing moves;
        // updateCollectionBarPosition re-applies it later.
        isCollectionEventBarShowed = show;
        if (mCollectionEventBar.isAnimating()) {
            return;
        }
        if (SS_OrientationUtil.SS_isPort()) {
            if (show) {
                ViewGroup.MarginLayoutParams collectionEventBarParams =
                        (ConstraintLayout.LayoutParams) mCollectionEventBar.getLayoutParams();
                collectionEventBarParams.bottomMargin = SS_DimensionUtils.SS_dipToPix(SS_KlondikeActivity.this, R.dimen.dp_59);
                mCollectionEventBar.setLayoutParams(collectionEventBarParams);
            } else {
                ViewGroup.MarginLayoutParams collectionEventBarParams =
                        (ConstraintLayout.LayoutParams) mCollectionEventBar.getLayoutParams();
                collectionEventBarParams.bottomMargin = SS_DimensionUtils.SS_dipToPix(SS_KlondikeActivity.this, R.dimen.dp_8);
                mCollectionEventBar.setLayoutParams(collectionEventBarParams);
            }
        }
    }

    /**
     * Portrait slides the button by its width plus its edge margin over 330 ms; landscape only
     * records the flag.
     */
    void showCollectionEventBtn(boolean show) {
        isCollectionEventBtnShowed = show;
        if (mCollectionEventBtnAnim != null && mCollectionEventBtnAnim.isRunning()) {
            mCollectionEventBtnAnim.cancel();
            mCollectionEventBtnAnim = null;
        }
        if (SS_OrientationUtil.SS_isPort()) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) mCollectionEventBtn.getLayoutParams();
            if (mPresenter.SS_isLeftMode()) {
                mCollectionEventBtnAnim = ObjectAnimator.ofFloat(mCollectionEventBtn, "translationX", show ? 0 : -(mCollectionEventBtn.getWidth() + layoutParams.leftMargin));
            } else {
                mCollectionEventBtnAnim = ObjectAnimator.ofFloat(mCollectionEventBtn, "translationX", show ? 0 : (mCollectionEventBtn.getWidth() + layoutParams.rightMargin));
            }
            mCollectionEventBtnAnim.setDuration(330);
            mCollectionEventBtnAnim.start();
        }
    }

    @Override
    public void showCollectionEventNotification() {
        CollectionEventNotificationDialog.start(this);
    }

    @Override
    public void showGainExpDialog(ArrayList<ExpBean> items, int total, int levelResId, boolean needShowWarehouse) {
        GainExpDialog.SS_start(this,REQUEST_GAIN_EXP_DIALOG, items, total, levelResId, needShowWarehouse);
    }

    @Override
    public void showJokerCardNotificationDialog(int jokerId) {
        SS_JokerCardNotificationDialog.start(this, jokerId);
    }

    @Override
    public void showLevelUpDialog(int level, boolean isOnGame) {
        LevelUpDialog.SS_start(this, REQUEST_LEVEL_UP_DIALOG, level, isOnGame);
    }

    @Override
    public void showMagicWand(boolean show) {
        // Only wand strategy 1 moves the wand; with any other strategy neither the flag nor the
        // view changes.
        if (MagicWandExperiment.getInstance().getStrategy() != 1) return;

        isMagicWandShowed = show;
        if (mMagicWandAnimator != null && mMagicWandAnimator.isRunning()) {
            mMagicWandAnimator.cancel();
        }
        if (SS_OrientationUtil.SS_isPort()) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) mMagicWandBtnView.getLayoutParams();
            if (mPresenter.SS_isLeftMode()) {
                mMagicWandAnimator = ObjectAnimator.ofFloat(mMagicWandBtnView, "translationX", show ? 0 : -(mMagicWandBtnView.getWidth() + layoutParams.leftMargin));
            } else {
                mMagicWandAnimator = ObjectAnimator.ofFloat(mMagicWandBtnView, "translationX", show ? 0 : (mMagicWandBtnView.getWidth() + layoutParams.rightMargin));
            }
            mMagicWandAnimator.setDuration(330);
            mMagicWandAnimator.start();
        }
    }

    @Override
    public void showMagicWandHighlight(boolean isHighlight) {
        if (isHighlight) {
            showMagicWand(true);
            mMagicWandBtnView.startRimLightAnim();
        } else {
            // Leaving the highlight returns the wand to the banner-dependent state.
            showMagicWand(!isShowingBanner);
            mMagicWandBtnView.stopRimLightAnim();
        }
    }

    private ObjectAnimator mMagicWandPopupAnim;
    @Override
    public void showMagicWandPopup(boolean show) {
        // Same fade rules as SS_showSolutionPopup: no-op when already in the target state, fade
        // from the current alpha, and a 300 ms delay before showing.
        if (show && mFlMagicWandPopup.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!show && mFlMagicWandPopup.getVisibility() == View.GONE) {
            return;
        }
        if (mMagicWandPopupAnim != null && mMagicWandPopupAnim.isRunning()) {
            mMagicWandPopupAnim.cancel();
        }
        float alphaStart = mFlMagicWandPopup.getAlpha();
        float alphaEnd = show ? 1.0f : 0.0f;
        mMagicWandPopupAnim = ObjectAnimator.ofFloat(mFlMagicWandPopup, "alpha", alphaStart, alphaEnd);
        mMagicWandPopupAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) {
                    mFlMagicWandPopup.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    mFlMagicWandPopup.setVisibility(View.GONE);
                }
            }
        });
        mMagicWandPopupAnim.setDuration(300);
        if (show) {
            mMagicWandPopupAnim.setStartDelay(300);
        }
        mMagicWandPopupAnim.start();
    }

    @Override
    public void showMessageDialog(boolean isMagic, String source) {
        SS_MessageDialog.SS_start(this, isMagic, source);
    }

    @Override
    public void showMessageDialog2(boolean isMagic, String day, String theme) {
        SS_MessageDialog2.SS_start(this, isMagic, day, theme);
    }

    @Override
    public void showUpdateDialog(int flag, boolean hasReward) {
        UpdateDialog.start(this, REQUEST_UPDATE_DIALOG, flag, hasReward);
    }

    @Override
    public void showUpdateRewardDialog(int updateCoinMessage, String updateTitle, String updateLink) {
        SS_AddCoinDialog.SS_start(this, REQUEST_UPDATE_REWARD_DIALOG, updateCoinMessage, updateTitle, updateLink);
    }

    @Override
    public void showVegasModeCantRecycleDialog() {
        new SS_AlertDialog.SS_Builder(this).
                SS_setLayoutId(R.layout.dialog_alert_2).
                SS_setMessage(R.string.msg_vegas_mode_cant_recycle).
                SS_setPositiveText(R.string.setting_ok).
                SS_show();
    }

    @Override
    public void showWareHouseDialog() {
        WareHouseDialog.start(this);
    }

    @Override
    public void updateCollectionBarPosition() {
        showCollectionEventBar(isCollectionEventBarShowed);
    }

    @Override
    public void updateStockRemain(int remain) {
        // Zero or a negative count hides the counter; INVISIBLE keeps its layout space.
        if (remain > 0) {
            mTvStockRemain.setVisibility(View.VISIBLE);
            mTvStockRemain.setText(String.valueOf(remain));
        } else {
            mTvStockRemain.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateStockStatus(boolean recyclable) {
        mBottomStock.setStockRecyclable(recyclable);
        mBottomStock.invalidate();
    }

    /**
     * After layout, reads the mode label's edges, then, after the bar's layout, shrinks the label
     * by any overlap. Example (right hand): the label spans 0–300 and the bar starts at 250, so
     * its width becomes the measured width minus 50. Without overlap it returns to wrap_content.
     */
    public void adjustUiForCollection(){
        if (mCollectionEventBar.getVisibility() == View.VISIBLE) {
            tvMode.post(new Runnable() {
                @Override
                public void run() {
                    final int tvModeX1 = tvMode.getLeft();
                    final int tvModeX2 = tvMode.getRight();
                    mCollectionEventBar.post(new Runnable() {
                        @Override
                        public void run() {
                            int collectionEventBarX1 = mCollectionEventBar.getLeft();
                            int collectionEventBarX2 = mCollectionEventBar.getRight();
                            // In left-hand mode the bar's right edge is compared with the label's
                            // left edge; otherwise the bar's left edge with the label's right
                            // edge.
                            if (SS_KlondikeSettings.SS_getInstance(SS_KlondikeActivity.this).SS_isLeftHandMode()) {
                                if (collectionEventBarX2 > tvModeX1) {
                                    ViewGroup.LayoutParams params = tvMode.getLayoutParams();
                                    int oldWidth = tvMode.getMeasuredWidth();
                                    params.width = oldWidth - (collectionEventBarX2 - tvModeX1);
                                    tvMode.setLayoutParams(params);
                                } else {
                                    ViewGroup.LayoutParams params = tvMode.getLayoutParams();
                                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    tvMode.setLayoutParams(params);
                                }
                            } else {
                                if (collectionEventBarX1 < tvModeX2) {
                                    ViewGroup.LayoutParams params = tvMode.getLayoutParams();
                                    int oldWidth = tvMode.getMeasuredWidth();
                                    params.width = oldWidth - (tvModeX2 - collectionEventBarX1);
                                    tvMode.setLayoutParams(params);
                                } else {
                                    ViewGroup.LayoutParams params = tvMode.getLayoutParams();
                                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    tvMode.setLayoutParams(params);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            ViewGroup.LayoutParams params = tvMode.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvMode.setLayoutParams(params);
        }
    }

    // 用于其他 View 接收后分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The presenter sees every event before the children do, and each ACTION_DOWN also counts
        // as a panel click. Normal dispatch then continues unchanged.
        mPresenter.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mPresenter.SS_onGamePanelClick();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void onEvent(WareHouseStatusUpdateEvent e) {
        Log.d("hhh", "onEvent WareHouseStatusUpdateEvent");
        mCollectionEventBtn.updateStatus();
    }

    /**
     * Logs the call before starting the activity; a null intent is ignored. The variant below does
     * the same with a request code.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }

    public static void safedkStartActivityForResult(ComponentActivity componentActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) return;
        componentActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void SS_showLastFoundationCardAnimation(SS_Card card) {
    }
}
