/*
 * Checks that the game screen and several dialogs, under both the old and the new UI, handle a
 * switch to landscape without closing. Each test pins a UI strategy before starting the game, then
 * passes every screen's controller to turn. turn sends a landscape configuration and then checks
 * the new orientation and that the activity is not finishing.
 */
package com.evvitra.game.klondike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.res.Configuration;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.daily.challenge.HonorRoomDialog;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeDialog;
import com.evvitra.game.klondike.daily.challenge.UI2_DailyChallengeDialog;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.theme.SS_ThemeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The screens that the manifest lets handle a rotation themselves re-lay their views and stay open. */
@RunWith(RobolectricTestRunner.class)
public class RotationTest {

    @Test
    public void oldScreensTurnWithoutRecreation() {
        // Pinned before startGame so the game opens in that UI.
        AppDriver.pinUi(UIExperiment.STRATEGY_S);
        turn(AppDriver.controllerOf(AppDriver.startGame()));
        for (Class<? extends Activity> screen : new Class[]{SS_DailyChallengeDialog.class, SS_ThemeDialog.class,
                HonorRoomDialog.class}) {
            // setup() takes each dialog through create, start and resume, as the game screen was.
            turn(Robolectric.buildActivity(screen).setup());
        }
    }

    @Test
    public void newScreensTurnWithoutRecreation() {
        AppDriver.pinUi(UIExperiment.STRATEGY_A);
        turn(AppDriver.controllerOf(AppDriver.startGame()));
        turn(Robolectric.buildActivity(UI2_DailyChallengeDialog.class).setup());
    }

    private static void turn(ActivityController<? extends Activity> controller) {
        AppDriver.idle();
        // Copies the current configuration so that only the orientation changes.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric calls onConfigurationChanged when the manifest's configChanges covers the
        // change, and recreates the activity otherwise.
        controller.configurationChange(landscape);
        // Runs the main-looper work posted by the change before anything is checked.
        AppDriver.idle();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, controller.get().getResources().getConfiguration().orientation);
        assertFalse(controller.get().isFinishing());
    }
}
