/*
 * Holds the whole state of one Klondike solitaire deal (stock, waste, four foundation piles, seven
 * tableau columns, a backup of the starting layout, undo history and score counters) and applies
 * player moves, hints, auto-moves, magic moves and undo to it. A move method changes the piles,
 * then records its SS_MoveActionExt steps as one undo group through SS_pushAction, which also
 * updates the score, the move count and the chain of continuous hints, and it returns an
 * SS_MoveInfo naming the cards moved. Face-up changes are queued in faceUpCardList and handed out
 * by SS_consumerFaceUpCardEvent, which several move methods call first so that the queue holds
 * only the current move's flips. Card objects are shared through the static allCards map keyed by
 * suit*13+rank-1, so a new deal, a replay and a parcel read all reuse or rebuild that map. The
 * game is saved and restored as a Parcel whose field order must match between writeToParcel and
 * the Parcel constructor.
 */
package com.evvitra.game.klondike.game;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_CardUtil;
import com.evvitra.game.klondike.model.SS_MoveAction;
import com.evvitra.game.klondike.model.SS_MoveActionExt;
import com.evvitra.game.klondike.util.CloseUtils;
import com.evvitra.game.klondike.util.SS_NetUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class SS_Klondike implements Parcelable {

    /**
     * Name of the app-private file that SS_save writes and SS_readFromFile reads.
     */
    public static final String PATH_FILE = "game.dat";

    /**
     * Draw modes; writeToParcel stores 3 or 1 and the Parcel constructor compares the stored value
     * with DRAW_MODE_3 to restore the live draw3 flag.
     */
    public static final int DRAW_MODE_UNKNOWN = 0;
    public static final int DRAW_MODE_1 = 1;
    public static final int DRAW_MODE_3 = 3;

    /**
     * Game modes. SS_freshGame picks RANDOM or WINNING, SS_setDaily picks DAILY_CHALLENGE and
     * syncVegasSetting picks VEGAS; in Vegas mode scores may go negative, the timer penalty is
     * skipped and undo is not punished.
     */
    public static final int GAME_MODE_UNKNOWN = 0;
    public static final int GAME_MODE_WINNING = 1;
    public static final int GAME_MODE_RANDOM = 2;
    public static final int GAME_MODE_DAILY_CHALLENGE = 3;
    public static final int GAME_MODE_VEGAS = 4;

    /**
     * Point values. Within this class only SCORE_TIMER, SCORE_UNDO_PUNISH and
     * VEGAS_MODE_INIT_SCORE are read directly; per-action scores are summed from
     * SS_MoveActionExt.SS_getScore in SS_pushAction.
     */
    public static final int SCORE_WASTE_TO_TABLEAU = 5;

    public static final int SCORE_MOVE_TO_FOUNDATION = 10;
    public static final int SCORE_FOUNDATION_TO_TABLEAU = -10;
    public static final int SCORE_TIMER = -2;
    public static final int SCORE_FACE_UP_CARD = 5;
    public static final int SCORE_RECYCLER_DEAL_1 = -100;
    public static final int SCORE_RECYCLER_DEAL_3 = -20;
    public static final int SCORE_UNDO_PUNISH = 2;

    public static final int SCORE_VEGAS_MOVE_TO_FOUNDATION = 5;
    public static final int SCORE_VEGAS_FOUNDATION_TO_TABLEAU = -5;
    /**
     * Added to the starting score when Vegas mode is synced, e.g. vegasStartScore 0 gives scores
     * -52.
     */
    public static final int VEGAS_MODE_INIT_SCORE = -52;

    public static final int NUM_FOUNDATIONS = 4;
    public static final int NUM_TABLEAUS = 7;

    /**
     * Index in the boards table where draw-3 boards start; board3Id is reset to it whenever it
     * runs past the end of the table.
     */
    public static final int BOARD_3_START_INDEX = 2062;

    // moves
    private     int moves;

    // tiles
    private     int tiles;

    /**
     * Set only through SS_setWon and cleared by every new deal and replay.
     */
    private boolean won;
    private boolean firstAuto;
    private boolean isDaily;
    private boolean isGuideDeal;

    /**
     * Board indices for draw-3 and draw-1 deals; each is advanced only when a deal is taken from
     * the table instead of shuffled.
     */
    private int     board3Id;

    private int     board1Id;

    private String currentSelectedDate;

    private int gameMode;
    /**
     * Number of SS_magic calls that moved a card; reset to 0 on a new deal.
     */
    private int magicCount;
    /**
     * Filled only by the Parcel constructor; the draw3 field is what game logic reads.
     */
    private int drawMode;

    /**
     * Counters for SS_needShuffle, kept separately for normal and Vegas random deals and not saved
     * in the parcel.
     */
    private int mRandomCount = 0;
    private int mVegasRandomCount = 0;

    /**
     * Every REST_COUNT-th normal random deal (every VEGAS_REST_COUNT-th in Vegas) uses a board
     * from the table unshuffled.
     */
    private static final int REST_COUNT = 4;
    private static final int VEGAS_REST_COUNT = 2;

    /**
     * Shared by all instances: one SS_Card object per key suit*13+rank-1, so the same card object
     * moves between piles and is reused on replay.
     */
    private static SparseArray<SS_Card> allCards;

    // card stock array
    private ArrayList<SS_Card> stock;

    // card waste array
    private ArrayList<SS_Card> waste;

    // card foundation array
    private ArrayList<ArrayList<SS_Card>> foundation;

    // card tableau array
    private ArrayList<ArrayList<SS_Card>> tableau;

    // undo history
    private List<List<SS_MoveActionExt>> undo;

    // faceup card list
    private final List<SS_FaceUpCardEvent> faceUpCardList = new ArrayList<>();

    // temporarily store each action score
    private List<Integer> actionScores;

    // initial stock backup
    private ArrayList<SS_Card> stock_bk;

    // initial tableau backup
    private ArrayList<ArrayList<SS_Card>> tableau_bk;

    // scores, times, undos
    private int scores, times, undos;
    /**
     * Encoded order of the last shuffled deck, suit*13+rank per position, sent by
     * SS_uploadShuffleData.
     */
    private int[] shuffleBoard = new int[52];

    /**
     * The card most recently put on a foundation by SS_didDropCardOnFoundation; cleared by
     * SS_resetLastFoundationCard.
     */
    private SS_Card mLastFoundationCard = null;
    /**
     * Tallest column measured in face-up card heights, with face-down cards counted as
     * closedCardOffsetRatio of a face-up card.
     */
    private float longestRunFaceUp, longestRun, closedCardOffsetRatio;

    /**
     * The hint chain being followed: its head is the move the player is expected to make next, and
     * SS_pushAction drops the head when that move is made.
     */
    private ArrayList<SS_MoveActionExt> currentContinuousHints;
    /**
     * Candidate hint chains found by SS_hintActions; each starts with a foundation-to-tableau move
     * followed by the moves it makes possible.
     */
    private ArrayList<ArrayList<SS_MoveActionExt>> continuousHintsList = new ArrayList<>();
    private boolean vegasCumulative;
    /**
     * Score carried into a Vegas game; getScoreForVegasCumulativeMode reports scores relative to
     * it.
     */
    private int vegasStartScore;
    private int hintCount;

    /**
     * A pile kind plus, for foundations and tableaus, the pile index; stock and waste always use
     * index 0.
     */
    public static class SS_CardPosition {
        public SS_MoveAction.Position pos;
        public int idx;

        public SS_CardPosition(SS_MoveAction.Position position, int index) {
            pos = position;
            idx = index;
        }
    }

    /**
     * Restores a game from a parcel; the class lock is held because the constructor replaces the
     * static allCards map shared by all instances.
     */
    public static final Creator<SS_Klondike> CREATOR = new Creator<SS_Klondike>() {
        @Override
        public SS_Klondike createFromParcel(Parcel in) {
            synchronized (SS_Klondike.class) {
                return new SS_Klondike(in);
            }
        }

        @Override
        public SS_Klondike[] newArray(int size) {
            return new SS_Klondike[0];
        }
    };

    /**
     * Leaves the piles, undo and actionScores unset, so a deal or parcel read must fill them
     * before game methods run.
     */
    public SS_Klondike() {
        //default constructor
    }

    /**
     * Picks a draw-1 board index at random in the range 0 to 2527, starts draw-3 at its start
     * index, clears the shared card map and deals a randomly generated board.
     */
    public SS_Klondike(int[][] boards) {
        board1Id =  (int) (Math.random() * 2528);
        board3Id = BOARD_3_START_INDEX;
        allCards = new SparseArray<>();

        SS_freshGame(BoardProvider.generateRandomBoard());
    }

    /**
     * Queues a flip for the view; drained by SS_consumerFaceUpCardEvent.
     */
    public void SS_addFaceUpCardEvent(SS_Card card, boolean isMagic) {
        faceUpCardList.add(new SS_FaceUpCardEvent(card, isMagic));
    }

    /**
     * True when each foundation holds 13 cards with a rank-13 card on top.
     */
    public synchronized boolean SS_alreadyDone() {
        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            if (foundation.get(i).size() != 13) {
                return false;
            }

            if (foundation.get(i).get(foundation.get(i).size() - 1).SS_getRank() != 13)
                return false;
        }

        return true;
    }

    /**
     * One-tap move for card c: a lone card first tries the foundations 0 to 3, then the card with
     * everything above it tries each other tableau column. The source pile is found, the move and
     * any reveal of the newly exposed tableau card are pushed as one undo group, and null is
     * returned when c is null, face down, in the stock, not on top of the waste, or has nowhere to
     * go.
     */
    public @Nullable SS_MoveInfo SS_autoAction(SS_Card c) {
        if (c == null) return null;
        List<SS_Card> cards = new ArrayList<>();
        // find card
        ArrayList<SS_Card> a = SS_cardListStartWithCard(c);
        // Null when c is face down or not in a foundation, a tableau or on top of the waste.
        if (a == null) return null;

        if (stock.contains(c)) return null;

        // The tableau search runs last, so if a card were found in more than one place the tableau
        // position wins.
        SS_MoveAction.Position from = SS_MoveAction.Position.POS_NONE;
        int fromIdx = -1;
        if (waste.contains(c)) {
            from = SS_MoveAction.Position.POS_WASTE;
            fromIdx = 0;
        }

        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            if (foundation.get(i).contains(c)) {
                from = SS_MoveAction.Position.POS_FOUNDATION;
                fromIdx = i;
                break;
            }
        }

        // finding tableau
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            if (tableau.get(i).contains(c)) {
                from = SS_MoveAction.Position.POS_TABLEAU;
                fromIdx = i;
                break;
            }
        }

        // Still -1 means c was found in none of the waste, foundations or tableau.
        if (fromIdx == -1) return null;

        final ArrayList<SS_MoveActionExt> actions = new ArrayList<>();

        // now goes to foundation
        if (a.size() == 1) {
            // Drops flips queued by earlier moves so the queue afterwards holds only this move's
            // reveal.
            SS_consumerFaceUpCardEvent();
            for (int i = 0; i < NUM_FOUNDATIONS; i++) {
                if (SS_movedCardToFoundation(c, i)) {
                    SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_MOVE;
                    SS_MoveAction.Position f = from;
                    SS_MoveAction.Position t = SS_MoveAction.Position.POS_FOUNDATION;
                    int fi = fromIdx;
                    int ti = i;
                    int a_size = a.size();
                    actions.add(new SS_MoveActionExt(this, act,
                            f, t, a_size, fi, ti, 0, false));

                    // Turning up the newly exposed card is recorded as a FACE_UP action in the
                    // same group, so undoing the move also turns it back down.
                    if (f == SS_MoveAction.Position.POS_TABLEAU && tableau.get(fromIdx).size() > 0) {
                        SS_Card tempCard = tableau.get(fromIdx)
                                .get(tableau.get(fromIdx).size() - 1);
                        if (!tempCard.SS_isFaceUp()) {
                            // flip this card
                            tempCard.SS_setFaceUp(true);
                            SS_addFaceUpCardEvent(tempCard, false);
                            act = SS_MoveAction.Act.ACTION_FACE_UP;
                            a_size = 1;
                            fi = fromIdx;
                            ti = fromIdx;
                            actions.add(new SS_MoveActionExt(this, act,
                                    f, f, a_size, fi, ti, 0, false));
                        }
                    }

                    // Only the moved card is reported here; the revealed card is not added to
                    // cards in the foundation branch.
                    cards.addAll(a);
                    SS_pushAction(actions);

                    return new SS_MoveInfo(cards, from, t, false);
                }
            }
        }

        //now goes to tableau
        SS_consumerFaceUpCardEvent();
        // we first try to not use joker
        for (int t = 0; t < 2; ++t) {
            boolean ignoreJoker = t == 0;

            for (int i = 0; i < NUM_TABLEAUS; i++) {
                // A fan cannot be dropped back onto its own column.
                if (from == SS_MoveAction.Position.POS_TABLEAU && fromIdx == i) {
                    continue;
                }

                if (ignoreJoker && tableau.get(i).size() > 0
                        && tableau.get(i).get(tableau.get(i).size() - 1).SS_isJokerCard()) {
                    continue;
                }

                // Only the first card of the fan is checked against the target: a king onto an
                // empty column, or one rank lower and opposite colour; a leading joker is allowed
                // only when it is moved alone.
                if (SS_canDropFanOnTableau(a, i)) {

                    SS_didDropFanOnTableau(a, i);
                    SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_MOVE;
                    SS_MoveAction.Position f = from;
                    SS_MoveAction.Position to = SS_MoveAction.Position.POS_TABLEAU;
                    int fi = fromIdx;
                    int ti = i;
                    int a_size = a.size();
                    actions.add(new SS_MoveActionExt(this, act,
                            f, to, a_size, fi, ti, 0, false));

                    if (f == SS_MoveAction.Position.POS_TABLEAU && tableau.get(fromIdx).size() > 0) {
                        SS_Card tempCard = tableau.get(fromIdx)
                                .get(tableau.get(fromIdx).size() - 1);
                        if (!tempCard.SS_isFaceUp()) {
                            // flip this card
                            tempCard.SS_setFaceUp(true);
                            SS_addFaceUpCardEvent(tempCard, false);
                            act = SS_MoveAction.Act.ACTION_FACE_UP;
                            a_size = 1;
                            fi = fromIdx;
                            ti = fromIdx;
                            actions.add(new SS_MoveActionExt(this, act,
                                    f, f, a_size, fi, ti, 0, false));
                            // In the tableau branch the revealed card is listed before the moved
                            // fan.
                            cards.add(tempCard);
                        }
                    }

                    cards.addAll(a);
                    SS_pushAction(actions);
                    return new SS_MoveInfo(cards, f, to, false);
                }
            }
        }

        return null;
    }

    public boolean SS_belongToFoundation(SS_Card c) {
        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            if (foundation.get(i).indexOf(c) >= 0) {
                return true;
            }
        }

        return false;
    }

    public boolean SS_canDealCard() {
        return stock.size() > 0;
    }

    /**
     * True only when c is the top card of a tableau column.
     */
    public boolean SS_canFlipCard(SS_Card c) {
        ArrayList<SS_Card> a = SS_tableauWithCard(c);

        return a != null &&
               a.size() > 0 &&
               a.get(a.size() - 1) == c;
    }

    public boolean SS_canUndo() {
        return undo.size() > 0;
    }

    /**
     * Returns a new list holding card and every card above it in its pile, so callers may change
     * it without touching the pile; null when card is face down or is not in a foundation, a
     * tableau or on top of the waste.
     */
    public ArrayList<SS_Card> SS_cardListStartWithCard(SS_Card card) {
        if (!card.SS_isFaceUp()) return null;

        ArrayList<SS_Card> a = SS_stackWithCard(card);

        if (a != null) {
            int b = a.indexOf(card);
            a = new ArrayList<>(a.subList(b, a.size()));
        }

        return a;
    }

    // collect waste card to stock pile
    public void SS_collectWasteCardsIntoStock() throws Exception {
        if (SS_canDealCard()) throw new Exception("Stock pile is not empty");

        SS_consumerFaceUpCardEvent();

        int wasteSize = waste.size();
        for (int i = 0; i < wasteSize; ++i) {
            SS_Card card = waste.get(i);
            card.SS_setFaceUp(false);
            SS_addFaceUpCardEvent(card, false);
            stock.add(card);
        }

        waste.clear();
    }

    /**
     * One auto-complete step: tableau tops are tried in column order 0 to 6, then the waste top;
     * the first card that fits a foundation is pushed as one undo group and moved. Returns null
     * when no card can go up.
     */
    public @Nullable SS_MoveInfo SS_completeEach() {
        final List<SS_Card> cards = new ArrayList<>();
        final List<SS_MoveActionExt> actions = new ArrayList<>();
        int fromIdx = -1;

        // collect tableau go to ace
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            if (tableau.get(i).isEmpty()) continue;

            SS_Card card = tableau.get(i).get(tableau.get(i).size() - 1);

            int foundationIndex = -1;
            // An ace goes to the first empty foundation; any other card needs a foundation whose
            // top is the same suit and one rank lower, e.g. a 7 of suit 2 on a 6 of suit 2.
            if (card.SS_getRank() == 1) {
                for (int ai = 0; ai < NUM_FOUNDATIONS; ai++) {
                    if (foundation.get(ai).isEmpty()) {
                        foundationIndex = ai;
                        break;
                    }
                }
            } else {
                for (int fi = 0; fi < NUM_FOUNDATIONS; fi++) {
                    if (foundation.get(fi).size() > 0) {
                        SS_Card top = foundation.get(fi).get(foundation.get(fi).size() - 1);
                        if (top.SS_getRank() + 1 == card.SS_getRank() && top.SS_getSuit() == card.SS_getSuit()) {
                            foundationIndex = fi;
                            break;
                        }
                    }
                }
            }

            if (foundationIndex != -1) {
                final SS_MoveAction.Position from = SS_MoveAction.Position.POS_TABLEAU;
                final SS_MoveAction.Position to = SS_MoveAction.Position.POS_FOUNDATION;
                final SS_MoveAction.Act action = SS_MoveAction.Act.ACTION_MOVE;

                SS_MoveActionExt moveActionExt = new SS_MoveActionExt(this, action, from, to, 1, i, foundationIndex, 0, false);
                actions.add(moveActionExt);

                // The undo group is pushed before the card is moved, so SS_pushAction sees the
                // board as it was before the move.
                SS_pushAction(actions);

                SS_didDropCardOnFoundation(card, foundationIndex);

                cards.add(card);

                return new SS_MoveInfo(cards, from, to, false);
            }
        }

        // waste card to ace
        if (!waste.isEmpty()) {
            SS_Card card = waste.get(waste.size() - 1);

            int foundationIndex = -1;
            if (card.SS_getRank() == 1) {
                for (int ai = 0; ai < NUM_FOUNDATIONS; ai++) {
                    if (foundation.get(ai).size() == 0) {
                        foundationIndex = ai;
                        break;
                    }
                }
            } else {
                for (int fi = 0; fi < NUM_FOUNDATIONS; fi++) {
                    if (foundation.get(fi).size() > 0) {
                        SS_Card top = foundation.get(fi).get(foundation.get(fi).size() - 1);
                        if (top.SS_getRank() + 1 == card.SS_getRank() && top.SS_getSuit() == card.SS_getSuit()) {
                            foundationIndex = fi;
                            break;
                        }
                    }
                }
            }

            if (foundationIndex != -1) {
                final SS_MoveAction.Position from = SS_MoveAction.Position.POS_WASTE;
                final SS_MoveAction.Position to = SS_MoveAction.Position.POS_FOUNDATION;
                final SS_MoveAction.Act action = SS_MoveAction.Act.ACTION_MOVE;

                fromIdx = 0;

                SS_MoveActionExt moveActionExt = new SS_MoveActionExt(this, action, from, to, 1, fromIdx, foundationIndex, 0, false);
                actions.add(moveActionExt);

                SS_pushAction(actions);

                SS_didDropCardOnFoundation(card, foundationIndex);

                cards.add(card);
                return new SS_MoveInfo(cards, from, to, false);
            }
        }

        return null;
    }

    /**
     * Returns the queued flips and empties the queue; calling it before a move discards flips left
     * over from earlier moves.
     */
    public List<SS_FaceUpCardEvent> SS_consumerFaceUpCardEvent() {
        List<SS_FaceUpCardEvent> result = new ArrayList<>(faceUpCardList);
        faceUpCardList.clear();

        return result;
    }

    /**
     * Deals one card, or three in draw-3 mode, from stock index 0 onto the waste top, face up;
     * fewer are dealt when the stock runs out, and nothing when it is empty.
     */
    public List<SS_Card> SS_didDealCard() {
        SS_consumerFaceUpCardEvent();

        List<SS_Card> cards = new ArrayList<>(3);

        int count = 1;
        if (SS_isDraw3()) count = 3;
        for (int i = 0; i < count; ++i) {
            if (SS_canDealCard()) {
                SS_Card card = stock.get(0);
                card.SS_setFaceUp(true);
                SS_addFaceUpCardEvent(card, false);
                waste.add(card);
                stock.remove(card);
                cards.add(card);
            }
        }

        return cards;
    }

    /**
     * The source stack is looked up before the card is appended, because SS_stackWithCard checks
     * foundations first and would otherwise return the target pile.
     */
    private void SS_didDropCardOnFoundation(SS_Card source, int index) {
        mLastFoundationCard = source;

        // first find source
        ArrayList<SS_Card> a = SS_stackWithCard(source);
        foundation.get(index).add(source);
        a.remove(source);
    }

    /**
     * As with the foundation drop, the source is found before adding; afterwards the new top of
     * the source pile is turned face up.
     */
    public void SS_didDropCardOnTableau(SS_Card c, int index) {
        // first find source
        ArrayList<SS_Card> a = SS_stackWithCard(c);
        tableau.get(index).add(c);
        a.remove(c);

        if (a.size() > 0) {
            a.get(a.size() - 1).SS_setFaceUp(true);
        }
    }

    /**
     * The source stack is found from the fan's first card before the fan is added to the target,
     * then the longest-run measure is refreshed from the target column.
     */
    private void SS_didDropFanOnTableau(ArrayList<SS_Card> c, int index) {
        ArrayList<SS_Card> a = SS_stackWithCard(c.get(0)); // source stack
        a.removeAll(c);
        tableau.get(index).addAll(c);

        SS_updateLongestRun(tableau.get(index));
    }

    /**
     * Turns up the top card of the tableau column that holds c; does nothing when c is in no
     * column.
     */
    public void SS_didFlipCard(SS_Card c) {
        // faceup card
        // first find source
        ArrayList<SS_Card> a = SS_tableauWithCard(c);

        if (a != null && a.size() > 0)
        a.get(a.size() - 1).SS_setFaceUp(true);
    }

    public int SS_drawCnt() {
        if (draw3) return 3;

        return 1;
    }

    public ArrayList<SS_Card> SS_foundation(int index) {
        return foundation.get(index);
    }

    // init a new game
    public void SS_freshGame(int[][] boards, boolean fromUI) {
        SS_freshGame(boards, fromUI, false);
    }

    /**
     * Chooses the game mode, asks SS_needShuffle whether to shuffle, and selects the board for the
     * current draw mode from the table or from BoardProvider. Unshuffled deals also advance the
     * board index and store the following boards; shuffled deals use the same selected board but
     * randomize its order and leave the indices alone.
     */
    void SS_freshGame(int[][] boards, boolean fromUI, boolean vegas) {
        gameMode = fromUI ? GAME_MODE_RANDOM : GAME_MODE_WINNING;

        // check if need shuffle
        boolean shuffle = SS_needShuffle(fromUI, vegas);

        // normalize board ID
        int[] b3;
        if (boards != null) {
            // if board count changes
            if (board3Id >= boards.length) board3Id = BOARD_3_START_INDEX;
            if (board1Id >= boards.length) board1Id = 0;

            b3 = this.draw3 ? boards[board3Id] : boards[board1Id];
        } else {
            b3 = BoardProvider.getNextBoard(draw3);
        }

        // need to update board new id
        if (!shuffle) {
            if (this.draw3)
                ++board3Id;
            else
                ++board1Id;

            if (boards != null) {
                saveNextBoard(boards);
            }
        }

        SS_freshGame(b3, shuffle);
    }

    /**
     * True when the rest of the game can be finished automatically: each non-empty column has a
     * face-up bottom card, which means the whole column is face up. In draw-1 outside Vegas that
     * alone is enough; in draw-3 or Vegas the stock and the waste must also each hold at most one
     * card.
     */
    public boolean SS_gameWon() {
        // all tableau cards face up
        for (int i = 0; i < SS_Klondike.NUM_TABLEAUS; i++) {
            if (tableau.get(i).size() > 0
                    && !tableau.get(i).get(0).SS_isFaceUp()) {
                return false;
            }
        }

        // at most one card left in stock and waste
        if (gameMode == GAME_MODE_VEGAS) {
            return stock.size() <= 1 && waste.size() <= 1;
        } else {
            return !draw3 || stock.size() <= 1 && waste.size() <= 1;
        }
    }

    public SparseArray<SS_Card> SS_getAllCard() {
        return allCards;
    }

    /**
     * Column index of the card's tableau, else of its foundation; an ace found in neither returns
     * the first empty foundation, and anything else returns -1.
     */
    public int SS_getCardColumnIndex(SS_Card card) {
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            if (tableau.get(i).contains(card)) return i;
        }

        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            if (foundation.get(i).contains(card)) return i;
        }

        // an ace goes to the first empty foundation
        if (1 == card.SS_getRank()) {
            for (int i = 0; i < NUM_FOUNDATIONS; i++) {
                if (foundation.get(i).isEmpty()) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Waste and stock are checked first with index 0; otherwise the tableau search runs after the
     * foundation search and so overrides it. Returns null when the card is in no pile.
     */
    public SS_CardPosition SS_getCardPosition(SS_Card card) {
        SS_MoveAction.Position position = SS_MoveAction.Position.POS_NONE;
        int posIndex = 0;

        if (waste.contains(card)) {
            position = SS_MoveAction.Position.POS_WASTE;
        } else if (stock.contains(card)) {
            position = SS_MoveAction.Position.POS_STOCK;
        } else {
            for (int i = 0; i < NUM_FOUNDATIONS; i++) {
                if (foundation.get(i).contains(card)) {
                    position = SS_MoveAction.Position.POS_FOUNDATION;
                    posIndex = i;
                    break;
                }
            }

            for (int i = 0; i < NUM_TABLEAUS; i++) {
                if (tableau.get(i).contains(card)) {
                    position = SS_MoveAction.Position.POS_TABLEAU;
                    posIndex = i;
                    break;
                }
            }
        }

        return (position != SS_MoveAction.Position.POS_NONE) ?
                new SS_CardPosition(position, posIndex) : null;
    }

    public int SS_getDrawMode() {
        return drawMode;
    }

    public ArrayList<ArrayList<SS_Card>> SS_getFoundation() {
        return foundation;
    }

    public int SS_getGameMode() {
        return gameMode;
    }

    public int SS_getHintCount() {
        return hintCount;
    }

    public SS_Card SS_getLastFoundationCard() {
        return mLastFoundationCard;
    }

    public float SS_getLongestRun() {
        return longestRun;
    }

    public float SS_getLongestRunFaceUp() {
        return longestRunFaceUp;
    }

    public int SS_getMagicCount() {
        return magicCount;
    }

    public int SS_getMoves() {
        return moves;
    }

    public int SS_getScores() {
        return scores;
    }

    /**
     * Cards still to be dealt or on the waste; 0 means dealing and recycling have nothing left to
     * do.
     */
    public int SS_getStockWasteCount() {
        return stock.size() + waste.size();
    }

    public ArrayList<ArrayList<SS_Card>> SS_getTableau() {
        return tableau;
    }

    public int SS_getTiles() {
        return tiles;
    }

    public int SS_getTimes() {
        return times;
    }

    public int SS_getUndos() {
        return undos;
    }

    //tips
    public ArrayList<SS_MoveActionExt> SS_hintActions() {
        ArrayList<SS_MoveActionExt> result = SS_hintActions(false);

        if (result != null && result.size() > 0) return result;

        if (jokerUsed()) { // joker enabled
            result = SS_hintActions(true);

            if (result != null && result.size() > 0) {
                ArrayList<SS_MoveActionExt> fake = new ArrayList<>();
                fake.add(result.get(0));

                return fake;
            }
        }

        return result;
    }

    /**
     * Builds the hint list in this order: moves to foundations, then for each tableau column
     * either kings into an empty column or waste, run and foundation cards onto its top.
     * Foundation-to-tableau moves are offered only when they open a follow-up, and that follow-up
     * is stored as a continuous hint chain. If a chain is active, its expected next move is moved
     * to the front.
     */
    private ArrayList<SS_MoveActionExt> SS_hintActions(boolean joker) {
        ArrayList<SS_MoveActionExt> actions = new ArrayList<>();

        // first see if there's ace
        boolean movedAce = false;
        boolean foundationEmpty = false;
        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            SS_Card foundCard = null;
            if (!foundation.get(i).isEmpty()) {
                foundCard = foundation.get(i).get(foundation.get(i).size() - 1);
            }

            // first see if there's card can go to foundation
            if (waste.size() > 0) {
                SS_Card c = waste.get(waste.size() - 1);
                if (!movedAce && c.SS_getRank() == 1 && foundCard == null) {
                    SS_MoveAction.Position from = SS_MoveAction.Position.POS_WASTE;
                    SS_MoveAction.Position to = SS_MoveAction.Position.POS_FOUNDATION;
                    SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_MOVE;
                    int fromIdx = 0;
                    int toIdx = i;
                    int cardCount = 0; // from waste;
                    actions.add(new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, 0, false));
                    movedAce = true;
                } else if (foundCard != null) {
                    if (c.SS_getSuit() == foundCard.SS_getSuit() && c.SS_getRank() == foundCard.SS_getRank() + 1) {
                        SS_MoveAction.Position from = SS_MoveAction.Position.POS_WASTE;
                        SS_MoveAction.Position to = SS_MoveAction.Position.POS_FOUNDATION;
                        SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_MOVE;
                        int fromIdx = 0;
                        int toIdx = i;
                        int cardCount = 1; // from waste;
                        actions.add(new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, 0, false));
                    }
                }
            }

            for (int j = 0; j < NUM_TABLEAUS; j++) {
                if (tableau.get(j).isEmpty()) continue;

                SS_Card c = tableau.get(j).get(tableau.get(j).size() - 1);
                if (c.SS_getRank() == 1 && foundCard == null && !foundationEmpty) {
                    SS_MoveAction.Position from = SS_MoveAction.Position.POS_TABLEAU;
                    SS_MoveAction.Position to = SS_MoveAction.Position.POS_FOUNDATION;
                    SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_MOVE;
                    int fromIdx = j;
                    int toIdx = i;
                    int cardCount = 1;
                    actions.add(new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, 0, false));
                } else if (foundCard != null) {
                    if (c.SS_getSuit() == foundCard.SS_getSuit() && c.SS_getRank() == foundCard.SS_getRank() + 1) {
                        SS_MoveAction.Position from = SS_MoveAction.Position.POS_TABLEAU;
                        SS_MoveAction.Position to = SS_MoveAction.Position.POS_FOUNDATION;
                        SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_MOVE;
                        int fromIdx = j;
                        int toIdx = i;
                        int cardCount = 1;
                        actions.add(new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, 0, false));
                    }
                }
            }

            if (foundCard == null)
                foundationEmpty = true;
        }

        // then see if there are cards moved to tableau
        // count empty columns and columns based on a face-up king
        boolean allOpen = false;
        int openedCount = 0;
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            ArrayList<SS_Card> a = tableau.get(i);

            if (!a.isEmpty()) {
                SS_Card card = a.get(0);
                if (!card.SS_isFaceUp() || card.SS_getRank() != 13) continue;
            }

            if (++openedCount == 4) break;
        }
        if (openedCount == 4) allOpen = true;

        // For an empty column, the waste top king is hinted, then every face-up king in another
        // column that is not already at the bottom (k != 0), carrying all cards above it.
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            ArrayList<SS_Card> a = tableau.get(i);
            if (a.isEmpty()) { // found empty tableau
                // king from waste first
                if (waste.size() > 0) {
                    SS_Card c = waste.get(waste.size() - 1);
                    if (c.SS_getRank() == 13) {
                        SS_MoveAction.Position from = SS_MoveAction.Position.POS_WASTE;
                        SS_MoveAction.Position to = SS_MoveAction.Position.POS_TABLEAU;
                        SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_MOVE;
                        int fromIdx = 0;
                        int toIdx = i;
                        int cardCount = 1;
                        actions.add(new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, 0, false));
                    }
                }


                for (int j = 0; j < NUM_TABLEAUS; j++) {
                    // ignore the same index
                    if (i == j) continue;

                    for (int k = 0; k < tableau.get(j).size(); k++) {
                        SS_Card c = tableau.get(j).get(k);
                        if (k != 0 && c.SS_isFaceUp() && c.SS_getRank() == 13) {
                            SS_MoveAction.Position from = SS_MoveAction.Position.POS_TABLEAU;
                            SS_MoveAction.Position to = SS_MoveAction.Position.POS_TABLEAU;
                            SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_MOVE;
                            int fromIdx = j;
                            int toIdx = i;
                            // E.g. a king at index 2 in a column of 5 moves 3 cards.
                            int cardCount = tableau.get(j).size() - k; // all cards from the king
                            actions.add(new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, 0, false));
                        }
                    }
                }
            } else { // card on it

                SS_Card c = a.get(a.size() - 1);

                // waste top card to this tableau
                SS_Card stockWasteTop = null;
                if (!waste.isEmpty()) {
                    stockWasteTop = waste.get(waste.size() - 1);
                }

                if (stockWasteTop != null) {
                    // The waste top fits when it is one rank lower than the column top and of the
                    // other colour.
                    if (stockWasteTop.SS_getRank() + 1 == c.SS_getRank() && !stockWasteTop.SS_isSameColor(c)) {
                        SS_MoveAction.Position from = SS_MoveAction.Position.POS_WASTE;
                        SS_MoveAction.Position to = SS_MoveAction.Position.POS_TABLEAU;
                        SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_MOVE;
                        int fromIdx = 0;
                        int toIdx = i;
                        int cardCount = 1;
                        actions.add(new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, 0, false));
                    }
                }

                // move runs from other tableaus
                for (int j = 0; j < NUM_TABLEAUS; ++j) {
                    if (i == j) continue;

                    for (int k = 0; k < tableau.get(j).size(); ++k) {
                        if (SS_isOtherTableMoveToTable(c, j, k, allOpen, true, joker)) {
                            SS_MoveAction.Position from = SS_MoveAction.Position.POS_TABLEAU;
                            SS_MoveAction.Position to = SS_MoveAction.Position.POS_TABLEAU;
                            SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_MOVE;
                            int fromIdx =  j;
                            int toIdx = i;
                            int cardCount = tableau.get(j).size() - k;
                            actions.add(new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, 0, false));
                        }
                    }
                }

                // moved card from foundation to tableau
                for (int j = 0; j < foundation.size(); ++j) {
                    ArrayList<SS_Card> foundationCards = foundation.get(j);
                    if (foundationCards.isEmpty()) continue;

                    SS_Card foundationTop = foundationCards.get(foundationCards.size() - 1);
                    if (SS_isCardToTableAccepted(foundationTop, c, false)) {
                        SS_MoveAction.Position from = SS_MoveAction.Position.POS_FOUNDATION;
                        SS_MoveAction.Position to = SS_MoveAction.Position.POS_TABLEAU;
                        SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_MOVE;
                        int fromIdx = j;
                        int toIdx = i;
                        int cardCount = 1;

                        SS_MoveActionExt moveActionExt = new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, 0, false);

                        // possible to calculate next round
                        ArrayList<SS_MoveActionExt> nextActions = null;
                        // A new chain is only started when none is being followed and no stored
                        // chain already begins with this move, so repeated hint requests do not
                        // store duplicates.
                        if (currentContinuousHints == null && !isContinuousHintsListContain(continuousHintsList, moveActionExt)) {
                            nextActions = new ArrayList<>();
                            nextActions.add(moveActionExt);
                        }

                        boolean hasNext = false;

                        // openJudge false here: the run counts only if moving it uncovers a
                        // face-down card, or it is a whole column while fewer than 4 columns are
                        // open. Only the first such run per column is taken.
                        for (int k = 0; k < NUM_TABLEAUS; ++k) {
                            if (i == k) continue;

                            for (int t = 0; t < tableau.get(k).size(); ++t) {
                                if (SS_isOtherTableMoveToTable(foundationTop, k, t, allOpen, false, joker)) {
                                    if (nextActions != null) {
                                        from = SS_MoveAction.Position.POS_TABLEAU;
                                        to = SS_MoveAction.Position.POS_TABLEAU;
                                        act = SS_MoveAction.Act.ACTION_MOVE;
                                        fromIdx = k;
                                        toIdx = i;
                                        cardCount = tableau.get(k).size() - t;

                                        moveActionExt = new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, t, false);

                                        nextActions.add(moveActionExt);
                                    }

                                    hasNext = true;
                                    break;
                                }
                            }
                        }

                        // The waste top would fit on the lowered foundation card, and a run may
                        // then follow onto the waste card.
                        if (stockWasteTop != null && SS_isCardToTableAccepted(stockWasteTop, foundationTop, false)) {
                            hasNext = true;
                            if (nextActions != null) {
                                from = SS_MoveAction.Position.POS_WASTE;
                                to = SS_MoveAction.Position.POS_TABLEAU;
                                act = SS_MoveAction.Act.ACTION_MOVE;
                                fromIdx = 0;
                                toIdx = i;
                                cardCount = 1;

                                moveActionExt = new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, 0, false);
                                nextActions.add(moveActionExt);
                            }

                            for (int k = 0; k < NUM_TABLEAUS; ++k) {
                                if (i == k) continue;

                                for (int t = 0; t < tableau.get(k).size(); ++t) {
                                    if (SS_isOtherTableMoveToTable(stockWasteTop, k, t, allOpen, false, joker)) {
                                        if (nextActions != null) {
                                            from = SS_MoveAction.Position.POS_TABLEAU;
                                            to = SS_MoveAction.Position.POS_TABLEAU;
                                            act = SS_MoveAction.Act.ACTION_MOVE;
                                            fromIdx = k;
                                            toIdx = i;
                                            cardCount = tableau.get(k).size() - t;

                                            moveActionExt = new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, t, false);
                                            nextActions.add(moveActionExt);
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        // The foundation-to-tableau hint is added only when some follow-up exists,
                        // and its chain is stored for SS_pushAction to pick up.
                        if (hasNext) {
                            from = SS_MoveAction.Position.POS_FOUNDATION;
                            to = SS_MoveAction.Position.POS_TABLEAU;
                            act = SS_MoveAction.Act.ACTION_MOVE;
                            fromIdx = j;
                            toIdx = i;
                            cardCount = 1;

                            moveActionExt = new SS_MoveActionExt(this, act, from, to, cardCount, fromIdx, toIdx, 0, false);
                            actions.add(moveActionExt);

                            if (nextActions != null) {
                                continuousHintsList.add(nextActions);
                            }
                        }
                    }
                }
            }
        }

        // The head of the active chain is moved to the front of the hints so the suggestion
        // follows the chain.
        if (currentContinuousHints != null && !currentContinuousHints.isEmpty()) {
            sortMoveActionList(actions, currentContinuousHints.get(0));
        }

        return actions;
    }

    public boolean SS_isDaily() {
        return isDaily;
    }

    public boolean SS_isDraw3() {
        return draw3;
    }

    // checks whether a card reachable by dealing can go to a foundation or a tableau
    public boolean SS_isDrawCard() {
        List<SS_Card> reachableCards = new ArrayList<>();
        int count = SS_isDraw3() ? 3 : 1;

        int wasteGroups = waste.size() / count;
        if (SS_isDraw3()) {
            int stockGroups = stock.size() / count;
            for (int i = 1; i <= stockGroups; i++) {
                reachableCards.add(stock.get(count * i - 1));
            }
            if (stock.size() % count != 0) {
                reachableCards.add(stock.get(stock.size() - 1));
            }
        } else {
            reachableCards.addAll(stock);
        }

        if (waste.size() % count == 0) {
            wasteGroups--;
        }
        for (int i = 1; i <= wasteGroups; i++) {
            reachableCards.add(waste.get(count * i - 1));
        }

        // A reachable card fits a foundation as an ace on an empty pile or as the next rank of the
        // same suit.
        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            SS_Card foundCard = null;
            if (!foundation.get(i).isEmpty()) {
                foundCard = foundation.get(i).get(foundation.get(i).size() - 1);
            }

            for (SS_Card c : reachableCards) {
                if (c.SS_getRank() == 1 && foundCard == null) {
                    return true;
                }
                if (foundCard != null && c.SS_getSuit() == foundCard.SS_getSuit()
                        && c.SS_getRank() == foundCard.SS_getRank() + 1) {
                    return true;
                }
            }
        }

        // A reachable card fits a tableau as a king on an empty column or one rank lower and
        // opposite colour to the top.
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            SS_Card top = null;
            if (!tableau.get(i).isEmpty()) {
                top = tableau.get(i).get(tableau.get(i).size() - 1);
            }

            for (SS_Card c : reachableCards) {
                if (c.SS_getRank() == 13 && top == null) {
                    return true;
                }
                if (top != null && c.SS_getRank() + 1 == top.SS_getRank() && !c.SS_isSameColor(top)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean SS_isWon() {
        return won;
    }

    /**
     * Puts the lowest card the foundations need onto them from anywhere: an ace when a foundation
     * is empty, otherwise a match found by SS_findMagicCard. The move is recorded with the card's
     * index in its source pile and marked magic so undo can reinsert it there, and any newly
     * exposed tableau card is turned up. Returns null when there is no card to place.
     */
    public @Nullable SS_MoveInfo SS_magic() {
        List<SS_Card> cards = new ArrayList<>();
        // find the lowest card needed on the foundations
        SS_Card minCard = SS_getMagicMinCard();

        if (minCard == null) return null;

        // where's it
        SS_Card c = null;
        // With an empty foundation, the minimum card is itself an unplaced ace and can go up
        // directly.
        if (1 == minCard.SS_getRank() &&
        SS_isFoundationHasEmptyColumn()) {
            c = minCard;
        } else {
            c = SS_findMagicCard(minCard);
        }

        if (c == null) return null;

        // The pile index and pile kind are read before the card is taken out, since undo reinserts
        // it at that index.
        int position = SS_getCardPositionIndex(c);

        SS_MoveAction.Position from = SS_getCardPosition(c).pos;
        SS_MoveAction.Position to = SS_MoveAction.Position.POS_FOUNDATION;

        List<SS_MoveActionExt> actions = new ArrayList<>();

        // remove it from fromArray
        if (SS_MoveAction.Position.POS_STOCK == from) {
            stock.remove(c);
        }
        if (SS_MoveAction.Position.POS_WASTE == from) {
            waste.remove(c);
        }

        // An ace takes the first empty foundation; any other card joins the foundation that holds
        // minCard.
        int goFoundation;
        if (SS_CardUtil.SS_isAce(c)) {
            goFoundation = SS_getEmptyFoundationColIndex();
        } else {
            goFoundation = SS_getCardColumnIndex(minCard);
        }
        // add to foundation
        foundation.get(goFoundation).add(c);

        // check if from tableau to reveal a card
        int fromIndex = SS_getCardColumnIndex(c);
        // A face-down card gets a magic FACE_UP action ahead of the move; undo walks the group in
        // reverse, so it moves the card back first and then turns it down at its old index.
        if (!c.SS_isFaceUp()) {
            SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_FACE_UP;
            int cardCount = 1;
            SS_MoveActionExt revealAction = new SS_MoveActionExt(
                    this, act, from, to, cardCount, fromIndex, goFoundation, position, true);

            actions.add(revealAction);

            // send face up card event to view
            SS_addFaceUpCardEvent(c, true);
        }

        SS_MoveAction.Act act = SS_MoveAction.Act.ACTION_MOVE;
        int cardCount = 1;

        SS_MoveActionExt moveAction = new SS_MoveActionExt(
                this, act, from, to, cardCount, fromIndex, goFoundation, position, true);

        actions.add(moveAction);

        c.SS_setFaceUp(true);
        cards.add(c);

        // The card leaves its column only here, after fromIndex was taken from it; the column's
        // new top is then turned up and recorded.
        if (SS_MoveAction.Position.POS_TABLEAU == from) {
            tableau.get(fromIndex).remove(c);
            // reveal the new top card of the tableau
            SS_Card topCard = SS_getTableauTopCard(fromIndex);
            if (topCard != null && !topCard.SS_isFaceUp()) {
                topCard.SS_setFaceUp(true);

                act = SS_MoveAction.Act.ACTION_FACE_UP;
                cardCount = 1;

                moveAction = new SS_MoveActionExt(
                        this, act, from, to, cardCount, fromIndex, goFoundation, 0, false);

                actions.add(moveAction);

                SS_addFaceUpCardEvent(topCard, false);
            }
        }

        // push actions into list
        if (actions.size() > 0) {
            ++magicCount;
            SS_pushAction(actions);
        }

        return new SS_MoveInfo(cards, from, to, false);
    }

    public void SS_movedAllCardToFoundation() {
        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            SS_getFoundationTopCard(i);
        }
    }

    /**
     * Checks the foundation rule and moves the card only when it passes.
     */
    public boolean SS_movedCardToFoundation(SS_Card source, int index) {
        if (SS_canDropCardOnFoundation(source, index)) {
            SS_didDropCardOnFoundation(source, index);
            return true;
        } else {
            return false;
        }
    }

    public boolean SS_movedFanToTableau(ArrayList<SS_Card> c, int index) {
        return SS_movedFanToTableau(c, index, false);
    }

    public void SS_plusHintCount() {
        ++hintCount;
    }

    /**
     * Counts a time tick; outside Vegas every 10th tick costs 2 points, e.g. at times 30 the score
     * drops by 2 and is clamped at 0.
     */
    public void SS_plusTimes() {
        ++times;
        if (times % 10 == 0 && gameMode != GAME_MODE_VEGAS) SS_setScores(scores + SCORE_TIMER);
    }

    /**
     * Records one undo group, applies its score and counts a move, then advances or drops the
     * continuous hint chain depending on whether the group's main move matches the chain.
     */
    public void SS_pushAction(List<SS_MoveActionExt> c) {
        undo.add(c);

        int score = 0;
        for (SS_MoveActionExt a : c) {
            score += a.SS_getScore();
        }

        // actionScores keeps the change actually applied so undo can reverse it exactly: outside
        // Vegas, with scores 3 and an action worth -10, the stored value is -3 and the score
        // becomes 0 rather than -7.
        if (gameMode == GAME_MODE_VEGAS) {
            actionScores.add(score);
        } else {
            if (scores + score >= 0) {
                actionScores.add(score);
            } else {
                actionScores.add(0 - scores);
            }
        }

        SS_setScores(scores + score);
        SS_plusMoves();

        // The main move is the group's first MOVE action, which is what hint chains store and
        // compare against.
        SS_MoveActionExt mainMoveAction = getMainMoveAction(c);

        // With no chain active, a stored chain whose first move matches becomes active with that
        // move removed; a one-move chain ends at once and all stored chains are cleared.
        if (currentContinuousHints == null || currentContinuousHints.isEmpty()) {
            for (int i = 0; i < continuousHintsList.size(); i++) {
                ArrayList<SS_MoveActionExt> actions = continuousHintsList.get(i);
                if (actions.get(0).equals(mainMoveAction)) {
                    currentContinuousHints = actions;
                    currentContinuousHints.remove(0);
                    if (currentContinuousHints.size() <= 0) {
                        currentContinuousHints = null;
                        continuousHintsList.clear();
                    }
                    break;
                }
            }
        } else {
            // With a chain active, a matching move advances it; any other move abandons it and
            // clears all stored chains.
            if (currentContinuousHints.get(0).equals(mainMoveAction)) {
                currentContinuousHints.remove(0);

                if (currentContinuousHints.size() <= 0) {
                    currentContinuousHints = null;
                    continuousHintsList.clear();
                }
            } else {
                currentContinuousHints = null;
                continuousHintsList.clear();
            }
        }
    }

    // replay game
    public void SS_replayGame() {
        waste.clear();
        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            foundation.get(i).clear();
        }
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            ArrayList<SS_Card> tableauCopy = tableau.get(i);
            tableauCopy.clear();
            ArrayList<SS_Card> tableauBookCopy = tableau_bk.get(i);
            for (int k = 0; k < tableauBookCopy.size(); k++) {
                SS_Card aTableau_bk = SS_getCard(tableauBookCopy.get(k));
                if (k < tableauBookCopy.size() - 1) {
                    aTableau_bk.SS_setFaceUp(false);
                } else {
                    aTableau_bk.SS_setFaceUp(true);
                }
                tableauCopy.add(aTableau_bk);
            }
        }
        stock.clear();
        for (SS_Card aStock_bk : stock_bk) {
            stock.add(SS_getCard(aStock_bk));
        }

        undo.clear();
        actionScores.clear();

        scores = 0;
        times = 0;
        moves = 0;
        tiles = 0;
        undos = 0;

        won = false;
        firstAuto = true;
        hintCount = 0;

        if (gameMode == SS_Klondike.GAME_MODE_VEGAS && vegasCumulative) {
            syncVegasSetting(gameMode, vegasCumulative, SS_GameData.getInstance().getVegasCumulativeScore(SS_drawCnt()));
        } else {
            syncVegasSetting(gameMode, vegasCumulative, 0);
        }
    }

    public void SS_resetLastFoundationCard() {
        mLastFoundationCard = null;
    }

    // save game to file
    public void SS_save(Context context) {
        Parcel p = Parcel.obtain();
        FileOutputStream fos = null;

        try {
            p.writeValue(this);
            fos = context.openFileOutput(SS_Klondike.PATH_FILE,
                    Context.MODE_PRIVATE);

            byte[] bytes = p.marshall();
            fos.write(bytes);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            p.recycle();
            CloseUtils.closeIO(fos);
        }
    }

    /**
     * Also switches the game mode to the daily challenge.
     */
    public void SS_setDaily(boolean daily) {
        isDaily = daily;
        gameMode = GAME_MODE_DAILY_CHALLENGE;
    }

    public void SS_setDraw3(boolean byes) {
        draw3 = byes;
    }

    public void SS_setFirstAuto(boolean yes) {
        firstAuto = yes;
    }

    public void SS_setGameMode(int mode) {
        gameMode = mode;
    }

    public boolean SS_isFirstAuto() {
        return firstAuto;
    }

    public void SS_setGuideDeal(boolean guide) {
        isGuideDeal = guide;
    }

    public boolean SS_isGuideDeal() {
        return isGuideDeal;
    }

    /**
     * Outside Vegas the score never goes below 0.
     */
    public void SS_setScores(int value) {
        scores = value;

        if (gameMode != GAME_MODE_VEGAS && scores < 0) scores = 0;
    }

    /**
     * Ratio of face-down to face-up card spacing, e.g. offsets 40 and 10 give 0.25; used by
     * SS_updateLongestRun.
     */
    public void SS_setTableuOffset(float offset, float closedOffset) {
        closedCardOffsetRatio = closedOffset / offset;
    }

    public void SS_setTiles(int value) {
        tiles = value;
    }

    public void SS_setWon(boolean yes) {
        won = yes;
    }

    public ArrayList<SS_Card> SS_stock() {
        return stock;
    }

    public ArrayList<SS_Card> SS_tableau(int index) {
        return tableau.get(index);
    }

    // undo the last pushed actions
    public @Nullable SS_MoveInfo SS_undoAction() {
        continuousHintsList.clear();
        SS_MoveInfo moveInfo = null;
        currentContinuousHints = null;

        List<SS_Card> ret = null;

        if (undo.size() <= 0) return null;
        List<SS_MoveActionExt> actions = undo.get(undo.size() - 1);

        int size = actions.size();

        ret = new ArrayList<>();

        SS_consumerFaceUpCardEvent();

        for (int i = size - 1; i >= 0; --i) {
            SS_MoveActionExt action = actions.get(i);

            if (action.SS_getAct() == SS_MoveAction.Act.ACTION_FACE_UP) {
                // flip the card back down
                if (action.SS_isMagic()) {
                    SS_Card magicCard = null;
                    switch (action.SS_getFrom()) {
                        case POS_STOCK:
                            magicCard = stock.get(action.SS_getCardIndex());
                            break;
                        case POS_WASTE:
                            magicCard = waste.get(action.SS_getCardIndex());
                            break;
                        case POS_TABLEAU:
                            magicCard = tableau.get(action.SS_getFromIdx()).get(action.SS_getCardIndex());
                            break;
                        default:
                            throw new IllegalStateException("unknown position: " + action.SS_getFrom());
                    }

                    magicCard.SS_setFaceUp(false);
                    SS_addFaceUpCardEvent(magicCard, true);
                } else {
                    // A normal reveal always belongs to the tableau column the move came from,
                    // whose current top is turned back down.
                    if (action.SS_getFrom() == SS_MoveAction.Position.POS_TABLEAU) {
                        ArrayList<SS_Card> a = tableau.get(action.SS_getFromIdx());
                        if (a.size() > 0) {
                            // flip this card
                            a.get(a.size() - 1).SS_setFaceUp(false);

                            SS_addFaceUpCardEvent(a.get(a.size() - 1), false);
                        }
                    }
                }

            } else if (action.SS_getAct() == SS_MoveAction.Act.ACTION_MOVE) {
                if (action.SS_getFrom() == SS_MoveAction.Position.POS_TABLEAU) {
                    switch (action.SS_getTo()) {
                        case POS_TABLEAU: // move tableau to tableau
                            // Moves the run back card by card from the same index: with 3 cards on
                            // a column of 10, index 7 is taken three times as each removal shifts
                            // the rest down, which keeps the run in order.
                            for (int j = 0; j < action.SS_getCardcnt(); ++j) {
                                ArrayList<SS_Card> a = tableau.get(action.SS_getToIdx());
                                ret.add(a.get(a.size() - action.SS_getCardcnt() + j));

                                tableau.get(action.SS_getFromIdx())
                                        .add(a.get(a.size() - action.SS_getCardcnt() + j));
                                tableau.get(action.SS_getToIdx())
                                        .remove(a.get(a.size() - action.SS_getCardcnt() + j));
                            }
                            break;
                        case POS_FOUNDATION: {
                            ArrayList<SS_Card> a = foundation.get(action.SS_getToIdx());
                            if (a.size() > 0) {
                                SS_Card topCard = a.get(a.size() - 1);
                                ret.add(topCard);

                                // Magic moves put the card back at its original index in the
                                // column; normal moves put it on top.
                                if (action.SS_isMagic()) {
                                    tableau.get(action.SS_getFromIdx())
                                            .add(action.SS_getCardIndex(),
                                                    topCard);
                                } else {
                                    tableau.get(action.SS_getFromIdx()).add(topCard);
                                }

                                a.remove(a.size() - 1);
                            }
                        }
                        break;
                    }
                } else if (action.SS_getFrom() == SS_MoveAction.Position.POS_FOUNDATION) {
                    switch (action.SS_getTo()) {
                        case POS_TABLEAU: {
                            ArrayList<SS_Card> arrayList = tableau.get(action.SS_getToIdx());
                            if (arrayList.size() > 0) {
                                ret.add(arrayList.get(arrayList.size() - 1));
                                foundation.get(action.SS_getFromIdx())
                                        .add(arrayList.get(arrayList.size() - 1));
                                arrayList.remove(arrayList.size() - 1);
                            }
                        }
                        break;
                        case POS_FOUNDATION: {
                            ArrayList<SS_Card> arrayList = foundation.get(action.SS_getToIdx());
                            if (arrayList.size() > 0) {
                                ret.add(arrayList.get(arrayList.size() - 1));
                                foundation.get(action.SS_getFromIdx()).add(arrayList.get(arrayList.size() - 1));
                                arrayList.remove(arrayList.size() - 1);
                            }
                        }
                        break;
                    }
                } else if (action.SS_getFrom() == SS_MoveAction.Position.POS_STOCK) {
                    switch (action.SS_getTo()) {
                        case POS_FOUNDATION: {
                            ArrayList<SS_Card> a = foundation.get(action.SS_getToIdx());
                            ret.add(a.get(a.size() - 1));

                            if (!action.SS_isMagic()) {
                                throw new RuntimeException("only magic can move to foundation");
                            } else {
                                stock.add(action.SS_getCardIndex(), a.get(a.size() - 1));
                            }

                            a.remove(a.size() - 1);
                        }
                        break;

                        // Undoing a deal puts the dealt cards back on the front of the stock, face
                        // down: after dealing A, B, C the waste ends …A, B, C, and the undo
                        // returns C, then B, then A to index 0, giving stock A, B, C.
                        case POS_WASTE: {
                            SS_consumerFaceUpCardEvent(); //clear all faceup event

                            for (int temp = 0; temp < action.SS_getCardcnt(); ++temp) {
                                int aWaste_size = waste.size() - 1;
                                if (aWaste_size == -1) break;
                                ret.add(waste.get(aWaste_size));
                                stock.add(0, waste.get(waste.size() - 1));
                                SS_Card c = stock.get(0);
                                c.SS_setFaceUp(false);
                                SS_addFaceUpCardEvent(c, false);

                                waste.remove(waste.size() - 1);
                            }
                        }
                        break;
                    }
                } else if (action.SS_getFrom() == SS_MoveAction.Position.POS_WASTE) {
                    switch (action.SS_getTo()) {
                        case POS_TABLEAU: {
                            ArrayList<SS_Card> a = tableau.get(action.SS_getToIdx());
                            ret.add(a.get(a.size() - 1));
                            waste.add(a.get(a.size() - 1));
                            a.remove(a.size() - 1);
                        }
                        break;
                        case POS_FOUNDATION: {
                            ArrayList<SS_Card> a = foundation.get(action.SS_getToIdx());
                            ret.add(a.get(a.size() - 1));
                            if (action.SS_isMagic()) {
                                waste.add(action.SS_getCardIndex(), a.get(a.size() - 1));
                            } else {
                                waste.add(a.get(a.size() - 1));
                            }
                            a.remove(a.size() - 1);
                        }
                        break;
                        // Undoing a recycle moves the whole stock back onto the waste and turns
                        // every waste card face up.
                        case POS_STOCK: {
                            ret.addAll(stock);

                            waste.addAll(stock);
                            stock.clear();

                            SS_consumerFaceUpCardEvent(); //clear all faceup event

                            // flip all card faceup
                            for (int j = 0; j < waste.size(); ++j) {
                                 SS_Card c = waste.get(j);
                                 c.SS_setFaceUp(true);
                                 SS_addFaceUpCardEvent(c, false);
                            }
                        }

                        break;
                    }
                } else if (action.SS_getFrom() == SS_MoveAction.Position.POS_NONE) {
                    switch (action.SS_getTo()) {
                        case POS_TABLEAU: {
                            ArrayList<SS_Card> a = tableau.get(action.SS_getToIdx());
                            ret.add(a.get(a.size() - 1));
                            a.remove(a.size() - 1);
                        }
                        break;
                    }
                }

                moveInfo = new SS_MoveInfo(ret, action.SS_getFrom(), action.SS_getTo(), true);
            }
        }

        // The stored change is reversed and, outside Vegas, 2 more points are taken: an action
        // worth +10 costs 12 to undo.
        int undoPt = actionScores.get(actionScores.size() - 1);
        if (gameMode != GAME_MODE_VEGAS) {
            undoPt += SCORE_UNDO_PUNISH;
        }
        SS_setScores(scores - undoPt);

        if (ret.size() > 0) {
            SS_plusMoves();
        }

        undo.remove(undo.size() - 1);
        actionScores.remove(actionScores.size() - 1);
        ++undos;

        return Objects.requireNonNull(moveInfo, "move info == null");
    }

    /**
     * Sends the last shuffle order as a bracketed, comma-separated list with spaces removed, e.g.
     * "[14,3,27,…]", flagged by draw mode.
     */
    public void SS_uploadShuffleData() {
        if (SS_isDraw3()) {
            SS_NetUtil.SS_uploadShuffleData(true, Arrays.toString(shuffleBoard).replaceAll(" ", ""));
        } else {
            SS_NetUtil.SS_uploadShuffleData(false, Arrays.toString(shuffleBoard).replaceAll(" ", ""));
        }
    }

    public ArrayList<SS_Card> SS_waste() {
        return waste;
    }

    public String getCurrentSelectedDate() {
        return currentSelectedDate;
    }

    public int getDraw1BoardIndex() {
        return board1Id;
    }

    public int getDraw3BoardIndex() {
        return board3Id;
    }

    /**
     * E.g. vegasStartScore 100 with scores 48 gives -52, the state right after a fresh Vegas sync.
     */
    public int getScoreForVegasCumulativeMode() {
        return scores - vegasStartScore;
    }

    /**
     * Counts undo groups that contain a waste-to-stock action, once per group.
     */
    public int getStockRecycleCount() {
        int count = 0;
        for (List<SS_MoveActionExt> moves : undo) {
            for (SS_MoveActionExt actionExt : moves) {
                if (actionExt.SS_getFrom() == SS_MoveAction.Position.POS_WASTE
                        && actionExt.SS_getTo() == SS_MoveAction.Position.POS_STOCK) {
                    ++count;
                    break;
                }
            }
        }

        return count;
    }

    public boolean isVegasCumulative() {
        return vegasCumulative;
    }

    public boolean jokerUsed() {
        return getJokerCard() != null;
    }

    /**
     * Quick auto-move from tableau tops only, in column order 0 to 6, pushed as one undo group
     * with any reveal of the newly exposed card. A card of rank r above 2 is held back unless both
     * cards of rank r-2 in suits 1 and 2 (for a black card) or suits 0 and 3 (otherwise) are
     * already on foundations. Returns null when no card moves.
     */
    public @Nullable SS_MoveInfo quickPlay() {
        final List<SS_Card> cards = new ArrayList<>();
        final List<SS_MoveActionExt> actions = new ArrayList<>();

        // collect tableau go to ace
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            if (tableau.get(i).isEmpty()) continue;

            SS_Card card = tableau.get(i).get(tableau.get(i).size() - 1);

            int foundationIndex = -1;
            if (card.SS_getRank() == 1) {
                for (int ai = 0; ai < NUM_FOUNDATIONS; ai++) {
                    if (foundation.get(ai).isEmpty()) {
                        foundationIndex = ai;
                        break;
                    }
                }
            } else {
                if (card.SS_getRank() > 2) {
                    SS_Card oppSameSuit;
                    SS_Card oppSameSuitPair;
                    if (card.SS_isBlack()) {
                        oppSameSuit = findCard(1, card.SS_getRank() - 2);
                        oppSameSuitPair = findCard(2, card.SS_getRank() - 2);
                    } else {
                        oppSameSuit = findCard(0, card.SS_getRank() - 2);
                        oppSameSuitPair = findCard(3, card.SS_getRank() - 2);
                    }

                    if (!SS_belongToFoundation(oppSameSuit) || !SS_belongToFoundation(oppSameSuitPair)) {
                        continue;
                    }
                }

                for (int fi = 0; fi < NUM_FOUNDATIONS; fi++) {
                    if (foundation.get(fi).size() > 0) {
                        SS_Card top = foundation.get(fi).get(foundation.get(fi).size() - 1);
                        if (top.SS_getRank() + 1 == card.SS_getRank() && top.SS_getSuit() == card.SS_getSuit()) {
                            foundationIndex = fi;
                            break;
                        }
                    }
                }
            }

            // Here the card is moved before the undo group is pushed, unlike SS_completeEach.
            if (foundationIndex != -1) {
                SS_didDropCardOnFoundation(card, foundationIndex);

                cards.add(card);

                final SS_MoveAction.Position from = SS_MoveAction.Position.POS_TABLEAU;
                final SS_MoveAction.Position to = SS_MoveAction.Position.POS_FOUNDATION;
                final SS_MoveAction.Act action = SS_MoveAction.Act.ACTION_MOVE;

                SS_MoveActionExt moveActionExt = new SS_MoveActionExt(this, action, from, to, 1, i, foundationIndex, 0, false);
                actions.add(moveActionExt);

                // flip card if every possible
                ArrayList<SS_Card> tableauTopCards = SS_tableau(i);
                SS_Card tableauTopCard = null;
                if (tableauTopCards.size() > 0) {
                    tableauTopCard = tableauTopCards.get(tableauTopCards.size() - 1); //get top card
                }

                if (tableauTopCard != null && !tableauTopCard.SS_isFaceUp()) {
                    SS_CardPosition cardPosition = SS_getCardPosition(tableauTopCard); // find this top card position
                    SS_MoveAction.Position fromTop = cardPosition.pos;
                    int fromTopIdx = cardPosition.idx;
                    SS_MoveAction.Position toTop = fromTop;
                    int toTopIdx = cardPosition.idx;
                    tableauTopCard.SS_setFaceUp(true);
                    SS_addFaceUpCardEvent(tableauTopCard, false);

                    SS_MoveActionExt moveTopCardAction = new SS_MoveActionExt(this,
                            SS_MoveAction.Act.ACTION_FACE_UP, fromTop, toTop, 1, fromTopIdx, toTopIdx, 0, false);
                    actions.add(moveTopCardAction);
                }

                SS_pushAction(actions);

                return new SS_MoveInfo(cards, from, to, false);
            }
        }

        return null;
    }


    /**
     * Takes the first joker found, scanning columns 0 to 6 from bottom to top, out of the tableau
     * without recording an undo action; null when there is none.
     */
    public SS_Card removeJokerCard() {
        for (int i = 0; i < tableau.size(); i++) {
            Iterator<SS_Card> iterator = tableau.get(i).iterator();
            while (iterator.hasNext()) {
                SS_Card card = iterator.next();
                if (card.SS_isJokerCard()) {
                    iterator.remove();
                    return card;
                }
            }
        }

        return null;
    }

    /**
     * Hands BoardProvider the next draw-1 and draw-3 boards, with out-of-range indices replaced by
     * their starting values.
     */
    public void saveNextBoard(int[][] boards) {
        int id1 = board1Id >= boards.length ? 0 : board1Id;
        int id3 = board3Id >= boards.length ? BOARD_3_START_INDEX : board3Id;
        BoardProvider.saveNextBoard(boards[id1], boards[id3]);
    }

    public void setCurrentSelectedDate(String date) {
        currentSelectedDate = date;
    }

    /**
     * In Vegas the score becomes the start score plus -52, e.g. start 30 gives -22; with
     * cumulative scoring that value is saved at once to SS_GameData under the current draw count.
     */
    public void syncVegasSetting(int mode, boolean cumulative, int startScore) {
        gameMode = mode;
        vegasCumulative = cumulative;
        vegasStartScore = startScore;

        if (gameMode == GAME_MODE_VEGAS) {
            scores = vegasStartScore + VEGAS_MODE_INIT_SCORE;

            if (vegasCumulative) {
                SS_GameData.getInstance().setVegasCumulativeScore(SS_drawCnt(), scores);
            }
        }
    }

    /**
     * Deals a random Vegas game, counted by the Vegas shuffle counter, then switches it to Vegas
     * scoring.
     */
    public void vegasGame(int[][] boards, boolean cumulative, int startScore) {
        SS_freshGame(boards, true, true);

        syncVegasSetting(GAME_MODE_VEGAS, cumulative, startScore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back; adding or moving a
     * field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // stock
        dest.writeTypedList(stock);

        // waste
        dest.writeTypedList(waste);

        // foundation
        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            dest.writeTypedList(foundation.get(i));
        }

        // tableau
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            dest.writeTypedList(tableau.get(i));
        }

        // stock backup
        dest.writeTypedList(stock_bk);

        // tableau backup
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            dest.writeTypedList(tableau_bk.get(i));
        }

        // undo
        dest.writeInt(undo.size());
        for (int i = 0; i < undo.size(); i++) {
            dest.writeTypedList(undo.get(i));
        }

        // times scores moves tiles undos
        dest.writeInt(times);
        dest.writeInt(scores);
        dest.writeInt(moves);
        dest.writeInt(tiles);
        dest.writeInt(undos);

        // won
        dest.writeByte((byte) (won ? 1 : 0)); // 0 for false , 1 for true

        // first auto
        dest.writeByte((byte) (firstAuto ? 1 : 0));

        // board1_id
        dest.writeInt(board1Id);

        // board3_id
        dest.writeInt(board3Id);

        // gameMode magic_count
        dest.writeInt(gameMode);
        dest.writeInt(magicCount);

        // Written as the card count per deal so the reader can compare it with DRAW_MODE_3.
        dest.writeInt(draw3 ? 3 : 1);
        dest.writeFloat(longestRunFaceUp);
        dest.writeFloat(longestRun);

        dest.writeByte((byte) (isDaily ? 1 : 0));
        dest.writeString(currentSelectedDate);
        dest.writeInt(hintCount);

        dest.writeByte((byte) (isGuideDeal ? 1 : 0));

        // Written as a generic list; the reader rebuilds it from the undo groups when it is empty
        // or missing.
        dest.writeList(actionScores);

        dest.writeByte((byte) (vegasCumulative ? 1 : 0));
        dest.writeInt(vegasStartScore);
    }

    // when read from parcel, we need new card
    public SS_Klondike(Parcel src) {
        // stock
        stock = new ArrayList<>();
        // Reads the piles in the same order writeToParcel wrote them; each read creates new
        // SS_Card objects.
        src.readTypedList(stock, SS_Card.CREATOR);

        // waste
        waste = new ArrayList<>();
        src.readTypedList(waste, SS_Card.CREATOR);

        // foundation
        ArrayList<SS_Card> tempList;
        foundation = new ArrayList<>();
        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            tempList = new ArrayList<>();
            src.readTypedList(tempList, SS_Card.CREATOR);
            foundation.add(tempList);
        }

        // tableau
        tableau = new ArrayList<>();
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            tempList = new ArrayList<>();
            src.readTypedList(tempList, SS_Card.CREATOR);
            tableau.add(tempList);
        }

        // stock backup
        stock_bk = new ArrayList<>();
        src.readTypedList(stock_bk, SS_Card.CREATOR);

        // tableau backup
        tableau_bk = new ArrayList<>();
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            tempList = new ArrayList<>();
            src.readTypedList(tempList, SS_Card.CREATOR);
            tableau_bk.add(tempList);
        }

        // undo
        int size = src.readInt();
        undo = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ArrayList<SS_MoveActionExt> tempActions = new ArrayList<>();
            src.readTypedList(tempActions, SS_MoveActionExt.CREATOR);
            for (SS_MoveActionExt a : tempActions) {

                // Restored actions are bound to this game again, since the parcel does not carry
                // that link.
                a.SS_setGame(this);
            }
            undo.add(tempActions);
        }

        // times, score, moves, tiles, undos
        times = src.readInt();
        scores = src.readInt();
        moves = src.readInt();
        tiles = src.readInt();
        undos = src.readInt();

        // won
        won = src.readByte() == 1;

        // first auto
        firstAuto = src.readByte() == 1;

        // board_1_id
        board1Id = src.readInt();

        // board_3_id
        board3Id = src.readInt();

        // Rebuilds the shared card map from the restored piles, key suit*13+rank-1, e.g. suit 2
        // rank 1 gives 26, so later SS_getCard calls return these same objects.
        allCards = new SparseArray<>();
        int index;
        for (int i = 0; i < stock.size(); ++i) {
            index = stock.get(i).SS_getSuit() * 13 + stock.get(i).SS_getRank() - 1;
            allCards.put(index, stock.get(i));
        }
        for (int i = 0; i < waste.size(); ++i) {
            index =  waste.get(i).SS_getSuit() * 13 + waste.get(i).SS_getRank() - 1;
            allCards.put(index, waste.get(i));
        }
        for (int i = 0; i < SS_Klondike.NUM_FOUNDATIONS; ++i) {
            ArrayList<SS_Card> a = SS_foundation(i);
            for (int j = 0; j < a.size(); ++j) {
                index = a.get(j).SS_getSuit() * 13 + a.get(j).SS_getRank() - 1;
                allCards.put(index, a.get(j));
            }
        }
        for (int i = 0; i < SS_Klondike.NUM_TABLEAUS; ++i) {
            ArrayList<SS_Card> a = SS_tableau(i);
            for (int j = 0; j < a.size(); ++j) {
                index = a.get(j).SS_getSuit() * 13 + a.get(j).SS_getRank() - 1;
                allCards.put(index, a.get(j));
            }
        }

        gameMode = src.readInt();
        magicCount = src.readInt();
        // drawMode holds the stored 3 or 1, and draw3 is derived from it.
        drawMode = src.readInt();
        draw3 = drawMode == DRAW_MODE_3;
        longestRunFaceUp = src.readFloat();
        longestRun = src.readFloat();

        isDaily = src.readByte() == 1;
        currentSelectedDate = src.readString();
        hintCount = src.readInt();

        isGuideDeal = src.readByte() == 1;

        actionScores = src.readArrayList(Integer.class.getClassLoader());
        // When no scores were stored, each undo group's score is summed again from its actions.
        if (actionScores == null || actionScores.size() == 0) {
            actionScores = new ArrayList<>();
            for (int x = 0; x < size; x++) {
                int s = 0;
                for (SS_MoveActionExt aUndo : undo.get(x)) {
                    s += aUndo.SS_getScore();
                }
                actionScores.add(s);
            }
        }

        vegasCumulative = src.readByte() == 1;
        vegasStartScore = src.readInt();
    }

    /**
     * Reads the whole file into one buffer, rewinds the parcel and lets readValue find the
     * Parcelable creator through the stored class.
     */
    private static SS_Klondike SS_readFromFile(Context context, String fileName) throws IOException {
        SS_Klondike game = null;
        Parcel parcel = Parcel.obtain();
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = context.openFileInput(fileName);
            int size = fileInputStream.available();
            byte[] buffer = new byte[size];
            fileInputStream.read(buffer);

            parcel.unmarshall(buffer, 0, size);
            parcel.setDataPosition(0);

            game = (SS_Klondike) parcel.readValue(SS_Klondike.class.getClassLoader());
        } finally {
            parcel.recycle();

            CloseUtils.closeIO(fileInputStream);
        }

        return game;
    }

    /**
     * Returns the shared card for a rank and suit, resetting it with SS_reuse, or creates and
     * stores a new one, e.g. rank 1 suit 3 uses key 39.
     */
    public static SS_Card SS_getCard(int rank, int suit) {
        int key = suit * 13 + rank - 1;
        SS_Card card = allCards.get(key);
        if (card != null) {
            card.SS_reuse();
            return card;
        }

        SS_Card newCard = new SS_Card(rank, suit);
        allCards.put(key, newCard);
        return newCard;
    }

    private static SS_Card SS_getCard(SS_Card card) {
        return SS_getCard(card.SS_getRank(), card.SS_getSuit());
    }


    public void SS_freshGame(int[] b) {
        SS_freshGame(b, false);
    }

    /**
     * Deals a board: the deck is built from b, or from a random board when b is null, and
     * optionally shuffled. Column i gets i+1 cards (28 in all) with only its top face up, the same
     * cards go into the backup used by SS_replayGame, the rest goes to the stock, and every
     * counter and hint chain is reset.
     */
    void SS_freshGame(int[] b, boolean shuffle) {
        ArrayList<SS_Card> temp_deck = SS_Card.SS_deck(b == null ? BoardProvider.generateRandomBoard() : b);

        SS_shuffleDeck(temp_deck, shuffle);

        stock = new ArrayList<>();
        waste = new ArrayList<>();
        stock_bk = new ArrayList<>();

        foundation = new ArrayList<>();
        // empty foundations
        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            foundation.add(new ArrayList<>());
        }

        tableau = new ArrayList<>();
        tableau_bk = new ArrayList<>();
        // add the card according to tableau
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            tableau.add(new ArrayList<>()); // add empty tableau
            tableau_bk.add(new ArrayList<>()); // add empty backup

            for (int j = 0; j <= i; j++) {
                tableau.get(i).add(temp_deck.get(0));

                tableau_bk.get(i).add(temp_deck.get(0));

                temp_deck.remove(0);
            }

            // tableau.size()-1 equals i here, so this turns up the top card of the column just
            // filled.
            tableau.get(tableau.size() - 1).get(tableau.get(tableau.size() - 1).size() - 1)
                    .SS_setFaceUp(true);

            longestRunFaceUp = 0;
            longestRun = 0;
            SS_updateLongestRun(tableau.get(i));
        }

        stock.addAll(temp_deck);
        stock_bk.addAll(temp_deck);

        undo = new ArrayList<>();
        actionScores = new ArrayList<>();

        scores = 0;
        times = 0;
        moves = 0;
        tiles = 0;
        undos = 0;

        won = false;
        firstAuto = true;
        isDaily = false;

        hintCount = 0;

        isGuideDeal = false;
        continuousHintsList.clear();
        currentContinuousHints = null;
        vegasCumulative = false;
        vegasStartScore = 0;

        magicCount = 0;
    }

    /**
     * Searches the tableau columns, then the stock, then the waste, for the first card that
     * SS_CardUtil.SS_magicMatch pairs with minCard.
     */
    private SS_Card SS_findMagicCard(SS_Card minCard) {
        // find in each tableau
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            ArrayList<SS_Card> a = tableau.get(i);
            for (SS_Card temp : a) {
                if (SS_CardUtil.SS_magicMatch(minCard, temp)) {
                    return temp;
                }
            }
        }

        // stock
        SS_Card temp = null;
        for (int i = 0; i < stock.size(); ++i) {
            temp = stock.get(i);
            if (SS_CardUtil.SS_magicMatch(minCard, temp)) {
                return temp;
            }
        }

        // waste
        for (int i = 0; i < waste.size(); ++i) {
            temp = waste.get(i);
            if (SS_CardUtil.SS_magicMatch(minCard, temp)) {
                return temp;
            }
        }

        return null;
    }

    /**
     * An ace goes on an empty foundation; any other card goes on a same-suit card one rank lower.
     */
    private boolean SS_canDropCardOnFoundation(SS_Card source, int index) {
        // an ace goes on an empty foundation
        if (source.SS_getRank() == 1 && foundation.get(index).size() == 0)
            return true;

        ArrayList<SS_Card> a = foundation.get(index);
        if (a.size() > 0
                && source.SS_getSuit() == a.get(a.size() - 1).SS_getSuit()
                && source.SS_getRank() - 1 == a.get(a.size() - 1).SS_getRank()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A king goes on an empty column; on a non-empty column the rule check also lets anything face
     * up go on a joker.
     */
    private boolean SS_canDropCardOnTableau(SS_Card source, int index) {
        if (source == null) return false;

        // no card
        if (source.SS_getRank() == 13 && tableau.get(index).size() == 0)
            return true;

        if (tableau.get(index).size() > 0) {
            return SS_isCardToTableAccepted(source,
                                        tableau.get(index).get(tableau.get(index).size() - 1),
                                        true);
        }

        return false;
    }

    private boolean SS_canDropFanOnTableau(ArrayList<SS_Card> source, int index) {
        return SS_canDropFanOnTableau(source, index, false);
    }

    /**
     * A fan led by a joker is accepted on any column when jokers are allowed or when the joker is
     * moved alone.
     */
    private boolean SS_canDropFanOnTableau(ArrayList<SS_Card> source, int index, boolean joker) {
        if (source.get(0) != null && source.get(0).SS_isJokerCard()) {
            if (joker || source.size() == 1) return true;
            else return false;
        }

        return SS_canDropCardOnTableau(source.get(0), index);
    }

    public boolean SS_isTableauEmpty(int index) {
        return tableau.get(index).isEmpty();
    }

    public boolean SS_movedFanToTableau(ArrayList<SS_Card> c, int index, boolean joker) {
        if (SS_canDropFanOnTableau(c, index, joker)) {
            SS_didDropFanOnTableau(c, index);
            return true;
        }

        return false;
    }

    private ArrayList<SS_Card> SS_foundationWithCard(SS_Card source) {
        for (int i = 0; i < SS_Klondike.NUM_FOUNDATIONS; i++) {
            if (foundation.get(i).contains(source)) {
                return foundation.get(i);
            }
        }

        return null;
    }

    /**
     * The four aces by key suit*13 for rank 1, in suit order 3, 2, 1, 0.
     */
    private List<SS_Card> SS_getAllAceCards() {
        List<SS_Card> cards = new ArrayList<>();

        cards.add(allCards.get(39));
        cards.add(allCards.get(26));
        cards.add(allCards.get(13));
        cards.add(allCards.get(0));

        return cards;
    }

    /**
     * Index of c within whichever pile holds it, checking tableau, foundations, stock and waste in
     * that order; -1 when absent.
     */
    private int SS_getCardPositionIndex(SS_Card c) {
        for (int i = 0; i < SS_Klondike.NUM_TABLEAUS; i++) {
            int index = tableau.get(i).indexOf(c);
            if (-1 != index) {
                return index;
            }
        }

        for (int j = 0; j < SS_Klondike.NUM_FOUNDATIONS; j++) {
            int index = foundation.get(j).indexOf(c);
            if (-1 != index)
                return index;
        }

        int index = stock.indexOf(c);
        if (-1 != index) {
            return index;
        }

        index = waste.indexOf(c);
        if (-1 != index) {
            return index;
        }

        return -1;
    }

    private int SS_getEmptyFoundationColIndex() {
        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            if (foundation.get(i).isEmpty()) {
                return i;
            }
        }

        return -1;
    }

    private SS_Card SS_getFoundationTopCard(int foundationIndex) {
        if (!foundation.get(foundationIndex).isEmpty()) {
            return foundation.get(foundationIndex).get(foundation.get(foundationIndex).size() - 1);
        }

        return null;
    }

    private List<SS_Card> SS_getFoundationTopCards() {
        List<SS_Card> cards = new ArrayList<>();

        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            SS_Card top = SS_getFoundationTopCard(i);
            if (top != null) {
                cards.add(top);
            }
        }

        return cards;
    }

    /**
     * Normally the lowest-ranked foundation top, but when a foundation is empty, the first ace in
     * suit order 3 to 0 that is not yet on a foundation takes its place.
     */
    private SS_Card SS_getMagicMinCard() {
        List<SS_Card> foundationTopCardList = SS_getFoundationTopCards();

        SS_Card minCard = SS_getMinCard(foundationTopCardList);

        //whether exist empty foundation
        if (SS_isFoundationHasEmptyColumn()) {
            List<SS_Card> allAceCardsList = SS_getAllAceCards();
            for (SS_Card c : allAceCardsList) {
                if (!SS_belongToFoundation(c)) {
                    minCard = c;
                    break;
                }
            }
        }

        return minCard;
    }

    /**
     * Sorts the given list by rank and returns its first card, or null when it is empty.
     */
    private SS_Card SS_getMinCard(List<SS_Card> list) {

        Collections.sort(list, (SS_Card o1, SS_Card o2) ->
                Integer.compare(o1.SS_getRank(), o2.SS_getRank()));

        if (!list.isEmpty()) return list.get(0);

        return null;
    }

    /**
     * Stores each card as suit*13+rank, e.g. suit 1 rank 5 gives 18.
     */
    private void SS_getShuffleData(ArrayList<SS_Card> shuffleDeck) {

        for (int i = 0; i < shuffleDeck.size(); i++) {
            SS_Card tempCard = shuffleDeck.get(i);

            shuffleBoard[i] = tempCard.SS_getSuit() * 13 + tempCard.SS_getRank();
        }
    }


    private SS_Card SS_getTableauTopCard(int tableIndex) {
        if (!SS_isTableauEmpty(tableIndex)) {
            List<SS_Card> tableCards = tableau.get(tableIndex);
            return tableCards.get(tableCards.size() - 1);
        }

        return null;
    }

    private boolean SS_isCardToFoundationAccepted(SS_Card source) {
        for (int i = 0; i < SS_Klondike.NUM_FOUNDATIONS; i++) {
            if (!foundation.get(i).isEmpty()) {
                SS_Card top = foundation.get(i).get(foundation.get(i).size() - 1);
                if (source.SS_getSuit() == top.SS_getSuit()) {
                    if (source.SS_getRank() == top.SS_getRank() + 1) return true;
                }
            }
        }

        return false;
    }

    /**
     * The source must be face up and either one rank lower and of the other colour than the target
     * or, when checkJoker is set, placed on a joker.
     */
    private boolean SS_isCardToTableAccepted(SS_Card source, SS_Card target, boolean checkJoker) {
        if (source.SS_isFaceUp()) {
            if (source.SS_getRank() + 1 == target.SS_getRank() && !source.SS_isSameColor(target)) {
                return true;
            }
            if (checkJoker && target.SS_isJokerCard()) {
                return true;
            }
        }

        return false;
    }

    private boolean SS_isFoundationHasEmptyColumn() {
        for (int i = 0; i < NUM_FOUNDATIONS; i++) {
            if (foundation.get(i).isEmpty()) return true;
        }

        return false;
    }

    /**
     * Tests whether the run starting at cardIndex in column stackIndex can go on sourceCard. The
     * move is worth hinting when it uncovers a face-down card, or moves a whole column while fewer
     * than 4 columns are open. With openJudge set, it also counts when the card left behind could
     * go to a foundation or is a joker (with checkJoker); without openJudge, only the first rule
     * applies.
     */
    private boolean SS_isOtherTableMoveToTable(SS_Card sourceCard, int stackIndex, int cardIndex,
                                               boolean allOpen, boolean openJudge, boolean checkJoker) {
        if (SS_isCardToTableAccepted(tableau.get(stackIndex).get(cardIndex), sourceCard, checkJoker)) {
            boolean faceUpJudge = false;
            if (cardIndex - 1 < 0) {
                // bottom card of the column
                if (!allOpen) faceUpJudge = true;
            } else if (!tableau.get(stackIndex).get(cardIndex - 1).SS_isFaceUp()) {
                faceUpJudge = true;
            }

            if (openJudge) {
                if (faceUpJudge) {
                    return true;
                } else {
                    if (cardIndex - 1 >= 0) {
                        // now judge if the up card can be moved
                        if (SS_isCardToFoundationAccepted(
                                tableau.get(stackIndex).get(cardIndex - 1))) {
                            return true;
                        } else if (checkJoker && tableau.get(stackIndex).get(cardIndex - 1).SS_isJokerCard()) {
                            return true;
                        }
                    }
                }
            } else {
                return faceUpJudge;
            }
        }

        return false;
    }

    private boolean SS_isTableauEmpty() {
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            if (tableau.get(i).isEmpty()) return true;
        }

        return false;
    }

    /**
     * Deals not started from the UI are never shuffled. Random deals shuffle except every 4th
     * (every 2nd in Vegas): counts 1, 2 and 3 shuffle, and count 4 resets to 0 and uses the table
     * board.
     */
    private boolean SS_needShuffle(boolean random, boolean vegas) {
        if (!random) return false;

        if (vegas) {
            ++mVegasRandomCount;
            if (mVegasRandomCount == VEGAS_REST_COUNT) {
                mVegasRandomCount = 0;
                return false;
            }

            return true;
        }

        ++mRandomCount;
        if (mRandomCount == REST_COUNT) {
            mRandomCount = 0;
            return false;
        }

        return true;
    }

    private void SS_plusMoves() {
        ++moves;
    }

    /**
     * Any failure while reading or restoring, including a missing file, yields null.
     */
    public static synchronized SS_Klondike SS_readFromFile(Context context) {
        try {
            return SS_readFromFile(context, SS_Klondike.PATH_FILE);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Fisher-Yates shuffle: j is drawn uniformly from i to size-1 and swapped with i, and the
     * result is then recorded in shuffleBoard.
     */
    private void SS_shuffleDeck(ArrayList<SS_Card> cards, boolean shuffle) {
        if (!shuffle) return;

        // shuffle the deck
        int j;
        SS_Card temp;
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            j = (int)(Math.random() * (size - i)) + i;
            temp = cards.get(i);
            cards.set(i, cards.get(j));
            cards.set(j, temp);
        }

        SS_getShuffleData(cards);
    }

    /**
     * Finds the pile holding source among foundations, then tableau columns, then the waste only
     * when source is its top card; the stock is never returned.
     */
    private ArrayList<SS_Card> SS_stackWithCard(SS_Card source) {// first find source
        ArrayList<SS_Card> a = SS_foundationWithCard(source);
        if (a == null) {
            a = SS_tableauWithCard(source);
        }

        if (a == null && waste.size() > 0 && waste.get(waste.size() - 1) == source)
            a = waste;

        return a;
    }

    private ArrayList<SS_Card> SS_tableauWithCard(SS_Card c) {
        for (int i = 0; i < SS_Klondike.NUM_TABLEAUS; i++) {
            if (tableau.get(i).contains(c)) {
                return tableau.get(i);
            }
        }

        return null;
    }

    /**
     * Counts 1 per face-up card in both measures and closedCardOffsetRatio per face-down card in
     * the second, e.g. 3 face-down and 2 face-up at ratio 0.25 give 2 and 2.75, and keeps the
     * largest values seen.
     */
    private void SS_updateLongestRun(List<SS_Card> list) {
        float faceUpRuns = 0;
        float faceDownRuns = 0;

        for (SS_Card card : list) {
            if (card.SS_isFaceUp()) {
                ++faceUpRuns;
                ++faceDownRuns;
            } else {
                faceDownRuns += closedCardOffsetRatio;
            }
        }

        if (faceUpRuns > longestRunFaceUp) longestRunFaceUp = faceUpRuns;
        if (faceDownRuns > longestRun) longestRun = faceDownRuns;
    }

    /**
     * Live draw mode flag, read by all draw-dependent logic and saved as 3 or 1.
     */
    private boolean draw3;

    /**
     * Looks up allCards entries by key 0 up to the map size minus 1 and returns the first with the
     * given suit and rank, or null.
     */
    private SS_Card findCard(int suit, int rank) {
        for (int i = 0; i < allCards.size(); i++) {
            SS_Card card = allCards.get(i);
            if (card.SS_getSuit() == suit && card.SS_getRank() == rank) {
                return card;
            }
        }

        return null;
    }

    /**
     * First joker in column order, bottom to top; null when the tableau has none.
     */
    private SS_Card getJokerCard() {
        for (int i = 0; i < tableau.size(); i++) {
            for (int j = 0; j < tableau.get(i).size(); j++) {
                if (tableau.get(i).get(j).SS_isJokerCard()) {
                    return tableau.get(i).get(j);
                }
            }
        }

        return null;
    }

    /**
     * Returns the first MOVE action of a group, or its first element when there is none; an empty
     * group throws.
     */
    public static SS_MoveActionExt getMainMoveAction(List<SS_MoveActionExt> actionExts) {
        for (int i = 0; i < actionExts.size(); i++) {
            SS_MoveActionExt actionExt = actionExts.get(i);
            if (actionExt.SS_getAct() == SS_MoveAction.Act.ACTION_MOVE) {
                return actionExt;
            }
        }

        return actionExts.get(0);
    }

    /**
     * True when some stored chain starts with a move equal to moveActionExt.
     */
    private boolean isContinuousHintsListContain(ArrayList<ArrayList<SS_MoveActionExt>> continuousList,
                                                 SS_MoveActionExt moveActionExt) {
        for (int i = 0; i < continuousList.size(); i++) {
            ArrayList<SS_MoveActionExt> continuousHints = continuousList.get(i);
            SS_MoveActionExt continuousHintFirstAction = continuousHints.get(0);
            if (continuousHintFirstAction.equals(moveActionExt)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Moves each action equal to item to the front of the list.
     */
    private void sortMoveActionList(List<SS_MoveActionExt> list, SS_MoveActionExt item) {
        for (int i = 0; i < list.size(); i++) {
            SS_MoveActionExt moveActionExt = list.get(i);
            if (moveActionExt.equals(item)) {
                list.remove(moveActionExt);
                list.add(0, moveActionExt);
            }
        }
    }
}
