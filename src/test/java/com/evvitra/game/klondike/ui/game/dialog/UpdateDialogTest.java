/*
 * Drives the start-up update prompt of the old UI through Robolectric. Each test writes an update
 * offer into the UpdateChecker preferences, launches the game and checks whether the prompt
 * appears and what its buttons do. The @Before method first starts and closes the game once with
 * the UI pinned, so every launch in a test follows an earlier start. Tests peek the intent the
 * game started before opening the prompt, then hand the prompt's result back to the game with that
 * intent, which is how the game sees whether the prompt was confirmed or cancelled.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.ly.updatechecker.UpdateChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update prompt on start (old UI): an offer of a newer version shows it, its buttons answer, type 3 forces. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    /**
     * Version code the tests treat as installed: an offer of exactly this value must not prompt,
     * and one above it must.
     */
    private static final int INSTALLED = 21600;

    @Before
    public void firstStart() {
        // Pins the old UI before any screen starts, then runs one start and close so the launches
        // below read the offer on a later start.
        AppDriver.pinUi(UIExperiment.STRATEGY_S);
        AppDriver.close(AppDriver.startGame());
    }

    private static void offer(int versionCode, int type) {
        // commit() rather than apply() writes the offer synchronously, so the values are stored
        // before the launch reads them; the title and positive label are checked on the prompt's
        // views below.
        RuntimeEnvironment.getApplication().getSharedPreferences(UpdateChecker.PREFS, Context.MODE_PRIVATE).edit()
                .putInt("version_code", versionCode).putInt("type", type)
                .putString("title", "Version 2.17").putString("positive", "Get it").commit();
    }

    @Test
    public void newerOfferShowsThePromptWhoseUpdateButtonOpensTheStore() {
        // One above the installed code with type 1, a prompt that can be answered either way.
        offer(INSTALLED + 1, 1);
        SS_KlondikeActivity game = AppDriver.launch();
        // Peeked, not taken, so the intent stays queued for openNext and can later be paired with
        // the prompt's result in returnResult.
        Intent started = shadowOf(game).peekNextStartedActivity();
        UpdateDialog prompt = AppDriver.openNext(game, UpdateDialog.class);
        assertEquals("Version 2.17", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Get it", ((TextView) prompt.findViewById(R.id.tv_confirm)).getText().toString());

        // Idle after the click lets queued work run before the started store intent is looked up.
        prompt.findViewById(R.id.vg_confirm).performClick();
        AppDriver.idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The confirm button must open a market page for this package and finish the prompt with
        // RESULT_OK.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + game.getPackageName(), store.getDataString());
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        // A confirmed, non-forced prompt leaves the game running once its result arrives.
        AppDriver.returnResult(game, started, prompt);
        assertFalse(game.isFinishing());
    }

    @Test
    public void noPromptForAnOfferOfThisVersion() {
        // Same version as installed even with the forcing type 3, so the version check alone must
        // keep the prompt away.
        offer(INSTALLED, 3);
        SS_KlondikeActivity game = AppDriver.launch();
        // Drains every intent the game started and fails if any targets UpdateDialog; with an
        // empty queue the loop ends at once.
        for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), UpdateDialog.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void forcedPromptIgnoresBackAndItsCancelClosesTheGame() {
        offer(INSTALLED + 1, 3);
        SS_KlondikeActivity game = AppDriver.launch();
        Intent started = shadowOf(game).peekNextStartedActivity();
        UpdateDialog prompt = AppDriver.openNext(game, UpdateDialog.class);
        // On a type 3 prompt, back must leave it open.
        prompt.onBackPressed();
        assertFalse(prompt.isFinishing());

        prompt.findViewById(R.id.vg_cancel).performClick();
        // Cancel opens no store page and returns RESULT_CANCELED; for this type, that result
        // reaching the game makes the game finish.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(prompt).getResultCode());
        AppDriver.returnResult(game, started, prompt);
        assertTrue(game.isFinishing());
    }
}
