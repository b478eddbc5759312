/*
 * Drives the Spider solitaire board on screen by keeping one CardView per Card of the
 * SpiderSolitaire model, turning the model's five stock groups, ten columns and eight foundations
 * into target points, and animating the views there. Touch releases, undo, hints, the magic wand
 * and new deals first change the model, then call computeCardLayout. The MoveListener it attaches
 * runs when the animation ends: it re-enables input, flips cards, gathers completed suits, checks
 * for a win and steps the hint chain. A one-second timer counts idle ticks and starts a blinking
 * auto hint. Shared flags such as disableUserInput, hinting, isAutoHint, isGather and topCards
 * coordinate these flows, and initData must run before initViews.
 */
package com.evvitra.game.klondike.spider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dev.svganimation.toolkit.RenderView;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.db.DbManager;
import com.evvitra.game.klondike.game.BoardProvider;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.game.SS_GameData;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.game.level.GameType;
import com.evvitra.game.klondike.game.level.PlayerLevelManager;
import com.evvitra.game.klondike.image.cache.SS_CardBackCache;
import com.evvitra.game.klondike.model.SS_GameStat;
import com.evvitra.game.klondike.spider.hep.AnimHep;
import com.evvitra.game.klondike.statistics.AdjustReport;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.strategy.MagicWandExperiment;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.presenter.SS_GamePresenter;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameView;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.util.SS_OrientationUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cydadex.library.hep.until.RtUtil;

/**
 * Also serves as the CardPositionCallback of every CardView it creates, answering which pile group
 * a card is in and its index there.
 */
public class SpiderPresenter implements SS_KlondikeSettings.SS_OnSettingChangeListener, CardView.CardPositionCallback {

    /**
     * Static slot that the constructor fills with this presenter's touch listener; onDestroy
     * clears it only while it still holds that same instance.
     */
    public static SpiderCardViewTouchListener sCardViewListener;
    private SpiderCardViewTouchListener mOwnCardViewListener;
    /**
     * Duration of the start-up placement of the ten empty column placeholders.
     */
    public static final int TOUCH_MOVING_TIME = 200;
    /**
     * Duration of moving the glowing hint copies from the source to the destination column.
     */
    public static final int HINTING_MOVE_TIME = 700;
    /**
     * Move-type codes for computeCardLayout; 0, passed by the three-argument overload, means an
     * ordinary move, and each code picks both the animation used and what happens when it ends.
     */
    public static final int GAME_DEAL_NEW_ROUND = 3;
    public static final int GAME_DEAL_STOCK = 4;
    public static final int GAME_MAGIC_MOVE = 5;
    public static final int GAME_LAUNCH = 6;
    public static final int GAME_SHOW_HINT = 2;
    public static final int GATHER_CARD_MOVE_TIME = 300;

    /**
     * Fade-in time of the hint step label before the hint cards start moving.
     */
    private static final int HINT_INFO_TIME = 100;
    private static final int HINT_STAY_TIME = 1500;
    /**
     * Size of the hint and blink overlay arrays, so a hint can show at most this many cards, one
     * overlay per card.
     */
    private static final int HINT_CARDS_NUM = 13;
    /**
     * Extra start delay per moving view while suits are gathered, so a view that is the fourth to
     * move waits 3 × 80 = 240 ms.
     */
    public static final int GATHER_DELAY_TIME = 80;
    /**
     * Used by onTouchRelease as the layout duration and, for a stock deal, also as the per-column
     * stagger in animateDealStockCard.
     */
    public static final int TIME_DEAL_STOCK = 30;
    /**
     * Per-move duration for a new-round deal under the older UI path in animatorDealCard.
     */
    public static final int TIME_NEW_DEAL_SINGLE_CARD = 60;
    /**
     * Preference file and key of the persisted flag telling whether a Spider game is in progress.
     */
    public static final String SP_NAME = "spider_solitaire";
    public static final String KEY_PLAYING_SPIDER = "playing_spider";
    /**
     * Best moves, score and time for the current level, read in onGameWin before the win is added
     * to the statistics, so they keep the values from before this win.
     */
    public int lastBestMove;
    public int lastBestScore;
    public int lastBestTime;
    /**
     * One view per Card, filled by addToSubViewForCard and emptied by reset; it stays null until
     * initData runs.
     */
    HashMap<Card, CardView> mCardViewHashMap;

    SpiderSolitaire game;
    SS_GamePresenter mGamePresenter;
    SpiderLayoutStrategy mLayoutStrategy;
    SS_GameView mGameView;
    SS_KlondikeActivity mActivity;
    SS_KlondikeSettings mSettings;
    Timer timer;
    /**
     * Ten empty-card views marking the top of each column; they are the drop targets when a column
     * holds no cards.
     */
    CardView[] mBottomTableaux;//底部10张backpile牌
    /**
     * Glowing overlays that are larger than a card by hintWidth and hintHeight on every side; they
     * are created in addHintCardViews and added to the parent only on first use.
     */
    CardView[] _hintViews;//多张牌的hint牌
    CardView[] _blinkViews;
    SpiderSettings mSpiderSettings;
    /**
     * True while a non-hint layout animation runs; the MoveListener end handler clears it, and
     * onTouchRelease, onUndo and onHint ignore input while it is set.
     */
    boolean disableUserInput;
    SharedPreferences mSharedPreferences;
    /**
     * Boards loaded from the raw resource; playWinningGame deals from them.
     */
    int[][] winBoards;
    long lastClickHint;
    Runnable runnableUptime = null;
    private ArrayList<Card> topCards;//当前需要执行动画的牌
    boolean undoFlag;
    long lastClickUndo;
    private AnimatorSet blinkAnimatorSet;
    boolean hinting;
    SpiderPresenter.HintsShower hintsShower;
    boolean isAutoHint;
    /**
     * Incremented by autoHint on every timer tick and set to 0 by any touch, so it counts idle
     * seconds.
     */
    int hintSilentCnt;
    /**
     * Cards that become exposed by a move and are flipped face up when the next layout animation
     * starts.
     */
    ArrayList<Card> faceUpList = new ArrayList<>();
    PresenterHandler mHandler;
    SS_GameStat mGameStatistics;
    /**
     * Source column of a suit being gathered, or -1 when none; while it is set, that column is
     * drawn with the compressed gap.
     */
    int gatherSrcTabIndex = -1, gatherDesTabIndex;
    boolean hasRotate;
    AnimatorSet movingSet;
    /**
     * Per-column expansion state: userExpand is toggled by taps, and updateExpand copies it into
     * shrinkFlag, where true means every face-up card gets the full gap.
     */
    boolean[] shrinkFlag;
    boolean[] userExpand;
    RtUtil mRtUtil;
    boolean isDealAnimPlaying;

    boolean isGather;
    /**
     * Scratch point slots for the 5 stock groups, 10 columns and 8 foundations, cleared and
     * refilled on every layout.
     */
    PointF[] stockPointFs = new PointF[5], tableauPointFs = new PointF[10], foundationPointFs = new PointF[8];
    /**
     * Reused scratch point; every caller stores a fresh copy with new Point, so later writes don't
     * move earlier targets.
     */
    Point endpoint = new Point();

    /**
     * The timer starts here, before initData, and this presenter's touch listener becomes the
     * static shared one.
     */
    public SpiderPresenter(SS_GamePresenter gamePresenter, SS_GameView mGameView, SS_KlondikeActivity mActivity) {
        this.mGamePresenter = gamePresenter;
        this.mGameView = mGameView;
        this.mActivity = mActivity;
        this.mSharedPreferences = mActivity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.mSettings = SS_KlondikeSettings.SS_getInstance(mActivity);
        mSettings.SS_registerChangeListener(this);
        mSpiderSettings = SpiderSettings.getInstance(mActivity);
        mLayoutStrategy = new SpiderLayoutStrategy(this);
        sCardViewListener = mOwnCardViewListener = new SpiderCardViewTouchListener(this);
        hintsShower = new SpiderPresenter.HintsShower();
        mHandler = new PresenterHandler(this);
        initTimer();
        mGameStatistics = SS_GameStat.SS_getInstance(mActivity);
        mRtUtil = RtUtil.getInstance();
    }

    /**
     * Defaults to false when the flag was never written; autoHint and the end of every layout
     * animation do nothing while it is false.
     */
    public boolean isPlayingSpider() {
        return mSharedPreferences.getBoolean(KEY_PLAYING_SPIDER, false);
    }

    public void setPlayingSpider(boolean playing) {
        mSharedPreferences.edit().putBoolean(KEY_PLAYING_SPIDER, playing).apply();
    }

