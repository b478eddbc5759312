/*
 * Checks two update-offer paths with the new UI pinned: a reward entry for the installed version
 * and an interval offer for a newer one. Each test writes offer keys through the editor from
 * offer(), commits them and launches the game after the @Before start and close. The reward test
 * follows the coin dialog to its result and relaunches to see that no second dialog opens; the
 * interval test cancels the start-up prompt, then starts new rounds from the new-game dialog and
 * checks after which round the prompt returns.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.theme.SS_AddCoinDialog;
import com.ly.updatechecker.UpdateChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The new UI: the update reward adds its coins once; a type 2 offer prompts again on every n-th new round. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRewardTest {

    @Before
    public void firstStart() {
        // Pins the new UI and runs one start and close, so the test's launch reads the offer on a
        // later start.
        AppDriver.pinUi(UIExperiment.STRATEGY_A);
        AppDriver.close(AppDriver.startGame());
    }

    /**
     * Returns an open editor so each test chains its own keys; nothing is stored until the
     * caller's commit().
     */
    private static SharedPreferences.Editor offer() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(UpdateChecker.PREFS, Context.MODE_PRIVATE).edit();
    }

    @Test
    public void rewardForTheUpdatedVersionAddsItsCoinsOnce() {
        // 21600 is the version code UpdateDialogTest uses as INSTALLED, so this is a reward for
        // the version already running; the test expects the %d in reward_content to come out as
        // 200 in the dialog's message.
        offer().putInt("version_code", 21600).putInt("type", 1).putBoolean("reward", true)
                .putString("reward_content", "Thanks! %d coins").commit();
        SS_KlondikeActivity game = AppDriver.launch();
        // Coin count read before the dialog is answered, as the base for the +200 check.
        int coins = SS_TransactionManager.SS_getInstance(game).SS_getCoinCount().getValue();
        Intent started = shadowOf(game).peekNextStartedActivity();
        SS_AddCoinDialog reward = AppDriver.openNext(game, SS_AddCoinDialog.class);
        assertEquals("Thanks! 200 coins", ((TextView) reward.findViewById(R.id.tv_message)).getText().toString());

        reward.findViewById(R.id.vgDone).performClick();
        AppDriver.idle();
        assertTrue(reward.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reward).getResultCode());
        // The coins are checked only after the dialog's RESULT_OK has been returned to the game.
        AppDriver.returnResult(game, started, reward);
        assertEquals(coins + 200, (int) SS_TransactionManager.SS_getInstance(game).SS_getCoinCount().getValue());

        AppDriver.close(game);
        SS_KlondikeActivity again = AppDriver.launch();
        // A relaunch with the same offer still stored starts no screen and leaves the count
        // unchanged, so the reward is paid once only.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(coins + 200, (int) SS_TransactionManager.SS_getInstance(again).SS_getCoinCount().getValue());
    }

    @Test
    public void intervalOfferPromptsOnStartAndOnEverySecondNewRound() {
        // 21601 is above the installed code; with interval 2 the loop below expects no prompt
        // after the first new round and a prompt after the second.
        offer().putInt("version_code", 21601).putInt("type", 2).putInt("interval", 2).commit();
        SS_KlondikeActivity game = AppDriver.launch();
        Intent started = shadowOf(game).peekNextStartedActivity();
        UpdateDialog prompt = AppDriver.openNext(game, UpdateDialog.class);
        // The start-up prompt is cancelled and its result returned to the game before the rounds
        // are counted.
        prompt.findViewById(R.id.vg_cancel).performClick();
        AppDriver.returnResult(game, started, prompt);

        for (int round = 1; round <= 2; round++) {
            // Each round opens the new-game dialog, picks a random deal and returns that dialog's
            // result to the game.
            game.findViewById(R.id.ll_new_game).performClick();
            Intent newGame = shadowOf(game).peekNextStartedActivity();
            // getNextStartedActivity takes the intent just peeked off the queue, so the check
            // after idle sees only what the new round started.
            Activity dialog = AppDriver.open(shadowOf(game).getNextStartedActivity());
            dialog.findViewById(R.id.vgRandomDeal).performClick();
            AppDriver.returnResult(game, newGame, dialog);
            AppDriver.idle();
            Intent next = shadowOf(game).getNextStartedActivity();
            if (round == 1) {
                assertNull(next);
            } else {
                assertEquals(UpdateDialog.class.getName(), next.getComponent().getClassName());
                // A prompt raised on a round carries the offer's type in its
                // UpdateDialog.KEY_UPDATE_TYPE extra.
                assertEquals(2, next.getIntExtra(UpdateDialog.KEY_UPDATE_TYPE, 0));
            }
        }
    }
}
