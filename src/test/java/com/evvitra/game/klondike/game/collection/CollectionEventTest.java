/*
 * Robolectric tests that drive the real game screen through collection events. Static helpers do
 * the setup: one stores the experiment group and rebuilds the collection manager singleton, one
 * saves a deal that taps can win, one saves an event with warehouse items, and one launches the
 * app and keeps a chosen screen open. CollectionWarehouseTest reuses these helpers. The first test
 * wins a replayed deal and checks that the filled warehouse slots match the items collected during
 * play. The second saves an event that has already ended and checks that the manager has no
 * current event and both of its views are gone.
 */
package com.evvitra.game.klondike.game.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.game.collection.db.CollectionEvent;
import com.evvitra.game.klondike.game.collection.db.CollectionEventUtil;
import com.evvitra.game.klondike.game.collection.db.CollectionItem;
import com.evvitra.game.klondike.game.collection.dialog.CollectionEventNotificationDialog;
import com.evvitra.game.klondike.game.collection.dialog.WareHouseDialog;
import com.evvitra.game.klondike.magic.MagicWandTest;
import com.evvitra.game.klondike.ui.game.KlondikeTable;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.dialog.SS_NewGameDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** Collection events of the collection group: a new event is announced, a won game carries the items its cards held
 *  into the warehouse; the warehouse merges three of a level; an event past its end is gone. */
@RunWith(RobolectricTestRunner.class)
public class CollectionEventTest {
    /**
     * Milliseconds in one day (86,400,000), used to place event start and end times relative to
     * now.
     */
    static final long DAY = 24L * 3600 * 1000;

    @Before
    public void oldUi() {
        // Statics left by an earlier test in the same JVM would otherwise carry a wallet, database
        // or event bus into this one.
        MagicWandTest.freshStart();
        AppDriver.pinUi(0);
    }

    /** Stores collection group 1 and starts the collection manager as the app's start does with that group. */
    static void collectionGroup() {
        Context app = RuntimeEnvironment.getApplication();
        // The group is written with commit, which writes synchronously, so it is on disk before
        // the manager's init below reads it.
        app.getSharedPreferences("collection_event_experiment_v2.9.0", Context.MODE_PRIVATE).edit().putInt("strategy", 1).commit();
        try {
            // The singleton is cleared by reflection so getInstance builds a new manager that
            // reads the group just stored, not one cached by an earlier test.
            Field instance = CollectionEventManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        CollectionEventManager.getInstance().init(app);
    }

    /** A deal that taps alone win (values suit * 13 + rank): the columns hold A..7, the stock 8..K in order. */
    private static void saveEasyDeal() {
        // Tableau values cycle the suit fastest: i=0 gives 1 (suit 0, rank 1), i=1 gives 14 (suit
        // 1, rank 1), i=4 gives 2, and i=27 gives 3*13+6+1=46 (suit 3, rank 7).
        int[] play = new int[28];
        for (int i = 0; i < 28; i++) play[i] = (i % 4) * 13 + i / 4 + 1;
        int[] deal = new int[52];
        int at = 0;
        // The header `start += ++col` advances col first and then adds it, so the starts run 0, 1,
        // 3, 6, 10, 15, 21 and column col takes play[start..start+col]. Each column's cards are
        // written in reverse: for col=2 the order is play[5], play[4], play[3].
        for (int col = 0, start = 0; col < 7; start += ++col) {
            for (int k = col; k >= 0; k--) deal[at++] = play[start + k];
        }
        // The 24 stock cards run from i=0 → 8 (suit 0, rank 8) to i=23 → 3*13+8+5=52 (suit 3, rank
        // 13), cycling the suit fastest.
        for (int i = 0; i < 24; i++) deal[at++] = (i % 4) * 13 + 8 + i / 4;
        SS_Klondike game = new SS_Klondike((int[][]) null);
        game.SS_freshGame(deal);
        game.SS_setGameMode(SS_Klondike.GAME_MODE_WINNING);
        // Saving the game as the one in progress makes the next launch resume this deal.
        game.SS_save(RuntimeEnvironment.getApplication());
    }

    /** Saves the event with id 1 (the built-in one) holding the given warehouse items. */
    static void saveEvent(long start, long end, int... levels) {
        // The array has 36 slots, the size the warehouse grid shows. Only the first levels.length
        // slots get items; the rest stay null.
        CollectionItem[] items = new CollectionItem[36];
        for (int i = 0; i < levels.length; i++) {
            items[i] = new CollectionItem(levels[i]);
            items[i].setEventName("flour");
        }
        CollectionEventUtil.saveCollectionEvent(new CollectionEvent(1L, "flour", 1, 8, start, end, false, items));
    }

    /** Launches the app and closes what opens on start except the screen of the given class, returned open. */
    private static Activity launchKeeping(SS_KlondikeActivity[] game, Class<? extends Activity> keep) {
        game[0] = AppDriver.launch();
        Activity kept = null;
        Intent next;
        // Returning a result to the game can make it start another screen, so the loop drains
        // until no started intent is left.
        while ((next = shadowOf(game[0]).getNextStartedActivity()) != null) {
            Activity screen = AppDriver.open(next);
            if (keep != null && keep.isInstance(screen)) {
                kept = screen;
            } else {
                // Each screen that is not kept is backed out, and its result goes back to the game
                // so the launch flow can move on.
                screen.onBackPressed();
                AppDriver.returnResult(game[0], next, screen);
            }
        }
        return kept;
    }

    static WareHouseDialog openWarehouse(SS_KlondikeActivity game) {
        // The button must be visible first, because a click on a hidden view would not prove the
        // event is shown.
        assertEquals(View.VISIBLE, game.findViewById(R.id.btn_collection_event).getVisibility());
        game.findViewById(R.id.btn_collection_event).performClick();
        AppDriver.idle();
        return AppDriver.openNext(game, WareHouseDialog.class);
    }

    /** The levels of the items the warehouse grid shows, slot by slot (0 = empty slot). */
    static int[] shown(WareHouseDialog warehouse) {
        RecyclerView grid = warehouse.findViewById(R.id.recycler_view_collection_item);
        int[] levels = new int[grid.getAdapter().getItemCount()];
        CollectionItem[] slots = CollectionEventManager.getInstance().getCurrentCollectionEvent().getCollectionItems();
        for (int p = 0; p < levels.length; p++) {
            // The holder for a position exists only after it is scrolled into view and the main
            // looper has laid out the grid.
            grid.scrollToPosition(p);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View cell = grid.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.iv_collection);
            // Only the visibility comes from the cell; the level itself is read from the manager's
            // current event slot at the same position.
            levels[p] = cell.getVisibility() == View.VISIBLE ? slots[p].getLevel() : 0;
        }
        return levels;
    }

