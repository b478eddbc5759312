/*
 * Stores the Spider mode and the unlimited-deal flag in a private SharedPreferences file through a
 * process-wide singleton. Setters write only when the value actually changes, then call every
 * registered listener synchronously on the caller's thread with the changed key.
 */
package com.evvitra.game.klondike.spider;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpiderSettings {
    private static final String STORE_NAME = "user_setting_spider";

    public static final String KEY_SPIDER_MODE = "key_spider_mode";
    public static final String KEY_SPIDER_UNLIMITED_DEAL = "key_spider_unlimited_deal";

    private static SpiderSettings instance;

    /**
     * Copy-on-write lets a listener unregister itself during dispatch without a
     * ConcurrentModificationException.
     */
    private final List<OnSettingChangeListener> listenerList = new CopyOnWriteArrayList<>();

    public interface OnSettingChangeListener {
        void SS_onSettingChange(String key);
    }

    private final SharedPreferences preferences;

    private SpiderSettings(Context context) {
        preferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked creation; the context is used only by the first call, and later calls ignore
     * their argument.
     */
    public static SpiderSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (SpiderSettings.class) {
                if (instance == null) {
                    instance = new SpiderSettings(context);
                }
            }
        }

        return instance;
    }

    public int getSpiderMode() {
        return preferences.getInt(KEY_SPIDER_MODE, 0);
    }

    public void setSpiderMode(int value) {
        if (value != getSpiderMode()) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the getter sees the new value before listeners run.
            preferences.edit().putInt(KEY_SPIDER_MODE, value).apply();
            dispatchChange(KEY_SPIDER_MODE);
        }
    }

    public void setSpiderUnlimitedDeal(final boolean value) {
        if (value != isSpiderUnlimitedDeal()) {
            preferences.edit().putBoolean(KEY_SPIDER_UNLIMITED_DEAL, value).apply();
            dispatchChange(KEY_SPIDER_UNLIMITED_DEAL);
        }
    }

    public boolean isSpiderUnlimitedDeal() {
        return preferences.getBoolean(KEY_SPIDER_UNLIMITED_DEAL, false);
    }

    public void registerChangeListener(@NonNull OnSettingChangeListener listener) {
        listenerList.add(listener);
    }

    public void unregisterChangeListener(@NonNull OnSettingChangeListener listener) {
        listenerList.remove(listener);
    }

    private void dispatchChange(String key) {
        for (OnSettingChangeListener listener : listenerList) {
            listener.SS_onSettingChange(key);
        }
    }


}
