/*
 * Walks from settings to the language list in one UI variant, chosen by the subclass through
 * uiStrategy, and checks every open screen after each pick. It picks German, then French, checking
 * titles on the language dialog, the settings dialog and the game screen each time, and that
 * French is stored under KEY_LANGUAGE in user_setting. It then closes the three screens top down
 * and starts the game again to check that the French labels survive a restart. The click and text
 * helpers come from SettingsJobTest.
 */
package com.evvitra.game.klondike.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A language picked in the settings re-labels the open screens and is kept; run per UI variant. */
public abstract class LanguageJobTest {
    /**
     * 1 selects the UI2 screens; the subclasses return 1 or 0.
     */
    abstract int uiStrategy();

    @Test
    public void aChosenLanguageRelabelsTheScreensAndIsKept() {
        AppDriver.pinUi(uiStrategy());
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_SettingDialog settings = SettingsJobTest.openSettings(game);
        // The run starts from English labels, the Robolectric default locale.
        assertEquals("Settings", SettingsJobTest.text(settings, R.id.tv_title));
        SettingsJobTest.click(settings, R.id.flLanguage);
        SS_SelectLanguageDialog languages = AppDriver.openNext(settings, SS_SelectLanguageDialog.class);
        assertEquals("Language", SettingsJobTest.text(languages, R.id.tv_title));
        RecyclerView list = languages.findViewById(R.id.rv_language);
        // The language_iso array sets the expected list length.
        String[] iso = game.getResources().getStringArray(R.array.language_iso);
        // The new UI leaves out zh_HK.
        assertEquals(uiStrategy() == 1 ? iso.length - 1 : iso.length, list.getAdapter().getItemCount());
        // The first row is marked as selected before any pick.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selected).getVisibility());

        // German is at position 2 and French at 1; each label is checked before its click, so a
        // reordered list fails there rather than at the later title checks.
        View german = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Deutsch", ((TextView) german.findViewById(R.id.tv_language)).getText().toString());
        german.performClick();
        AppDriver.idle();
        // One pick relabels the language dialog, the settings dialog under it and the game screen,
        // without reopening any of them.
        assertEquals("Sprache", SettingsJobTest.text(languages, R.id.tv_title));
        assertEquals("Einstellungen", SettingsJobTest.text(settings, R.id.tv_title));
        assertEquals("Ton", SettingsJobTest.text(settings, R.id.tv_sound));
        assertEquals("Neues Spiel", SettingsJobTest.text(game, R.id.tv_new_game));
        // The status line: the new UI has a label of its own, the old UI's view puts the label first.
        assertTrue(SettingsJobTest.text(game, uiStrategy() == 1 ? R.id.tv_time_label : R.id.tv_time).startsWith("Zeit"));

        View french = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Français", ((TextView) french.findViewById(R.id.tv_language)).getText().toString());
        french.performClick();
        AppDriver.idle();
        assertEquals("Langue", SettingsJobTest.text(languages, R.id.tv_title));
        // Only the picked row shows the mark: the first row's mark becomes INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selected).getVisibility());
        assertEquals("Paramètres", SettingsJobTest.text(settings, R.id.tv_title));
        assertEquals("Son", SettingsJobTest.text(settings, R.id.tv_sound));
        assertEquals("Paramètres", SettingsJobTest.text(game, R.id.tv_setting));
        // The pick is stored as the code fr in the same user_setting file the settings read.
        assertEquals("fr", RuntimeEnvironment.getApplication().getSharedPreferences("user_setting", Context.MODE_PRIVATE)
                .getString(SS_KlondikeSettings.KEY_LANGUAGE, null));

        AppDriver.close(languages);
        AppDriver.close(settings);
        AppDriver.close(game);
        // The new start reads the stored language, so it opens with French labels.
        SS_KlondikeActivity again = AppDriver.startGame();
        assertEquals("Paramètres", SettingsJobTest.text(again, R.id.tv_setting));
        assertEquals("Nouvelle partie", SettingsJobTest.text(again, R.id.tv_new_game));
    }
}
