/*
 * Tests the Spider rules on two kinds of game: a fixed 104-card board dealt at a chosen level, and
 * hand-built columns parsed from short card text. Assertions compare columns turned back into the
 * same text, so a failure shows the whole column. Each test drives the game in the same order:
 * make a move, push its MoveAction group, then undo that group and check that the board, score and
 * counters return. The seq counter gives every parsed card its own sequence number, so
 * equal-looking cards stay distinct.
 */
package com.evvitra.game.klondike.spider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.evvitra.game.klondike.spider.MoveAction.Act;
import com.evvitra.game.klondike.spider.MoveAction.Position;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/** The Spider rules, through SpiderSolitaire called as SpiderPresenter calls it. */
@RunWith(RobolectricTestRunner.class)
public class SpiderSolitaireTest {
    /**
     * Shorthand for the two suits that the suit assertions check.
     */
    private static final int S = Card.SPADES, H = Card.HEARTS;
    /**
     * JUnit 4 builds a new instance for each test method, so numbering starts at 0 in every test.
     */
    private int seq;

    /** A board of the encoding the deals use: v = 52 * deck + 13 * suit + rank, decks 0-3 black, 4-7 red. */
    private static int[] board() {
        int[] b = new int[104];
        for (int i = 0; i < 104; i++) {
            // i % 8 spreads neighbouring indices over the eight decks, and i / 8 % 13 + 1 gives
            // deck d the indices d, d+8, …, d+96, which are ranks 1 to 13 once each. For example,
            // i = 13 is deck 5, rank 2, which encodes as 52*5 + 26 + 2 = 288.
            int deck = i % 8, rank = i / 8 % 13 + 1;
            b[i] = 52 * deck + 13 * (deck < 4 ? 3 : 2) + rank;
        }
        return b;
    }

    private static SpiderSolitaire dealt(int level) {
        SpiderSolitaire game = new SpiderSolitaire();
        // The level is set before freshGame because the suit counts checked in the first test
        // depend on it.
        game.setLevel(level);
        // With shuffling off the deal stays the same on every run, so the checks on which suit
        // sits in a given column can hold.
        game.setNeedShuffle(false);
        game.freshGame(new int[][]{board()}, 0);
        return game;
    }

    /** Cards "rank suit" with + for face up, - for face down, e.g. "9h+ 8s+". */
    private List<Card> cards(String text) {
        List<Card> cards = new ArrayList<>();
        if (text.trim().isEmpty()) return cards;
        // Splitting on one or more spaces lets cards be separated by several blanks.
        for (String c : text.trim().split(" +")) {
            int n = c.length();
            // The suit letter is the second-to-last character, and its position in "cdhs" gives
            // the suit (c 0, d 1, h 2, s 3). For example, "10s+" has n = 4, so charAt(2) is 's',
            // which is suit 3.
            int suit = "cdhs".indexOf(c.charAt(n - 2));
            // The rank is everything before the suit letter, so two-digit ranks such as 10 to 13
            // parse.
            Card card = new Card(Integer.parseInt(c.substring(0, n - 2)), suit, seq++);
            card.setFaceUp(c.charAt(n - 1) == '+');
            cards.add(card);
        }
        return cards;
    }

    /** A game whose columns hold the given cards (columns not given hold one face-down card), stock empty. */
    private SpiderSolitaire table(String... columns) {
        SpiderSolitaire game = new SpiderSolitaire();
        for (int i = 0; i < 10; i++) {
            // A missing column gets a face-down ace of diamonds, so no column is empty unless the
            // test passes "". Empty columns affect both drops and dealing.
            game.tableau(i).addAll(cards(i < columns.length ? columns[i] : "1d-"));
        }
        return game;
    }

    private static String show(List<Card> cards) {
        StringBuilder b = new StringBuilder();
        // Writes the same format that cards() reads, so expected values can be written as card
        // text.
        for (Card c : cards) b.append(c.getRank()).append("cdhs".charAt(c.getSuit())).append(c.isFaceUp() ? '+' : '-').append(' ');
        return b.toString().trim();
    }

