/*
 * Tests whether the second card is exactly one rank below the first (first 9, second 8),
 * optionally also requiring the same suit.
 */
package com.evvitra.game.klondike.spider;

public class CardUtil {

    public static boolean matchRank(Card first, Card second) {
        return first.getRank() - 1 == second.getRank();
    }

    public static boolean matchRankAndColor(Card first, Card second) {
        return first.getRank() - 1 == second.getRank() && first.getSuit() == second.getSuit();
    }
}
