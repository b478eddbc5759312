/*
 * Drives the new theme screens, which open from rows of the settings dialog instead of a button on
 * the game screen: each test pins UI strategy A, starts a game, opens settings, clicks a row and
 * checks that the theme dialog was started for the expected page. Lists are worked through the
 * ThemeDriver helpers, and results are checked in three places: the dialog's preview image, the
 * stored game settings and the card views drawn on the game screen. The settings field links
 * openTheme and stop so that the settings dialog is closed after each test, unless the test has
 * already closed it itself.
 */
package com.evvitra.game.klondike.ui.theme;

import static com.evvitra.game.klondike.ui.theme.ThemeDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.setting.SS_SettingDialog;
import com.evvitra.game.klondike.ui.theme.view.model.SS_ThemeViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** New UI: the settings' card-back and background rows open the theme screen; buying a background; the player's
 *  own background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The app's double-tap guard reads System.currentTimeMillis: instrumented, it follows the looper's clock.
@Config(shadows = RealMediaImages.class)
public class UI2_ThemeDialogTest {
    private SS_KlondikeActivity game;
    /**
     * Set by openTheme; the restart test closes and nulls it itself, so stop only closes it when
     * it is still open.
     */
    private SS_SettingDialog settings;

    @Before
    public void start() {
        clearLastTap();
        AppDriver.pinUi(UIExperiment.STRATEGY_A);
        game = AppDriver.startGame();
    }

    @After
    public void stop() {
        // The settings dialog is closed before the game screen that started it.
        if (settings != null) AppDriver.close(settings);
        AppDriver.close(game);
    }

    /**
     * Walks game screen to settings to theme dialog, each taken as the next started activity; the
     * page extra of the theme intent must match the row, for example R.id.flCardBack with
     * CARD_BACK.
     */
    private UI2_ThemeDialog openTheme(int row, SS_ThemeViewModel.Content page) {
        game.findViewById(R.id.ll_setting).performClick();
        settings = AppDriver.openNext(game, SS_SettingDialog.class);
        settings.findViewById(row).performClick();
        UI2_ThemeDialog theme = AppDriver.openNext(settings, UI2_ThemeDialog.class);
        assertEquals(page, theme.getIntent().getSerializableExtra(UI2_ThemeDialog.KEY_PAGE));
        return theme;
    }

    private static void closeTheme(UI2_ThemeDialog theme) {
        theme.findViewById(R.id.vgClose).performClick();
        AppDriver.idle(); // the exit animation
        assertTrue(theme.isFinishing());
        AppDriver.close(theme);
    }

    private static boolean marked(RecyclerView list, int position) {
        View cell = cell(list, position);
        // The new UI marks a choice in two ways, the cell's selected state and its visible tick;
        // both are required, so one without the other counts as unmarked.
        return cell.isSelected() && cell.findViewById(R.id.tickView).getVisibility() == View.VISIBLE;
    }

    private static boolean priced(RecyclerView list, int position) {
        return cell(list, position).findViewById(R.id.clPrice).getVisibility() == View.VISIBLE;
    }

    /**
     * Expects the preview to hold a BitmapDrawable (any other drawable throws a
     * ClassCastException) and samples its middle pixel, for example (150, 200) for a 300x400
     * bitmap.
     */
    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void pickedCardBackIsMarkedPreviewedDrawnOnTheCardsAndKeptAfterRestart() throws Exception {
        UI2_ThemeDialog theme = openTheme(R.id.flCardBack, SS_ThemeViewModel.Content.CARD_BACK);
        // The card-back tab being selected shows the page was opened on card backs.
        assertTrue(theme.findViewById(R.id.ivCardBack).isSelected());
        RecyclerView backs = list(theme, "card_back");
        // Here the current back sits at position 0 and cardback46 at position 1, one place earlier
        // than in the old UI list.
        assertTrue(marked(backs, 0));
        click(backs, 1);
        assertTrue(marked(backs, 1));
        assertFalse(marked(backs, 0));
        int cardback46 = assetColor("cardback/cardback46.png");
        // The dialog's preview must show the new back before the dialog is closed.
        assertEquals(cardback46, centre(theme.findViewById(R.id.iv_card_back_1)));
        closeTheme(theme);

        assertEquals(cardback46, shownBack(game));
        // Closed and nulled here so stop does not close it a second time after the restart.
        AppDriver.close(settings);
        settings = null;
        AppDriver.close(game);
        game = AppDriver.startGame();
        assertEquals(cardback46, shownBack(game));
    }

    @Test
    public void lockedBackgroundIsBoughtWithCoinsAndAppliedAtOnce() {
        // 350 - 300 leaves the 50 asserted below.
        setCoins(350);
        UI2_ThemeDialog theme = openTheme(R.id.flBackground, SS_ThemeViewModel.Content.BACKGROUND);
        RecyclerView backgrounds = list(theme, "background");
        assertTrue(priced(backgrounds, 1));
        click(backgrounds, 1);
        answerPurchase(theme, "Spend 300 coins to unlock it?", true);

        assertEquals(50, coins());
        assertFalse(priced(backgrounds, 1));
        assertTrue(marked(backgrounds, 1));
        // Checked while the dialog is still open, which is what shows the bought background is
        // applied at once rather than on close.
        assertEquals("bg17", SS_KlondikeSettings.SS_getInstance(game).SS_getGameBackground());
        // The new UI shows no purchase picture.
        assertNull(shadowOf(theme).getNextStartedActivity());
        closeTheme(theme);
    }

    @Test
    public void boughtCardFaceIsDrawnOnTheCards() {
        // Exactly the price of the face, so the purchase goes through and leaves 0.
        setCoins(300);
        int before = shownFace(game);
        UI2_ThemeDialog theme = openTheme(R.id.flCardFace, SS_ThemeViewModel.Content.CARD_FACE);
        // Position 1 of the face list is locked in the new UI, so a confirmation must be answered.
        click(list(theme, "card_face"), 1);
        answerPurchase(theme, "Spend 300 coins to unlock it?", true);
        closeTheme(theme);
        assertNotEquals(before, shownFace(game));
    }

    @Test
    public void ownPictureBecomesTheBackgroundThroughCrop() throws Exception {
        UI2_ThemeDialog theme = openTheme(R.id.flBackground, SS_ThemeViewModel.Content.BACKGROUND);
        RecyclerView backgrounds = list(theme, "background");
        int count = backgrounds.getAdapter().getItemCount();
        // The last cell opens the gallery; the cropped picture is then expected at count - 1,
        // marked, with the default at 0 unmarked.
        click(backgrounds, count - 1);
        pickAndCrop(theme, Color.rgb(30, 160, 90));

        assertEquals(count + 1, backgrounds.getAdapter().getItemCount());
        assertTrue(marked(backgrounds, count - 1));
        assertFalse(marked(backgrounds, 0));
        // A picture of the player's own is stored under a fixed name instead of an asset name such
        // as bg17.
        assertEquals("userdefined-background", SS_KlondikeSettings.SS_getInstance(game).SS_getGameBackground());
        closeTheme(theme);
    }
}
