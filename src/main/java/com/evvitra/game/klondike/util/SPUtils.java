/*
 * Wraps one private SharedPreferences file per name, handing out a cached instance so each name
 * opens its file once. Reads pass a caller default, and writes go through apply.
 */
package com.evvitra.game.klondike.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences of one name (private mode), one instance per name. Context from Utils.getApp().
 */
public final class SPUtils {
    /**
     * Guarded by the synchronized getInstance, not by the HashMap itself.
     */
    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();
    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance(String spName) {
        SPUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            SP_UTILS_MAP.put(spName, spUtils);
        }
        return spUtils;
    }

    public void put(String key, int value) {
        // apply makes the value visible to later reads at once and writes it to disk in the
        // background.
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Tells a stored value apart from a missing key, which getInt cannot do when the stored value
     * equals the default.
     */
    public boolean contains(String key) {
        return sp.contains(key);
    }
}
