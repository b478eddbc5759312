package prefs;

import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;

import settings.UiStylePrefs;

/**
 * Writes the UI style chosen in the UI style dialog where UiStyleViewModel reads it back (UiStylePrefs);
 * SS_KlondikeSettings holds no UI style.
 */
public class PreferenceWriter {

    private PreferenceWriter() {
    }

    public static void writeUiStyle(boolean modern, SS_KlondikeSettings settings) {
        UiStylePrefs.getInstance(SS_App.SS_getAppContext()).setModernUiStyle(modern);
    }
}
