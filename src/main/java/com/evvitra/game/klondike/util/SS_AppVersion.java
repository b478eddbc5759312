/*
 * Records, in a private SharedPreferences file, the version the app was installed at, when it was
 * installed, the current version and the one before it. SS_init fills these once per process. The
 * getters read them, lazily opening the same file through the application context if nothing has
 * opened it yet.
 */
package com.evvitra.game.klondike.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.model.SS_GameStat;

public class SS_AppVersion {
    private static final String SP_VERSION = "version";
    private static final String KEY_CURRENT_VERSION = "current_version";
    private static final String KEY_INSTALL_VERSION = "install_version";
    private static final String KEY_LAST_VERSION = "last_version";
    private static final String KEY_INSTALL_TIME = "install_time";
    private static final int NONE_VERSION = 0;
    private static final long DEFAULT_INSTALL_TIME = 0;
    private static SharedPreferences sharedPreferences;

    private SS_AppVersion() {
    }

    /**
     * Must run before any getter: a getter opens sharedPreferences first, after which this method
     * returns at once and writes nothing. On first run a new user gets install version 21600 with
     * the current time; otherwise the install version is 1 with time 0.
     */
    public static synchronized void SS_init(Context context) {
        if (null != sharedPreferences) {
            return;
        }
        sharedPreferences = context.getSharedPreferences(SP_VERSION, Context.MODE_PRIVATE);
        boolean newUser = SS_GameStat.SS_getInstance(context)
                                     .SS_isNewUser();
        int version = 21600;
        int currentVersion = SS_getCurrentVersion();
        if (SS_getInstallVersion() == NONE_VERSION) {
            sharedPreferences.edit()
                             .putInt(KEY_INSTALL_VERSION, newUser ? version : 1)
                             .putLong(KEY_INSTALL_TIME, newUser ? System.currentTimeMillis() : DEFAULT_INSTALL_TIME)
                             .apply();
        }
        // With a stored current version of 0, this stores current 21600 and last 0; once 21600 is
        // stored, later runs skip the write.
        if (currentVersion < version) {
            sharedPreferences.edit()
                             .putInt(KEY_CURRENT_VERSION, version)
                             .putInt(KEY_LAST_VERSION, currentVersion)
                             .apply();
        }
    }

    private static synchronized void SS_checkInit() {
        if (null == sharedPreferences) {
            Context context = SS_App.SS_getAppContext();
            sharedPreferences = context.getSharedPreferences(SP_VERSION, Context.MODE_PRIVATE);
        }
    }

    public static int SS_getInstallVersion() {
        SS_checkInit();
        return sharedPreferences.getInt(KEY_INSTALL_VERSION, NONE_VERSION);
    }

    public static long SS_getInstallTime() {
        SS_checkInit();
        return sharedPreferences.getLong(KEY_INSTALL_TIME, DEFAULT_INSTALL_TIME);
    }

    public static int SS_getCurrentVersion() {
        SS_checkInit();
        return sharedPreferences.getInt(KEY_CURRENT_VERSION, NONE_VERSION);
    }

    public static int SS_getLastVersion() {
        SS_checkInit();
        return sharedPreferences.getInt(KEY_LAST_VERSION, NONE_VERSION);
    }

}
