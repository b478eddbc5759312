package com.evvitra.game.klondike.event;

/**
 * Shared string keys naming events; interface fields are implicitly public static final constants.
 */
public interface SS_EventConst {

    String SHOW_NO_HINT_DIALOG = "show_no_hint_dialog";

    String DAILY_BONUS_CLICK_CLOSE = "daily-bonus-click-close";

    //胜利的次数
    String VICTORY_AD_WIN_COUNT = "victory_ad_win_count";
}
