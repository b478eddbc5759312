/*
 * Passes pause, new-game and touch events on to the presenter's game-time updates: pausing and
 * starting a new game stop them, and a user touch starts them with the argument 1000.
 */
package com.evvitra.game.klondike.ui.game.presenter;

import android.content.SharedPreferences;

public class SS_GameTimeStrategy {
    private static final String KEY_START_TIMER = "start_game_timer";
    private static final boolean DEFAULT_VALUE_START_TIMER = false;
    private SharedPreferences record;
    private SS_GamePresenter mGamePresenter;

    SS_GameTimeStrategy(SS_GamePresenter presenter) {
        mGamePresenter = presenter;
    }

    void SS_onPause() {
        mGamePresenter.SS_stopUpdateGameTime();
    }

    void SS_onResume() {
    }

    public void SS_onUserTouch() {
        mGamePresenter.SS_startUpdateTime(1000);
    }

    public void SS_onStartNewGame() {
        mGamePresenter.SS_stopUpdateGameTime();
    }
}
