package prefs;

import android.content.Context;

import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;

/**
 * Writes the UI style chosen in the UI style dialog into the user settings file.
 */
public class PreferenceWriter {
    // Same file as SS_KlondikeSettings keeps every setting in.
    private static final String STORE_NAME = "user_setting";
    private static final String KEY_UI_STYLE_MODERN = "ui_style_modern";

    private PreferenceWriter() {
    }

    public static void writeUiStyle(boolean modern, SS_KlondikeSettings settings) {
        SS_App.SS_getAppContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_UI_STYLE_MODERN, modern).apply();
    }
}
