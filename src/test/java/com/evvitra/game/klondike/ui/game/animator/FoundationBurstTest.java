/*
 * Checks that playing a card to its foundation bursts particles over the screen in both UI groups.
 * Each run resumes the nearly won saved game and taps the lone king. With choreographer frames
 * paused, the loop advances the clock in steps and records the peak number of particle views in
 * the content layout. The test then expects the burst to have appeared and then cleared.
 */
package com.evvitra.game.klondike.ui.game.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.plattysoft.leonids.ParticleSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** A card played to its foundation bursts into suit particles over the screen, which go again (both UIs). */
@RunWith(RobolectricTestRunner.class)
public class FoundationBurstTest {

    @Test
    public void burstInTheOldUi() {
        assertBurst(UIExperiment.STRATEGY_S);
    }

    @Test
    public void burstInTheNewUi() {
        assertBurst(UIExperiment.STRATEGY_A);
    }

    private static void assertBurst(int ui) {
        AppDriver.pinUi(ui);
        VictoryAnimationTest.saveNearlyWon();
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_Klondike klondike = AppDriver.klondike(game);
        ViewGroup content = game.findViewById(android.R.id.content);
        // Frames advance only as the clock does, so the particles stay visible long enough to be
        // counted.
        ShadowChoreographer.setPaused(true);
        // Column 0 holds only the last king, and this tap plays it to its foundation.
        VictoryAnimationTest.tap(game.SS_findCardViewByCard(klondike.SS_tableau(0).get(0)));
        int most = 0;
        // Twenty steps of 50 ms cover one second, and the peak particle count across them is kept.
        for (int i = 0; i < 20; i++) {
            VictoryAnimationTest.idle(50);
            most = Math.max(most, particleViews(content));
        }
        // The king played is of suit 3, which fills foundation 3 to 13.
        assertEquals(13, klondike.SS_foundation(3).size());
        assertTrue("particle views seen: " + most, most > 0);
        AppDriver.idle();
        // Once the looper is fully drained, every particle view has left the content view.
        assertEquals(0, particleViews(content));
    }

    private static int particleViews(ViewGroup content) {
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            Class<?> type = content.getChildAt(i).getClass();
            // A child is counted as a particle view when its class is nested inside
            // ParticleSystem.
            if (type.getEnclosingClass() == ParticleSystem.class) count++;
        }
        return count;
    }
}
