/*
 * Drives the old theme screens end to end in Robolectric: each test pins the old UI, starts a
 * game, opens the theme dialog from the game screen's theme button and works its card lists
 * through the ThemeDriver helpers (cell scrolls and lays out a position, click also idles the
 * looper). The effect is then checked on the game screen itself by drawing a card view and reading
 * its centre pixel, compared with the centre pixel of a bundled asset. The game field is the only
 * shared state; one test replaces it to simulate a restart, and stop closes whichever instance is
 * current.
 */
package com.evvitra.game.klondike.ui.theme;

import static com.evvitra.game.klondike.ui.theme.ThemeDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Old UI: the game screen's theme button, the three theme pages, buying with coins, the player's own card back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The app's double-tap guard reads System.currentTimeMillis: instrumented, it follows the looper's clock.
@Config(shadows = RealMediaImages.class)
public class SS_ThemeDialogTest {
    private SS_KlondikeActivity game;

    @Before
    public void start() {
        // Runs before any click of the test, so the first tap is never dropped as a repeat of a
        // tap from an earlier test.
        clearLastTap();
        // Pinned before startGame, so the game screen is built with the old UI from its first
        // frame.
        AppDriver.pinUi(UIExperiment.STRATEGY_NONE);
        game = AppDriver.startGame();
    }

    @After
    public void stop() {
        // Closes the current game, which after the restart test is the second instance, not the
        // one start created.
        AppDriver.close(game);
    }

    /**
     * Opens the dialog that the theme button starts, taking it as the next started activity, then
     * clicks a tab id (R.id.ivCardBack or R.id.ivCardFace) to pick the page; the page's list is
     * fetched afterwards by its fragment tag.
     */
    private SS_ThemeDialog openTheme(int tab) {
        game.findViewById(R.id.ll_theme).performClick();
        SS_ThemeDialog theme = AppDriver.openNext(game, SS_ThemeDialog.class);
        theme.findViewById(tab).performClick();
        return theme;
    }

    private void closeTheme(SS_ThemeDialog theme) {
        theme.findViewById(R.id.vgClose).performClick();
        // Asserted before closing, so a close button that does nothing fails here instead of being
        // hidden by the forced close.
        assertTrue(theme.isFinishing());
        AppDriver.close(theme);
    }

    /**
     * The old UI marks the chosen cell only by showing its frame view; cell scrolls the position
     * into view first, so any position can be checked.
     */
    private static boolean marked(RecyclerView list, int position) {
        return cell(list, position).findViewById(R.id.ivFrame).getVisibility() == View.VISIBLE;
    }