    /**
     * The java.util.Timer fires on its own thread every 1000 ms after a 1000 ms delay, so each
     * tick posts the stored runnable to the UI thread before autoHint touches any view; onDestroy
     * cancels it.
     */
    private void initTimer() {
        runnableUptime = new Runnable() {
            @Override
            public void run() {
                autoHint();
            }
        };
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(runnableUptime);
            }
        }, 1000, 1000);
    }

    public void onCreate() {
        initSvg();
    }

    public void initSvg() {
        RenderView mRenderView = mActivity.findViewById(R.id.renderView);
    }

    /**
     * The game is restored from the saved file, or a new SpiderSolitaire is created when none is
     * saved; the unlimited-deal setting is applied either way, and the per-column arrays are sized
     * for the ten columns.
     */
    public void initData() {
        BoardProvider.loadBoards(mActivity, R.raw.win_spider, new BoardProvider.OnBoardLoadListener() {
            @Override
            public void onLoad(int[][] boards) {
                winBoards = boards;
                game.saveNextSpiderBoard(boards);
            }
        });
        game = GameHep.readGameFromFile();
        if (game == null) {
            game = new SpiderSolitaire();
        }

        game.setUnlimitedDeal(mSpiderSettings.isSpiderUnlimitedDeal());

        mCardViewHashMap = new HashMap<>();
        shrinkFlag = new boolean[10];
        userExpand = new boolean[10];
    }

    /**
     * Walks a list of hint MoveActions one step at a time; each step ends in an animation whose
     * end handler calls showNextHint again, so the steps form a chain, not a loop.
     */
    private class HintsShower {
        private int stepIndex;
        private ArrayList<MoveAction> actions = null;

        /**
         * Replacing the actions always restarts from the first step.
         */
        void setActions(ArrayList<MoveAction> data) {
            this.actions = data;
            stepIndex = 0;
        }

        /**
         * Does nothing until actions are set or before the card view map exists.
         */
        public void startHints() {
            if (actions == null) {
                return;
            }

            if (mCardViewHashMap == null) {
                return;
            }
            stepIndex = 0;
            showNextHint();
        }

        /**
         * Returns without effect unless a manual or auto hint is active, so clearing either flag
         * ends the chain at the next step.
         */
        public void showNextHint() {
            if (!hinting && !isAutoHint) {
                return;
            }
            // Past the last step the manual hint is finished; an auto hint instead clears its flag
            // and calls autoHint, which restarts the hints while the idle count is still above 15,
            // so blinking repeats until the user touches.
            if (stepIndex >= actions.size()) {
                hinting = false;
                if (isAutoHint) {
                    isAutoHint = false;
                    autoHint();
                }
                return;
            }
            MoveAction hintAction = actions.get(stepIndex);
            final MoveAction.Position endposition = hintAction.getTo();
            // A stock hint keeps POS_STOCK as the target so matchHintViewsPoint takes its stock
            // branch; every other hint targets the action's destination.
            MoveAction.Position maxPosition = hintAction.getFrom() == MoveAction.Position.POS_STOCK ? MoveAction.Position.POS_STOCK : endposition;
            final int screenIdx = hintAction.getToIdx();

            ArrayList<Card> src = new ArrayList<>();
            switch (hintAction.getFrom()) {
                case POS_TABEAU:
                    // Takes the last getCardcnt cards of the source column; for a column of 8
                    // cards and a count of 3, that is indices 5, 6 and 7.
                    int cardCount = game.tableau(hintAction.getFromIdx()).size();
                    for (int i = cardCount - hintAction.getCardcnt(); i < cardCount; i++) {
                        src.add(game.tableau(hintAction.getFromIdx()).get(i));
                    }
                    break;

                case POS_STOCK:
                    src.addAll(game.stock(hintAction.getFromIdx()));
                    break;
            }
            // Manual column hints show the step label and move glowing copies; stock hints and
            // every auto hint blink in place instead, after cancelling any earlier blink without
            // firing its end listener.
            if (!isAutoHint && hintAction.getFrom() != MoveAction.Position.POS_STOCK) {
                displayHint(src, maxPosition, screenIdx, stepIndex + 1, actions.size());
            } else {
                blinkingDone();
                showHintCardMoveBlink(src);
            }
            // The index advances before the step's animation ends, so the end handler's
            // showNextHint call moves on to the next action.
            stepIndex++;
        }
    }

    /**
     * Shows the step label, for example "… 2 / 3", fades it in over HINT_INFO_TIME and only then
     * starts the card move; stepIndex here is already 1-based.
     */
    private void displayHint(final ArrayList<Card> cards, final MoveAction.Position position, final int toIdx, final int stepIndex, final int size) {
        String hintSteps = mActivity.getResources().getString(R.string.hintmove) + " " + stepIndex + " / " + size;
        mGameView.SS_getHintLabel().setText(hintSteps);
        ValueAnimator openAnimator = ObjectAnimator.ofFloat(mGameView.SS_getHintLabel(), "alpha", 0, 1);
        openAnimator.setDuration(HINT_INFO_TIME);
        openAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showHintCardMove(cards, position, toIdx, stepIndex, size);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        openAnimator.start();
    }

    /**
     * Only overlays that are VISIBLE are set to GONE; those still INVISIBLE from creation are left
     * alone.
     */
    private void hideHintViews() {
        for (int i = 0; i < HINT_CARDS_NUM; i++) {
            if (_hintViews[i] != null && _hintViews[i].getVisibility() == View.VISIBLE) {
                _hintViews[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends a moving hint: overlays are hidden and the step label is made transparent rather than
     * removed.
     */
    private void animationDone() {
        hideHintViews();
        mGameView.SS_getHintLabel().setAlpha(0);
    }

    /**
     * Ends a blinking hint: overlays are hidden and the blink set is stopped without its end
     * callback.
     */
    private void blinkingDone() {
        hideHintViews();
        clearBlinkLis();
    }

    private void autoCompleteDone() {
        if (!game.gameWon()) {
            return;
        }
        onGameWin();
    }

    /**
     * Cards must number at most HINT_CARDS_NUM, since the loop index addresses _hintViews
     * directly; each card gets a glowing face-up copy placed over its real view and grown by the
     * hint margin, and the GAME_SHOW_HINT layout then moves the visible copies to the target
     * column.
     */
    private void showHintCardMove(ArrayList<Card> cards, MoveAction.Position position, int toIdx, int stepIndex, int size) {
        if (cards == null) {
            return;
        }
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            if (card == null) {
                continue;
            }

            // A fresh Card is built so setting glow and face-up changes only the overlay, not the
            // real card.
            Card c = new Card(card.getRank(), card.getSuit(), card.getSeq());
            c.setGlow(true);
            c.setFaceUp(true);
            if (_hintViews == null || _hintViews[i] == null) {
                continue;
            }
            _hintViews[i].setNewCard(c);
            _hintViews[i].setVisibility(View.VISIBLE);
            if (mCardViewHashMap != null) {
                CardView cv = mCardViewHashMap.get(card);
                if (cv != null) {
                    _hintViews[i].layout(cv.getLeft() - CardView.hintWidth(), cv.getTop() - CardView.hintHeight(),
                            cv.getRight() + CardView.hintWidth(), cv.getBottom() + CardView.hintHeight());
                    if (mGameView.SS_getSpiderCardParent() != null) {
                        // An overlay is attached to the parent on first use, and again after reset
                        // or checkCards has removed all views.
                        if (_hintViews[i].getParent() == null) {
                            mGameView.SS_getSpiderCardParent().addView(_hintViews[i]);
                        }
                        _hintViews[i].setGlowAlpha(1.0f);
                        _hintViews[i].setAlpha(1.0f);
                        _hintViews[i].postInvalidate();
                    }
                }
            }
        }
        // Both position and toIdx are passed so matchHintViewsPoint knows which column receives
        // the moving overlays.
        computeCardLayout(HINTING_MOVE_TIME, position, toIdx, GAME_SHOW_HINT);
    }

    /**
     * Overlays driven by the current blink; the list is refilled on every blink.
     */
    List<CardView> glowViews = new ArrayList<>();

    /**
     * Blinks glowing copies in place: a stock hint uses only its first card, and the real card's
     * face state is copied so a stock copy stays face down.
     */
    private void showHintCardMoveBlink(ArrayList<Card> cards) {
        if (cards == null) {
            return;
        }
        glowViews.clear();
        int limit = cards.size();
        if (game.belongStock(cards.get(0))) {
            limit = 1;
        }
        for (int i = 0; i < limit; i++) {
            Card card = cards.get(i);
            if (card == null) {
                continue;
            }

            Card c = new Card(card.getRank(), card.getSuit(), card.getSeq());
            c.setGlow(true);
            if (card.isFaceUp()) {
                c.setFaceUp(true);
            }
            if (_hintViews == null || _hintViews[i] == null) {
                continue;
            }
            _hintViews[i].setNewCard(c);
            if (mCardViewHashMap != null) {
                CardView cardview = mCardViewHashMap.get(card);
                if (cardview != null) {
                    _hintViews[i].layout(cardview.getLeft() - CardView.hintWidth(), cardview.getTop() - CardView.hintHeight(),
                            cardview.getRight() + CardView.hintWidth(), cardview.getBottom() + CardView.hintHeight());

                    if (mGameView.SS_getSpiderCardParent() != null) {
                        if (_hintViews[i].getParent() == null) {
                            mGameView.SS_getSpiderCardParent().addView(_hintViews[i]);
                        }
                        _hintViews[i].setVisibility(View.VISIBLE);
                        _hintViews[i].bringToFront();
                        glowViews.add(_hintViews[i]);
                    }
                }
            }
        }
        // Glow alpha runs 0→1→0 with 7 repeats, 8 passes of 400 ms in all, so a blink lasts 3200
        // ms and ends at 0.
        ValueAnimator anim = ValueAnimator.ofFloat(0,1);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                for (CardView blinkView: glowViews) {
                    blinkView.setGlowAlpha((Float) valueAnimator.getAnimatedValue());
                }
            }
        });
        anim.setRepeatCount(7);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setDuration(400);
        blinkAnimatorSet = new AnimatorSet();
        // When the blink ends, the overlays are hidden and the next hint step starts;
        // clearBlinkLis removes this listener to stop the chain.
        blinkAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideHintViews();
                hintsShower.showNextHint();
            }
        });
        blinkAnimatorSet.play(anim);
        blinkAnimatorSet.start();
    }

    /**
     * Listeners are removed before cancel and end, because ending the set would otherwise call
     * showNextHint and start the next step.
     */
    private void clearBlinkLis() {
        if (blinkAnimatorSet != null) {
            blinkAnimatorSet.removeAllListeners();
            blinkAnimatorSet.cancel();
            blinkAnimatorSet.end();
        }
    }

    /**
     * Runs once a second from the timer; the counter must exceed 15, so the first auto hint comes
     * on the 16th idle tick, and only while the game is unwon, no hint is active and hints are
     * enabled in settings.
     */
    public void autoHint() {
        if (!isPlayingSpider()) {
            return;
        }
        hintSilentCnt++;
        if (hintSilentCnt > 15 && !game.isWon() && !isAutoHint && !hinting && mSettings.SS_isShowHint()) {
            isAutoHint = true;
            ArrayList<MoveAction> actions = game.hintActions();
            // When no hint exists, isAutoHint stays set, so no further auto hint starts until a
            // touch calls stopBlink; under wand strategy 1 the magic wand button is highlighted
            // instead.
            if (actions.size() > 0) {
                hintsShower.setActions(actions);
                hintsShower.startHints();
            } else if (MagicWandExperiment.getInstance().getStrategy() == 1) {//check MagicWand Button
                mGamePresenter.showMagicWandHighlight(true);
            }
        }
    }

    /**
     * New-UI deal: each view slides from its current translation to the target minus its layout
     * position; the delay is its index × 10 ms when indexs matches views one-to-one, so index 28
     * starts at 280 ms, and 0 otherwise.
     */
    public void UI2_animatorDealCard(int moveTime, final ArrayList<View> views, final ArrayList<Point> points, ArrayList<Integer> indexs, TransAnimationListener lis) {
        ArrayList<Animator> list = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            ValueAnimator xAnimator = ObjectAnimator.ofFloat(views.get(i), "translationX", views.get(i).getTranslationX(), (points.get(i).x - views.get(i).getLeft()));
            ValueAnimator yAnimator = ObjectAnimator.ofFloat(views.get(i), "translationY", views.get(i).getTranslationY(), (points.get(i).y - views.get(i).getTop()));
            xAnimator.setDuration(moveTime);
            yAnimator.setDuration(moveTime);
            int animatorDelay;
            if (indexs.size() == views.size()) {//如果数量对的上，就按照指定要求。否则不延迟
                animatorDelay = indexs.get(i) * 10;
            } else {
                animatorDelay = 0;
            }
            xAnimator.setStartDelay(animatorDelay);
            yAnimator.setStartDelay(animatorDelay);
            list.add(xAnimator);
            list.add(yAnimator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(list);
        // A supplied listener is retargeted to the moved views so it restores them at the end;
        // otherwise a plain TransAnimationListener is used.
        if (lis != null) {
            lis.resetViews(views);
            set.addListener(lis);
        } else {
            set.addListener(new TransAnimationListener(views));
        }
        set.start();
    }

    /**
     * Used here only to post the delayed victory step in onGameWin; the presenter is held through
     * a WeakReference.
     */
    private class PresenterHandler extends Handler {
        private WeakReference<SpiderPresenter> presenterRef;

        public PresenterHandler(SpiderPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    }

    /**
     * Single-view wrapper with no end listener.
     */
    public void animateMoveCard(int moveTime, View view, Point point) {
        animateMoveCard(moveTime, view, point, null);
    }

    public void animateMoveCard(int moveTime, View view, Point point, TransAnimationListener lis) {
        ArrayList<View> views = new ArrayList<>();
        ArrayList<Point> points = new ArrayList<>();
        views.add(view);
        points.add(point);
        animateMoveCard(moveTime, views, points, lis);

    }

    /**
     * Moves views by translation only: the end translation is the target point minus the view's
     * layout left and top, so layout stays fixed; a view that already sits at its target gets no
     * animator and is not handed to the listener.
     */
    public void animateMoveCard(int moveTime, final ArrayList<View> views, final ArrayList<Point> points, TransAnimationListener lis) {
        movingSet = new AnimatorSet();
        ArrayList<Animator> list = new ArrayList<>();
        ArrayList<View> moveViews = new ArrayList<>();
        Point p;
        int px, py;
        float oldX, oldY, oldXTransition, oldYTransition, endXTransition, endYTransition;


        int gatherCount = 0;
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            p = points.get(i);
            px = p.x;
            py = p.y;
            oldX = view.getX();
            oldY = view.getY();
            oldXTransition = view.getTranslationX();
            oldYTransition = view.getTranslationY();
            // For a view laid out at left 100 with target x 250, the end translation is 150
            // whatever its current translation.
            endXTransition = px - view.getLeft();
            endYTransition = py - view.getTop();
            boolean hasAnim = false;
            if (px != oldX || py != oldY) {
                // A view that has not been measured yet cannot be animated by translation, so it
                // is laid out directly at the target with the card size and skipped.
                if (view.getWidth() == 0 || view.getHeight() == 0) {
                    view.layout(px, py, px + CardView.getCardWidth(), py + CardView.getCardHeight());
                    continue;
                }
                if (oldXTransition != endXTransition) {
                    ValueAnimator xAnimator = ObjectAnimator.ofFloat(view, "translationX", oldXTransition, endXTransition);
                    // During a gather each moving view starts GATHER_DELAY_TIME after the previous
                    // one, and foundation cards are raised when their animation starts so each
                    // lands on top.
                    if (isGather) {
                        xAnimator.setStartDelay(gatherCount * GATHER_DELAY_TIME);
                        if (isFoundationContains((CardView) view)) {
                            xAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    view.bringToFront();
                                }
                            });
                        }
                    }
                    list.add(xAnimator);
                    hasAnim = true;
                }
                if (oldYTransition != endYTransition) {
                    ValueAnimator yAnimator = ObjectAnimator.ofFloat(view, "translationY", oldYTransition, endYTransition);
                    if (isGather) {
                        yAnimator.setStartDelay(gatherCount * GATHER_DELAY_TIME);
                        // The y animator adds the raise listener only when no x animator did, so a
                        // view is not raised twice.
                        if (!hasAnim && isFoundationContains((CardView) view)) {
                            yAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    view.bringToFront();
                                }
                            });
                        }
                    }
                    list.add(yAnimator);
                }
                moveViews.add(view);
                // Counts moving views only, so views that stay put do not lengthen the stagger.
                gatherCount++;
            }
        }

        if (list.size() > 0) {
            movingSet.playTogether(list);
            if (lis != null) {
                lis.resetViews(moveViews);
                movingSet.addListener(lis);
            } else {
                movingSet.addListener(new TransAnimationListener(moveViews));
            }
            // The set duration overrides the per-animator ones; a gather always lasts
            // GATHER_CARD_MOVE_TIME, even though gatherAKSuit passes 200.
            movingSet.setDuration(isGather ? GATHER_CARD_MOVE_TIME : moveTime);
            movingSet.start();
        } else if (lis != null) {
            lis.onAnimationEnd(null);
        }
    }

    @Override
    public void SS_onSettingChange(String key) {
        // Switching left-hand mode mirrors the layout, so placeholders and cards are moved at
        // once, with no animation.
        switch (key) {
            case "key_left_hand":
                computeBottomCardLayout(0);
                computeCardLayout(0, MoveAction.Position.POS_NONE, -1);
                break;
        }
    }

    /**
     * 触摸时重置自动提示计时，并停止正在进行的提示。
     */
    public void dispatchTouchEvent(MotionEvent event) {
        // Any touch restarts the idle count; a blinking auto hint is stopped, and so is a manual
        // hint.
        hintSilentCnt = 0;
        if (isAutoHint) {
            stopBlink();
        }
        if (isHinting()) {
            stopHintAnimation();
        }
    }

    /**
     * Presses within 500 ms of the last accepted undo are dropped; the undo is also ignored when
     * nothing can be undone, input is locked or an undo is still running, and a press during a
     * hint only stops the hint.
     */
    public void onUndo() {
        if (System.currentTimeMillis() - lastClickUndo < 500) {
            return;
        }
        if (!game.canUndo() || disableUserInput || undoFlag) {
            return;
        }
        if (isHinting()) {
            stopHintAnimation();
            return;
        }
        lastClickUndo = System.currentTimeMillis();
        // Set for the whole undo so onHint refuses to start a hint in between.
        undoFlag = true;
        //撤销上一步
        topCards = game.undoAction();
        mGameView.SS_setBtnUndoEnable(game.canUndo());
        // Undoing a magic move uses GAME_MAGIC_MOVE so the column stacking order is rebuilt
        // afterwards; the magic flag is then cleared on the model.
        if (game.isMagicMove()) {
            SS_GameAudioManager.getInstance().playUndo();
            computeCardLayout(200, MoveAction.Position.POS_NONE, -1, GAME_MAGIC_MOVE);
            game.setMagicMove(false);
        } else {
            // An ordinary undo animates and plays the sound only when undoAction returned cards to
            // raise.
            if (topCards != null && topCards.size() > 0) {
                SS_GameAudioManager.getInstance().playUndo();
                computeCardLayout(200, MoveAction.Position.POS_NONE, -1);
            }
        }
        undoFlag = false;
    }

    /**
     * Raises views row by row across all ten columns, so each card ends above the card before it
     * in its column; the loop stops after the first row index that no column reaches.
     */
    private void resetLayoutZIdxForTableaus() {
        int i = 0;
        boolean hasAdd = true;
        while (hasAdd) {
            hasAdd = false;
            for (int j = 0; j < 10; j++) {
                ArrayList<Card> list = game.tableau(j);
                if (i < list.size()) {
                    Card card = list.get(i);
                    CardView cardView = mCardViewHashMap.get(card);
                    if (cardView != null) {
                        hasAdd = true;
                        cardView.bringToFront();
                    }
                }
            }
            i++;
        }
    }

    /**
     * Sizes are computed before any view is built, since card width and height come from the
     * layout strategy; everything is then rebuilt and placed over 800 ms as a launch.
     */
    public void onUIDrawed() {
        mLayoutStrategy.computeSizes(mActivity, mGameView.SS_getOpBar());
        reset();
        loadGameView();
        computeCardLayout(800, MoveAction.Position.POS_NONE, -1, GAME_LAUNCH);
        if (isPlayingSpider()) {
            mGameView.SS_updateGameTime(game.getTimes());
            mGameView.SS_setBtnUndoEnable(game.canUndo());
            mGameView.SS_setMode(100);
            mGameView.updateStockRemain(0);
        }
    }

    /**
     * Placeholders are added first so they sit below every card; hint overlays are only created
     * here, not attached.
     */
    private void loadGameView() {
        addBottomCardViews();
        addHintCardViews();
        addGameCardViews();
        computeBottomCardLayout(TOUCH_MOVING_TIME);
    }

    /**
     * Stock, then columns, then foundations, so at first the later piles draw above the earlier
     * ones.
     */
    private void addGameCardViews() {
        for (int i = 0; i < 5; ++i) {
            ArrayList<Card> list = game.stock(i);
            for (int j = 0; j < list.size(); j++) {
                addToSubViewForCard(list.get(j));
            }
        }
        for (int i = 0; i < 10; ++i) {
            ArrayList<Card> list = game.tableau(i);
            for (int j = 0; j < list.size(); j++) {
                addToSubViewForCard(list.get(j));
            }
        }
        for (int i = 0; i < 8; ++i) {
            ArrayList<Card> list = game.foundation(i);
            for (int j = 0; j < list.size(); j++) {
                addToSubViewForCard(list.get(j));
            }
        }
    }

    /**
     * A card that already has a view is skipped, so calling this again for the same cards adds no
     * duplicate views.
     */
    private void addToSubViewForCard(Card card) {
        if (mCardViewHashMap.containsKey(card)) {
            return;
        }
        CardView cardView = new CardView(card, 0, 0, mLayoutStrategy.getCardWidth(), mLayoutStrategy.getCardHeight(), mActivity, this);
        mCardViewHashMap.put(card, cardView);
        mGameView.SS_getSpiderCardParent().addView(cardView);
    }

    public Map<Card, CardView> getCardViewMap() {
        return mCardViewHashMap;
    }

    public SpiderLayoutStrategy getLayoutStrategy() {
        return mLayoutStrategy;
    }

    /**
     * The placeholder card is replaced through setNewCard before an overlay is shown; each overlay
     * is a card plus twice the hint margin in both directions.
     */
    private void addHintCardViews() {
        for (int i = 0; i < HINT_CARDS_NUM; ++i) {
            _hintViews[i] = new CardView(new Card(1, 1, 0), 0, 0, mLayoutStrategy.getCardWidth() + 2 * CardView.hintWidth(),
                    mLayoutStrategy.getCardHeight() + 2 * CardView.hintHeight(), mActivity, this);
            _hintViews[i].setVisibility(View.INVISIBLE);

            //用于闪烁的
            _blinkViews[i] = new CardView(new Card(1, 1, 0), 0, 0, mLayoutStrategy.getCardWidth() + 2 * CardView.hintWidth(),
                    mLayoutStrategy.getCardHeight() + 2 * CardView.hintHeight(), mActivity, this);
            _blinkViews[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Placeholders are empty-type views and get no position callback, since they are not in the
     * card map.
     */
    private void addBottomCardViews() {
        for (int i = 0; i < 10; ++i) {
            mBottomTableaux[i] = new CardView(Card.Type.TYPE_EMPTY, 0, 0, mLayoutStrategy.getCardWidth(),
                    mLayoutStrategy.getCardHeight(), mActivity);
            mGameView.SS_getSpiderCardParent().addView(mBottomTableaux[i]);
        }
    }

    /**
     * Returns null for a card that has no view.
     */
    public CardView findCardViewByCard(Card card) {
        return mCardViewHashMap.get(card);
    }

    /**
     * The isWon guard lets this run once per game; it may be reached both from the end of a layout
     * and from autoCompleteDone.
     */
    public void onGameWin() {
        if (!game.isWon()) {
            // Levels 0, 1 and 2 map to the one-, two- and four-suit statistics; any other level
            // updates no per-level statistics and leaves gameType null.
            if (game.getLevel() == 0) {
                lastBestMove = mGameStatistics.SS_getSpider1().SS_getFewestWonMoves();
                lastBestScore = mGameStatistics.SS_getSpider1().SS_getHighestStandardScore();
                lastBestTime = mGameStatistics.SS_getSpider1().SS_getShortestWonTime();
            } else if (game.getLevel() == 1) {
                lastBestMove = mGameStatistics.SS_getSpider2().SS_getFewestWonMoves();
                lastBestScore = mGameStatistics.SS_getSpider2().SS_getHighestStandardScore();
                lastBestTime = mGameStatistics.SS_getSpider2().SS_getShortestWonTime();
            } else if (game.getLevel() == 2) {
                lastBestMove = mGameStatistics.SS_getSpider4().SS_getFewestWonMoves();
                lastBestScore = mGameStatistics.SS_getSpider4().SS_getHighestStandardScore();
                lastBestTime = mGameStatistics.SS_getSpider4().SS_getShortestWonTime();
            }
            // Marked won before the counters are updated, so any later call returns at once.
            game.setWon(true);
            SS_GameData.getInstance().setGameCount(SS_GameData.getInstance().getGameCount() + 1);
            SS_GameData.getInstance().setWinCount(SS_GameData.getInstance().getWinCount() + 1);
            SS_GameData.getInstance().setGameCountTapjoy(SS_GameData.getInstance().getGameCountTapjoy() + 1);
            SS_GameData.getInstance().setWinCountTapjoy(SS_GameData.getInstance().getWinCountTapjoy() + 1);
            DbManager.getInstance().insertWinGameBean(SS_GameData.getInstance().getWinCount(), game.getMoves(), System.currentTimeMillis(), SS_GameData.getInstance().getInterCount());

            if (game.getLevel() == 0) {
                mGameStatistics.SS_getSpider1().SS_updateStat(game.getTimes(), game.getScores(), game.getMoves(), game.getUndos());
            } else if (game.getLevel() == 1) {
                mGameStatistics.SS_getSpider2().SS_updateStat(game.getTimes(), game.getScores(), game.getMoves(), game.getUndos());
            } else if (game.getLevel() == 2) {
                mGameStatistics.SS_getSpider4().SS_updateStat(game.getTimes(), game.getScores(), game.getMoves(), game.getUndos());
            }
            SS_GameData.getInstance().setWinStreak(SS_GameData.getInstance().getWinStreak() + 1);//更新连赢游戏数量
            mGamePresenter.getGameAdStrategy().SS_updateWinCount();
            mGameStatistics.SS_saveToFile(mActivity);
            PlayerLevelManager.getInstance().stashLevelAndExp();
            GameType gameType = null;
            if (game.getLevel() == 0) {
                gameType = GameType.SpiderSuit1;
            } else if (game.getLevel() == 1) {
                gameType = GameType.SpiderSuit2;
            } else if (game.getLevel() == 2) {
                gameType = GameType.SpiderSuit4;
            }
            PlayerLevelManager.getInstance().onGameEnd(mActivity, gameType);
            mGameView.SS_setBtnUndoEnable(false);
            mGameView.SS_setHintBtnEnable(false);
            mGameView.SS_setModeVisibility(false);
            mGameView.SS_showMovesCount(game.getMoves());
            mGameView.SS_showScore(game.getScores());
            mGamePresenter.updateMagicWand();
            // The victory setting is read now, and the choice between the victory animation and
            // the after-victory step runs 100 ms later on the handler.
            final boolean showVictory = mSettings.SS_isShowVictoryAnimation();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showVictory) {
                        mGameView.SS_showVictoryCardAnimation();
                    } else {
                        mGamePresenter.SS_afterVictoryAnimation();
                    }
                }
            }, 100);
            Flurry42.logSpiderGameFinish(game);
            Flurry42.logGameWin();
            AdjustReport.logGameWin();
        }
    }

    /**
     * Switches the face art on the Card side first, then has every view reload and redraw its
     * face.
     */
    public void onCardForegroundChanged(int order) {
        Card.setNewCardFile(order);
        for (Map.Entry<Card, CardView> entry : mCardViewHashMap.entrySet()) {
            CardView cardView = entry.getValue();
            cardView.updateCardForeground();
            cardView.postInvalidate();
        }
    }

    /**
     * The back-image cache is cleared before the new back is set, so views redraw with the chosen
     * back.
     */
    public void loadCardBg() {
        SS_CardBackCache.SS_getInstance(mActivity).SS_clear();
        CardView.setBackImage(mActivity, mSettings.SS_getSpiderBackCardName());
        for (Map.Entry<Card, CardView> entry : mCardViewHashMap.entrySet()) {
            entry.getValue().postInvalidate();
        }
    }

    /**
     * A rotation rebuilds every view for the new sizes and places it with no animation; any hint
     * or blink is cancelled, and hasRotate is set.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        CardView.getCardWidth();
        CardView.getCardHeight();
        mLayoutStrategy.computeSizes(mActivity, mGameView.SS_getOpBar());
        reset();
        loadGameView();
        computeCardLayout(0, MoveAction.Position.POS_NONE, -1);
        hasRotate = true;
        stopHintAnimation();
        hintSilentCnt = 0;
        isAutoHint = false;
        clearBlinkLis();
    }

    /**
     * 清除所有的view，从parent中。并且清空viewhashmap
     */
    public void reset() {
        mGameView.SS_getSpiderCardParent().removeAllViews();
        mCardViewHashMap.clear();
    }

    /**
     * Returns an empty list, not null, when the map does not exist yet.
     */
    List<View> getAllCardViews() {
        List<View> result = new ArrayList<>();
        if (mCardViewHashMap != null) {
            result.addAll(mCardViewHashMap.values());
        }
        return result;
    }

    /**
     * Shows every view, lists them in column, stock and foundation order and splits them into four
     * groups of size/4; with 104 views each group holds 26, and with 103 each holds 25 and the
     * last 3 are in no group.
     */
    public List<List<View>> getAnimViewsIgnoreSuit() {
        for (View view : getAllCardViews()) {
            view.setVisibility(View.VISIBLE);
        }
        List<View> result = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            List<Card> pile = game.tableau(i);
            for (int j = 0; j < pile.size(); j++) {
                result.add(mCardViewHashMap.get(pile.get(j)));
            }
        }
        for (int i = 0; i < 5; i++) {
            List<Card> pile = game.stock(i);
            for (int j = 0; j < pile.size(); j++) {
                result.add(mCardViewHashMap.get(pile.get(j)));
            }
        }
        for (int i = 0; i < 8; i++) {
            List<Card> pile = game.foundation(i);
            for (int j = 0; j < pile.size(); j++) {
                result.add(mCardViewHashMap.get(pile.get(j)));
            }
        }
        List<List<View>> tar = new ArrayList<>();
        int subSize = result.size() / 4;
        for (int i = 0; i < 4; i++) {
            List<View> groupList = new ArrayList<>();
            int start = subSize * i;
            for (int j = 0; j < subSize; j++) {
                groupList.add(result.get(j + start));
            }
            tar.add(groupList);
        }
        return tar;
    }

    /**
     * Arrays are allocated before onUIDrawed fills them; initData must already have created the
     * game and the card map.
     */
    public void initViews() {
        mBottomTableaux = new CardView[10];
        _hintViews = new CardView[HINT_CARDS_NUM];
        _blinkViews = new CardView[HINT_CARDS_NUM];
        onUIDrawed();
    }

    /**
     * 0：落牌区，2：发牌区，1：牌列。
     */
    @Override
    public int getCardGroup(Card card) {
        int foundationIdx = game.inFoundation(card);
        if (foundationIdx > -1) {
            return 0;
        }
        int stockIdx = game.inStock(card);
        if (stockIdx > -1) {
            return 2;
        }
        return 1;
    }

    /**
     * 在所在的牌堆内的index，按照zindex排列，从小到大。
     */
    @Override
    public int getCardIndex(Card card) {
        int foundationIdx = game.inFoundation(card);
        if (foundationIdx > -1) {
            return game.foundation(foundationIdx).indexOf(card);
        }
        int stockIdx = game.inStock(card);
        if (stockIdx > -1) {
            return game.stock(stockIdx).indexOf(card);
        }
        int idx = game.inTableau(card);
        if (idx > -1) {
            return game.tableau(idx).indexOf(card);
        }
        return -1;
    }

    /**
     * The hint count goes up even when no hint exists; with no actions a no-hint message is shown,
     * otherwise any blinking auto hint is stopped first.
     */
    public void onHint() {
        //一秒内免疫，请求中免疫
        //点击Hint时检查是否已胜利，是否有hint可提示，提示中不再触摸。
        if (System.currentTimeMillis() - lastClickHint < 1000) {
            return;
        }
        if (game.isTableauEmpty() || game.isWon()) {
            return;
        }

        if (isHinting() || undoFlag || disableUserInput) {
            return;
        }

        lastClickHint = System.currentTimeMillis();
        //记录提示次数
        game.setHintCount(game.getHintCount() + 1);
        ArrayList<MoveAction> actions = game.hintActions();
        if (actions.size() == 0) {
            mGameView.SS_showNoHint(false);
        } else {
            hintsShower.setActions(actions);
            if (isAutoHint) {
                stopBlink();
            }

            // hinting must be set before startHints, since showNextHint returns at once while
            // neither hint flag is set.
            hinting = true;
            hintsShower.startHints();
        }
    }

    /**
     * Saves the model so initData can restore it later.
     */
    public void onStop() {
        GameHep.saveGameToFile(game);
    }

    /**
     * A game counts as stuck when it is neither won nor finished and the model offers no hint
     * move.
     */
    private boolean isGameDead() {
        return !game.isWon() && !game.gameWon() && game.hintActions().isEmpty();
    }

    /**
     * hinting is cleared before ending movingSet, because ending fires the MoveListener, whose
     * hint branch calls showNextHint, and that must now return at once.
     */
    public void stopHintAnimation() {
        if (hinting) {
            hinting = false;
            if (movingSet != null) {
                movingSet.end();
                movingSet = null;
            }
            animationDone();
        }
    }

    public boolean isHinting() {
        return hinting;
    }

    /**
     * 底部的10张原始位置牌
     */
    private void computeBottomCardLayout(int time) {
        for (int i = 0; i < 10; i++) {
            Point point = mLayoutStrategy.getTableauStartPosition(mSettings.SS_isLeftHandMode(), i);
            int x = point.x;
            int y = point.y;
            animateMoveCard(time, mBottomTableaux[i], new Point(x, y));
        }
    }

    private void computeCardLayout(int animationTime, MoveAction.Position action, int backIdx) {
        computeCardLayout(animationTime, action, backIdx, 0);
    }

    /**
     * Rebuilds target points for every card from the model and starts one animation; for a hint
     * that was already stopped it only clears the hint visuals and unlocks input.
     */
    private void computeCardLayout(int animationTime, MoveAction.Position action, int backIdx, int moveType) {
        if (moveType == GAME_SHOW_HINT && !isHinting()) {
            animationDone();
            disableUserInput = false;
            return;
        }
        // Hint layouts leave the input lock as it is; every other layout locks input until its end
        // handler runs.
        if (moveType != GAME_SHOW_HINT) {
            disableUserInput = true;
        }

        updateExpand();
        ArrayList<View> views = new ArrayList<>();
        ArrayList<Point> points = new ArrayList<>();
        ArrayList<Integer> indexs = new ArrayList<>();

        // The point slots are cleared before the orientation-specific fill, so no value from an
        // earlier layout is reused.
        Arrays.fill(stockPointFs, null);
        Arrays.fill(tableauPointFs, null);
        Arrays.fill(foundationPointFs, null);
        if (SS_OrientationUtil.SS_isPort()) {
            mLayoutStrategy.calPortPoints(mSettings.SS_isLeftHandMode(), stockPointFs, tableauPointFs, foundationPointFs);
        } else {
            mLayoutStrategy.calLandPoints(mSettings.SS_isLeftHandMode(), stockPointFs, tableauPointFs, foundationPointFs);
        }
        if (mCardViewHashMap == null) {
            return;
        }
        // The stock pass returns indexReal + 5 (5 here), so column deal delays start after the
        // stock groups.
        int indexReal = matchStockViewsPoint(views, points, indexs, 0, endpoint, stockPointFs, moveType);
        for (int i = 0; i < 10; i++) {
            // Each column's total height is passed on so hint overlays can be stacked below its
            // last card.
            float deltaTabY = matchTableauViewsPoint(views, points, indexs, indexReal, endpoint, tableauPointFs[i], i);
            matchHintViewsPoint(action, backIdx, views, points, tableauPointFs, i, deltaTabY);
        }
        matchFoundationViewsPoint(views, points, endpoint, foundationPointFs);
        // Cards from the last action are raised so they draw above the cards they land on; during
        // a gather this is skipped, since the start listeners raise foundation cards instead.
        if (topCards != null && !isGather) {
            for (int i = 0; i < topCards.size(); i++) {
                CardView anim = mCardViewHashMap.get(topCards.get(i));
                if (moveType != GAME_DEAL_STOCK) {
                    // Not invalidated during a stock deal, where the dealt cards flip at the end
                    // through animateFaceUpAllTableauTopCardViews.
                    anim.invalidate();
                }
                anim.bringToFront();
            }
        }
        // topCards is used for one layout only.
        topCards = null;

        for (int i = 0; i < HINT_CARDS_NUM; i++) {
            if (_hintViews[i] != null && _hintViews[i].getVisibility() == View.VISIBLE) {
                _hintViews[i].bringToFront();
            }
        }

        // Local listener that captures action and moveType, so every layout carries its own
        // end-of-animation behaviour.
        class MoveListener extends TransAnimationListener {

            public MoveListener(ArrayList<View> views) {
                super(views);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Null means no animation ran, so the base cleanup is skipped.
                if (animation != null) {
                    super.onAnimationEnd(animation);
                }
                if (!isPlayingSpider()) {
                    return;
                }
                disableUserInput = false;
                // Unlocks input, then checks the finished layout for a win or ends the hint
                // visuals.
                onCardLayoutFinished(action);
                // After a stock deal, and after a new-round deal under the older UI, the top card
                // of each column flips and its end clears isDealAnimPlaying.
                if (GAME_DEAL_STOCK == moveType || GAME_DEAL_NEW_ROUND == moveType) {
                    if (GAME_DEAL_STOCK == moveType || !UIExperiment.getInstance().useNewUI()) {
                        animateFaceUpAllTableauTopCardViews();
                    } else {
                        // No flip ends this deal, the tops being turned before it.
                        isDealAnimPlaying = false;
                    }
                    //发牌、补牌之后重置提示时间
                    mGamePresenter.SS_resetDelayHintEvent();
                }
                // After a gather the flags are cleared, exposed cards flip, and a zero-time layout
                // restores the source column's gaps; that layout's own listener checks for further
                // completed suits.
                if (isGather) {
                    isGather = false;
                    gatherSrcTabIndex = -1;
                    animateFaceUpAutoActionCards();
                    computeCardLayout(0, MoveAction.Position.POS_NONE, -1);
                    if (!hasRotate) {
                        int desIndex = gatherDesTabIndex;
                    }
                }
                // A hint layout goes on to the next hint step; any other layout refreshes the
                // magic wand state, gathers completed suits and updates the move and score
                // display.
                if (moveType == GAME_SHOW_HINT) {
                    hintsShower.showNextHint();
                } else {
                    if (MagicWandExperiment.getInstance().getStrategy() == 1) {
                        if (isGameDead()) {
                            mGamePresenter.showMagicWandPopup(true);
                        } else {
                            mGamePresenter.showMagicWandPopup(false);
                            if (mGamePresenter.isMagicWandHighlight()) {
                                mGamePresenter.showMagicWandHighlight(false);
                            }
                        }
                    }

                    if (game.canMoveToFoundation()) {
                        gatherAKSuit();
                    }
                    mGameView.SS_showMovesCount(game.getMoves());
                    mGameView.SS_showScore(game.getScores());
                }
            }

            /**
             * At the start of every layout except a stock deal, queued cards flip face up (unless
             * gathering) and cards prepared by an undo flip face down.
             */
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (GAME_DEAL_STOCK != moveType) {
                    if (!isGather) {
                        animateFaceUpAutoActionCards();
                    }
                    animateFaceDownUndoActionCards();
                }
            }
        }
        // New-round deals use the staggered deal animations, stock deals stagger the ten newly
        // dealt cards, and everything else uses the plain move.
        if (moveType == GAME_DEAL_NEW_ROUND) {
            isDealAnimPlaying = true;
            if (UIExperiment.getInstance().useNewUI()) {
                // Under the new UI the deal uses a fixed 300 ms per card instead of animationTime.
                UI2_animatorDealCard(300, views, points, indexs, new MoveListener(null));
            } else {
                animatorDealCard(animationTime, views, points, indexs, new MoveListener(null));
            }
        } else if (moveType == GAME_DEAL_STOCK) {
            ArrayList<View> animViews = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                // Assumes each column holds at least one card, the last one in each being the card
                // just dealt, which is staggered by its column index.
                Card card = game.tableau(i).get(game.tableau(i).size() - 1);
                CardView cardView = mCardViewHashMap.get(card);
                animViews.add(cardView);
            }
            isDealAnimPlaying = true;
            animateDealStockCard(animationTime, views, points, animViews, new MoveListener(null));
        } else {
            animateMoveCard(animationTime, views, points, new MoveListener(null));
        }

        // These moves shift many cards at once, so column stacking is rebuilt right after the
        // animation is started.
        if (GAME_DEAL_NEW_ROUND == moveType || GAME_MAGIC_MOVE == moveType) {
            resetLayoutZIdxForTableaus();
        }
    }

    /**
     * Only a layout with POS_NONE checks for a finished game; a layout with any other position
     * only ends the hint visuals.
     */
    private void onCardLayoutFinished(MoveAction.Position action) {
        if (action != MoveAction.Position.POS_NONE) {
            if (isHinting()) {
                animationDone();
            }
        } else if (game.alreadyDone()) {
            onGameWin();
        }
    }

    /**
     * A column the user collapsed gets false, which makes non-movable face-up cards use the
     * compressed gap.
     */
    private void updateExpand() {
        for (int i = 0; i < 10; i++) {
            shrinkFlag[i] = true;
            if (!userExpand[i]) {
                shrinkFlag[i] = false;
            }
        }
    }

    /**
     * All cards of one foundation share the same point, so they stack exactly.
     */
    private void matchFoundationViewsPoint(ArrayList<View> views, ArrayList<Point> points, Point point, PointF[] foundationPointFs) {
        for (int i = 0; i < 8; i++) {
            ArrayList<Card> list = game.foundation(i);
            int length2 = list.size();
            for (int k = 0; k < length2; k++) {
                Card card = list.get(k);
                CardView cardView = mCardViewHashMap.get(card);
                point.set((int) foundationPointFs[i].x, (int) foundationPointFs[i].y);
                views.add(cardView);
                points.add(new Point(point));
            }
        }
    }

    /**
     * Two passes over a column: the first measures its natural height, and the second assigns each
     * card's top, switching face-up cards to one uniform gap when the column would exceed the desk
     * height.
     */
    private float matchTableauViewsPoint(ArrayList<View> views, ArrayList<Point> points, ArrayList<Integer> indexs, int indexReal,
                                         Point point, PointF pointFs, int i) {
        ArrayList<Card> canMoveCardLists = game.canMoveFans(i);
        ArrayList<Card> list = game.tableau(i);

        boolean hasFoundLast = false;// 是否已遇到第一张正面的牌
        float deltaTabY = 0;

        int idxFirst = 0;
        for (int k = 0, len1 = list.size(); k < len1; k++) {
            Card card = list.get(k);
            // Only face-down cards before the first face-up card get the closed gap; once a
            // face-up card is seen, later cards use open spacing.
            boolean isCardUnderLastDown = !hasFoundLast && !card.isFaceUp();
            if (isCardUnderLastDown) {
                deltaTabY += mLayoutStrategy.getClosedCardUpDownGap();
                idxFirst++;
            } else {
                if (!shrinkFlag[i]) {
                    if (canMoveCardLists == null || !canMoveCardLists.contains(card)) {//不是可移动的牌，不展开
                        deltaTabY += mLayoutStrategy.getOpenedStuckCardGap();
                    } else {
                        deltaTabY += mLayoutStrategy.getOpenedCardUpDownGap();
                    }
                } else {
                    deltaTabY += mLayoutStrategy.getOpenedCardUpDownGap();
                }
                hasFoundLast = true;
            }
        }

        //按需要伸缩
        float cardUpDownNeedGap = mLayoutStrategy.getOpenedCardUpDownGap();
        float maxDeskHeight = mLayoutStrategy.getMaxDeskHeight();
        // The first pass adds one gap after the last card, so one opened gap is subtracted before
        // adding the card height.
        if ((deltaTabY - cardUpDownNeedGap) + mLayoutStrategy.getCardHeight() > maxDeskHeight) {
            // For example, with desk height 1000, 4 face-down cards at gap 20, card height 200 and
            // 12 cards, each face-up gap is (1000 − 80 − 200) / 7 ≈ 102.9.
            cardUpDownNeedGap = (maxDeskHeight - idxFirst * mLayoutStrategy.getClosedCardUpDownGap() - mLayoutStrategy.getCardHeight())
                    / (list.size() - idxFirst - 1);
        } else {
            // -1 marks that no squeeze is needed and the normal gaps apply.
            cardUpDownNeedGap = -1;
        }

        deltaTabY = 0;
        hasFoundLast = false;
        for (int k = 0, len1 = list.size(); k < len1; k++) {
            boolean isFirstFoundUp = !hasFoundLast;
            Card card = list.get(k);
            // The top is taken before this card's gap is added, so each gap sets where the next
            // card starts.
            float cardTop = pointFs.y + deltaTabY;

            boolean isCardUnderLastDown = isFirstFoundUp && !card.isFaceUp();

            if (isCardUnderLastDown) {
                deltaTabY += mLayoutStrategy.getClosedCardUpDownGap();
            } else {
                if (cardUpDownNeedGap > 0) {
                    deltaTabY += cardUpDownNeedGap;
                } else {
                    if (!shrinkFlag[i]) {
                        // The column a suit is leaving is drawn compressed while the gather
                        // animates.
                        if (canMoveCardLists == null || !canMoveCardLists.contains(card) || i == gatherSrcTabIndex) {//不是可移动的牌，不展开
                            deltaTabY += mLayoutStrategy.getOpenedStuckCardGap();
                        } else {
                            deltaTabY += mLayoutStrategy.getOpenedCardUpDownGap();
                        }
                    } else {
                        deltaTabY += mLayoutStrategy.getOpenedCardUpDownGap();
                    }
                }
                hasFoundLast = true;
            }

            CardView cardView = mCardViewHashMap.get(card);
            // Face-up cards outside the movable run are grayed, and every card is grayed when
            // canMoveFans returns null; gray changes are deferred during a gather.
            boolean shouldGray = canMoveCardLists == null || (!canMoveCardLists.contains(card) && card.isFaceUp());
            if (shouldGray != cardView.isGray() && !isGather) {
                cardView.setGray(shouldGray);
                cardView.postInvalidate();
            }
            point.set((int) pointFs.x, (int) cardTop);
            views.add(cardView);
            points.add(new Point(point));
            // Deal order runs row by row across columns: with indexReal 5, row 0 of column 0 gets
            // 5 and row 1 of column 0 gets 15.
            indexs.add(k * 10 + i + indexReal);
        }
        // Returns the column's height below its start point, where a hint overlay for this column
        // would go.
        return deltaTabY;
    }

    /**
     * For a column hint, every visible overlay is stacked below the target column's last card with
     * the open gap; for a stock hint, overlay i goes below column i, as one dealt card per column.
     */
    private void matchHintViewsPoint(MoveAction.Position action, int backIdx, ArrayList<View> views, ArrayList<Point> points,
                                     PointF[] tableauPointFs, int i, float deltaTabY) {
        if (action == MoveAction.Position.POS_TABEAU && i == backIdx) {
            for (int j = 0; j < HINT_CARDS_NUM; j++) {
                if (_hintViews[j].getVisibility() == View.VISIBLE) { // fake cardview
                    float cardTop = tableauPointFs[i].y + deltaTabY;
                    deltaTabY += mLayoutStrategy.getOpenedCardUpDownGap();
                    Point point = new Point();
                    // Overlays are larger than a card by the hint margin, so they are shifted left
                    // and up by that margin to center on the card position.
                    point.x = (int) tableauPointFs[i].x - CardView.hintWidth();
                    point.y = (int) cardTop - CardView.hintHeight();
                    _hintViews[j].bringToFront();
                    views.add(_hintViews[j]);
                    points.add(point);
                }
            }
        }
        if (action == MoveAction.Position.POS_STOCK && _hintViews[i].getVisibility() == View.VISIBLE) {
            float cardTop = tableauPointFs[i].y + deltaTabY;
            deltaTabY += mLayoutStrategy.getOpenedCardUpDownGap();
            Point point = new Point();
            point.x = (int) tableauPointFs[i].x - CardView.hintWidth();
            point.y = (int) cardTop - CardView.hintHeight();
            _hintViews[i].bringToFront();
            views.add(_hintViews[i]);
            points.add(point);
        }
    }

    private int matchStockViewsPoint(ArrayList<View> views, ArrayList<Point> points, ArrayList<Integer> indexs, int indexReal, Point point,
                                     PointF[] stockPointFs, int moveType) {

        // Stock groups fill the slots in reverse order except in left-hand portrait, so by default
        // stock(4) takes slot 0.
        for (int i = 0; i < 5; i++) {
            ArrayList<Card> list;
            if (mSettings.SS_isLeftHandMode() && SS_OrientationUtil.SS_isPort()) {
                list = game.stock(i);
            } else {
                list = game.stock(4 - i);
            }
            int length2 = list.size();
            for (int k = 0; k < length2; k++) {
                Card card = list.get(k);
                CardView cardView = mCardViewHashMap.get(card);
                if (cardView != null) {
                    point.set((int) stockPointFs[i].x, (int) stockPointFs[i].y);
                    views.add(cardView);
                    points.add(new Point(point));
                    // Every card of one stock group shares its group's delay index.
                    indexs.add(indexReal);
                }
            }
            indexReal++;
        }
        // On a new round the stock views are raised before the deal begins.
        if (GAME_DEAL_NEW_ROUND == moveType) {
            for (int i = 0; i < 5; i++) {
                List<Card> list = game.stock(i);
                for (int j = 0; j < list.size(); j++) {
                    Card card = list.get(j);
                    CardView cardView = mCardViewHashMap.get(card);
                    if (cardView != null) {
                        cardView.bringToFront();
                    }
                }
            }
        }
        return indexReal;
    }

    /**
     * Each flip's end clears isDealAnimPlaying, so the flag drops when a top card finishes
     * turning.
     */
    private void animateFaceUpAllTableauTopCardViews() {
        if (game.isWon()) {
            return;
        }

        List<Card> backCards = game.getTableauTopCards();
        int backCardsCnt = backCards.size();
        for (int i = 0; i < backCardsCnt; i++) {
            Card card = backCards.get(i);
            CardView cardView = mCardViewHashMap.get(card);
            cardView.animateFaceUp(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isDealAnimPlaying = false;
                }
            });
        }
    }

    /**
     * Cards already face up are skipped, and the queue is always emptied after one pass.
     */
    private void animateFaceUpAutoActionCards() {
        if (!game.isWon()) {
            //展开发生的牌
            if (faceUpList != null) {
                for (Card card : faceUpList) {
                    if (card != null) {
                        if (!card.isFaceUp()) {
                            CardView cardView = mCardViewHashMap.get(card);
                            cardView.animateFaceUp();
                        }
                    }
                }
                faceUpList.clear();
            }
        }
    }

    /**
     * The model's list of cards to turn face down is cleared after use, so each card flips once.
     */
    private void animateFaceDownUndoActionCards() {
        if (game.isWon()) {
            return;
        }

        List<Card> backCards = game.getPrepareFaceDownCards();
        int backCardsCnt = backCards.size();
        for (int i = 0; i < backCardsCnt; i++) {
            Card card = backCards.get(i);
            CardView cardView = mCardViewHashMap.get(card);
            cardView.animateFaceDown();
        }
        game.getPrepareFaceDownCards().clear();
    }

    public boolean isDisableUserInput() {
        return disableUserInput;
    }

    /**
     * 松手时的处理：自动移动、展开/收起牌列、发牌或把牌组放到其它牌列上。
     */
    public boolean onTouchRelease(CardView card, boolean isActionMove, boolean isStockDown) {
        mGamePresenter.SS_resetDelayHintEvent();// auto show hint event
        mGamePresenter.SS_getGameTimeStrategy().SS_onUserTouch();
        if (isDisableUserInput()) {
            return true;
        }
        if (isHinting()) {
            stopHintAnimation();
            return true;
        }
        boolean isExpandChanged = false;
        boolean isTableauChanged = false;
        int moveType = -1;
        ArrayList<Card> moveableCards;
        // A tap with auto-move on lets the model choose a move; a successful move counts one move,
        // costs one point and takes its duration from the newest undo entry.
        if (!isActionMove && mSettings.SS_isAutoOn()) {
            moveableCards = game.autoAction(card.getCard(), faceUpList);
            topCards = moveableCards;
            if (topCards != null && topCards.size() > 0) {
                game.setMoves(game.getMoves() + 1);
                game.setScores(game.getScores() - 1);
                mGameView.SS_setBtnUndoEnable(game.canUndo());
                List<MoveAction> lastUndo = game.getUndo().get(game.getUndo().size() - 1);
                int duration = calculateMoveTime(lastUndo);
                computeCardLayout(duration, MoveAction.Position.POS_NONE, -1);
                return true;
            } else {
                // A failed tap on a card that isn't gray plays the error sound and shakes the card
                // and its run.
                if (!card.isGray()) {
                    SS_GameAudioManager.getInstance().playErrorMove();
                    differAnimation(card);
                }
            }
        }
        Card cardToUse = card.getCard();
        // Cards in a foundation never move.
        if (game.inFoundation(cardToUse) >= 0) {
            mGameView.SS_setBtnUndoEnable(game.canUndo());
            return true;
        }

        // Touching a non-movable card in a column toggles that column's expansion, which the final
        // layout applies.
        for (int i = 0; i < 10; i++) {
            List<Card> list = game.tableau(i);
            if (list.contains(cardToUse)) {
                moveableCards = game.canMoveFans(i);
                if (moveableCards != null && !moveableCards.contains(cardToUse)) {
                    userExpand[i] = !userExpand[i];
                    isExpandChanged = true;
                }
                break;
            }
        }
        ArrayList<MoveAction> actions = new ArrayList<>();
        // A touch on any stock group is redirected to game.lastSetIdx(), so the deal always uses
        // that group.
        int pileIdx = game.inStock(cardToUse);
        int lastIdx = game.lastSetIdx();
        if (pileIdx >= 0 && pileIdx != lastIdx) {
            pileIdx = lastIdx;
        }

        if (pileIdx >= 0) {//发牌
            // A deal happens only when the stock was pressed down; a release alone is consumed.
            if (!isStockDown) {
                return true;
            }
            if (!game.canDealSet()) {
                mGameView.SS_hintMsg(mActivity.getString(R.string.can_not_deal));
                mGameView.SS_setBtnUndoEnable(game.canUndo());
                return true;
            }
            topCards = game.dealSet();
            actions.add(new MoveAction(MoveAction.Act.ACTION_MOVE, MoveAction.Position.POS_STOCK, MoveAction.Position.POS_TABEAU, game.stock(pileIdx).size(),
                    pileIdx, -1));
            isTableauChanged = true;
            moveType = GAME_DEAL_STOCK;
        } else {
            // The fan's box starts at the touched view and is one card height plus one opened gap
            // per extra card, so 3 cards of height 200 with gap 50 give 300.
            ArrayList<Card> fanCards = game.fanBeginningWithCard(cardToUse);
            float cardHeight = mLayoutStrategy.getCardHeight();
            float height = fanCards != null && fanCards.size() > 0
                    ? cardHeight + (fanCards.size() - 1) * mLayoutStrategy.getOpenedCardUpDownGap() : cardHeight;
            Rect cardRect = new Rect(card.getLeft(), card.getTop(), (int) (card.getLeft() + mLayoutStrategy.getCardWidth()),
                    (int) (card.getTop() + height));
            SpiderSolitaire.CardPosition cardPosiotion = game.getCardPosition(card.getCard());
            pileIdx = cardPosiotion.idx;

            boolean isOperationSuccess = false;
            if (fanCards != null) {
                for (int i = 0; i < 10; i++) {
                    View tabview;
                    List<Card> tableau = game.tableau(i);
                    if (tableau.size() > 0) {
                        tabview = (CardView) mCardViewHashMap.get(tableau.get(tableau.size() - 1));
                    } else {
                        tabview = null;
                    }
                    // The fan's own column is skipped, since its top view is the fan's last card.
                    if (tabview == mCardViewHashMap.get(fanCards.get(fanCards.size() - 1))) {
                        continue;
                    }
                    if (tableau.size() == 0) {
                        tabview = mBottomTableaux[i];
                    }

                    Rect rect = new Rect(tabview.getLeft(), tabview.getTop(), (int) (tabview.getLeft() + mLayoutStrategy.getCardWidth()),
                            (int) (tabview.getTop() + mLayoutStrategy.getCardHeight()));

                    // The first column whose top card, or empty placeholder, overlaps the fan and
                    // accepts the drop takes it.
                    if (Rect.intersects(rect, cardRect)) {
                        boolean needOpenUpCard = false;
                        Card preCard = game.getPreCard(cardToUse);
                        // A face-down card under the fan is exposed by the move, so a face-up
                        // action is recorded after the move action.
                        if (preCard != null && !preCard.isFaceUp()) {
                            needOpenUpCard = true;
                        }
                        if (movedFanToTableau(fanCards, i)) {//先移动，再判断
                            isOperationSuccess = true;
                            actions.add(new MoveAction(MoveAction.Act.ACTION_MOVE, cardPosiotion.pos, MoveAction.Position.POS_TABEAU, fanCards.size(), pileIdx, i));
                            if (needOpenUpCard) {
                                actions.add(new MoveAction(MoveAction.Act.ACTION_FACEUP, cardPosiotion.pos, cardPosiotion.pos, 1, pileIdx, pileIdx));
                            }
                            break;
                        }
                    }
                }
            }
            if (isOperationSuccess) {
                isTableauChanged = true;
                //展开移动原地后发生的牌
                if (game.getTableauTopCard(pileIdx) != null) {
                    faceUpList.add(game.getTableauTopCard(pileIdx));
                }
            }
            // The fan is raised in the layout whether or not it moved, so a rejected fan slides
            // back above its column.
            topCards = fanCards;
        }

        // Moves and score change only for a deal or a successful drop, not for an expansion
        // toggle.
        if (isTableauChanged) {
            game.setMoves(game.getMoves() + 1);
            game.setScores(game.getScores() - 1);
        } else if (!isExpandChanged && !isActionMove) {
            mSettings.SS_isAutoOn();
        }
        // All actions of this release go into the undo history as one entry.
        if (actions.size() > 0) {
            game.pushAction(actions);
        }
        mGameView.SS_setBtnUndoEnable(game.canUndo());

        // One short layout duration serves every case here; for a stock deal it is also the
        // per-column stagger.
        int duration = TIME_DEAL_STOCK;
        computeCardLayout(duration, MoveAction.Position.POS_NONE, 0, moveType);

        return true;
    }

    /**
     * Shakes the tapped card and every later card in its column whose previous card matches it by
     * CardUtil.matchRankAndColor; all rotate 0, 15, −15, 0 together over 100 ms.
     */
    private void differAnimation(CardView card) {
        Card origignal = card.getCard();
        List<Card> backCards = game.tableauWithCard(origignal);
        if (backCards == null) {
            return;
        }
        int idx = game.cardIndexInTableau(origignal);
        // Keeps the tapped card and the cards below it, so a card at index 4 of 9 gives 5 cards.
        backCards = backCards.subList(idx, backCards.size());

        List<Card> moveabledisplayCards = new ArrayList<>();
        moveabledisplayCards.add(origignal);
        for (int i = 1; i < backCards.size(); i++) {
            Card previous = backCards.get(i - 1);
            Card last = backCards.get(i);
            if (CardUtil.matchRankAndColor(previous, last)) {
                moveabledisplayCards.add(last);
            }
        }

        List<CardView> moveabledisplayCardViews = new ArrayList<>();
        for (Card c : moveabledisplayCards) {
            moveabledisplayCardViews.add(mCardViewHashMap.get(c));
        }

        List<Animator> animatorList = new ArrayList<>();
        int duration = 100;
        for (final CardView view : moveabledisplayCardViews) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 15, -15, 0);
            animator.setDuration(duration);
            animatorList.add(animator);
        }
        AnimatorSet as = new AnimatorSet();
        as.playTogether(animatorList);
        as.start();

    }

    /**
     * Deals a board from winBoards unshuffled at the chosen level; views are re-synced, moved at
     * once to the deal start and then dealt, so winBoards must be loaded first.
     */
    public void playWinningGame() {
        game.setLevel(mSpiderSettings.getSpiderMode());
        game.setNeedShuffle(false);
        game.freshGame(winBoards, 0);
        game.setUnlimitedDeal(mSpiderSettings.isSpiderUnlimitedDeal());
        resetExpand();
        reLayoutCardForNewRound();
        Point point = getDealStartPosition();
        AnimHep.moveToSpecificPointImmediately(getAllCardViews(), point, 0, 0);
        mGameView.SS_setAutoCompeteBtnVisibility(false);
        mGameView.SS_showScore(game.getScores());
        mGameView.SS_showMovesCount(game.getMoves());
        mGameView.SS_updateGameTime(game.getTimes());
        mGameView.updateStockRemain(0);

        dealCard();
        mGamePresenter.SS_getGameTimeStrategy().SS_onStartNewGame();
    }

    /**
     * Restarts the current deal through replayGame, then follows the same reset and deal steps as
     * playWinningGame.
     */
    public void replay() {
        //set game data
        game.replayGame();
        game.setUnlimitedDeal(mSpiderSettings.isSpiderUnlimitedDeal());//set unlimited deal
        resetExpand();
        reLayoutCardForNewRound();
        Point point = getDealStartPosition();
        AnimHep.moveToSpecificPointImmediately(getAllCardViews(), point, 0, 0);
        mGameView.SS_setAutoCompeteBtnVisibility(false);
        mGameView.SS_showScore(game.getScores());
        mGameView.SS_showMovesCount(game.getMoves());
        mGameView.SS_updateGameTime(game.getTimes());
        mGameView.updateStockRemain(0);

        dealCard();
        mGamePresenter.SS_getGameTimeStrategy().SS_onStartNewGame();
    }

    /**
     * Under the new UI the column tops are turned face up before the deal, so they land already
     * open and no flip follows; every view is redrawn before the deal layout.
     */
    public void dealCard() {
        if (UIExperiment.getInstance().useNewUI()) {
            List<Card> backCards = game.getTableauTopCards();
            //发牌之前，修改FaceUP为true
            for (Card card : backCards) {
                card.setFaceUp(true);
            }
        }
        ArrayList<CardView> cardList = new ArrayList<>(mCardViewHashMap.values());
        for (CardView cardView : cardList) {
            cardView.postInvalidate();
        }
        int animTime = TIME_NEW_DEAL_SINGLE_CARD;
        computeCardLayout(animTime, MoveAction.Position.POS_NONE, -1, GAME_DEAL_NEW_ROUND);
        SS_GameAudioManager.getInstance().playShuffle();
    }

    /**
     * Input stays locked while the model reports a completed suit; each didMoveToFoundation
     * returns the source column and the foundation, and a 13-card move and 100 points are recorded
     * for each.
     */
    public void gatherAKSuit() {
        disableUserInput = true;
        ArrayList<MoveAction> actions = new ArrayList<>();
        ArrayList<Card> list = null;
        while (game.canMoveToFoundation()) {
            int[] tabIdxAr = game.didMoveToFoundation();
            if (tabIdxAr[0] >= 0 && tabIdxAr[1] >= 0) {
                gatherSrcTabIndex = tabIdxAr[0];
                gatherDesTabIndex = tabIdxAr[1];
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.addAll(game.foundation(tabIdxAr[1]));

                MoveAction.Position pos = MoveAction.Position.POS_TABEAU;
                MoveAction.Position foundation = MoveAction.Position.POS_FOUNDATION;
                actions.add(new MoveAction(MoveAction.Act.ACTION_MOVE, pos, foundation, 13, tabIdxAr[0], tabIdxAr[1]));

                game.setScores(game.getScores() + 100);

                // If the suit's removal leaves a face-down card on top, a face-up action is
                // recorded and that card is queued to flip and raised first.
                if (game.tableau(tabIdxAr[0]).size() > 0 && !game.getTableauTopCard(tabIdxAr[0]).isFaceUp()) {
                    actions.add(new MoveAction(MoveAction.Act.ACTION_FACEUP, pos, pos, 1, tabIdxAr[0], tabIdxAr[0]));
                    list.add(0, game.getTableauTopCard(tabIdxAr[0]));
                    faceUpList.add(game.getTableauTopCard(tabIdxAr[0]));
                }
            }
        }
        if (list != null) {
            topCards = list;
        }
        // The gather actions join the last undo entry, and hasRotate is cleared before the gather
        // layout starts.
        if (actions.size() > 0) {
            hasRotate = false;
            game.insertToLastAction(actions);
            isGather = true;
            computeCardLayout(200, MoveAction.Position.POS_NONE, -1);
        }
    }


    /**
     * Tries canDropFanOnTableau with true first and then with false; the first call that returns 0
     * or more performs the drop.
     */
    private boolean movedFanToTableau(ArrayList<Card> fan, int desTableauIdx) {
        int result = game.canDropFanOnTableau(fan, desTableauIdx, true);
        if (result >= 0) {
            game.didDropFanOnTableau(fan, desTableauIdx);
            return true;
        }

        result = game.canDropFanOnTableau(fan, desTableauIdx, false);
        if (result >= 0) {
            game.didDropFanOnTableau(fan, desTableauIdx);
            return true;
        }
        return false;
    }

    /**
     * Stops the timer so no more autoHint runs, and leaves the static listener alone if a newer
     * presenter has replaced it.
     */
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        runnableUptime = null;
        if (sCardViewListener == mOwnCardViewListener) {
            sCardViewListener = null;
        }
        mOwnCardViewListener = null;
    }

    public SpiderSolitaire getGame() {
        return game;
    }

    /**
     * Centered horizontally and just above the visible area: a 1080-pixel width and a 150-pixel
     * card give x = 465; the new UI also moves up by the parent's top margin and 22 dp.
     */
    Point getDealStartPosition() {
        int startX = (int) (mLayoutStrategy.getScreenWidth() - mLayoutStrategy.getCardWidth()) / 2;
        float startY;
        if (UIExperiment.getInstance().useNewUI()) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mGameView.SS_getSpiderCardParent().getLayoutParams();
            startY = -param.topMargin - mLayoutStrategy.getCardHeight() - SS_DimensionUtils.SS_dipToPix(mActivity, R.dimen.dp_22);
        } else {
            startY = -mLayoutStrategy.getCardHeight();
        }
        return new Point(startX, (int) startY);
    }

    /**
     * A game with no moves is not counted; an unwon game adds a game and a loss at its level and
     * resets the win streak.
     */
    public void updateLostGameStat() {
        if (game.getMoves() == 0) {
            return;
        }
        if (!game.isWon()) {
            SS_GameData.getInstance().setGameCount(SS_GameData.getInstance().getGameCount() + 1);
            SS_GameData.getInstance().setGameCountTapjoy(SS_GameData.getInstance().getGameCountTapjoy() + 1);
            if (game.getLevel() == 0) {
                mGameStatistics.SS_getSpider1().SS_setLostCnt(mGameStatistics.SS_getSpider1().SS_getLostCnt() + 1);
            } else if (game.getLevel() == 1) {
                mGameStatistics.SS_getSpider2().SS_setLostCnt(mGameStatistics.SS_getSpider2().SS_getLostCnt() + 1);
            } else if (game.getLevel() == 2) {
                mGameStatistics.SS_getSpider4().SS_setLostCnt(mGameStatistics.SS_getSpider4().SS_getLostCnt() + 1);
            }
            SS_GameData.getInstance().setWinStreak(0);//更新连赢游戏数量
            Flurry42.logSpiderGameFinish(game);
        }
    }

    /**
     * Every column starts a new round fully expanded.
     */
    public void resetExpand() {
        for (int i = 0; i < 10; i++) {
            shrinkFlag[i] = true;
            userExpand[i] = true;
        }
    }

    /**
     * Collects cards through the magic stick, raises and flips the column heads, and counts one
     * move with no score change; the layout uses GAME_MAGIC_MOVE so the stacking is rebuilt.
     */
    public void useMagic() {
        ArrayList<Card> backCards = game.gatherMagicStickCardsLiveRound();
        determineTopCards(backCards);
        openTableauHeadCards();
        game.setMoves(game.getMoves() + 1);
        int animTime = 200;
        computeCardLayout(animTime, MoveAction.Position.POS_NONE, -1, GAME_MAGIC_MOVE);
        mGameView.SS_setBtnUndoEnable(game.canUndo());
    }

    /**
     * Face-down column heads are put first and earlier topCards and the gathered cards after them,
     * so the latter end up on top when raised in order.
     */
    private void determineTopCards(List<Card> backCards) {
        ArrayList<Card> topCardsForAnimation = new ArrayList<>();
        if (topCards != null) {
            topCardsForAnimation.addAll(topCards);
        }
        topCardsForAnimation.addAll(backCards);
        for (int i = 0; i < 10; i++) {
            List<Card> tableau = game.tableau(i);
            if (!tableau.isEmpty()) {
                Card head = tableau.get(tableau.size() - 1);
                if (!head.isFaceUp()) {
                    topCardsForAnimation.add(0, head);
                }
            }
        }
        topCards = topCardsForAnimation;
    }

    /**
     * Heads are turned at once and redrawn, and their face-up actions join the last undo entry;
     * this runs after determineTopCards so the heads were still face down when collected.
     */
    private void openTableauHeadCards() {
        ArrayList<MoveAction> actions = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            List<Card> tableau = game.tableau(i);
            if (!tableau.isEmpty()) {
                Card head = tableau.get(tableau.size() - 1);
                if (!head.isFaceUp()) {
                    int index = game.tableauIndexWithCard(head);
                    MoveAction faceupAction = new MoveAction(MoveAction.Act.ACTION_FACEUP, MoveAction.Position.POS_TABEAU, MoveAction.Position.POS_TABEAU, 1, index, index);
                    actions.add(faceupAction);
                    head.setFaceUp(true);
                    mCardViewHashMap.get(head).postInvalidate();
                }
            }
        }
        game.insertToLastAction(actions);
    }

    /**
     * A column-to-column move takes 140 ms plus 10 ms per column between, so 2 to 7 gives 140 + 4
     * × 10 = 180 and neighbours give 140; anything else, or no move action, takes 150.
     */
    private int calculateMoveTime(List<MoveAction> originalUndoAction) {
        int baseInterval = 10;
        int baseTimeWithSkippedAutoFlipCards = 150;
        MoveAction moveAction = null;
        for (MoveAction action : originalUndoAction) {
            if (MoveAction.Act.ACTION_MOVE == action.getAct()) {
                moveAction = action;
                break;
            }
        }
        if (moveAction == null) {
            return baseTimeWithSkippedAutoFlipCards;
        }
        if (MoveAction.Position.POS_TABEAU == moveAction.getFrom() && MoveAction.Position.POS_TABEAU == moveAction.getTo()) {
            int skippedAutoFlipCards = Math.abs(moveAction.getFromIdx() - moveAction.getToIdx()) - 1;
            int timeOnSkippedCards = skippedAutoFlipCards * baseInterval;
            return 140 + timeOnSkippedCards;
        }
        return baseTimeWithSkippedAutoFlipCards;

    }

    /**
     * Scans every foundation pile for the view's card.
     */
    public boolean isFoundationContains(CardView cv) {
        for (int i = 0; i < game.getFoundation().size(); i++) {
            if (game.foundation(i).contains(cv.getCard())) {
                return true;
            }
        }
        return false;
    }

    public boolean isGathering() {
        return isGather;
    }

    public SS_KlondikeActivity getActivity() {
        return mActivity;
    }

    /**
     * Gathers all model cards in stock, column and foundation order; only when one lacks a view is
     * the parent rebuilt with the placeholders, the existing views in that order and new views for
     * the missing cards.
     */
    private void checkCards() {
        boolean isModify = false;
        ArrayList<Card> list = new ArrayList<>();
        for (int i = 0; i < 5; ++i) {
            ArrayList<Card> cardList = game.stock(i);
            list.addAll(cardList);
            for (int j = 0; j < cardList.size(); j++) {
                if (!mCardViewHashMap.containsKey(cardList.get(j))) {
                    isModify = true;
                }
            }
        }
        for (int i = 0; i < 10; ++i) {
            ArrayList<Card> cardList = game.tableau(i);
            list.addAll(cardList);
            for (int j = 0; j < cardList.size(); j++) {
                if (!mCardViewHashMap.containsKey(cardList.get(j))) {
                    isModify = true;
                }
            }
        }
        for (int i = 0; i < 8; ++i) {
            ArrayList<Card> cardList = game.foundation(i);
            list.addAll(cardList);
            for (int j = 0; j < cardList.size(); j++) {
                if (!mCardViewHashMap.containsKey(cardList.get(j))) {
                    isModify = true;
                }
            }
        }

        // Hint overlays are not re-added here; they are attached again when next shown, since
        // their parent is now null.
        FrameLayout parent = mActivity.SS_getSpiderCardParent();
        if (isModify) {
            parent.removeAllViews();
            for (int i = 0; i < 10; i++) {
                parent.addView(mBottomTableaux[i]);
            }

            Map<Card, CardView> cardViewMap = new HashMap<>(mCardViewHashMap);
            mCardViewHashMap.clear();
            for (int i = 0; i < list.size(); i++) {
                if (cardViewMap.containsKey(list.get(i))) {
                    parent.addView(cardViewMap.get(list.get(i)));
                    mCardViewHashMap.put(list.get(i), cardViewMap.get(list.get(i)));
                } else {
                    addToSubViewForCard(list.get(i));
                }
            }
        }
    }

    /**
     * Stops any blink, makes the views match the new deal and refreshes the undo and hint buttons.
     */
    private void reLayoutCardForNewRound() {
        stopBlink();
        checkCards();

        mGameView.SS_setBtnUndoEnable(game.canUndo());
        mGameView.SS_setHintBtnEnable(!game.isWon());
    }

    /**
     * Also resets the idle count and clears the auto-hint flag so the timer starts counting
     * afresh.
     */
    private void stopBlink() {
        blinkingDone();
        hintSilentCnt = 0;
        isAutoHint = false;
    }

    /**
     * Like animateMoveCard, but a card in animViews waits its position there × animTime, so with
     * 30 ms the tenth dealt card starts at 270 ms.
     */
    public void animateDealStockCard(int animTime, final ArrayList<View> views, final ArrayList<Point> points, final ArrayList<View> animViews, TransAnimationListener lis) {

        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> list = new ArrayList<>();
        ArrayList<View> moveViews = new ArrayList<>();

        View view;
        int length = views.size();
        for (int i = 0; i < length; i++) {
            view = views.get(i);
            if (points.get(i).x == view.getX() && points.get(i).y == view.getY()) {
                //起点和终点一样，不参与动画
                continue;
            }

            int w = view.getWidth();
            int h = view.getHeight();
            if (w == 0 || h == 0) {
                view.layout(points.get(i).x, points.get(i).y, points.get(i).x + CardView.getCardWidth(), points.get(i).y + CardView.getCardHeight());
                continue;
            }

            int dealIdx = animViews.indexOf(view);

            if (view.getTranslationX() != (points.get(i).x - views.get(i).getLeft())) {
                ValueAnimator xAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), (points.get(i).x - views.get(i).getLeft()));

                //要发牌
                if (dealIdx >= 0) {
                    xAnimator.setStartDelay(dealIdx * animTime);
                }
                xAnimator.setDuration(animTime);
                list.add(xAnimator);
            }

            if (views.get(i).getTranslationY() != (points.get(i).y - views.get(i).getTop())) {
                ValueAnimator yAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), (points.get(i).y - views.get(i).getTop()));

                if (dealIdx >= 0) {
                    yAnimator.setStartDelay(dealIdx * animTime);
                }

                yAnimator.setDuration(animTime);
                list.add(yAnimator);
            }

            moveViews.add(view);
        }
        if (list.size() > 0) {
            set.playTogether(list);

            if (lis != null) {
                lis.resetViews(moveViews);
                set.addListener(lis);
            } else {
                set.addListener(new TransAnimationListener(moveViews));
            }
            set.start();
        } else if (lis != null) {
            lis.onAnimationEnd(null);
        }
    }

    /**
     * Older-UI deal: each card waits its deal index × 5 ms when the indexes match the views
     * one-to-one, so index 28 starts at 140 ms; every view is animated, even one already in place.
     */
    public void animatorDealCard(int animTime, final ArrayList<View> views, final ArrayList<Point> points, ArrayList<Integer> dealIndexs, TransAnimationListener lis) {
        ArrayList<Animator> list = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            ValueAnimator xAnimator = ObjectAnimator.ofFloat(views.get(i), "translationX", views.get(i).getTranslationX(), (points.get(i).x - views.get(i).getLeft()));
            ValueAnimator yAnimator = ObjectAnimator.ofFloat(views.get(i), "translationY", views.get(i).getTranslationY(), (points.get(i).y - views.get(i).getTop()));
            xAnimator.setDuration(animTime);
            yAnimator.setDuration(animTime);
            int animatorDelay;
            if (dealIndexs.size() == views.size()) {//如果数量对的上，就按照指定要求。否则不延迟
                animatorDelay = dealIndexs.get(i) * 5;
            } else {
                animatorDelay = 0;
            }
            xAnimator.setStartDelay(animatorDelay);
            yAnimator.setStartDelay(animatorDelay);
            list.add(xAnimator);
            list.add(yAnimator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(list);
        if (lis != null) {
            lis.resetViews(views);
            set.addListener(lis);
        } else {
            set.addListener(new TransAnimationListener(views));
        }
        set.start();
    }

    /**
     * True from the start of a deal until a top-card flip ends, or until the new-UI deal animation
     * ends.
     */
    public boolean isDealAnimPlaying() {
        return isDealAnimPlaying;
    }
}
