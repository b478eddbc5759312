package com.evvitra.game.klondike.spider;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitra.game.klondike.game.BoardProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/*
 * Spider Solitaire - the game model: 10 tableau columns, 5 stock sets of 10 cards and 8
 * foundations. The presenter flips cards through its views, and records the undo steps of drags,
 * deals and gathers itself; tap moves and magic moves are recorded here.
 */
public class SpiderSolitaire implements Parcelable {

    public static final int NUM_TABLEAUS = 10;
    public static final int NUM_STOCKS = 5;
    public static final int NUM_FOUNDATIONS = 8;
    public static final int NUM_CARDS = 104;
    public static final int INIT_SCORE = 500;

    /**
     * Level 0 plays one suit, level 1 two suits and level 2 four suits.
     */
    private int level;
    private int scores = INIT_SCORE, moves, times, undos, hintCount;
    private boolean won, unlimitedDeal, needShuffle, magicMove;

    /**
     * The next board of win_spider for each level, and the board of the current deal (for replay).
     */
    private int[] boardIds = new int[3];
    private int[] board;

    private ArrayList<ArrayList<Card>> stock = newPiles(NUM_STOCKS);
    private ArrayList<ArrayList<Card>> tableau = newPiles(NUM_TABLEAUS);
    private ArrayList<ArrayList<Card>> foundation = newPiles(NUM_FOUNDATIONS);
    private ArrayList<ArrayList<MoveAction>> undo = new ArrayList<>();
    private ArrayList<Card> prepareFaceDownCards = new ArrayList<>();

    public static class CardPosition {
        public MoveAction.Position pos;
        public int idx;

        public CardPosition(MoveAction.Position pos, int idx) {
            this.pos = pos;
            this.idx = idx;
        }
    }

    public SpiderSolitaire() {
    }

