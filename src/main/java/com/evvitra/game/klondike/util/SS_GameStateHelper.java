/*
 * Holds a process-wide deal phase in one static int that starts at the end state. The setters move
 * it among start, dealing and end, and only the start phase can be queried.
 */
package com.evvitra.game.klondike.util;

public class SS_GameStateHelper {
    private static final int DEAL_STATE_DEAL_START = 0;
    private static final int DEAL_STATE_DEAL_ING   = 1;
    private static final int DEAL_STATE_DEAL_END   = 2;

    private static int sGameDealState = DEAL_STATE_DEAL_END;

    public static boolean SS_isGameDealStart() {
        return sGameDealState == DEAL_STATE_DEAL_START;
    }

    public static void SS_setGameStart() {
        sGameDealState = DEAL_STATE_DEAL_START;
    }

    public static void SS_setGameDealEnd() {
        sGameDealState = DEAL_STATE_DEAL_END;
    }

    public static void SS_setGameDealing() {
        sGameDealState = DEAL_STATE_DEAL_ING;
    }
}