    static int count(int[] levels, int level) {
        int n = 0;
        for (int l : levels) if (l == level) n++;
        return n;
    }

    @Test
    public void aNewEventIsAnnouncedAndAWonGameBringsItsItemsToTheWarehouse() {
        saveEasyDeal();
        // Starting once and closing the game before the group is stored means the next launch is
        // the one that announces the event.
        AppDriver.close(AppDriver.startGame());
        collectionGroup();
        SS_KlondikeActivity[] started = new SS_KlondikeActivity[1];
        Activity notice = launchKeeping(started, CollectionEventNotificationDialog.class);
        SS_KlondikeActivity game = started[0];
        assertNotNull("the new event is announced", notice);
        // The message is expected to be the notification string formatted with the argument 7L.
        assertEquals(notice.getString(R.string.collection_event_notification_dialog_msg, 7L),
                ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());
        notice.findViewById(R.id.btn_positive).performClick();
        AppDriver.idle();
        assertTrue(notice.isFinishing());

        MagicWandTest.clickLater(game.findViewById(R.id.ll_new_game));
        SS_NewGameDialog choice = AppDriver.openNext(game, SS_NewGameDialog.class);
        // Replay restarts the saved easy deal, and the manager then reports that items ride on its
        // cards.
        choice.findViewById(R.id.vgReplay).performClick();
        AppDriver.returnResult(game, choice.getIntent(), choice);
        CollectionEventManager manager = CollectionEventManager.getInstance();
        assertTrue("the replayed deal carries items", manager.hasCollectionInGame());

        SS_Klondike k = AppDriver.klondike(game);
        // Twenty-eight taps on the lowest tops move cards, collecting whatever items those cards
        // held onto the in-game bar.
        KlondikeTable.tapLowestTops(game, 28);
        int collected = 0;
        // Empty bar slots are null, so only filled slots are counted.
        for (CollectionItem item : manager.getInGameCollectionItems()) if (item != null) collected++;
        assertTrue("items collected on the bar: " + collected, collected > 0);
        game.findViewById(R.id.vgAutoComplete).performClick();
        // Auto-complete runs over several queued steps, so the looper is idled ten times before
        // the win is checked.
        for (int i = 0; i < 10; i++) AppDriver.idle();
        assertTrue(k.SS_isWon());

        Intent next;
        // Screens opened after the win are backed out one by one so that the warehouse button can
        // be reached.
        while ((next = shadowOf(game).getNextStartedActivity()) != null) {
            Activity screen = AppDriver.open(next);
            screen.onBackPressed();
            AppDriver.returnResult(game, next, screen);
        }
        WareHouseDialog warehouse = openWarehouse(game);
        int[] levels = shown(warehouse);
        assertEquals(36, levels.length);
        // Every item collected in play must fill exactly one of the 36 slots, so the number of
        // non-empty slots equals the number collected.
        assertEquals(collected, levels.length - count(levels, 0));
    }

    @Test
    public void anEventPastItsEndIsGoneFromTheGame() {
        long now = System.currentTimeMillis();
        // The event ran from eight days ago to one day ago, so it ended yesterday, even though it
        // still holds two level-1 items.
        saveEvent(now - 8 * DAY, now - DAY, 1, 1);
        collectionGroup();
        SS_KlondikeActivity game = AppDriver.startGame();
        assertNull(CollectionEventManager.getInstance().getCurrentCollectionEvent());
        assertEquals(View.GONE, game.findViewById(R.id.btn_collection_event).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.collection_event_bar).getVisibility());
    }
}
