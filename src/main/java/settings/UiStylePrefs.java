/*
 * Keeps one flag, whether the modern UI style is chosen, in a private preferences file. One lazily
 * created instance serves every caller, and a read returns the caller's fallback until a value has
 * been written.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the UI style the user chose in the UI style dialog (modern or classic).
 */
public class UiStylePrefs {
    private static final String SP_NAME = "ui_style";
    private static final String KEY_MODERN_UI_STYLE = "modern_ui_style";

    private static UiStylePrefs sInstance;
    private final SharedPreferences mSharedPreferences;

    private UiStylePrefs(Context context) {
        // The instance lives in a static field, so it keeps the application context rather than
        // the caller's, which may be an activity.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first calls cannot create two instances; the context passed on any
     * later call is ignored.
     */
    public static synchronized UiStylePrefs getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UiStylePrefs(context);
        }
        return sInstance;
    }

    public boolean isModernUiStyle(boolean defaultValue) {
        return mSharedPreferences.getBoolean(KEY_MODERN_UI_STYLE, defaultValue);
    }

    public void setModernUiStyle(boolean modern) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        mSharedPreferences.edit().putBoolean(KEY_MODERN_UI_STYLE, modern).apply();
    }
}
