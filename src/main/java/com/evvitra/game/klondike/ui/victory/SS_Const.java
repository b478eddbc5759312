package com.evvitra.game.klondike.ui.victory;

/**
 * Integer constants shared by the victory screen code.
 */
public interface SS_Const {
    int LIGHT_ROTATION_DURATION = 10000;
    int SUPER_BONUS_FACTOR = 10;
}
