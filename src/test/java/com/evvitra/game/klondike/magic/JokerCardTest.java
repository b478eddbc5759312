/*
 * Runs once per UI variant. The first test writes wallet preferences holding three wands and no
 * jokers, launches the game, and checks that the notification shows x3 becoming x6. It then checks
 * that a second launch does not repeat the notice. The second test resumes a board with no moves,
 * gives one joker, and plays it from the no-hint dialog of the pinned variant. It then checks the
 * board, the joker count and undo.
 */
package com.evvitra.game.klondike.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.dialog.SS_JokerCardNotificationDialog;
import com.evvitra.game.klondike.ui.game.dialog.SS_NoHintDialog;
import com.evvitra.game.klondike.ui.game.dialog.UI2_NoHintDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/** Wands kept from a version before joker cards turn into two joker cards each and the game says so (both UI
 *  variants); a joker card played from the no-hint dialog lands on the board and costs one joker. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class JokerCardTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "ui={0}")
    public static Collection<Object[]> variants() {
        return Arrays.asList(new Object[]{0}, new Object[]{1});
    }

    private final int ui;

    public JokerCardTest(int ui) {
        this.ui = ui;
    }

    @Before
    public void pin() {
        // Both tests start from cleared statics with the pinned UI variant.
        MagicWandTest.freshStart();
        AppDriver.pinUi(ui);
    }

    private static int jokers() {
        // Reads the joker count from the wallet singleton that freshStart cleared, so a new wallet
        // is built from the stored preferences.
        return MagicWandTest.wallet().SS_getJokerCount().getValue();
    }

    @Test
    public void wandsOfAnOlderVersionBecomeTwoJokerCardsEachAndTheGameSaysSo() {
        // A first start and close comes before freshStart and the rewrite of the wallet
        // preferences, so the relaunch reads only magic_count=3.
        AppDriver.close(AppDriver.startGame());
        MagicWandTest.freshStart();
        RuntimeEnvironment.getApplication().getSharedPreferences("transaction_manager", Context.MODE_PRIVATE).edit()
                .clear().putInt("magic_count", 3).commit();

        SS_KlondikeActivity game = AppDriver.launch();
        SS_JokerCardNotificationDialog notice = AppDriver.openNext(game, SS_JokerCardNotificationDialog.class);
        assertEquals("x3", ((TextView) notice.findViewById(R.id.tv_magic_count)).getText().toString());
        assertEquals("x6", ((TextView) notice.findViewById(R.id.tv_joker_count)).getText().toString());
        // The conversion empties the wands and gives two jokers each: 3 wands × 2 = 6 jokers.
        assertEquals(0, MagicWandTest.wands());
        assertEquals(6, jokers());
        notice.findViewById(R.id.vg_confirm).performClick();
        AppDriver.idle();
        assertTrue(notice.isFinishing());

        AppDriver.close(notice);
        AppDriver.close(game);
        MagicWandTest.freshStart();
        SS_KlondikeActivity again = AppDriver.launch();
        Intent next;
        // Every screen started on the second launch is drained and checked, so the notice must not
        // come back once it has been confirmed.
        while ((next = shadowOf(again).getNextStartedActivity()) != null) {
            assertFalse("told once", next.getComponent().getClassName().endsWith("JokerCardNotificationDialog"));
        }
        // The second launch leaves the six jokers unchanged.
        assertEquals(6, jokers());
    }

    @Test
    public void aJokerCardFromTheNoHintDialogLandsOnTheBoardAndUndoTakesItAway() {
        // The board is the saved dead deal, on which the game offers no hint, so the hint button
        // leads to the no-hint dialog.
        SS_KlondikeActivity game = MagicWandTest.startOnDeadBoard();
        SS_Klondike klondike = AppDriver.klondike(game);
        // Only the joker change is overridden, adding one joker to the wallet.
        MagicWandTest.wallet().SS_commit(new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getJokerChange() {
                return 1;
            }
        });
        tap(game, klondike.SS_stock().get(klondike.SS_stock().size() - 1));
        MagicWandTest.clickLater(game.findViewById(R.id.ll_hint));
        // The intent is peeked before openNext so the dialog's result can be routed back to the
        // game afterwards.
        Intent started = shadowOf(game).peekNextStartedActivity();
        Activity noHint;
        // UI variant 1 opens UI2_NoHintDialog with a booster button; variant 0 opens
        // SS_NoHintDialog with a magic button.
        if (ui == 1) {
            noHint = AppDriver.openNext(game, UI2_NoHintDialog.class);
            noHint.findViewById(R.id.vgBooster).performClick();
        } else {
            noHint = AppDriver.openNext(game, SS_NoHintDialog.class);
            noHint.findViewById(R.id.vgMagic).performClick();
        }
        AppDriver.returnResult(game, started, noHint);

        ArrayList<SS_Card> first = klondike.SS_tableau(0);
        // The joker must land at the end of the first column and use up the only joker, leaving
        // the count at 0.
        assertTrue(first.get(first.size() - 1).SS_isJokerCard());
        assertEquals(0, jokers());
        assertNotNull(game.SS_findCardViewByCard(SS_Card.getJokerCard()));

        game.findViewById(R.id.ll_undo).performClick();
        AppDriver.idle();
        // Undo leaves the first column with one card that is not a joker, so the joker is taken
        // back off the board.
        assertEquals(1, klondike.SS_tableau(0).size());
        assertFalse(klondike.SS_tableau(0).get(0).SS_isJokerCard());
    }

    /** Taps a card view: a press and a release at its centre. */
    static void tap(SS_KlondikeActivity game, SS_Card card) {
        // AppDriver.tap is followed by an idle so the move the tap causes has run before the
        // caller checks the board.
        AppDriver.tap(game.SS_findCardViewByCard(card));
        AppDriver.idle();
    }
}