    @Test
    public void eachLevelDealsTheBoardIntoTenColumnsAndFiveSetsWithItsSuits() {
        // Suit counts are listed in TreeMap key order: one suit of 104, two of 52, or four of 26.
        int[][] suitCounts = {{104}, {52, 52}, {26, 26, 26, 26}};
        for (int level = 0; level < 3; level++) {
            SpiderSolitaire game = dealt(level);
            TreeMap<Integer, Integer> suits = new TreeMap<>();
            Set<Integer> seqs = new HashSet<>();
            for (int i = 0; i < 10; i++) {
                // Four columns of 6 and six of 5 make 54 cards, and five stock sets of 10 bring
                // the total to 104.
                assertEquals(i < 4 ? 6 : 5, game.tableau(i).size());
                for (Card c : game.tableau(i)) { suits.merge(c.getSuit(), 1, Integer::sum); seqs.add(c.getSeq()); }
            }
            for (int i = 0; i < 5; i++) {
                assertEquals(10, game.stock(i).size());
                for (Card c : game.stock(i)) { suits.merge(c.getSuit(), 1, Integer::sum); seqs.add(c.getSeq()); }
            }
            // 104 distinct seq values prove that no card was dealt twice.
            assertEquals(104, seqs.size());
            int[] counts = suits.values().stream().mapToInt(Integer::intValue).toArray();
            assertArrayEquals("level " + level + " " + suits, suitCounts[level], counts);
            assertEquals(level, game.getLevel());
            assertEquals(4, game.lastSetIdx());
            assertFalse(game.canUndo());
        }
        assertTrue(dealt(0).tableau(0).stream().allMatch(c -> c.getSuit() == S));
        // Two suits: the board's black decks play as spades, its red ones as hearts.
        assertEquals(S, dealt(1).tableau(0).get(0).getSuit());
        assertEquals(H, dealt(1).tableau(4).get(0).getSuit());
        // While the deals are still loading, the next stored (or a random) board is dealt.
        SpiderSolitaire loading = new SpiderSolitaire();
        loading.freshGame(null, 0);
        // A null deal list still fills the columns with the usual 54 cards.
        assertEquals(54, count(loading));
    }

    private static int count(SpiderSolitaire game) {
        int n = 0;
        for (int i = 0; i < 10; i++) n += game.tableau(i).size();
        return n;
    }

    @Test
    public void onlyRunsOfOneSuitMoveAndTheyLandOneRankLowerOnAnySuitOrOnAnEmptyColumn() {
        // Only 8s 7s in column 0 forms a run of one suit, because the 9h breaks it. Column 3 is
        // empty, and column 4 holds a face-down 9.
        SpiderSolitaire game = table("3s- 9h+ 8s+ 7s+", "9h+", "10s+", "", "9s-");
        List<Card> col0 = game.tableau(0);
        assertEquals("8s+ 7s+", show(game.fanBeginningWithCard(col0.get(2))));
        // The 9h is not followed by a heart, and the 3s is face down, so neither starts a movable
        // fan.
        assertNull(game.fanBeginningWithCard(col0.get(1)));
        assertNull(game.fanBeginningWithCard(col0.get(0)));
        assertEquals("8s+ 7s+", show(game.canMoveFans(0)));

        ArrayList<Card> fan = game.fanBeginningWithCard(col0.get(2));
        // Passing true refuses the 9 of hearts that false accepts; the two targets differ only in
        // suit. On success the result is the target column, otherwise -1.
        assertEquals(-1, game.canDropFanOnTableau(fan, 1, true));
        assertEquals(1, game.canDropFanOnTableau(fan, 1, false));
        assertEquals(-1, game.canDropFanOnTableau(fan, 2, false));
        // An empty column accepts any run, and the face-down 9 in column 4 accepts none.
        assertEquals(3, game.canDropFanOnTableau(fan, 3, false));
        assertEquals(-1, game.canDropFanOnTableau(fan, 4, false));
        game.didDropFanOnTableau(fan, 1);
        assertEquals("9h+ 8s+ 7s+", show(game.tableau(1)));
        assertEquals("3s- 9h+", show(col0));

        // A tap prefers the card of the run's own suit: the 9 of hearts goes on the 10 of spades only when no
        // 10 of hearts is there; the face-down card it uncovers is queued for the view to turn.
        SpiderSolitaire tap = table("3s- 9h+", "10s+", "10h+");
        // Collects the cards the view still has to turn face up.
        ArrayList<Card> faceUp = new ArrayList<>();
        assertEquals("9h+", show(tap.autoAction(tap.tableau(0).get(1), faceUp)));
        assertEquals("10h+ 9h+", show(tap.tableau(2)));
        assertEquals("3s-", show(faceUp));
        // The tap's undo group holds two actions, the move and the flip of the uncovered card.
        assertEquals(2, tap.getUndo().get(0).size());
        SpiderSolitaire stuck = table("3s- 9h+", "4s+");
        // No column offers a 10, so the tap does nothing and returns null.
        assertNull(stuck.autoAction(stuck.tableau(0).get(1), faceUp));
    }

