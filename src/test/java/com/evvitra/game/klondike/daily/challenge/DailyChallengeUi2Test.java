package com.evvitra.game.klondike.daily.challenge;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily challenge job in the new UI (UI2 calendar from the new-game screen, UI2 trophies). */
@RunWith(RobolectricTestRunner.class)
public class DailyChallengeUi2Test {

    @Test
    public void todaysChallengeWonIsMarkedOnTheCalendarAndKeptAfterRestart() {
        DailyChallengeTest.playTodayWinAndSeeItKept(UIExperiment.STRATEGY_A, UI2_DailyChallengeDialog.class,
                R.id.iv_trophy, R.drawable.ui2_ic_crown_gold);
    }
}
