package com.evvitra.game.klondike.model;

/**
 * Card checks used by the magic move.
 */
public class SS_CardUtil {

    public static boolean SS_isAce(SS_Card c) {
        return c.SS_getRank() == 1 && !c.SS_isJokerCard();
    }

    /**
     * True when the candidate is the next card for the foundation topped by minCard: the same
     * suit, one rank higher. The joker never matches.
     */
    public static boolean SS_magicMatch(SS_Card minCard, SS_Card candidate) {
        return !candidate.SS_isJokerCard()
                && candidate.SS_getSuit() == minCard.SS_getSuit()
                && candidate.SS_getRank() == minCard.SS_getRank() + 1;
    }
}