    @Test
    public void theStockDealsOneCardToEachColumnButNotWhileOneIsEmptyUnlessUnlimitedAndUndoTakesItBack() {
        SpiderSolitaire game = dealt(1);
        // This is a copy of the last set taken before dealing, since dealSet empties stock(4).
        List<Card> set = new ArrayList<>(game.stock(4));
        assertTrue(game.canDealSet());
        ArrayList<Card> dealt = game.dealSet();
        assertEquals(set, dealt);
        // Card i of the set lands on column i.
        for (int i = 0; i < 10; i++) assertEquals(set.get(i), game.getTableauTopCard(i));
        assertEquals(3, game.lastSetIdx());
        game.pushAction(new ArrayList<>(Arrays.asList(
                new MoveAction(Act.ACTION_MOVE, Position.POS_STOCK, Position.POS_TABEAU, game.stock(4).size(), 4, -1))));
        // The view turns dealt cards face up, so the undo has to turn them face down again.
        for (Card c : dealt) c.setFaceUp(true);
        game.undoAction();
        assertEquals(set, game.stock(4));
        assertTrue(game.stock(4).stream().noneMatch(Card::isFaceUp));
        // The ten returned cards are the ones the view must turn back face down.
        assertEquals(10, game.getPrepareFaceDownCards().size());
        assertEquals(1, game.getUndos());

        // Moving column 0 onto column 1 leaves one empty column.
        game.tableau(1).addAll(game.tableau(0));
        game.tableau(0).clear();
        assertFalse(game.canDealSet());
        game.setUnlimitedDeal(true);
        assertTrue(game.canDealSet());
        for (int i = 0; i < 5; i++) game.stock(i).clear();
        assertFalse(game.canDealSet());
        // With every set empty, no set index remains.
        assertEquals(-1, game.lastSetIdx());
    }

    /**
     * A full king-to-ace run of spades, all face up.
     */
    private static final String KING_TO_ACE = "13s+ 12s+ 11s+ 10s+ 9s+ 8s+ 7s+ 6s+ 5s+ 4s+ 3s+ 2s+ 1s+";

    @Test
    public void aCompleteRunOfOneSuitIsGatheredUndoneAndEightOfThemWin() {
        // A single off-suit card in the run blocks the gather.
        assertFalse(table("4s- " + KING_TO_ACE.replace("7s+", "7h+")).canMoveToFoundation());
        SpiderSolitaire game = table("4s- " + KING_TO_ACE);
        // Records the ace as having just come from column 1, so the gather has a move group to
        // join and the undo returns the ace to column 1.
        game.pushAction(new ArrayList<>(Arrays.asList(new MoveAction(Act.ACTION_MOVE, Position.POS_TABEAU, Position.POS_TABEAU, 1, 1, 0))));
        assertTrue(game.canMoveToFoundation());
        assertArrayEquals(new int[]{0, 0}, game.didMoveToFoundation());
        assertEquals(KING_TO_ACE, show(game.foundation(0)));
        assertEquals("4s-", show(game.tableau(0)));
        assertFalse(game.canMoveToFoundation());
        // The presenter adds the gather to the group of the move that completed the run, with 100 points.
        game.insertToLastAction(new ArrayList<>(Arrays.asList(
                new MoveAction(Act.ACTION_MOVE, Position.POS_TABEAU, Position.POS_FOUNDATION, 13, 0, 0),
                new MoveAction(Act.ACTION_FACEUP, Position.POS_TABEAU, Position.POS_TABEAU, 1, 0, 0))));
        game.setScores(game.getScores() + 100);
        // Turns the uncovered 4 face up to match the FACEUP action in the group.
        game.getTableauTopCard(0).setFaceUp(true);
        // One undo reverses the whole group: the flip, the gather and the ace's move.
        game.undoAction();
        assertTrue(game.foundation(0).isEmpty());
        assertEquals("1d- 1s+", show(game.tableau(1)));
        assertEquals("4s- " + KING_TO_ACE.replace(" 1s+", ""), show(game.tableau(0)));
        assertEquals(500, game.getScores());
        assertFalse(game.alreadyDone());

        // Winning depends only on the foundations, since the columns here still hold their filler
        // aces.
        SpiderSolitaire won = table();
        for (int f = 0; f < 8; f++) won.foundation(f).addAll(cards(KING_TO_ACE));
        assertTrue(won.alreadyDone());
        assertTrue(won.gameWon());
    }

