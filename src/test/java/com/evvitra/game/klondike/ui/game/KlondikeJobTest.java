/*
 * Plays a whole Klondike job as a player would, once for each UI group. A known easy deal is saved
 * and resumed, the stock is tapped and one ace is dragged, and the rest is tapped to the
 * foundations until auto-complete appears. The run then follows the chain of win screens, each one
 * opened and answered through AppDriver in the order the game starts them, until a random new deal
 * replaces the won one. A run ends only when nothing further waits to be started.
 */
package com.evvitra.game.klondike.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.daily.challenge.SS_AskDailyChallengeDialog;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.model.SS_MoveAction;
import com.evvitra.game.klondike.ui.game.dialog.GainExpDialog;
import com.evvitra.game.klondike.ui.game.dialog.LevelUpDialog;
import com.evvitra.game.klondike.ui.game.dialog.SS_NewGameDialog;
import com.evvitra.game.klondike.ui.victory.SS_VictoryDialog;
import com.evvitra.game.klondike.ui.victory.UI2_VictoryDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1 (+J9): a saved deal resumed, played by drag and taps, auto-completed, won, through the win screens to a new deal. */
@RunWith(RobolectricTestRunner.class)
public class KlondikeJobTest {

    @Test
    public void oldUiDealPlayedToAWinThroughTheDialogsToTheNextDeal() {
        // Group -1 means the old screens. No tap-to-skip step is taken.
        play(-1, false, SS_VictoryDialog.class);
    }

    @Test
    public void newUiDealPlayedToAWinWithTapToSkip() {
        // The tests pass group 1 where they expect the UI2 screens, including the tap-to-skip
        // label during auto-complete.
        play(1, true, UI2_VictoryDialog.class);
    }

    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * `ui` pins the UI group and `skip` says whether auto-complete shows a tap-to-skip label.
     * `victory` is the win screen expected at the end of the chain.
     */
    private void play(int ui, boolean skip, Class<? extends Activity> victory) {
        KlondikeTable.pinUi(ui);
        // Both player-level experiment prefs are pinned to group 1 before the game starts. Their
        // group is read on each use.
        KlondikeTable.pin("player_level_experiment_v2.10.0", 1);
        KlondikeTable.pin("player_level_experiment", 1);
        KlondikeTable.saveDeal(KlondikeTable.easyDeal());
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_Klondike k = AppDriver.klondike(game);
        // A saved deal resumes with 52 - 28 = 24 cards in the stock.
        assertEquals(24, k.SS_stock().size());

        KlondikeTable.tapStock(game);
        assertEquals(1, k.SS_waste().size());
        // In the easy deal the top of column 0 is the ace of suit 0. Dropping it on the first
        // foundation makes that foundation's size 1.
        KlondikeTable.drag(game, KlondikeTable.top(k, 0), game.SS_getBottomFoundationsCardView(0));
        assertEquals(1, k.SS_foundation(0).size());
        // After a layout pass, every card view must stand at the place the game computes for it.
        KlondikeTable.assertCardsAt(game, game.SS_getCardViewsPositionPointMap(k, SS_MoveAction.Position.POS_NONE, -1));
        // Each tap plays the lowest top card. The 27 taps clear the 27 tableau cards left after
        // the drag.
        KlondikeTable.tapLowestTops(game, 27);
        // The count is 1 stock tap + 1 drag + 27 taps = 29 moves, and the move label must end with
        // that count.
        assertEquals(29, k.SS_getMoves());
        assertTrue(text(game, R.id.tv_move).endsWith("29"));
        assertTrue(k.SS_getScores() > 0 && text(game, R.id.tv_score).endsWith(String.valueOf(k.SS_getScores())));
        // The time label must end in minutes and two-digit seconds.
        assertTrue(k.SS_getTimes() > 0 && text(game, R.id.tv_time).matches(".*\\d+:\\d\\d"));
        assertEquals(View.VISIBLE, game.findViewById(R.id.vgAutoComplete).getVisibility());

        game.findViewById(R.id.vgAutoComplete).performClick();
        if (skip) {
            assertEquals(View.VISIBLE, game.findViewById(R.id.tv_tap_to_skip).getVisibility());
            game.findViewById(R.id.tv_tap_to_skip).performClick();
        }
        // Ten idle rounds let auto-complete play out the stock and waste.
        for (int i = 0; i < 10; i++) AppDriver.idle();
        assertTrue(k.SS_isWon());
        // A win means 4 foundations of 13 cards each, all 52 cards.
        for (int i = 0; i < 4; i++) assertEquals(13, k.SS_foundation(i).size());

        GainExpDialog exp = AppDriver.openNext(game, GainExpDialog.class);
        assertTrue("the experience screen closes after its animation", exp.isFinishing());
        // The dialog's result goes back to the game, which then starts the next screen in the
        // chain.
        AppDriver.returnResult(game, exp.getIntent(), exp);
        // The level-up screen appears only when the experience screen returns the level-up result
        // code.
        if (shadowOf(exp).getResultCode() == GainExpDialog.RESULT_CODE_LEVEL_UP) {
            LevelUpDialog up = AppDriver.openNext(game, LevelUpDialog.class);
            up.findViewById(R.id.vgDone).performClick();
            // Up to three idle rounds give the level-up screen time to finish before its result is
            // passed back.
            for (int i = 0; i < 3 && !up.isFinishing(); i++) AppDriver.idle();
            AppDriver.returnResult(game, up.getIntent(), up);
        }
        Activity won = AppDriver.openNext(game, victory);
        if (won instanceof UI2_VictoryDialog) {
            // A first win is a score record: its badge stands in for the best score, also once the screen turns.
            assertEquals(View.GONE, won.findViewById(R.id.tv_best_score).getVisibility());
            Configuration turned = new Configuration(won.getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            AppDriver.controllerOf(won).configurationChange(turned);
            assertEquals(View.GONE, won.findViewById(R.id.tv_best_score).getVisibility());
        }
        won.findViewById(R.id.vgDone).performClick();
        // Closing the win screen leads either to the daily-challenge question or straight to the
        // new-game dialog.
        AppDriver.returnResult(game, won.getIntent(), won);
        // Once a day the player is first asked to play the daily challenge.
        if (shadowOf(game).peekNextStartedActivity().getComponent().getClassName()
                .equals(SS_AskDailyChallengeDialog.class.getName())) {
            Activity ask = AppDriver.openNext(game, SS_AskDailyChallengeDialog.class);
            ask.onBackPressed();
            AppDriver.returnResult(game, ask.getIntent(), ask);
        }
        SS_NewGameDialog next = AppDriver.openNext(game, SS_NewGameDialog.class);
        View random = next.findViewById(R.id.vgRandomDeal);
        android.graphics.Rect shown = new android.graphics.Rect();
        // The visible rect's height must be the view's full height. A clipped button would fail
        // this check.
        assertTrue("Random Deal lies whole inside the window, beside the level panel",
                random.getGlobalVisibleRect(shown) && shown.height() >= random.getHeight());
        random.performClick();
        AppDriver.returnResult(game, next.getIntent(), next);

        // The new random deal restores a fresh state: not won, no moves, 24 stock cards and a
        // face-up top on the last column.
        assertFalse(k.SS_isWon());
        assertEquals(0, k.SS_getMoves());
        assertEquals(24, k.SS_stock().size());
        assertEquals(1, KlondikeTable.top(k, 6).SS_isFaceUp() ? 1 : 0);
        // Nothing else may be queued to start after the new deal.
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
