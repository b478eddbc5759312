/*
 * Runs once per UI variant (0 and 1) and reuses the static helpers of CollectionEventTest to save
 * an event and open the warehouse. The event started a day ago, ends in six days, and holds four
 * level-1 items. The test reads the progress text and the number of selected step views before and
 * after a merge. It then follows the collection button to the honor room and checks that the room
 * lists this event.
 */
package com.evvitra.game.klondike.game.collection;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.daily.challenge.HonorRoomDialog;
import com.evvitra.game.klondike.game.collection.dialog.WareHouseDialog;
import com.evvitra.game.klondike.magic.MagicWandTest;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;

/** The warehouse (both UI variants): three items of a level merge into one of the next, which moves the event's
 *  step progress on; its collection button opens the honor room's collection page with the event. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CollectionWarehouseTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "ui={0}")
    public static Collection<Object[]> variants() {
        // The two parameter rows give the constructor ui 0 and ui 1, which are pinned before the
        // game starts.
        return Arrays.asList(new Object[]{0}, new Object[]{1});
    }

    private final int ui;

    public CollectionWarehouseTest(int ui) {
        this.ui = ui;
    }

    /**
     * Counts the children of the step progress root that are in the selected state.
     */
    private static int selectedSteps(WareHouseDialog warehouse) {
        ViewGroup steps = warehouse.findViewById(R.id.view_step_progress).findViewById(R.id.root);
        int selected = 0;
        for (int i = 0; i < steps.getChildCount(); i++) if (steps.getChildAt(i).isSelected()) selected++;
        return selected;
    }

    @Test
    public void threeOfALevelMergeIntoOneOfTheNextAndTheHonorRoomListsTheEvent() {
        MagicWandTest.freshStart();
        AppDriver.pinUi(ui);
        long now = System.currentTimeMillis();
        // Four level-1 items are saved so that a merge consumes three and leaves one level-1 and
        // one level-2 item.
        CollectionEventTest.saveEvent(now - CollectionEventTest.DAY, now + 6 * CollectionEventTest.DAY, 1, 1, 1, 1);
        CollectionEventTest.collectionGroup();
        SS_KlondikeActivity game = AppDriver.startGame();

        WareHouseDialog warehouse = CollectionEventTest.openWarehouse(game);
        // Before the merge, the progress text is expected to read 99% with one step selected.
        assertEquals("99%", ((TextView) warehouse.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(1, selectedSteps(warehouse));

        warehouse.findViewById(R.id.btn_merge).performClick();
        AppDriver.idle();
        int[] levels = CollectionEventTest.shown(warehouse);
        // After the merge there is one item of each level, the step count rises to two, and the
        // progress text changes to 41%.
        assertEquals(1, CollectionEventTest.count(levels, 1));
        assertEquals(1, CollectionEventTest.count(levels, 2));
        assertEquals(2, selectedSteps(warehouse));
        assertEquals("41%", ((TextView) warehouse.findViewById(R.id.tv_progress)).getText().toString());

        warehouse.findViewById(R.id.btn_collection).performClick();
        HonorRoomDialog honor = AppDriver.openNext(warehouse, HonorRoomDialog.class);
        RecyclerView events = honor.findViewById(R.id.recycler_view_collection_event);
        assertEquals(View.VISIBLE, events.getVisibility());
        // The honor room's list holds a single row, labelled with the string resource for the
        // flour event.
        assertEquals(1, events.getAdapter().getItemCount());
        View row = events.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(honor.getString(R.string.collection_event_flour),
                ((TextView) row.findViewById(R.id.tv_event_name)).getText().toString());
    }
}