    @Test
    public void hintsListTheUsefulMovesAndTheDealAndNoneOnADeadGame() {
        // Seven columns topped by queens cannot take anything, which leaves two useful moves: 8s
        // onto 9s, and 9s onto 10h of another suit.
        SpiderSolitaire game = table("3s- 9h+ 8s+", "5h- 9s+", "10h+", "12s+", "12s+", "12s+", "12s+", "12s+", "12s+", "12s+");
        game.stock(0).addAll(cards("1s- 1s- 1s- 1s- 1s- 1s- 1s- 1s- 1s- 1s-"));
        List<String> hints = new ArrayList<>();
        // Each hint is written as source, source index, card count and target index. The deal
        // comes last, with target -1.
        for (MoveAction a : game.hintActions()) hints.add(a.getFrom() + " " + a.getFromIdx() + " " + a.getCardcnt() + " " + a.getToIdx());
        assertEquals(Arrays.asList("POS_TABEAU 0 1 1", "POS_TABEAU 1 1 2", "POS_STOCK 0 10 -1"), hints);

        // No 6 is showing and no column is empty, so no tableau move exists. The only hint appears
        // once the stock has a set.
        SpiderSolitaire dead = table("3s- 5h+", "5h- 5s+", "12s+", "12s+", "12s+", "12s+", "12s+", "12s+", "12s+", "12s+");
        assertTrue(dead.hintActions().isEmpty());
        dead.stock(0).addAll(cards("1s- 1s- 1s- 1s- 1s- 1s- 1s- 1s- 1s- 1s-"));
        assertEquals(1, dead.hintActions().size());
    }

    @Test
    public void undoPutsBackAMoveAndTheMagicWandsRearrangement() {
        SpiderSolitaire game = table("3s- 9h+ 8s+ 7s+", "4d- 9s+", "2c- 6s-", "5s+ 12h+");
        ArrayList<Card> fan = game.fanBeginningWithCard(game.tableau(0).get(2));
        game.didDropFanOnTableau(fan, 1);
        game.pushAction(new ArrayList<>(Arrays.asList(new MoveAction(Act.ACTION_MOVE, Position.POS_TABEAU, Position.POS_TABEAU, 2, 0, 1))));
        // The undo returns the cards it moved back, here the two that had moved.
        assertEquals("8s+ 7s+", show(game.undoAction()));
        assertEquals("3s- 9h+ 8s+ 7s+", show(game.tableau(0)));
        assertEquals("4d- 9s+", show(game.tableau(1)));

        // Snapshot of the four hand-built columns taken before the wand.
        String before = Arrays.toString(new String[]{show(game.tableau(0)), show(game.tableau(1)), show(game.tableau(2)), show(game.tableau(3))});
        ArrayList<Card> moved = game.gatherMagicStickCardsLiveRound();
        // The 9 of spades gets the longest run: the 8 and 7 from column 0, the buried 6 and the 5 under the queen.
        assertEquals("8s+ 7s+ 6s+ 5s+", show(moved));
        // The 6s was face down in column 2 and is now face up in the run.
        assertEquals("4d- 9s+ 8s+ 7s+ 6s+ 5s+", show(game.tableau(1)));
        assertEquals("12h+", show(game.tableau(3)));
        // The whole rearrangement is a single undo group.
        assertEquals(1, game.getUndo().size());
        game.undoAction();
        assertTrue(game.isMagicMove());
        // After the undo, every card is back in place, including the face-down 6.
        assertEquals(before, Arrays.toString(new String[]{show(game.tableau(0)), show(game.tableau(1)), show(game.tableau(2)), show(game.tableau(3))}));
        assertFalse(game.canUndo());
    }

    @Test
    public void aSavedGameIsReadBackAsTheSameGame() {
        // Level 2 plays four suits. The state is changed in several ways below so that each part
        // must survive the round trip.
        SpiderSolitaire game = dealt(2);
        game.setUnlimitedDeal(true);
        game.dealSet();
        game.pushAction(new ArrayList<>(Arrays.asList(new MoveAction(Act.ACTION_MOVE, Position.POS_STOCK, Position.POS_TABEAU, 0, 4, -1))));
        game.setMoves(3);
        game.setScores(497);
        game.getTableauTopCard(0).setFaceUp(true);

        Parcel parcel = Parcel.obtain();
        parcel.writeValue(game);
        // The bytes go into a fresh Parcel, so the read cannot rely on the objects still held by
        // the first one.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // Rewinds to the start, since unmarshall leaves the position at the end of the data.
        parcel.setDataPosition(0);
        SpiderSolitaire read = (SpiderSolitaire) parcel.readValue(SpiderSolitaire.class.getClassLoader());
        parcel.recycle();

        for (int i = 0; i < 10; i++) assertEquals(show(game.tableau(i)), show(read.tableau(i)));
        for (int i = 0; i < 5; i++) assertEquals(show(game.stock(i)), show(read.stock(i)));
        assertEquals(2, read.getLevel());
        assertEquals(3, read.getMoves());
        assertEquals(497, read.getScores());
        read.undoAction();
        // Undoing the deal that was read back restores set 4, so the undo history was saved.
        assertEquals(4, read.lastSetIdx());
        read.tableau(1).clear();
        // Dealing with an empty column is allowed only under unlimited deal, so this shows that
        // flag was saved too.
        assertTrue(read.canDealSet());
        // Replaying the read game deals its first board again.
        read.replayGame();
        game.replayGame();
        for (int i = 0; i < 10; i++) assertEquals(show(game.tableau(i)), show(read.tableau(i)));
    }
}
