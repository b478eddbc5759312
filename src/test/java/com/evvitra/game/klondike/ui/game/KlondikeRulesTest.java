/*
 * Checks the game screen's rules one branch at a time, each on a freshly started game. `start`
 * pins the UI group, saves a known deal and launches the activity, so each test knows every card's
 * place. KlondikeTable plays taps and drags on the card views. The `askHint`, `newGame` and
 * `answer` helpers open a dialog from a button, press one of its answers and feed the dialog's
 * result back to the game. The test then reads the effect from the SS_Klondike model and the
 * screen's views.
 */
package com.evvitra.game.klondike.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.game.dialog.SS_MessageDialog2;
import com.evvitra.game.klondike.ui.game.dialog.SS_NoHintDialog;
import com.evvitra.game.klondike.ui.game.dialog.UI2_NoHintDialog;
import com.evvitra.game.klondike.ui.game.dialog.SS_NewGameDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules and branches that playing on the game screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class KlondikeRulesTest {

    /**
     * Group -1 gives the old screens and 1 the UI2 screens. `vegas` saves the deal in Vegas mode,
     * where the stock cannot be recycled.
     */
    private SS_KlondikeActivity start(int ui, int[] deal, boolean vegas) {
        KlondikeTable.pinUi(ui);
        KlondikeTable.saveDeal(deal, vegas);
        return AppDriver.startGame();
    }

    @Test
    public void stockDealsOneAndRecyclesWhenEmpty() {
        SS_KlondikeActivity game = start(-1, KlondikeTable.easyDeal(), false);
        SS_Klondike k = AppDriver.klondike(game);
        // Index 0 of the stock is the card the next tap deals, so the same card must reappear at
        // index 0 after a recycle.
        SS_Card first = k.SS_stock().get(0);
        KlondikeTable.tapStock(game);
        assertEquals(23, k.SS_stock().size());
        assertTrue(first.SS_isFaceUp());
        assertEquals(first, k.SS_waste().get(0));
        // 1 + 23 taps move all 24 stock cards to the waste. The remaining-count label then hides.
        for (int i = 0; i < 23; i++) KlondikeTable.tapStock(game);
        assertEquals(24, k.SS_waste().size());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.tv_stock_remain).getVisibility());
        // A tap on the empty stock's place turns the whole waste back into the stock.
        KlondikeTable.tapStock(game);
        assertEquals(24, k.SS_stock().size());
        assertEquals(first, k.SS_stock().get(0));
    }

    @Test
    public void vegasRefusesRecycleAndTheDeadBoardOffersNoHintAnswers() {
        // The dead deal's stock has 8 cards for each black suit (2..8 and the king) and 4 for each
        // red suit (2..5), 24 in all.
        SS_KlondikeActivity game = start(-1, KlondikeTable.deadDeal(), true);
        SS_Klondike k = AppDriver.klondike(game);
        for (int i = 0; i < 24; i++) KlondikeTable.tapStock(game);
        assertEquals(0, k.SS_stock().size());
        // Without this pause the double-click guard would drop the tap that follows, and no
        // refusal would open.
        KlondikeTable.pause();
        KlondikeTable.tapStock(game);
        SS_AlertDialog refusal = AppDriver.openNext(game, SS_AlertDialog.class);
        assertEquals(game.getString(R.string.msg_vegas_mode_cant_recycle), ((TextView) refusal.findViewById(R.id.tvMessage)).getText().toString());
        // The refusal leaves the stock empty.
        assertEquals(0, k.SS_stock().size());

        // Close: nothing changes.
        SS_NoHintDialog noHint = askHint(game, SS_NoHintDialog.class);
        answer(game, noHint, R.id.vgClose);
        // All 24 dealt cards are still in the waste after closing.
        assertEquals(24, k.SS_waste().size());
        // The magic button of a joker dialog plays the joker onto the first column.
        SS_TransactionManager.SS_getInstance(game).SS_commit(new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getJokerChange() {
                return 1;
            }
        });
        // The transaction just committed gave the player one joker, so the magic answer has a
        // joker to play.
        noHint = askHint(game, SS_NoHintDialog.class);
        answer(game, noHint, R.id.vgMagic);
        assertTrue(KlondikeTable.top(k, 0).SS_isJokerCard());
        // Undo takes the joker off column 0 again.
        game.findViewById(R.id.ll_undo).performClick();
        AppDriver.idle();
        assertFalse(KlondikeTable.top(k, 0).SS_isJokerCard());
    }

    /**
     * Pauses first so the double-click guard lets the hint press through. It returns the no-hint
     * dialog the press starts, cast to the UI's own type.
     */
    private <T extends Activity> T askHint(SS_KlondikeActivity game, Class<T> type) {
        KlondikeTable.pause();
        game.findViewById(R.id.ll_hint).performClick();
        AppDriver.idle();
        return AppDriver.openNext(game, type);
    }

    private void answer(SS_KlondikeActivity game, Activity dialog, int button) {
        // The intent is read before the click, and it is the one handed back with the dialog's
        // result.
        Intent asked = dialog.getIntent();
        dialog.findViewById(button).performClick();
        AppDriver.returnResult(game, asked, dialog);
    }

    @Test
    public void undoAfterAFoundationMoveTurnsTheUncoveredCardBackDown() {
        SS_KlondikeActivity game = start(-1, KlondikeTable.easyDeal(), false);
        SS_Klondike k = AppDriver.klondike(game);
        // In the easy deal, column 1 holds two cards and its top is the ace of suit 1. A tap sends
        // it to the first free foundation, index 0.
        SS_Card ace = KlondikeTable.top(k, 1);
        KlondikeTable.tap(game, ace);
        assertEquals(ace, k.SS_foundation(0).get(0));
        // The card beneath is uncovered and turns face up.
        assertTrue(KlondikeTable.top(k, 1).SS_isFaceUp());
        assertTrue(game.findViewById(R.id.ll_undo).isEnabled());

        game.findViewById(R.id.ll_undo).performClick();
        AppDriver.idle();
        assertTrue(k.SS_foundation(0).isEmpty());
        assertEquals(ace, KlondikeTable.top(k, 1));
        // Undo must also turn that uncovered card, the only other one in column 1, face down
        // again.
        assertFalse(k.SS_tableau(1).get(0).SS_isFaceUp());
    }

    @Test
    public void quickUndosPromptTheLongPressWhichUndoesOnAndOn() {
        SS_KlondikeActivity game = start(-1, KlondikeTable.easyDeal(), false);
        SS_Klondike k = AppDriver.klondike(game);
        for (int i = 0; i < 3; i++) KlondikeTable.tapStock(game);
        View undo = game.findViewById(R.id.ll_undo);
        // A long press keeps undoing until no move is left, so all 3 dealt cards return and the
        // stock is back to 24.
        undo.performLongClick();
        AppDriver.idle();
        assertEquals(24, k.SS_stock().size());
        // The release ends the long press so it does not go on undoing.
        undo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));

        // Five undo clicks in quick succession, with only the main looper drained between them,
        // trigger the prompt that points to the long press.
        for (int i = 0; i < 5; i++) {
            undo.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppDriver.idle();
        SS_MessageDialog2 prompt = AppDriver.openNext(game, SS_MessageDialog2.class);
        assertNotNull(prompt);
    }

    @Test
    public void hintShowsTheMoveAndNewUiNoHintAnswers() {
        // Vegas mode on the dead deal: once the stock is empty it cannot be recycled, so no move
        // remains.
        SS_KlondikeActivity game = start(1, KlondikeTable.deadDeal(), true);
        SS_Klondike k = AppDriver.klondike(game);
        game.findViewById(R.id.ll_hint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = game.SS_getHintLabel();
        // With cards still in the stock, the only hint is to draw a card.
        assertEquals(game.getString(R.string.hint_draw_card), label.getText().toString());
        AppDriver.idle();
        for (int i = 0; i < 24; i++) KlondikeTable.tapStock(game);

        UI2_NoHintDialog noHint = askHint(game, UI2_NoHintDialog.class);
        answer(game, noHint, R.id.vgClose);
        // Close starts nothing.
        assertNull(shadowOf(game).getNextStartedActivity());
        noHint = askHint(game, UI2_NoHintDialog.class);
        // The New Game answer opens the new-game dialog.
        answer(game, noHint, R.id.vgNewGame);
        AppDriver.openNext(game, SS_NewGameDialog.class);
        noHint = askHint(game, UI2_NoHintDialog.class);
        // The joker answer with no joker left and no video ready says so.
        noHint.findViewById(R.id.vgBooster).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result is fed back by hand, with no data, because the booster answer reports through
        // the result code alone.
        shadowOf(game).receiveResult(noHint.getIntent(), shadowOf(noHint).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // With no joker and no video ready, the answer shows the ads-unavailable toast.
        assertEquals(game.getString(R.string.solution_ads_unavailable), KlondikeTable.toastText());
    }

    /**
     * Pauses for the double-click guard, presses New Game and returns the dialog it opens.
     */
    private SS_NewGameDialog newGame(SS_KlondikeActivity game) {
        KlondikeTable.pause();
        game.findViewById(R.id.ll_new_game).performClick();
        AppDriver.idle();
        return AppDriver.openNext(game, SS_NewGameDialog.class);
    }

    @Test
    public void newGameAnswers() {
        SS_KlondikeActivity game = start(-1, KlondikeTable.easyDeal(), false);
        SS_Klondike k = AppDriver.klondike(game);
        // This tap sends the ace on top of column 0 to a foundation and counts as 1 move.
        KlondikeTable.tap(game, KlondikeTable.top(k, 0));
        answer(game, newGame(game), R.id.vgClose);
        assertEquals(1, k.SS_getMoves());
        // Replay deals the same cards again: the move count drops to 0 and the ace is back on top
        // of column 0.
        answer(game, newGame(game), R.id.vgReplay);
        assertEquals(0, k.SS_getMoves());
        assertEquals(1, KlondikeTable.top(k, 0).SS_getRank());
        // A player who never saw the guide gets the guide's deal first.
        answer(game, newGame(game), R.id.vgRandomDeal);
        // When the first random deal turned out to be the guide's deal, a second random answer
        // gives a real random deal.
        if (k.SS_isGuideDeal()) answer(game, newGame(game), R.id.vgRandomDeal);
        assertFalse(k.SS_isGuideDeal());
        assertEquals(SS_Klondike.GAME_MODE_RANDOM, k.SS_getGameMode());
        assertEquals(24, k.SS_stock().size());
        answer(game, newGame(game), R.id.vgWinDeal);
        assertEquals(SS_Klondike.GAME_MODE_WINNING, k.SS_getGameMode());
        // The daily-challenge answer starts the daily-challenge dialog rather than dealing a new
        // game.
        answer(game, newGame(game), R.id.vgDailyChallenge);
        AppDriver.idle();
        assertEquals("com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeDialog",
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // The Spider answer shows the spider card layer and hides the Klondike one.
        answer(game, newGame(game), R.id.vgSpider);
        assertEquals(View.VISIBLE, game.findViewById(R.id.spider_card_parent).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.card_parent).getVisibility());
    }

    @Test
    public void backAsksAndOnlyYesLeavesForHome() {
        SS_KlondikeActivity game = start(1, KlondikeTable.easyDeal(), false);
        game.onBackPressed();
        SS_AlertDialog ask = AppDriver.openNext(game, SS_AlertDialog.class);
        // The negative answer starts nothing and the player stays in the game.
        answer(game, ask, R.id.vgNegative);
        assertNull(shadowOf(game).getNextStartedActivity());
        game.onBackPressed();
        answer(game, AppDriver.openNext(game, SS_AlertDialog.class), R.id.vgPositive);
        // The positive answer starts the home screen while the activity stays unfinished.
        Intent home = shadowOf(game).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(game.isFinishing());
    }

    @Test
    public void draw3SettingDealsThreeInTheNextGame() {
        SS_KlondikeActivity game = start(-1, KlondikeTable.easyDeal(), false);
        // The setting takes effect only on the next deal, so a new random deal follows.
        com.evvitra.game.klondike.game.SS_KlondikeSettings.SS_getInstance(game).SS_setDraw3(true);
        answer(game, newGame(game), R.id.vgRandomDeal);
        SS_Klondike k = AppDriver.klondike(game);
        assertTrue(k.SS_isDraw3());
        // One draw-3 tap moves 3 cards, leaving 24 - 3 = 21 in the stock.
        KlondikeTable.tapStock(game);
        assertEquals(3, k.SS_waste().size());
        assertEquals(21, k.SS_stock().size());
    }
}
