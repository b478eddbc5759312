/*
 * Applies the language tag stored in SS_KlondikeSettings to Android resources and offers related
 * locale helpers. SS_attachBaseContext and SS_updateLanguage both read the stored tag and pass it
 * to SS_changeLanguage. SS_changeLanguage parses the tag with SS_getLocale, sets the JVM default
 * locale and updates the resource configuration. A separate pair of methods saves and reads a
 * language and country in the "user_setting" preferences. SS_isRtl derives layout direction from
 * the same stored tag.
 */
package com.evvitra.game.klondike.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.evvitra.game.klondike.game.SS_KlondikeSettings;

import java.util.Locale;

public class SS_LocalizationUtil {
    /**
     * Returns the context that carries the stored language, so a caller can use it as its base
     * context instead of the one passed in.
     */
    public static Context SS_attachBaseContext(Context context) {
        String languageISO = SS_KlondikeSettings.SS_getInstance(context).SS_getLanguageISO();
        return SS_changeLanguage(context, languageISO);
    }

    /**
     * On API 17 and later the result is a new configuration context; earlier it is the same
     * context. In both cases the passed context's own Resources are also updated in place.
     */
    public static Context SS_changeLanguage(Context context, String languageTag) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        Context newContext = null;
        Locale locale = SS_getLocale(languageTag);

        // This changes the default for the whole process, which affects formatting everywhere and
        // the fallbacks in SS_getSystemCountry and SS_getSystemLanguage.
        Locale.setDefault(locale);

        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
            newContext = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            newContext = context;
        }
        // The in-place update is what lets string lookups through the original context switch
        // language too, which SS_updateLanguage relies on.
        res.updateConfiguration(configuration, res.getDisplayMetrics());

        return newContext;
    }

    // Tags of the form "lang_COUNTRY" carry a country part
    private static Locale SS_getLocale(String tag) {
        String[] infos = null;
        Locale locale = null;

        // Example: "pt_BR" becomes language pt and country BR, while "de" has no country. Only the
        // first two parts are used.
        if (tag.contains("_")) {
            infos = tag.split("_");
            locale = new Locale(infos[0], infos[1]);
        } else {
            locale = new Locale(tag);
        }

        return locale;
    }

    public static String SS_getSystemCountry(Context context) {
        // Returns the saved country, or the default locale's country when none is saved. Once
        // SS_changeLanguage has run, that default is the app language, not the device's.
        SharedPreferences sp = context.getSharedPreferences("user_setting", Context.MODE_PRIVATE);
        return sp.getString("key_system_country", Locale.getDefault().getCountry());
    }

    public static String SS_getSystemLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_setting", Context.MODE_PRIVATE);
        return sp.getString("key_system_language", Locale.getDefault().getLanguage());
    }

    public static boolean SS_isRtl(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String languageISO = SS_KlondikeSettings.SS_getInstance(context).SS_getLanguageISO();
            // Below API 17 the method returns false without reading the setting.
            int direction = TextUtils.getLayoutDirectionFromLocale(SS_getLocale(languageISO));
            return direction == View.LAYOUT_DIRECTION_RTL;
        }
        return false;
    }

    public static void SS_setSystemLocale(Context context, String language, String country) {
        SharedPreferences sp = context.getSharedPreferences("user_setting", Context.MODE_PRIVATE);
        // Stored in normalized case, so "EN" and "us" are saved as en and US.
        language = language.toLowerCase();
        country = country.toUpperCase();
        sp.edit().putString("key_system_language", language)
                .putString("key_system_country", country)
                .apply();
    }

    /**
     * Unlike SS_attachBaseContext, the returned context is discarded here, so only the in-place
     * resource update takes effect.
     */
    public static void SS_updateLanguage(Context context) {
        String languageISO = SS_KlondikeSettings.SS_getInstance(context).SS_getLanguageISO();
        SS_changeLanguage(context, languageISO);
    }
}
