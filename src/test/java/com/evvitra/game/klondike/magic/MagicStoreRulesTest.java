/*
 * Each test starts from a game of the wand group with 100 coins and the store opened by the wand.
 * One test confirms a buy the coins cannot cover. One taps the video item, which has no loaded ad.
 * One closes the store. The toast helper reads the app's toast from the window manager's views,
 * and every test checks that coins, wands or the board are unchanged.
 */
package com.evvitra.game.klondike.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.magic.store.SS_MagicStoreDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The store's refusals: too few coins buy nothing, the video item without a loaded ad gives nothing, and a store
 *  left without a purchase makes the game spend nothing. */
@RunWith(RobolectricTestRunner.class)
public class MagicStoreRulesTest {
    /**
     * The game and store are shared by every test and are rebuilt before each one by openStore.
     */
    private SS_KlondikeActivity game;
    private SS_MagicStoreDialog store;

    @Before
    public void openStore() {
        MagicWandTest.freshStart();
        AppDriver.pinUi(0);
        MagicWandTest.wandGroup();
        game = AppDriver.startGame();
        MagicStoreTest.coins(100);
        // The wallet holds no wands, so the wand button opens the store instead of moving a card.
        store = MagicStoreTest.openStore(game);
    }

    /** The text of the app's own toast, which it adds to the window manager. */
    private static String toast(Context context) {
        // The toast is found as the first window view that has a tv_content child; null means no
        // toast was shown.
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            TextView content = view.findViewById(R.id.tv_content);
            if (content != null) return content.getText().toString();
        }
        return null;
    }

    @Test
    public void tooFewCoinsBuyNothingAndTheStoreStaysOpen() {
        // Item 2 costs more than the 100 coins held, so confirming the purchase still has to be
        // refused.
        MagicStoreTest.item(store, 2).performClick();
        Intent alertIntent = Shadows.shadowOf(store).peekNextStartedActivity();
        SS_AlertDialog alert = AppDriver.openNext(store, SS_AlertDialog.class);
        alert.findViewById(R.id.vgPositive).performClick();
        // The alert's result code goes straight to the store with no data, as the alert returns
        // it.
        Shadows.shadowOf(store).receiveResult(alertIntent, Shadows.shadowOf(alert).getResultCode(), null);
        assertEquals(store.getString(R.string.common_not_enough_coin), toast(store));
        assertEquals(100, MagicStoreTest.coins());
        assertEquals(0, MagicWandTest.wands());
        assertFalse(store.isFinishing());
    }

    @Test
    public void theVideoItemWithoutALoadedAdGivesNothing() {
        // Item 0 is the video item. No ad is loaded, so it shows a toast and starts no screen.
        MagicStoreTest.item(store, 0).performClick();
        assertEquals(store.getString(R.string.magic_store_no_ad_loaded), toast(store));
        assertNull("no ad screen", Shadows.shadowOf(store).getNextStartedActivity());
        assertEquals(0, MagicWandTest.wands());
        assertFalse(store.isFinishing());
    }

    @Test
    public void aStoreLeftWithoutBuyingMakesTheGameSpendNothing() {
        store.findViewById(R.id.vgClose).performClick();
        // Closing sends the store's result to the game, which must move no card and leave the 100
        // coins untouched.
        AppDriver.returnResult(game, store.getIntent(), store);
        assertEquals(0, MagicWandTest.foundationCards(AppDriver.klondike(game)));
        assertEquals(100, MagicStoreTest.coins());
    }
}
