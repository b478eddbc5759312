/*
 * Marks a dealt game won and closes it, so that the next launch finds a finished saved game and
 * opens the ask screen. Its Close button leads to the new-game screen. The after-win ask is then
 * made due again and triggered from the presenter, and this time Play leads to the calendar
 * carrying today's date.
 */
package com.evvitra.game.klondike.daily.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.model.SS_AskDailyChallengeStrategy;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.dialog.SS_NewGameDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

/** The ask-daily screen: offered at start when the saved game is finished and after a win, once a day; Play opens
 *  the calendar on today, Close the new-game screen. */
@RunWith(RobolectricTestRunner.class)
public class AskDailyChallengeTest {

    @Test
    public void askedOnceADayCloseOffersANewGameAndPlayOpensTodaysChallenge() {
        AppDriver.pinUi(0);
        SS_KlondikeActivity game = AppDriver.startGame();
        AppDriver.klondike(game).SS_setWon(true);
        AppDriver.close(game);

        game = AppDriver.launch();
        // Peeked, not taken, so the intent stays queued for openNext and can be handed back with
        // the result.
        Intent asked = shadowOf(game).peekNextStartedActivity();
        SS_AskDailyChallengeDialog ask = AppDriver.openNext(game, SS_AskDailyChallengeDialog.class);
        ask.findViewById(R.id.vgClose).performClick();
        AppDriver.returnResult(game, asked, ask);
        AppDriver.openNext(game, SS_NewGameDialog.class);

        SS_AskDailyChallengeStrategy strategy = SS_AskDailyChallengeStrategy.getInstance(game);
        // The ask just shown counts for today, so no second after-win ask is due.
        assertFalse(strategy.shouldAskChallengeAfterWin());
        // 24 × 3600 × 1000 = 86,400,000 ms moves the last ask one day back, which makes an ask due
        // again.
        strategy.setLastAskChallengeAfterWinDate(System.currentTimeMillis() - 24 * 3600 * 1000L);
        DailyChallengeTest.presenter(game).afterVictoryDialogDismiss();
        asked = shadowOf(game).peekNextStartedActivity();
        ask = AppDriver.openNext(game, SS_AskDailyChallengeDialog.class);
        ask.findViewById(R.id.vgPlay).performClick();
        AppDriver.returnResult(game, asked, ask);
        SS_DailyChallengeDialog calendar = AppDriver.openNext(game, SS_DailyChallengeDialog.class);
        // The calendar is opened with today's date under KEY_SELECT_DATE, so it starts on today.
        assertEquals(LocalDate.now(), calendar.getIntent().getSerializableExtra(SS_DailyChallengeDialog.KEY_SELECT_DATE));
    }
}