    /**
     * A cell is still locked while its price block is visible.
     */
    private static boolean priced(RecyclerView list, int position) {
        return cell(list, position).findViewById(R.id.clPrice).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pickedCardBackIsMarkedDrawnOnTheCardsAndKeptAfterRestart() throws Exception {
        SS_ThemeDialog theme = openTheme(R.id.ivCardBack);
        RecyclerView backs = list(theme, "card_back");
        // Position 2 starts unmarked, so the mark seen next can only come from the click.
        assertFalse(marked(backs, 2));
        click(backs, 2);
        assertTrue(marked(backs, 2));
        int marks = 0;
        // Counts marks over every cell but the last, which opens the gallery pick (see the
        // own-picture test); exactly one mark shows that choosing a new back clears the old mark.
        for (int i = 0; i < backs.getAdapter().getItemCount() - 1; i++) marks += marked(backs, i) ? 1 : 0;
        assertEquals(1, marks);
        closeTheme(theme);

        // Position 2 of the card-back list is expected to be the cardback46 asset; shownBack
        // samples the face-down first card of the seventh column.
        int cardback46 = assetColor("cardback/cardback46.png");
        assertEquals(cardback46, shownBack(game));
        AppDriver.close(game);
        // A new game instance must read the choice back from storage, so equal colours here prove
        // the back was saved, not only held in memory.
        game = AppDriver.startGame();
        assertEquals(cardback46, shownBack(game));
    }

    @Test
    public void lockedCardBackIsBoughtWithCoinsOnlyWhenConfirmed() throws Exception {
        // setCoins commits the difference as one transaction: 250 minus the current balance.
        setCoins(250);
        SS_ThemeDialog theme = openTheme(R.id.ivCardBack);
        RecyclerView backs = list(theme, "card_back");
        assertTrue(priced(backs, 3));
        assertEquals("200", ((TextView) cell(backs, 3).findViewById(R.id.tvPrice)).getText().toString());

        click(backs, 3);
        // Declining must leave both the balance and the lock as they were.
        answerPurchase(theme, "Spend 200 coins to unlock it?", false);
        assertEquals(250, coins());
        assertTrue(priced(backs, 3));

        click(backs, 3);
        answerPurchase(theme, "Spend 200 coins to unlock it?", true);
        // 250 - 200 = 50, and the screen's coin counter must show the same figure.
        assertEquals(50, coins());
        assertEquals("50", ((TextView) theme.findViewById(R.id.tvCoinCount)).getText().toString());
        assertFalse(priced(backs, 3));
        assertTrue(marked(backs, 3));
        // After a purchase the old UI starts a picture screen for the item (type 1, name
        // cardback1) that has already finished by the time it is read.
        SS_PurchaseImageDialog shown = AppDriver.openNext(theme, SS_PurchaseImageDialog.class);
        assertEquals(1, shown.getIntent().getIntExtra(SS_PurchaseImageDialog.EXTRA_TYPE, -1));
        assertEquals("cardback1", shown.getIntent().getStringExtra(SS_PurchaseImageDialog.EXTRA_NAME));
        assertTrue(shown.isFinishing());
        AppDriver.close(shown);

        closeTheme(theme);
        assertEquals(assetColor("cardback/cardback1.png"), shownBack(game));
    }

    @Test
    public void pickedCardFaceIsDrawnOnTheCards() {
        // Read before the dialog opens, so the comparison is with the face the game started with.
        int before = shownFace(game);
        SS_ThemeDialog theme = openTheme(R.id.ivCardFace);
        // No confirmation is answered, so position 1 of the face list is expected to need no
        // coins.
        click(list(theme, "card_face"), 1);
        closeTheme(theme);
        assertNotEquals(before, shownFace(game));
    }

    @Test
    public void tooFewCoinsLeaveTheCardFaceLockedAndSaySo() {
        // 100 coins must be fewer than the price of face position 2.
        setCoins(100);
        SS_ThemeDialog theme = openTheme(R.id.ivCardFace);
        RecyclerView faces = list(theme, "card_face");
        assertTrue(priced(faces, 2));
        cell(faces, 2).performClick();
        // With no rewarded video loaded, the offer to earn coins is not made: a notice (up for 2 s) says so.
        assertTrue(toasts(theme), toasts(theme).contains("Not enough coins"));
        // Neither a purchase confirmation nor any other screen may be started when the player
        // cannot pay.
        assertNull(shadowOf(theme).getNextStartedActivity());
        assertEquals(100, coins());
        assertTrue(priced(faces, 2));
        assertFalse(marked(faces, 2));
        closeTheme(theme);
    }

    @Test
    public void ownPictureBecomesTheCardBackThroughCrop() throws Exception {
        SS_ThemeDialog theme = openTheme(R.id.ivCardBack);
        RecyclerView backs = list(theme, "card_back");
        // Read before the pick: the last cell opens the gallery, and after the crop the list is
        // expected to have one more item, with the new picture at count - 1 (the gallery cell
        // moves to count).
        int count = backs.getAdapter().getItemCount();
        click(backs, count - 1);
        // pickAndCrop answers the gallery with a 300x400 PNG of this single colour, then lets the
        // crop screen return.
        pickAndCrop(theme, Color.rgb(200, 40, 160));

        assertEquals(count + 1, backs.getAdapter().getItemCount());
        assertTrue(marked(backs, count - 1));
        closeTheme(theme);
        // The stored picture goes through a lossy round trip, so the check allows a difference of
        // up to 7 per channel rather than an exact match.
        assertTrue(near(Color.rgb(200, 40, 160), shownBack(game)));
    }
}
