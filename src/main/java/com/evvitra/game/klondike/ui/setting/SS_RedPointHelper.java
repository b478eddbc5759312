/*
 * Records, in a private preferences file, whether the user has dismissed each of three red-dot
 * badges, and decides whether each badge should currently show. One lazily created instance holds
 * the preferences. The dismiss methods write a true flag and the should-show methods read it back.
 * The language and theme-discount checks are also gated on the install version, and the
 * theme-discount check on total games won. The settings badge simply mirrors the language badge.
 */
package com.evvitra.game.klondike.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.model.SS_GameStat;
import com.evvitra.game.klondike.util.SS_AppVersion;

public class SS_RedPointHelper {

    private static final String SP_NAME = "red_point";
    private static final String KEY_HAS_DISMISS_THEME_DISCOUNT_RED_POINT
            = "key_has_dismiss_theme_discount_red_point";
    private static final String KEY_HAS_DISMISS_LANGUAGE_RED_POINT
            = "key_has_dismiss_language_red_point";
    private static final String KEY_HAS_DISMISS_SPIDER_RED_POINT
            = "key_has_dismiss_spider_red_point";

    /**
     * Double-checked locking: the field is volatile so a thread reading it outside the lock sees a
     * fully constructed instance.
     */
    public static volatile SS_RedPointHelper sInstance;

    public static SS_RedPointHelper getInstance(){
        if(sInstance == null){
            synchronized (SS_RedPointHelper.class){
                if(sInstance == null){
                    sInstance = new SS_RedPointHelper();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences mSharedPreferences;

    /**
     * Opens the preferences through the application context, so the instance does not depend on
     * any caller's Context.
     */
    private SS_RedPointHelper(){
        mSharedPreferences = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following should-show call already reads true.
     */
    public void SS_dismissLanguageRedPoint(Context context) {
        mSharedPreferences.edit().putBoolean(KEY_HAS_DISMISS_LANGUAGE_RED_POINT, true).apply();
    }

    public void SS_dismissSpiderRedPoint(Context context) {
        mSharedPreferences.edit().putBoolean(KEY_HAS_DISMISS_SPIDER_RED_POINT, true).apply();
    }

    public void SS_dismissThemeDiscountRedPoint(Context context) {
        mSharedPreferences.edit().putBoolean(KEY_HAS_DISMISS_THEME_DISCOUNT_RED_POINT, true).apply();
    }

    public boolean SS_shouldShowLanguageRedPoint(Context context) {
        // An install version of 1 or more hides the badge whatever the flag says; only below 1 is
        // the flag read, and a missing flag defaults to false, which shows the badge.
        boolean installedOverOneVersion = SS_AppVersion.SS_getInstallVersion() >= 1;
        if (installedOverOneVersion) {
            return false;
        }
        return !mSharedPreferences.getBoolean(KEY_HAS_DISMISS_LANGUAGE_RED_POINT, false);
    }

    public boolean SS_shouldShowSettingRedPoint(Context context) {
        // The settings badge shows exactly when the language badge does.
        return SS_shouldShowLanguageRedPoint(context);
    }

    public boolean SS_shouldShowSpiderRedPoint(Context context) {
        return !mSharedPreferences.getBoolean(KEY_HAS_DISMISS_SPIDER_RED_POINT, false);
    }

    public boolean SS_shouldShowThemeDiscountRedPoint(Context context) {
        boolean installedOverOneVersion = SS_AppVersion.SS_getInstallVersion() >= 1;
        // Wins from draw-1 and draw-3 play are added together. With install version 2 and 1 win
        // the badge is hidden, and with 2 wins the flag decides. With version 0 the flag decides
        // regardless of wins.
        int wonCount = SS_GameStat.SS_getInstance(context).SS_getDraw1().SS_getWonCnt() + SS_GameStat.SS_getInstance(context).SS_getDraw3().SS_getWonCnt();
        if (installedOverOneVersion && wonCount < 2) { // won 2 games
            return false;
        }
        return !mSharedPreferences.getBoolean(KEY_HAS_DISMISS_THEME_DISCOUNT_RED_POINT, false);
    }
}
