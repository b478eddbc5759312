/*
 * Checks that a game screen created while the app status says STATUS_RECYCLE sends the player to
 * the splash screen in a fresh task.
 */
package com.evvitra.game.klondike.util.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.splash.SS_SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A game screen started in a process that did not pass the splash (a restored one) goes to the splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStatusManagerTest {

    @Test
    public void restoredGameScreenGoesToSplash() {
        // Set before the activity is built, so the status is already in place when the game
        // screen's onCreate runs.
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_RECYCLE);
        SS_KlondikeActivity game = Robolectric.buildActivity(SS_KlondikeActivity.class).create().get();
        Intent next;
        // Skips any other screens the game started; if no splash intent is found the loop ends
        // with next null and the assertion below fails with a NullPointerException.
        while ((next = shadowOf(game).getNextStartedActivity()) != null
                && !next.getComponent().getClassName().equals(SS_SplashActivity.class.getName())) {
        }
        // The flags must be exactly these two, so the splash starts a new task and clears the task
        // holding the restored screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
