/*
 * Replays a stored winning move sequence for a Klondike deal on a separate game model and animates
 * each move through the presenter. SS_setWinBoards supplies the deals and SS_setSolution the move
 * string; SS_setGame then deals the board, and SS_play starts a timer chain. In that chain
 * SolutionHandler message 0 runs SS_nextMove, which decodes one two-character step, updates mGame,
 * records the actions, animates them and posts message 0 again after mInterval. SS_pause and
 * SS_stop break the chain. tryAutoComplete and SS_eachCompleteMove drive the finishing moves, and
 * message 1 reports the end. Static helpers keep two one-time button flags in shared preferences.
 */
package com.evvitra.game.klondike.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_MoveAction;
import com.evvitra.game.klondike.model.SS_MoveActionExt;
import com.evvitra.game.klondike.ui.game.presenter.AnimatorEnum;
import com.evvitra.game.klondike.ui.game.presenter.SS_GamePresenter;
import com.evvitra.game.klondike.view.SS_CardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SS_GameSolutionManager {

    /**
     * Name of the preference file that holds the two button flags below; both read as false until
     * the matching setter has run.
     */
    private static final String SP_NAME = "game_solution";
    private static final String KEY_HAS_CLICK_GAME_SOLUTION_BTN = "has_click_game_solution_btn";
    private static final String KEY_HAS_CLICK_NO_HINT_DIALOG_SOLUTION_BTN = "has_click_no_hint_dialog_solution_btn";

    /**
     * Delays in milliseconds between replayed steps. SS_setGame resets to INTERVAL_FAST and
     * SS_play(long) replaces the value; SS_nextMove reads it each time it schedules the next step.
     */
    public static final long INTERVAL_NORMAL = 1000;
    public static final long INTERVAL_FAST = 500;
    public static final long INTERVAL_VERY_FAST = 200;

    /**
     * Static, so the value is shared by every instance and survives a new manager; instance code
     * here never changes it, only the two static accessors do.
     */
    private static boolean isSolutionShowing = false;

    /**
     * Callbacks for the replay controls: onPlay receives the current interval, onShowNewRound
     * follows a fresh deal, and onEnd arrives through handler message 1, 300 ms after
     * SS_eachCompleteMove finds the board done.
     */
    public interface SolutionListener {
        void onPause();
        void onEnd();
        void onPlay(long interval);
        void onShowNewRound();
        void onAutoCompleting();
    }

    /**
     * One dealt board per entry. SS_setGame and SS_play index it with the origin game's board
     * index minus one; test indexes it directly.
     */
    private int[][] mWinBoards;
    private int[] mBoard;

    /**
     * Index of the last applied step, -1 before any. Step n uses characters 2n and 2n+1 of
     * mSolution as source and destination.
     */
    private int mStep = -1;
    private String mSolution;

    private SS_GamePresenter mPresenter;
    private Map<SS_Card, SS_CardView> mCardViewHashMap;
    private SS_Klondike mGame;
    /**
     * Only its draw mode and board indices are read; SS_setGame builds a new mGame for the replay,
     * so replayed moves land on that copy.
     */
    private SS_Klondike mOriginGame;
    private SolutionListener mSolutionListener;
    private SolutionHandler mHandler;
    private long mInterval = INTERVAL_NORMAL;
    /**
     * mHasStarted is set by SS_play, mPlaying marks a running timer chain, and mFinished is set
     * once SS_eachCompleteMove finds the board done, which makes the next SS_play redeal.
     */
    private boolean mHasStarted;
    private boolean mPlaying;
    private boolean mFinished;
    private boolean isAutoCompleting;

    /**
     * Handler() with no Looper binds to the calling thread's looper, so the manager must be built
     * on the thread that owns the views it animates.
     */
    public SS_GameSolutionManager(SS_GamePresenter presenter) {
        mPresenter = presenter;
        mHandler = new SolutionHandler();
    }

    /**
     * Returns false when the key was never written.
     */
    public static boolean SS_hasClickGameSolutionBtn(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_HAS_CLICK_GAME_SOLUTION_BTN, false);
    }

    public static boolean SS_hasClickNoHintDialogSolutionBtn(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_HAS_CLICK_NO_HINT_DIALOG_SOLUTION_BTN, false);
    }

    /**
     * apply() writes in the background; nothing here ever sets the flag back to false.
     */
    public static void SS_setHasClickGameSolutionBtn(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(KEY_HAS_CLICK_GAME_SOLUTION_BTN, true).apply();
    }

    public static void SS_setHasClickNoHintDialogSolutionBtn(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(KEY_HAS_CLICK_NO_HINT_DIALOG_SOLUTION_BTN, true).apply();
    }

    /**
     * Message 0 runs SS_nextMove(false), which posts message 0 again, so one post starts a
     * self-repeating chain that stops when the solution runs out or message 0 is removed. Message
     * 1 only notifies onEnd.
     */
    class SolutionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    SS_nextMove(false);
                    break;
                case 1:
                    if (mSolutionListener != null) {
                        mSolutionListener.onEnd();
                    }
                    break;
            }
        }
    }

    /**
     * Makes one finishing move per call, choosing in order: end if the board is done, the move
     * SS_completeEach finds, an automatic move of the top waste card, dealing stock to waste, and
     * otherwise recycling waste to stock.
     */
    public void SS_eachCompleteMove() {
        if (mGame.SS_alreadyDone()) {
            isAutoCompleting = false;
            mFinished = true;
            mPlaying = false;
            // Message 1 fires onEnd after 300 ms; there is no early return before it, so the end
            // is reported once per call that finds the board done.
            mHandler.sendEmptyMessageDelayed(1, 300);
            return;
        }
        SS_MoveInfo moveInfo = mGame.SS_completeEach();
        // The waste fallback needs at least one card, since it takes the last element as the top
        // card.
        if (moveInfo == null && !mGame.SS_waste().isEmpty()) {
            moveInfo = mGame.SS_autoAction(mGame.SS_waste().get(mGame.SS_waste().size() - 1));
        }

        if (moveInfo == null) {
            if (!mGame.SS_stock().isEmpty()) {
                // The presenter builds the deal from the card views; pushing it to mGame records
                // it like any other move, and the empty card list tells the view only which two
                // piles changed.
                SS_MoveActionExt actionExt = mPresenter.SS_getStockToWasteMoveAction(mCardViewHashMap);
                mGame.SS_pushAction(Collections.singletonList(actionExt));
                moveInfo = new SS_MoveInfo(Collections.<SS_Card>emptyList(), SS_MoveAction.Position.POS_STOCK, SS_MoveAction.Position.POS_WASTE, false);
            } else {
                SS_MoveActionExt actionExt = mPresenter.SS_getWastBackToStockMoveAction(mCardViewHashMap);
                mGame.SS_pushAction(Collections.singletonList(actionExt));
                moveInfo = new SS_MoveInfo(Collections.<SS_Card>emptyList(), SS_MoveAction.Position.POS_WASTE, SS_MoveAction.Position.POS_STOCK, false);
            }
        }
        // Every path that reaches here has a non-null moveInfo, so sound and the HINT_INFO
        // animation play for each finishing move.
        SS_GameAudioManager.getInstance().playCardMove();
        mPresenter.SS_updateGameView(moveInfo, AnimatorEnum.HINT_INFO, SS_MoveAction.Position.POS_NONE, -1, 1);
    }

    /**
     * Maps one solution character to a pile: '1' to '7' give tableau 0 to 6, '8' waste, '9' stock,
     * 'A' to 'D' foundation 0 to 3. For example, "3A" moves from tableau 2 to foundation 0. Any
     * other character gives null.
     */
    private SS_Klondike.SS_CardPosition convertToCardPosition(char charAt) {
        switch (charAt) {
            case '1':
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_TABLEAU, 0);
            case '2':
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_TABLEAU, 1);
            case '3':
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_TABLEAU, 2);
            case '4':
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_TABLEAU, 3);
            case '5':
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_TABLEAU, 4);
            case '6':
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_TABLEAU, 5);
            case '7':
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_TABLEAU, 6);
            case '8':
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_WASTE, 0);
            case '9':
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_STOCK, 0);
            case 'A':
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_FOUNDATION, 0);
            case 'B':
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_FOUNDATION, 1);
            case 'C':
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_FOUNDATION, 2);
            default:
                // The default branch covers 'D' and the null result for unknown characters.
                if (charAt != 'D') {
                    return null;
                }
                return new SS_Klondike.SS_CardPosition(SS_MoveAction.Position.POS_FOUNDATION, 3);
        }
    }

    public static boolean isSolutionShowing() {
        return isSolutionShowing;
    }

    public static void setSolutionShowing(boolean solutionShowing) {
        isSolutionShowing = solutionShowing;
    }

    public boolean SS_hasStarted() {
        return mHasStarted;
    }

    public boolean SS_isFinished() {
        return mFinished;
    }

    public boolean SS_isPlaying() {
        return mPlaying;
    }

    /**
     * Step n needs characters 2n and 2n+1. With a 10-character solution, steps 0 to 4 run; at
     * mStep 4 the test is 11 >= 10, so it returns without posting, which ends the chain. A
     * trailing odd character is never used.
     */
    public void SS_nextMove(boolean stepOnly) {
        if (((mStep + 1) * 2) + 1 >= mSolution.length()) {
            return;
        }
        mStep++;
        SS_Klondike.SS_CardPosition fromPosition = convertToCardPosition(mSolution.charAt(mStep * 2));
        SS_Klondike.SS_CardPosition toPosition = convertToCardPosition(mSolution.charAt((mStep * 2) + 1));
        AnimatorEnum cardMoveEnum = AnimatorEnum.MOVE;
        List actions = new ArrayList();
        ArrayList<SS_Card> cards = new ArrayList<>();
        SS_MoveInfo cardMoveInfo;
        // For deal and recycle only the destination matters; the source character is not checked,
        // and the presenter builds the action with DEAL or RECYCLER animation.
        if (toPosition.pos == SS_MoveAction.Position.POS_WASTE) {
            actions = Collections.singletonList(mPresenter.SS_getStockToWasteMoveAction(mCardViewHashMap));
            cardMoveInfo = new SS_MoveInfo(Collections.<SS_Card>emptyList(), SS_MoveAction.Position.POS_STOCK, SS_MoveAction.Position.POS_WASTE, false);
            cardMoveEnum = AnimatorEnum.DEAL;
        } else if (toPosition.pos == SS_MoveAction.Position.POS_STOCK) {
            actions = Collections.singletonList(mPresenter.SS_getWastBackToStockMoveAction(mCardViewHashMap));
            cardMoveInfo = new SS_MoveInfo(Collections.<SS_Card>emptyList(), SS_MoveAction.Position.POS_WASTE, SS_MoveAction.Position.POS_STOCK, false);
            cardMoveEnum = AnimatorEnum.RECYCLER;
        } else {
            // Every move onto a foundation carries just the top card of its source pile;
            // SS_movedCardToFoundation applies it to the model.
            if (toPosition.pos == SS_MoveAction.Position.POS_FOUNDATION) {
                if (fromPosition.pos == SS_MoveAction.Position.POS_WASTE) {
                    List<SS_Card> waste = mGame.SS_waste();
                    SS_Card topCard = waste.get(waste.size() - 1);
                    cards.add(topCard);
                    mGame.SS_movedCardToFoundation(topCard, toPosition.idx);
                } else if (fromPosition.pos == SS_MoveAction.Position.POS_FOUNDATION) {
                    List<SS_Card> waste2 = mGame.SS_foundation(fromPosition.idx);
                    SS_Card topCard2 = waste2.get(waste2.size() - 1);
                    cards.add(topCard2);
                    mGame.SS_movedCardToFoundation(topCard2, toPosition.idx);
                } else if (fromPosition.pos == SS_MoveAction.Position.POS_TABLEAU) {
                    List<SS_Card> tab = mGame.SS_tableau(fromPosition.idx);
                    SS_Card topCard3 = tab.get(tab.size() - 1);
                    cards.add(topCard3);
                    mGame.SS_movedCardToFoundation(topCard3, toPosition.idx);
                }
            } else if (toPosition.pos == SS_MoveAction.Position.POS_TABLEAU) {
                // Waste and foundation sources give one card, wrapped in a list for
                // SS_movedFanToTableau.
                if (fromPosition.pos == SS_MoveAction.Position.POS_WASTE) {
                    List<SS_Card> waste3 = mGame.SS_waste();
                    cards.add(waste3.get(waste3.size() - 1));
                    mGame.SS_movedFanToTableau(cards, toPosition.idx);
                } else if (fromPosition.pos == SS_MoveAction.Position.POS_FOUNDATION) {
                    List<SS_Card> found = mGame.SS_foundation(fromPosition.idx);
                    cards.add(found.get(found.size() - 1));
                    mGame.SS_movedFanToTableau(cards, toPosition.idx);
                } else if (fromPosition.pos == SS_MoveAction.Position.POS_TABLEAU) {
                    List<SS_Card> tableau2 = mGame.SS_tableau(fromPosition.idx);

                    //从UI层真实GAME数据中，从后逐牌，到前 找到1-7可以移动的组
                    for (int i = tableau2.size() - 1; i >= 0; i--) {
                        SS_Card card = tableau2.get(i);
                        cards = mGame.SS_cardListStartWithCard(card);

                        //找到了可以移动到1-7对应位置的牌组
                        if (mGame.SS_movedFanToTableau(cards, toPosition.idx)) {
                            break;
                        }
                    }
                }
            }
            // Here actions is still the modifiable ArrayList, unlike the singleton lists above, so
            // add works. The action stores the moved card count and both pile indices.
            actions.add(new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_MOVE, fromPosition.pos, toPosition.pos, cards.size(), fromPosition.idx, toPosition.idx, 0, false));
            cardMoveInfo = new SS_MoveInfo(cards, fromPosition.pos, toPosition.pos, false);
            // After the move, the first tableau whose top card is face down is flipped and
            // recorded as a face-up event and action. The break limits this to one flip per step.
            mGame.SS_consumerFaceUpCardEvent();
            for (int i = 0; i < 7; i++) {
                List<SS_Card> tableau = mGame.SS_tableau(i);
                SS_Card summit = tableau.size() > 0 ? tableau.get(tableau.size() - 1) : null;
                if (summit != null && !summit.SS_isFaceUp()) {
                    summit.SS_setFaceUp(true);
                    mGame.SS_addFaceUpCardEvent(summit, false);
                    actions.add(new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_FACE_UP, fromPosition.pos, fromPosition.pos, 1, fromPosition.idx, fromPosition.idx, 0, false));
                    break;
                }
            }
        }
        // All of this step's actions go to mGame in one call before the presenter updates the
        // destination pile and starts the animation.
        mGame.SS_pushAction(actions);
        mPresenter.SS_updateOnCardMove(cardMoveInfo.SS_getToPosition());
        mPresenter.SS_updateGameView(cardMoveInfo, cardMoveEnum, SS_MoveAction.Position.POS_NONE, -1, 0);
        // With stepOnly true the caller advances a single step and no next step is posted.
        if (!stepOnly) {
            mHandler.sendEmptyMessageDelayed(0, mInterval);
        }
    }

    /**
     * Passing null removes every pending message, including a queued message 1, so no callback
     * runs after teardown.
     */
    public void SS_onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only message 0 is removed, so an already queued end message still reaches onEnd.
     */
    public void SS_pause() {
        if (mSolutionListener != null) {
            mSolutionListener.onPause();
        }
        mHandler.removeMessages(0);
        mPlaying = false;
    }

    public void SS_play() {
        SS_play(mInterval);
    }

    /**
     * Board indices are 1-based here: index 1 deals mWinBoards[0]. The replay game copies only the
     * draw mode and the deal. mStep returns to -1 and no message is posted, so nothing plays until
     * SS_play; the returned game is the one the caller should render.
     */
    public SS_Klondike SS_setGame(SS_Klondike oriGame, Map<SS_Card, SS_CardView> cardViewMap) {
        mInterval = INTERVAL_FAST;
        mHasStarted = false;
        mFinished = false;
        isAutoCompleting = false;
        mOriginGame = oriGame;
        mCardViewHashMap = cardViewMap;
        mGame = new SS_Klondike();
        mGame.SS_setDraw3(oriGame.SS_isDraw3());
        if (oriGame.SS_isDraw3()) {
            mGame.SS_freshGame(mWinBoards[oriGame.getDraw3BoardIndex() - 1]);
        } else {
            mGame.SS_freshGame(mWinBoards[oriGame.getDraw1BoardIndex() - 1]);
        }
        mStep = -1;
        if (mSolutionListener != null) {
            mSolutionListener.onPlay(mInterval);
            mSolutionListener.onShowNewRound();
        }
        return mGame;
    }

    public void SS_setSolution(String solution) {
        // Trimming makes the two-characters-per-step pairing begin at the first move character;
        // the length is logged for checking.
        mSolution = solution.trim();
        Log.d("hhh", "solution length:" + mSolution.length());
    }

    public void SS_setSolutionListener(SolutionListener listener) {
        mSolutionListener = listener;
    }

    /**
     * Unlike SS_pause, this does not notify the listener.
     */
    public void SS_stop() {
        mHandler.removeMessages(0);
        mPlaying = false;
    }

    /**
     * Needed before SS_setGame, test or a redealing SS_play, which all index this array.
     */
    public void setWinBoards(int[][] winBoards) {
        mWinBoards = winBoards;
    }

    /**
     * Replays a whole solution on the given game at once, without timed steps. The index is used
     * as given, with no minus one, and both branches deal the same board.
     */
    public void test(SS_Klondike oriGame, boolean isDraw3, int index) {

        mGame = oriGame;
        mGame.SS_setDraw3(isDraw3);
        if (isDraw3) {
            mGame.SS_freshGame(mWinBoards[index]);
        } else {
            mGame.SS_freshGame(mWinBoards[index]);
        }

        mStep = -1;

        // SS_play also calls onPlay and, when not already playing, posts a delayed message 0.
        SS_play();
        mHasStarted = true;
        mPlaying = true;
        mFinished = false;

        testNextMove();

        Log.d("hhh", "index: " + index + " complete");
    }

    /**
     * Same step decoding as SS_nextMove, but without presenter animation for moves; it calls
     * itself for the next step until the length guard returns, so the call depth equals the number
     * of steps.
     */
    public void testNextMove() {

        if (((mStep + 1) * 2) + 1 >= mSolution.length()) {
            return;
        }
        mStep++;
        SS_Klondike.SS_CardPosition fromPosition = convertToCardPosition(mSolution.charAt(mStep * 2));
        SS_Klondike.SS_CardPosition toPosition = convertToCardPosition(mSolution.charAt((mStep * 2) + 1));
        AnimatorEnum cardMoveEnum = AnimatorEnum.MOVE;
        List actions = new ArrayList();
        ArrayList<SS_Card> cards = new ArrayList<>();

        //从STOCK中取走1-3张牌到WASTE
        if (toPosition.pos == SS_MoveAction.Position.POS_WASTE) {
            actions = Collections.singletonList(mPresenter.SS_getStockToWasteMoveAction(mCardViewHashMap));
            cardMoveEnum = AnimatorEnum.DEAL;
        }

        //从WASTE中取走所有的牌到STOCK
        else if (toPosition.pos == SS_MoveAction.Position.POS_STOCK) {
            actions = Collections.singletonList(mPresenter.SS_getWastBackToStockMoveAction(mCardViewHashMap));
            cardMoveEnum = AnimatorEnum.RECYCLER;
        }

        //移动到FOUNDATION
        else if (toPosition.pos == SS_MoveAction.Position.POS_FOUNDATION) {
            //WASTE到FOUNDATION
            if (fromPosition.pos == SS_MoveAction.Position.POS_WASTE) {
                List<SS_Card> waste = mGame.SS_waste();
                SS_Card topCard = waste.get(waste.size() - 1);
                cards.add(topCard);
                mGame.SS_movedCardToFoundation(topCard, toPosition.idx);
            }
            //FOUNDATION到FOUNDATION
            else if (fromPosition.pos == SS_MoveAction.Position.POS_FOUNDATION) {
                List<SS_Card> waste2 = mGame.SS_foundation(fromPosition.idx);
                SS_Card topCard2 = waste2.get(waste2.size() - 1);
                cards.add(topCard2);
                mGame.SS_movedCardToFoundation(topCard2, toPosition.idx);
            }
            //TABLEAU到FOUNDATION
            else if (fromPosition.pos == SS_MoveAction.Position.POS_TABLEAU) {
                List<SS_Card> tab = mGame.SS_tableau(fromPosition.idx);
                SS_Card topCard3 = tab.get(tab.size() - 1);
                cards.add(topCard3);
                mGame.SS_movedCardToFoundation(topCard3, toPosition.idx);
            }

            actions.add(new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_MOVE, fromPosition.pos, toPosition.pos, cards.size(), fromPosition.idx, toPosition.idx, 0, false   ));

            // Same single-flip scan as in SS_nextMove, so each foundation step flips at most one
            // face-down tableau top.
            mGame.SS_consumerFaceUpCardEvent();
            for (int i = 0; i < 7; i++) {
                List<SS_Card> tableau = mGame.SS_tableau(i);
                SS_Card summit = tableau.size() > 0 ? tableau.get(tableau.size() - 1) : null;

                if (summit != null && !summit.SS_isFaceUp()) {
                    summit.SS_setFaceUp(true);
                    mGame.SS_addFaceUpCardEvent(summit, false);
                    actions.add(new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_FACE_UP, fromPosition.pos, fromPosition.pos, 1, fromPosition.idx, fromPosition.idx, 0, false));
                    break;
                }
            }

        } else if (toPosition.pos == SS_MoveAction.Position.POS_TABLEAU) {
            if (fromPosition.pos == SS_MoveAction.Position.POS_WASTE) {
                List<SS_Card> waste3 = mGame.SS_waste();
                cards.add(waste3.get(waste3.size() - 1));
                mGame.SS_movedFanToTableau(cards, toPosition.idx);
            } else if (fromPosition.pos == SS_MoveAction.Position.POS_FOUNDATION) {
                List<SS_Card> found = mGame.SS_foundation(fromPosition.idx);
                cards.add(found.get(found.size() - 1));
                mGame.SS_movedFanToTableau(cards, toPosition.idx);
            } else if (fromPosition.pos == SS_MoveAction.Position.POS_TABLEAU) {
                List<SS_Card> tableau2 = mGame.SS_tableau(fromPosition.idx);

                for (int i = tableau2.size() - 1; i >= 0; i--) {
                    SS_Card card = tableau2.get(i);
                    cards = mGame.SS_cardListStartWithCard(card);

                    if (mGame.SS_movedFanToTableau(cards, toPosition.idx)) {
                        break;
                    }
                }
            }
            // Unlike the foundation branch, SS_nextMove builds no card move info here, because no
            // animation is requested.
            actions.add(new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_MOVE, fromPosition.pos, toPosition.pos, cards.size(), fromPosition.idx, toPosition.idx, 0, false));
            mGame.SS_consumerFaceUpCardEvent();
            for (int i2 = 0; i2 < 7; i2++) {
                List<SS_Card> tableau3 = mGame.SS_tableau(i2);
                SS_Card summit2 = tableau3.size() > 0 ? tableau3.get(tableau3.size() - 1) : null;
                if (summit2 != null && !summit2.SS_isFaceUp()) {
                    summit2.SS_setFaceUp(true);
                    mGame.SS_addFaceUpCardEvent(summit2, false);
                    actions.add(new SS_MoveActionExt(mGame, SS_MoveAction.Act.ACTION_FACE_UP, fromPosition.pos, fromPosition.pos, 1, fromPosition.idx, fromPosition.idx, 0, false));
                    break;
                }
            }
        }
        // Deal and recycle steps push the presenter-built singleton list; move steps push the list
        // built above.
        mGame.SS_pushAction(actions);


        testNextMove();
    }

    /**
     * Starts at most once per round: isAutoCompleting blocks repeats until SS_setGame or the
     * finishing code clears it. It runs only when SS_gameWon is true and SS_isWon is false, makes
     * the first finishing move, then notifies the listener.
     */
    public void tryAutoComplete() {
        if (!isAutoCompleting && mGame.SS_gameWon() && !mGame.SS_isWon()) {
            SS_eachCompleteMove();
            isAutoCompleting = true;
            mSolutionListener.onAutoCompleting();
        }
    }

    /**
     * When the last round has finished, the game is redealt from the origin's board and mStep
     * reset, and the listener is told of a new round, but no step is posted. Otherwise a step is
     * posted only if none is playing, so two chains never run at once. A new interval takes effect
     * when the next step is scheduled.
     */
    public void SS_play(long interval) {
        this.mInterval = interval;
        mHasStarted = true;
        if (mFinished) {
            mFinished = false;
            mStep = -1;

            if (mOriginGame.SS_isDraw3()) {
                mGame.SS_freshGame(mWinBoards[mOriginGame.getDraw3BoardIndex() - 1]);
            } else {
                mGame.SS_freshGame(mWinBoards[mOriginGame.getDraw1BoardIndex() - 1]);
            }

            if (mSolutionListener != null) {
                mSolutionListener.onPlay(interval);
                mSolutionListener.onShowNewRound();
            }
        } else {
            if (mSolutionListener != null) {
                mSolutionListener.onPlay(interval);
            }
            if (!mPlaying) {
                mHandler.sendEmptyMessageDelayed(0, mInterval);
            }
            mPlaying = true;
            mFinished = false;
        }
    }
}
