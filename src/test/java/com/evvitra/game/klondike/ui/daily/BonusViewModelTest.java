/*
 * Checks that today's daily bonus pays its coins once and then reads as claimed. It compares the
 * shared coin count before and after a first view model claims the bonus, then builds a second
 * view model to show that the claim lasts and pays nothing more.
 */
package com.evvitra.game.klondike.ui.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.ui.daily.bonus.BonusViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily bonus (its screen is launched by nothing): today's coins are credited once, then show claimed. */
@RunWith(RobolectricTestRunner.class)
public class BonusViewModelTest {

    @Test
    public void todaysBonusIsCreditedOnceAndThenShowsClaimed() {
        Application app = RuntimeEnvironment.getApplication();
        SS_TransactionManager coins = SS_TransactionManager.SS_getInstance(app);
        // The coin count is read through the same instance the view model credits, so later counts
        // are measured against this starting value.
        int before = coins.SS_getCoinCount().getValue();

        BonusViewModel first = new BonusViewModel(app);
        // A fresh claim of today's entry starts unmasked, which is the unclaimed look.
        assertFalse(first.bonuses.getValue().get(0).isMasked());
        first.onButtonClicked();
        // A click on the button then a click on the negative answer completes the claim, and 20
        // coins are added to the count.
        first.onNegativeClicked();
        assertEquals(before + 20, (int) coins.SS_getCoinCount().getValue());

        BonusViewModel again = new BonusViewModel(app);
        // A new view model reads the claimed state back, so the first entry is now masked. A
        // further click stays on the bonus list and leaves the count at before + 20.
        assertTrue(again.bonuses.getValue().get(0).isMasked());
        again.onButtonClicked();
        assertEquals(BonusViewModel.DialogState.BONUS_LIST, again.state.getValue());
        assertEquals(before + 20, (int) coins.SS_getCoinCount().getValue());
    }
}
