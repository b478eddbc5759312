package com.evvitra.game.klondike.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_MoveAction.Act;
import com.evvitra.game.klondike.model.SS_MoveAction.Position;
import com.evvitra.game.klondike.model.SS_MoveActionExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Klondike rules of SS_Klondike and its model classes, driven as SS_GamePresenter drives them: a deal from a
 *  board, taps (SS_autoAction), drags (SS_moved*), stock taps and recycles (the presenter's actions pushed), undo,
 *  hints and the win checks. */
@RunWith(RobolectricTestRunner.class)
public class KlondikeRulesTest {
    static final int C = 0, D = 1, H = 2, S = 3;

    /** Board value of a card, as BoardDecode yields it and SS_Card.SS_deck reads it. */
    static int v(int rank, int suit) {
        return suit * 13 + rank;
    }

    /** A deal: columns bottom to top (0 = any unused card), then the stock from the card dealt first. */
    static int[] board(int[][] columns, int... stock) {
        int[] b = new int[52];
        boolean[] used = new boolean[53];
        int p = 0;
        for (int[] column : columns) for (int c : column) used[b[p++] = c] = true;
        for (int c : stock) used[b[p++] = c] = true;
        for (int i = 0, next = 1; i < 52; i++) {
            if (b[i] != 0) continue;
            while (used[next]) next++;
            used[b[i] = next] = true;
        }
        return b;
    }

    /** A game dealt as the presenter deals one: a new game, the draw setting, the board, then the mode. */
    static SS_Klondike deal(int[] board, boolean draw3, boolean vegas) {
        SS_Klondike game = new SS_Klondike((int[][]) null);
        game.SS_setDraw3(draw3);
        game.SS_freshGame(board);
        if (vegas) game.syncVegasSetting(SS_Klondike.GAME_MODE_VEGAS, false, 0);
        else game.SS_setGameMode(SS_Klondike.GAME_MODE_RANDOM);
        return game;
    }

    /** A stock tap as SS_GamePresenter does it. */
    static void tapStock(SS_Klondike game) {
        List<SS_Card> dealt = game.SS_didDealCard();
        game.SS_pushAction(Collections.singletonList(new SS_MoveActionExt(game, Act.ACTION_MOVE,
                Position.POS_STOCK, Position.POS_WASTE, dealt.size(), 0, 0, 0, false)));
    }

    /** A tap on the empty stock spot (recycle) as SS_GamePresenter does it. */
    static void recycle(SS_Klondike game) throws Exception {
        game.SS_collectWasteCardsIntoStock();
        game.SS_pushAction(Collections.singletonList(new SS_MoveActionExt(game, Act.ACTION_MOVE,
                Position.POS_WASTE, Position.POS_STOCK, game.SS_stock().size(), 0, 0, 0, false)));
    }

    /** The game's card object (SS_Klondike.SS_getCard would turn it face down for reuse). */
    static SS_Card card(SS_Klondike g, int rank, int suit) {
        return g.SS_getAllCard().get(suit * 13 + rank - 1);
    }

    static String name(SS_Card c) {
        return c.SS_getRank() + "" + "cdhs".charAt(c.SS_getSuit()) + (c.SS_isFaceUp() ? "" : "?");
    }

    static String pile(List<SS_Card> cards) {
        StringBuilder sb = new StringBuilder();
        for (SS_Card c : cards) sb.append(name(c)).append(' ');
        return sb.toString().trim();
    }

    /** Every pile with each card's face, for comparing whole boards. */
    static String snapshot(SS_Klondike g) {
        StringBuilder sb = new StringBuilder("stock:" + pile(g.SS_stock()) + "|waste:" + pile(g.SS_waste()));
        for (int i = 0; i < 4; i++) sb.append("|f").append(i).append(':').append(pile(g.SS_foundation(i)));
        for (int i = 0; i < 7; i++) sb.append("|t").append(i).append(':').append(pile(g.SS_tableau(i)));
        return sb.toString();
    }

    static SS_Card top(List<SS_Card> pile) {
        return pile.get(pile.size() - 1);
    }

    static ArrayList<SS_Card> fan(SS_Klondike g, SS_Card c) {
        return g.SS_cardListStartWithCard(c);
    }

    /** Tops A♠; 2♠ on a face-down K♥; 7♣ over Q♦; 6♦ over 10♣; 5♥; 3♥; 8♥; the stock starts with 4♣. */
    static final int[] MOVES_BOARD = board(new int[][]{
            {v(1, S)},
            {v(13, H), v(2, S)},
            {0, v(12, D), v(7, C)},
            {0, 0, v(10, C), v(6, D)},
            {0, 0, 0, 0, v(5, H)},
            {0, 0, 0, 0, 0, v(3, H)},
            {0, 0, 0, 0, 0, 0, v(8, H)}}, v(4, C));

    /** A deal that plays out: every column turns up into runs that go home, and the stock holds hearts then spades. */
    static final int[] WINNABLE_BOARD = board(new int[][]{
            {v(2, H)},
            {v(1, H), v(13, D)},
            {v(12, D), v(11, D), v(10, D)},
            {v(9, D), v(8, D), v(7, D), v(6, D)},
            {v(5, D), v(4, D), v(3, D), v(2, D), v(1, D)},
            {v(13, C), v(12, C), v(11, C), v(10, C), v(9, C), v(8, C)},
            {v(7, C), v(6, C), v(5, C), v(4, C), v(3, C), v(2, C), v(1, C)}});

    /** Taps on the column tops until every tableau card is turned up (or the taps run out). */
    static void turnUpAll(SS_Klondike g) {
        for (int i = 0; i < 200 && !g.SS_gameWon(); i++) {
            if (!g.SS_tableau(i % 7).isEmpty()) g.SS_autoAction(top(g.SS_tableau(i % 7)));
        }
    }

    /** The taps of the moves board; each step records the score change the SCORE_* constants give it. */
    static final class Play {
        final SS_Klondike game;
        final boolean vegas;
        final List<String> boards = new ArrayList<>();
        final List<Integer> scores = new ArrayList<>();
        final List<Integer> changes = new ArrayList<>();

        Play(boolean vegas) {
            this.vegas = vegas;
            game = deal(MOVES_BOARD, false, vegas);
        }

        void tap(int rank, int suit, int standard, int inVegas) {
            SS_Card c = card(game, rank, suit);
            record(standard, inVegas);
            assertNotNull("no move for " + name(c), game.SS_autoAction(c));
            assertEquals(scores.get(scores.size() - 1) + changes.get(changes.size() - 1), game.SS_getScores());
        }

        void record(int standard, int inVegas) {
            boards.add(snapshot(game));
            scores.add(game.SS_getScores());
            changes.add(vegas ? inVegas : standard);
        }
    }

    static Play play(boolean vegas) {
        Play p = new Play(vegas);
        assertEquals(vegas ? SS_Klondike.VEGAS_MODE_INIT_SCORE : 0, p.game.SS_getScores());
        // an ace to the foundation; a 2 on it, turning up the card under it
        p.tap(1, S, SS_Klondike.SCORE_MOVE_TO_FOUNDATION, SS_Klondike.SCORE_VEGAS_MOVE_TO_FOUNDATION);
        p.tap(2, S, SS_Klondike.SCORE_MOVE_TO_FOUNDATION + SS_Klondike.SCORE_FACE_UP_CARD,
                SS_Klondike.SCORE_VEGAS_MOVE_TO_FOUNDATION);
        // red 6 on black 7, turning up 10♣
        p.tap(6, D, SS_Klondike.SCORE_FACE_UP_CARD, 0);
        // a stock card to the waste, then on to a column
        p.record(0, 0);
        tapStock(p.game);
        p.tap(4, C, SS_Klondike.SCORE_WASTE_TO_TABLEAU, 0);
        // a foundation card back to a column
        p.tap(2, S, SS_Klondike.SCORE_FOUNDATION_TO_TABLEAU, SS_Klondike.SCORE_VEGAS_FOUNDATION_TO_TABLEAU);
        // a king into the emptied column
        p.tap(13, H, 0, 0);
        // a fan of two cards onto a red 8, turning up Q♦
        p.tap(7, C, SS_Klondike.SCORE_FACE_UP_CARD, 0);
        return p;
    }

    @Test
    public void movesFollowTheRulesAndScoreInStandardAndVegas() {
        for (boolean vegas : new boolean[]{false, true}) {
            Play p = play(vegas);
            SS_Klondike g = p.game;
            assertEquals("13h", pile(g.SS_tableau(0)));
            assertEquals("", pile(g.SS_tableau(1)));
            assertEquals("12d", name(top(g.SS_tableau(2))));
            assertEquals("10c", name(top(g.SS_tableau(3))));
            assertEquals("5h 4c", pile(g.SS_tableau(4).subList(4, 6)));
            assertEquals("3h 2s", pile(g.SS_tableau(5).subList(5, 7)));
            assertEquals("8h 7c 6d", pile(g.SS_tableau(6).subList(6, 9)));
            assertEquals("1s", pile(g.SS_foundation(0)));
            assertEquals(p.changes.size(), g.SS_getMoves());
            int total = vegas ? SS_Klondike.VEGAS_MODE_INIT_SCORE : 0;
            for (int c : p.changes) total += c;
            assertEquals(total, g.SS_getScores());
        }

        SS_Klondike g = deal(MOVES_BOARD, false, false);
        // the drag checks: a red 5 on a red 6, a non-king into an empty column, wrong foundations
        g.SS_autoAction(card(g, 1, S));
        g.SS_autoAction(card(g, 6, D));
        String before = snapshot(g);
        assertFalse(g.SS_movedFanToTableau(fan(g, card(g, 5, H)), 2));
        assertFalse(g.SS_movedFanToTableau(fan(g, card(g, 5, H)), 0));
        assertFalse(g.SS_movedCardToFoundation(card(g, 5, H), 0));
        assertFalse(g.SS_movedCardToFoundation(card(g, 5, H), 1));
        assertNull("face-down cards do not move", fan(g, g.SS_tableau(6).get(0)));
        // a tap on a card with no move leaves the game as it was
        int moves = g.SS_getMoves();
        assertNull(g.SS_autoAction(card(g, 8, H)));
        assertEquals(before, snapshot(g));
        assertEquals(moves, g.SS_getMoves());
        // drags that fit move the card
        assertTrue(g.SS_movedCardToFoundation(card(g, 2, S), 0));
        assertTrue(g.SS_movedFanToTableau(fan(g, card(g, 2, S)), 5));
        assertEquals("3h 2s", pile(g.SS_tableau(5).subList(5, 7)));
        assertEquals("1s", pile(g.SS_foundation(0)));
    }

    @Test
    public void undoRestoresTheBoardAndTheScore() {
        for (boolean vegas : new boolean[]{false, true}) {
            Play p = play(vegas);
            SS_Klondike g = p.game;
            for (int i = p.boards.size() - 1; i >= 0; i--) {
                int score = g.SS_getScores();
                assertNotNull(g.SS_undoAction());
                assertEquals("undo of step " + i, p.boards.get(i), snapshot(g));
                int expected = score - p.changes.get(i) - (vegas ? 0 : SS_Klondike.SCORE_UNDO_PUNISH);
                assertEquals("score after undo of step " + i, vegas ? expected : Math.max(0, expected), g.SS_getScores());
            }
            assertFalse(g.SS_canUndo());
            assertEquals(p.boards.size(), g.SS_getUndos());
        }
    }

    @Test
    public void stockDealsAndRecyclesInDrawOneAndThree() throws Exception {
        for (int mode = 0; mode < 3; mode++) {
            boolean draw3 = mode > 0, vegas = mode == 2;
            SS_Klondike g = deal(BoardProvider.generateRandomBoard(), draw3, vegas);
            List<SS_Card> stock = new ArrayList<>(g.SS_stock());
            assertEquals(24, stock.size());
            try {
                g.SS_collectWasteCardsIntoStock();
                fail("recycled a stock that is not empty");
            } catch (Exception expected) {
                // the presenter logs it
            }
            for (int recycles = 1; recycles <= 2; recycles++) {
                int dealt = 0;
                while (g.SS_canDealCard()) {
                    List<SS_Card> before = new ArrayList<>(g.SS_stock());
                    tapStock(g);
                    int n = draw3 ? 3 : 1;
                    assertEquals(before.subList(0, n), g.SS_waste().subList(dealt, dealt + n));
                    assertTrue(g.SS_waste().get(dealt).SS_isFaceUp());
                    dealt += n;
                }
                assertEquals(stock, g.SS_waste());
                assertTrue(g.SS_didDealCard().isEmpty());

                g.SS_setScores(vegas ? 0 : 150);
                String beforeRecycle = snapshot(g);
                recycle(g);
                assertEquals(stock, g.SS_stock());
                assertTrue(g.SS_waste().isEmpty());
                assertFalse(g.SS_stock().get(0).SS_isFaceUp());
                int charge = vegas ? 0 : draw3 ? SS_Klondike.SCORE_RECYCLER_DEAL_3 : SS_Klondike.SCORE_RECYCLER_DEAL_1;
                assertEquals((vegas ? 0 : 150) + charge, g.SS_getScores());
                // Vegas allows no recycle in draw 1 and two in draw 3: the presenter reads these
                assertEquals(recycles, g.getStockRecycleCount());
                assertEquals(draw3 ? 3 : 1, g.SS_drawCnt());
                if (recycles == 1) {
                    // undo puts the waste back face up and takes back the charge
                    g.SS_undoAction();
                    assertEquals(beforeRecycle, snapshot(g));
                    assertEquals(vegas ? 0 : 150 - SS_Klondike.SCORE_UNDO_PUNISH, g.SS_getScores());
                    recycle(g);
                }
            }
        }
    }

    @Test
    public void hintsShowAMoveAndNoneOnADeadBoard() {
        SS_Klondike g = deal(MOVES_BOARD, false, false);
        ArrayList<SS_MoveActionExt> hints = g.SS_hintActions();
        assertTrue(hints.contains(new SS_MoveActionExt(g, Act.ACTION_MOVE, Position.POS_TABLEAU, Position.POS_FOUNDATION,
                1, 0, 0, 0, false)));
        assertTrue(hints.contains(new SS_MoveActionExt(g, Act.ACTION_MOVE, Position.POS_TABLEAU, Position.POS_TABLEAU,
                1, 3, 2, 0, false)));

        // black 2s to 5 on top; the aces and the red 2s, 3s and 4s face down; nothing in the stock fits anywhere
        SS_Klondike dead = deal(board(new int[][]{
                {v(2, C)},
                {v(1, C), v(2, S)},
                {v(1, D), v(1, H), v(3, C)},
                {v(1, S), v(2, D), v(2, H), v(3, S)},
                {v(3, D), v(3, H), 0, 0, v(4, C)},
                {v(4, D), v(4, H), 0, 0, 0, v(4, S)},
                {0, 0, 0, 0, 0, 0, v(5, C)}}), false, false);
        assertTrue(dead.SS_hintActions().isEmpty());
        assertFalse(dead.SS_isDrawCard());
        assertFalse(dead.SS_gameWon());
    }

    @Test
    public void aBoardWithEveryCardTurnedUpIsWonAndPlaysOut() {
        for (boolean draw3 : new boolean[]{false, true}) {
            SS_Klondike g = deal(WINNABLE_BOARD, draw3, false);
            assertFalse(g.SS_gameWon());
            turnUpAll(g);
            for (int i = 0; i < 7; i++) {
                for (SS_Card c : g.SS_tableau(i)) assertTrue(name(c), c.SS_isFaceUp());
            }
            assertFalse(g.SS_alreadyDone());
            if (draw3) {
                // draw 3 needs the stock and waste down to one card each
                assertFalse(g.SS_gameWon());
                continue;
            }
            assertTrue(g.SS_gameWon());
            // the presenter's auto-complete: completing moves, the waste top, then the stock
            for (int i = 0; i < 200 && !g.SS_alreadyDone(); i++) {
                if (g.SS_completeEach() != null) continue;
                if (!g.SS_waste().isEmpty() && g.SS_autoAction(top(g.SS_waste())) != null) continue;
                tapStock(g);
            }
            assertTrue(g.SS_alreadyDone());
            for (int i = 0; i < 4; i++) assertEquals(13, g.SS_foundation(i).size());
            assertNotEquals(0, g.SS_getScores());
        }
    }
}
