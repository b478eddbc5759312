/*
 * Starts the app under Robolectric twice. First it checks that the launcher screen hands off to
 * the game screen and finishes. It then checks that the game screen deals a fresh Klondike layout
 * and lays out the card views. Finally it closes the game, starts again and compares the tableau
 * card for card, which shows that the saved game is resumed rather than dealt anew.
 */
package com.evvitra.game.klondike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.view.SS_CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app started from its launcher reaches the game screen with a dealt Klondike game; a second start resumes it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherDealsKlondikeAndASecondStartResumesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Opens only the launcher activity and does not follow it, so its next started intent can
        // still be inspected.
        Activity splash = AppDriver.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(SS_KlondikeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue("the splash leaves the back stack", splash.isFinishing());

        SS_KlondikeActivity game = AppDriver.startGame();
        SS_Klondike klondike = AppDriver.klondike(game);
        // Piles of 1 to 7 cards hold 28 cards; with the 24 in the stock, that is all 52.
        for (int i = 0; i < 7; i++) assertEquals(i + 1, klondike.SS_tableau(i).size());
        assertEquals(24, klondike.SS_stock().size());

        ViewGroup cards = game.findViewById(R.id.card_parent);
        int laidOut = 0;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i) instanceof SS_CardView && cards.getChildAt(i).getWidth() > 0) laidOut++;
        }
        // Only views with a width above zero count, so this needs at least one measured view per
        // card.
        assertTrue("card views laid out: " + laidOut, laidOut >= 52);

        List<String> dealt = tableau(klondike);
        AppDriver.close(game);
        SS_KlondikeActivity again = AppDriver.startGame();
        assertEquals(dealt, tableau(AppDriver.klondike(again)));
    }

    private static List<String> tableau(SS_Klondike klondike) {
        // Pile by pile and bottom to top, so equal lists mean the same cards in the same places.
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            for (SS_Card card : klondike.SS_tableau(i)) cards.add(card.SS_description());
        }
        return cards;
    }
}
