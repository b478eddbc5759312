/*
 * A Comparator that sorts cards from low rank to high, opposite to Card's natural order; suit is
 * ignored, so equal ranks tie.
 */
package com.evvitra.game.klondike.spider;

import java.util.Comparator;

public class CardComparatorOne implements Comparator<Card> {
    // Orders cards by ascending rank
    @Override
    public int compare(Card card1, Card card2) {
        if (card1.getRank() > card2.getRank())
            return 1;
        if (card1.getRank() < card2.getRank())
            return -1;
        return 0;
    }
}