    private static ArrayList<ArrayList<Card>> newPiles(int count) {
        ArrayList<ArrayList<Card>> piles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            piles.add(new ArrayList<Card>());
        }
        return piles;
    }

    // ---------------------------------------------------------------- new game

    /**
     * Picks the next board of the level from boards (win_spider), or the saved next board while
     * boards are still loading, and deals it. With needShuffle the board is shuffled first.
     */
    public void freshGame(int[][] boards, int x) {
        int[] b;
        if (boards != null && boards.length > 0) {
            if (boardIds[level] >= boards.length) boardIds[level] = 0;
            b = boards[boardIds[level]];
        } else {
            b = BoardProvider.getNextSpiderBoard(level);
        }
        b = b.clone();
        if (needShuffle) {
            Random random = new Random();
            for (int i = b.length - 1; i > 0; i--) {
                int j = random.nextInt(i + 1);
                int tmp = b[i];
                b[i] = b[j];
                b[j] = tmp;
            }
        } else {
            ++boardIds[level];
            if (boards != null && boards.length > 0) {
                saveNextSpiderBoard(boards);
            }
        }
        board = b;
        hintCount = 0;
        replayGame();
    }

    /**
     * Deals the current board again, with the same card objects.
     */
    public void replayGame() {
        if (board != null) {
            deal(board);
        }
        undo.clear();
        prepareFaceDownCards.clear();
        scores = INIT_SCORE;
        moves = 0;
        times = 0;
        undos = 0;
        won = false;
        magicMove = false;
    }

    /**
     * Board values: v = 52 * deck + 13 * suit + rank. The first 54 go round the columns (columns
     * 0-3 get 6 cards, 4-9 get 5), the next 50 are the stock sets in the order they are dealt;
     * card j of a set goes to column j. Every card starts face down.
     */
    private void deal(int[] b) {
        HashMap<Integer, Card> old = new HashMap<>();
        for (ArrayList<ArrayList<Card>> piles : allPiles()) {
            for (ArrayList<Card> pile : piles) {
                for (Card card : pile) {
                    old.put(card.getSeq(), card);
                }
                pile.clear();
            }
        }
        for (int i = 0; i < b.length; i++) {
            int v = b[i];
            int rank = (v - 1) % 13 + 1;
            int suit = levelSuit(v);
            // A card keeps its object (and view) while its face stays the same.
            Card card = old.get(v - 1);
            if (card == null || card.getRank() != rank || card.getSuit() != suit) {
                card = new Card(rank, suit, v - 1);
            }
            card.reuse();
            if (i < 54) {
                tableau.get(i % NUM_TABLEAUS).add(card);
            } else {
                stock.get(NUM_STOCKS - 1 - (i - 54) / NUM_TABLEAUS).add(card);
            }
        }
    }

    /**
     * One suit: all spades. Two suits: the board's own colours (black as spades, red as hearts).
     * Four suits: each colour is split by deck, even decks spades/hearts, odd ones clubs/diamonds.
     */
    private int levelSuit(int v) {
        int deck = (v - 1) / 52;
        int suit = ((v - 1) % 52) / 13;
        boolean black = suit == Card.SPADES || suit == Card.CLUBS;
        if (level == 0) {
            return Card.SPADES;
        } else if (level == 1) {
            return black ? Card.SPADES : Card.HEARTS;
        }
        if (black) {
            return deck % 2 == 0 ? Card.SPADES : Card.CLUBS;
        }
        return deck % 2 == 0 ? Card.HEARTS : Card.DIAMONDS;
    }

    /**
     * Stores the next board of each level for the games started before win_spider is loaded.
     */
    public void saveNextSpiderBoard(int[][] boards) {
        if (boards == null || boards.length == 0) return;
        int[] ids = new int[3];
        for (int i = 0; i < 3; i++) {
            ids[i] = boardIds[i] >= boards.length ? 0 : boardIds[i];
        }
        BoardProvider.saveNextSpiderBoard(boards[ids[0]], boards[ids[1]], boards[ids[2]]);
    }

    private ArrayList<ArrayList<ArrayList<Card>>> allPiles() {
        ArrayList<ArrayList<ArrayList<Card>>> all = new ArrayList<>();
        all.add(stock);
        all.add(tableau);
        all.add(foundation);
        return all;
    }

    // ---------------------------------------------------------------- piles

    public ArrayList<Card> stock(int idx) {
        return stock.get(idx);
    }

    public ArrayList<Card> tableau(int idx) {
        return tableau.get(idx);
    }

    public ArrayList<Card> foundation(int idx) {
        return foundation.get(idx);
    }

    public ArrayList<ArrayList<Card>> getFoundation() {
        return foundation;
    }

    public int inFoundation(Card card) {
        return indexOfPile(foundation, card);
    }

    public int inStock(Card card) {
        return indexOfPile(stock, card);
    }

    public int inTableau(Card card) {
        return indexOfPile(tableau, card);
    }

    private static int indexOfPile(ArrayList<ArrayList<Card>> piles, Card card) {
        for (int i = 0; i < piles.size(); i++) {
            if (piles.get(i).contains(card)) {
                return i;
            }
        }
        return -1;
    }

    public boolean belongStock(Card card) {
        return inStock(card) >= 0;
    }

    public CardPosition getCardPosition(Card card) {
        int idx = inTableau(card);
        if (idx >= 0) {
            return new CardPosition(MoveAction.Position.POS_TABEAU, idx);
        }
        idx = inStock(card);
        if (idx >= 0) {
            return new CardPosition(MoveAction.Position.POS_STOCK, idx);
        }
        idx = inFoundation(card);
        if (idx >= 0) {
            return new CardPosition(MoveAction.Position.POS_FOUNDATION, idx);
        }
        return new CardPosition(MoveAction.Position.POS_NONE, -1);
    }

    public ArrayList<Card> tableauWithCard(Card card) {
        int idx = inTableau(card);
        return idx >= 0 ? tableau.get(idx) : null;
    }

    public int tableauIndexWithCard(Card card) {
        return inTableau(card);
    }

    public int cardIndexInTableau(Card card) {
        ArrayList<Card> pile = tableauWithCard(card);
        return pile == null ? -1 : pile.indexOf(card);
    }

    /**
     * The card directly under card in its column.
     */
    public Card getPreCard(Card card) {
        int idx = cardIndexInTableau(card);
        return idx > 0 ? tableauWithCard(card).get(idx - 1) : null;
    }

    public Card getTableauTopCard(int idx) {
        ArrayList<Card> pile = tableau.get(idx);
        return pile.isEmpty() ? null : pile.get(pile.size() - 1);
    }

    public ArrayList<Card> getTableauTopCards() {
        ArrayList<Card> tops = new ArrayList<>();
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            Card top = getTableauTopCard(i);
            if (top != null) {
                tops.add(top);
            }
        }
        return tops;
    }

    public boolean isTableauEmpty() {
        for (ArrayList<Card> pile : tableau) {
            if (!pile.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- runs and moves

    /**
     * The cards from card to the top of its column when they form a face-up run of one suit in
     * descending rank; null otherwise.
     */
    public ArrayList<Card> fanBeginningWithCard(Card card) {
        ArrayList<Card> pile = tableauWithCard(card);
        if (pile == null) {
            return null;
        }
        int idx = pile.indexOf(card);
        for (int i = idx; i < pile.size(); i++) {
            if (!pile.get(i).isFaceUp() || (i > idx && !CardUtil.matchRankAndColor(pile.get(i - 1), pile.get(i)))) {
                return null;
            }
        }
        return new ArrayList<>(pile.subList(idx, pile.size()));
    }

    /**
     * The movable cards of a column: the longest face-up run of one suit at its top.
     */
    public ArrayList<Card> canMoveFans(int col) {
        ArrayList<Card> pile = tableau.get(col);
        return new ArrayList<>(pile.subList(runStart(pile), pile.size()));
    }

    /**
     * Index of the first card of the movable run at the top of pile (pile.size() if none).
     */
    private static int runStart(ArrayList<Card> pile) {
        int start = pile.size();
        while (start > 0 && pile.get(start - 1).isFaceUp()
                && (start == pile.size() || CardUtil.matchRankAndColor(pile.get(start - 1), pile.get(start)))) {
            start--;
        }
        return start;
    }

    /**
     * dest when fan may be dropped there, -1 otherwise. sameSuit asks for a card of the fan's
     * suit one rank higher; otherwise any suit or an empty column will do.
     */
    public int canDropFanOnTableau(ArrayList<Card> fan, int dest, boolean sameSuit) {
        if (fan == null || fan.isEmpty() || tableau.get(dest).contains(fan.get(0))) {
            return -1;
        }
        Card top = getTableauTopCard(dest);
        if (top == null) {
            return sameSuit ? -1 : dest;
        }
        if (!top.isFaceUp()) {
            return -1;
        }
        if (sameSuit ? CardUtil.matchRankAndColor(top, fan.get(0)) : CardUtil.matchRank(top, fan.get(0))) {
            return dest;
        }
        return -1;
    }

    public void didDropFanOnTableau(ArrayList<Card> fan, int dest) {
        ArrayList<Card> src = tableauWithCard(fan.get(0));
        if (src != null) {
            src.removeAll(fan);
        }
        tableau.get(dest).addAll(fan);
    }

    /**
     * Tap to move: the fan from card goes to a card of its suit one rank higher, else of any
     * suit, else to an empty column. Records the undo step and queues the uncovered card in
     * faceUpList. Returns the moved cards, or null when there is no move.
     */
    public ArrayList<Card> autoAction(Card card, ArrayList<Card> faceUpList) {
        ArrayList<Card> fan = fanBeginningWithCard(card);
        if (fan == null) {
            return null;
        }
        int src = inTableau(card);
        int dest = -1;
        for (int pass = 0; pass < 3 && dest < 0; pass++) {
            for (int i = 0; i < NUM_TABLEAUS && dest < 0; i++) {
                if (i == src) continue;
                boolean empty = tableau.get(i).isEmpty();
                if (pass == 2) {
                    // An empty column only helps when something stays behind.
                    if (empty && tableau.get(src).size() > fan.size()) dest = i;
                } else if (!empty) {
                    dest = canDropFanOnTableau(fan, i, pass == 0);
                }
            }
        }
        if (dest < 0) {
            return null;
        }
        Card preCard = getPreCard(card);
        didDropFanOnTableau(fan, dest);
        ArrayList<MoveAction> actions = new ArrayList<>();
        actions.add(new MoveAction(MoveAction.Act.ACTION_MOVE, MoveAction.Position.POS_TABEAU, MoveAction.Position.POS_TABEAU, fan.size(), src, dest));
        if (preCard != null && !preCard.isFaceUp()) {
            actions.add(new MoveAction(MoveAction.Act.ACTION_FACEUP, MoveAction.Position.POS_TABEAU, MoveAction.Position.POS_TABEAU, 1, src, src));
            faceUpList.add(preCard);
        }
        pushAction(actions);
        return fan;
    }

    // ---------------------------------------------------------------- stock

    /**
     * The stock set dealt next: the highest non-empty one, -1 when the stock is empty.
     */
    public int lastSetIdx() {
        for (int i = NUM_STOCKS - 1; i >= 0; i--) {
            if (!stock.get(i).isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A set may be dealt while no column is empty, or always with the unlimited-deal setting.
     */
    public boolean canDealSet() {
        if (lastSetIdx() < 0) {
            return false;
        }
        if (!unlimitedDeal) {
            for (ArrayList<Card> pile : tableau) {
                if (pile.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Deals one card of the next set onto each column (face down; the presenter turns them).
     */
    public ArrayList<Card> dealSet() {
        ArrayList<Card> set = stock.get(lastSetIdx());
        ArrayList<Card> dealt = new ArrayList<>(set);
        set.clear();
        for (int i = 0; i < dealt.size(); i++) {
            tableau.get(i % NUM_TABLEAUS).add(dealt.get(i));
        }
        return dealt;
    }

    // ---------------------------------------------------------------- foundations

    private boolean isCompleteRun(ArrayList<Card> pile) {
        int n = pile.size();
        if (n < Card.NUM_RANKS || pile.get(n - 1).getRank() != Card.ACE) {
            return false;
        }
        for (int i = n - Card.NUM_RANKS; i < n; i++) {
            if (!pile.get(i).isFaceUp() || (i > n - Card.NUM_RANKS && !CardUtil.matchRankAndColor(pile.get(i - 1), pile.get(i)))) {
                return false;
            }
        }
        return true;
    }

    public boolean canMoveToFoundation() {
        for (ArrayList<Card> pile : tableau) {
            if (isCompleteRun(pile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves one complete King-to-Ace run to the next empty foundation. Returns {column,
     * foundation}, or {-1, -1}.
     */
    public int[] didMoveToFoundation() {
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            ArrayList<Card> pile = tableau.get(i);
            if (isCompleteRun(pile)) {
                for (int f = 0; f < NUM_FOUNDATIONS; f++) {
                    if (foundation.get(f).isEmpty()) {
                        java.util.List<Card> run = pile.subList(pile.size() - Card.NUM_RANKS, pile.size());
                        foundation.get(f).addAll(run);
                        run.clear();
                        return new int[]{i, f};
                    }
                }
            }
        }
        return new int[]{-1, -1};
    }

    public boolean alreadyDone() {
        for (ArrayList<Card> pile : foundation) {
            if (pile.size() != Card.NUM_RANKS) {
                return false;
            }
        }
        return true;
    }

    public boolean gameWon() {
        return alreadyDone();
    }

    // ---------------------------------------------------------------- hints

    /**
     * The useful moves: runs onto their own suit, moves that uncover or empty a column, a move
     * into an empty column, and the deal. Empty when the game is dead.
     */
    public ArrayList<MoveAction> hintActions() {
        ArrayList<MoveAction> sameSuit = new ArrayList<>();
        ArrayList<MoveAction> others = new ArrayList<>();
        ArrayList<MoveAction> toEmpty = new ArrayList<>();
        int empty = -1;
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            if (tableau.get(i).isEmpty()) {
                empty = i;
                break;
            }
        }
        for (int from = 0; from < NUM_TABLEAUS; from++) {
            ArrayList<Card> pile = tableau.get(from);
            int start = runStart(pile);
            if (start >= pile.size()) {
                continue;
            }
            Card head = pile.get(start);
            Card under = start > 0 ? pile.get(start - 1) : null;
            // The head lies free when nothing is under it, or the card under it is not one
            // rank higher.
            boolean headFree = under == null || !under.isFaceUp() || !CardUtil.matchRank(under, head);
            for (int to = 0; to < NUM_TABLEAUS; to++) {
                Card top = getTableauTopCard(to);
                if (to == from || top == null || !top.isFaceUp()) {
                    continue;
                }
                // Part of the run onto its own suit, when the run there gets longer.
                int k = start + head.getRank() - top.getRank() + 1;
                if (k >= start && k < pile.size() && CardUtil.matchRankAndColor(top, pile.get(k))) {
                    ArrayList<Card> dest = tableau.get(to);
                    if (pile.size() - start < dest.size() - runStart(dest) + pile.size() - k
                            || (k == start && headFree)) {
                        sameSuit.add(hint(from, pile.size() - k, to));
                    }
                } else if (k == start && headFree && CardUtil.matchRank(top, head)) {
                    others.add(hint(from, pile.size() - start, to));
                }
            }
            if (empty >= 0 && start > 0) {
                toEmpty.add(hint(from, pile.size() - start, empty));
            }
        }
        ArrayList<MoveAction> hints = new ArrayList<>(sameSuit);
        hints.addAll(others);
        hints.addAll(toEmpty);
        // Only whole-column runs are left: splitting one fills the empty column, so the stock
        // can be dealt again.
        if (hints.isEmpty() && empty >= 0 && lastSetIdx() >= 0 && !unlimitedDeal) {
            for (int from = 0; from < NUM_TABLEAUS; from++) {
                if (tableau.get(from).size() > 1) {
                    hints.add(hint(from, 1, empty));
                    break;
                }
            }
        }
        if (canDealSet()) {
            int set = lastSetIdx();
            hints.add(new MoveAction(MoveAction.Act.ACTION_MOVE, MoveAction.Position.POS_STOCK, MoveAction.Position.POS_TABEAU, stock.get(set).size(), set, -1));
        }
        return hints;
    }

    private static MoveAction hint(int from, int cnt, int to) {
        return new MoveAction(MoveAction.Act.ACTION_MOVE, MoveAction.Position.POS_TABEAU, MoveAction.Position.POS_TABEAU, cnt, from, to);
    }

    public int getHintCount() {
        return hintCount;
    }

    public void setHintCount(int hintCount) {
        this.hintCount = hintCount;
    }

    // ---------------------------------------------------------------- magic wand

    /**
     * The magic wand: picks the column whose face-up top can be extended the furthest, and
     * pulls onto it, one after the other, the cards of its suit one rank lower from anywhere in
     * the other columns (buried or face down). Recorded as a new undo step; each action keeps the
     * card's old index and face so undo can put it back. Returns the moved cards.
     */
    public ArrayList<Card> gatherMagicStickCardsLiveRound() {
        int bestCol = -1;
        ArrayList<Card> bestChain = new ArrayList<>();
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            Card top = getTableauTopCard(i);
            if (top == null || !top.isFaceUp()) {
                continue;
            }
            ArrayList<Card> chain = new ArrayList<>();
            Card last = top;
            Card next;
            while ((next = findMagicCard(last, i)) != null) {
                chain.add(next);
                last = next;
            }
            if (chain.size() > bestChain.size()) {
                bestCol = i;
                bestChain = chain;
            }
        }
        ArrayList<MoveAction> actions = new ArrayList<>();
        for (Card card : bestChain) {
            int from = inTableau(card);
            int index = tableau.get(from).indexOf(card);
            actions.add(new MoveAction(MoveAction.Act.ACTION_MOVE, MoveAction.Position.POS_TABEAU, MoveAction.Position.POS_TABEAU, 1, from, bestCol, index, !card.isFaceUp()));
            tableau.get(from).remove(index);
            card.setFaceUp(true);
            tableau.get(bestCol).add(card);
        }
        if (!actions.isEmpty()) {
            pushAction(actions);
        }
        return bestChain;
    }

    /**
     * A card of card's suit one rank lower in a column other than col.
     */
    private Card findMagicCard(Card card, int col) {
        for (int i = 0; i < NUM_TABLEAUS; i++) {
            if (i == col) continue;
            for (Card c : tableau.get(i)) {
                if (CardUtil.matchRankAndColor(card, c)) {
                    return c;
                }
            }
        }
        return null;
    }

    public boolean isMagicMove() {
        return magicMove;
    }

    public void setMagicMove(boolean magicMove) {
        this.magicMove = magicMove;
    }

    // ---------------------------------------------------------------- undo

    public void pushAction(ArrayList<MoveAction> actions) {
        undo.add(actions);
    }

    public void insertToLastAction(ArrayList<MoveAction> actions) {
        if (undo.isEmpty()) {
            undo.add(actions);
        } else {
            undo.get(undo.size() - 1).addAll(actions);
        }
    }

    public ArrayList<ArrayList<MoveAction>> getUndo() {
        return undo;
    }

    public boolean canUndo() {
        return !undo.isEmpty();
    }

    public ArrayList<Card> getPrepareFaceDownCards() {
        return prepareFaceDownCards;
    }

    /**
     * Reverses the last undo step, action by action from the last. Cards to turn face down are
     * left in getPrepareFaceDownCards(); a gather gives back its 100 points. Returns the cards
     * moved back.
     */
    public ArrayList<Card> undoAction() {
        ArrayList<Card> moved = new ArrayList<>();
        if (undo.isEmpty()) {
            return moved;
        }
        ArrayList<MoveAction> actions = undo.remove(undo.size() - 1);
        for (int a = actions.size() - 1; a >= 0; a--) {
            MoveAction action = actions.get(a);
            if (action.getAct() == MoveAction.Act.ACTION_FACEUP) {
                Card card = getTableauTopCard(action.getFromIdx());
                if (card != null) {
                    card.setFaceUp(false);
                    prepareFaceDownCards.add(card);
                }
            } else if (action.getFrom() == MoveAction.Position.POS_STOCK) {
                ArrayList<Card> set = stock.get(action.getFromIdx());
                for (int i = 0; i < NUM_TABLEAUS; i++) {
                    ArrayList<Card> pile = tableau.get(i);
                    Card card = pile.remove(pile.size() - 1);
                    card.setFaceUp(false);
                    set.add(card);
                    prepareFaceDownCards.add(card);
                    moved.add(card);
                }
            } else if (action.getTo() == MoveAction.Position.POS_FOUNDATION) {
                ArrayList<Card> run = foundation.get(action.getToIdx());
                tableau.get(action.getFromIdx()).addAll(run);
                moved.addAll(run);
                run.clear();
                scores -= 100;
            } else if (action.getOriginCardIndex() != MoveAction.NON_MAGIC_MOVE_NUM) {
                ArrayList<Card> pile = tableau.get(action.getToIdx());
                Card card = pile.remove(pile.size() - 1);
                tableau.get(action.getFromIdx()).add(action.getOriginCardIndex(), card);
                if (action.isFlip()) {
                    card.setFaceUp(false);
                    prepareFaceDownCards.add(card);
                }
                moved.add(card);
                magicMove = true;
            } else {
                ArrayList<Card> pile = tableau.get(action.getToIdx());
                java.util.List<Card> fan = pile.subList(pile.size() - action.getCardcnt(), pile.size());
                tableau.get(action.getFromIdx()).addAll(fan);
                moved.addAll(fan);
                fan.clear();
            }
        }
        undos++;
        return moved;
    }

    // ---------------------------------------------------------------- state

    public void setNeedShuffle(boolean needShuffle) {
        this.needShuffle = needShuffle;
    }

    public void setUnlimitedDeal(boolean unlimitedDeal) {
        this.unlimitedDeal = unlimitedDeal;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getMoves() {
        return moves;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getUndos() {
        return undos;
    }

    public boolean isWon() {
        return won;
    }

    public void setWon(boolean won) {
        this.won = won;
    }

    // ---------------------------------------------------------------- Parcelable

    protected SpiderSolitaire(Parcel in) {
        level = in.readInt();
        scores = in.readInt();
        moves = in.readInt();
        times = in.readInt();
        undos = in.readInt();
        hintCount = in.readInt();
        won = in.readByte() != 0;
        unlimitedDeal = in.readByte() != 0;
        needShuffle = in.readByte() != 0;
        boardIds = in.createIntArray();
        board = in.createIntArray();
        for (ArrayList<ArrayList<Card>> piles : allPiles()) {
            for (ArrayList<Card> pile : piles) {
                in.readTypedList(pile, Card.CREATOR);
            }
        }
        int groups = in.readInt();
        for (int i = 0; i < groups; i++) {
            undo.add(in.createTypedArrayList(MoveAction.CREATOR));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(scores);
        dest.writeInt(moves);
        dest.writeInt(times);
        dest.writeInt(undos);
        dest.writeInt(hintCount);
        dest.writeByte((byte) (won ? 1 : 0));
        dest.writeByte((byte) (unlimitedDeal ? 1 : 0));
        dest.writeByte((byte) (needShuffle ? 1 : 0));
        dest.writeIntArray(boardIds);
        dest.writeIntArray(board);
        for (ArrayList<ArrayList<Card>> piles : allPiles()) {
            for (ArrayList<Card> pile : piles) {
                dest.writeTypedList(pile);
            }
        }
        dest.writeInt(undo.size());
        for (ArrayList<MoveAction> group : undo) {
            dest.writeTypedList(group);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpiderSolitaire> CREATOR = new Creator<SpiderSolitaire>() {
        @Override
        public SpiderSolitaire createFromParcel(Parcel in) {
            return new SpiderSolitaire(in);
        }

        @Override
        public SpiderSolitaire[] newArray(int size) {
            return new SpiderSolitaire[size];
        }
    };
}
