/*
 * Runs once per UI variant and gives static helpers to MagicStoreRulesTest. With 100 coins and no
 * wands, the wand opens the store, which lists four items. Buying the 99-coin item needs the
 * alert's confirmation, after which the store finishes by itself. Passing the store's result back
 * to the game makes the game use the bought wand, so one card reaches a foundation and the wand
 * count returns to 0.
 */
package com.evvitra.game.klondike.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.magic.store.SS_MagicStoreDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collection;

/** With no wand left, the wand opens the store (both UI variants); coins buy wands after the confirmation, and the
 *  store's answer makes the game use the wand bought. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MagicStoreTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "ui={0}")
    public static Collection<Object[]> variants() {
        return Arrays.asList(new Object[]{0}, new Object[]{1});
    }

    private final int ui;

    public MagicStoreTest(int ui) {
        this.ui = ui;
    }

    /**
     * Commits a transaction that overrides only the coin change; a negative change would take
     * coins away.
     */
    static void coins(int change) {
        MagicWandTest.wallet().SS_commit(new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getCoinChange() {
                return change;
            }
        });
    }

    static int coins() {
        return MagicWandTest.wallet().SS_getCoinCount().getValue();
    }

    /** The store that the wand opens on a game of the wand group with an empty wallet. */
    static SS_MagicStoreDialog openStore(SS_KlondikeActivity game) {
        // clickLater resets the double-click guard, which would otherwise drop this click if it
        // came within a second of the last one.
        MagicWandTest.clickLater(game.findViewById(R.id.magic_wand_btn_view));
        return AppDriver.openNext(game, SS_MagicStoreDialog.class);
    }

    /** The store's item row at an adapter position, scrolled into view. */
    static View item(SS_MagicStoreDialog store, int position) {
        // A row has a view holder only once it is scrolled into view and laid out, so the idle
        // must come before the lookup.
        RecyclerView list = store.findViewById(R.id.rvItem);
        list.scrollToPosition(position);
        AppDriver.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void coinsBuyAWandThatTheGameThenUses() {
        MagicWandTest.freshStart();
        AppDriver.pinUi(ui);
        MagicWandTest.wandGroup();
        SS_KlondikeActivity game = AppDriver.startGame();
        coins(100);
        SS_MagicStoreDialog store = openStore(game);
        Intent storeIntent = store.getIntent();
        // The store is told it was opened from the game through the EXTRA_WHERE extra.
        assertEquals("game", storeIntent.getStringExtra(SS_MagicStoreDialog.EXTRA_WHERE));

        // There are four items: item 0 gives x1, item 2 gives x6, item 3 costs 899, and item 1,
        // the cheapest, costs 99.
        assertEquals(4, ((RecyclerView) store.findViewById(R.id.rvItem)).getAdapter().getItemCount());
        assertEquals("x1", text(item(store, 0), R.id.tvMagic));
        assertEquals("x6", text(item(store, 2), R.id.tvMagic));
        assertEquals("899", text(item(store, 3), R.id.tvCoin));
        View cheapest = item(store, 1);
        assertEquals("99", text(cheapest, R.id.tvCoin));

        cheapest.performClick();
        // The alert's intent is peeked before openNext so its result can be returned to the store
        // afterwards.
        Intent alertIntent = Shadows.shadowOf(store).peekNextStartedActivity();
        SS_AlertDialog alert = AppDriver.openNext(store, SS_AlertDialog.class);
        assertEquals(store.getString(R.string.common_alert_message_purchase, 99),
                ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString());
        // The coins are checked before confirming, so opening the alert alone must not charge
        // anything.
        assertEquals("nothing spent before the confirmation", 100, coins());
        alert.findViewById(R.id.vgPositive).performClick();
        // The alert's result reaching the store completes the purchase: 100 − 99 leaves 1 coin.
        AppDriver.returnResult(store, alertIntent, alert);

        assertEquals(1, coins());
        assertTrue("the store closes itself after the purchase", store.isFinishing());
        // Only when the store's result reaches the game is the bought wand used, so the card moves
        // and the wand count drops back to 0.
        AppDriver.returnResult(game, storeIntent, store);
        assertEquals("the bought wand moved a card up", 1, MagicWandTest.foundationCards(AppDriver.klondike(game)));
        assertEquals(0, MagicWandTest.wands());
    }
}
