/*
 * Lists the game modes that award experience, each carrying the base exp from LevelConfig that
 * onGameEnd adds as the Win entry.
 */
package com.evvitra.game.klondike.game.level;

public enum GameType {

    KlondikeDraw1(LevelConfig.EXP_KLONDIKE_DRAW_1),

    KlondikeDraw3(LevelConfig.EXP_KLONDIKE_DRAW_3),

    SpiderSuit1(LevelConfig.EXP_SPIDER_SUIT_1),

    SpiderSuit2(LevelConfig.EXP_SPIDER_SUIT_2),

    SpiderSuit4(LevelConfig.EXP_SPIDER_SUIT_4),

    DailyChallenge(LevelConfig.EXP_DAILY_CHALLENGE);

    public int exp;

    GameType(int exp) {
        this.exp = exp;
    }
}
