/*
 * Decides when to offer a rating prompt, using counters and flags kept in a private
 * SharedPreferences store named user_setting. The single shared instance must get init(Context)
 * first. That call opens the store, clears the feedback flag and win total when the stored version
 * code changes, and fixes the country code that every later check reads. Callers report events
 * through logLaunchCount, plusWinCount, logFeedback, logRt and setAdBlock. getRatingType turns the
 * stored counts, first-launch time and locale into one of the TYPE_RATING values, and stores some
 * milestones as shown along the way.
 */
package org.cydadex.library.hep.until;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class RtUtil {

    private static final String KEY_LAUNCH_COUNT = "LAUNCH_CNT";
    /**
     * When true, both rating paths return TYPE_RATING_DISABLE before any count is looked at.
     */
    private static final String KEY_OLD_FLAG_RATED_ENOUGH = "FLAG_TEN";
    private static final String KEY_RATED = "key_rated";
    private static final String KEY_FIRST_IN_TIME = "firstin";
    private static final String KEY_AD_BLOCK = "adblk";
    private static final String KEY_FEEDBACK = "key_feedback";
    private static final String KEY_TOTAL_WIN_COUNT = "key_win_total_count";
    private static final String KEY_SHOW_RT_ON_5_WIN = "key_show_rt_on_5_win";
    private static final String KEY_SHOW_RT_ON_8_WIN = "key_show_rt_on_8_win";
    private static final String KEY_SHOW_RT_ON_12_WIN = "key_show_rt_on_12_win";
    public static final String KEY_SYSTEM_LANGUAGE = "key_system_language";
    public static final String KEY_SYSTEM_COUNTRY = "key_system_country";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final int DEFAULT_VERSION_CODE = -1;

    private static final String STORE_NAME = "user_setting";

    /**
     * Durations in milliseconds, compared with the time elapsed since KEY_FIRST_IN_TIME; 24 hours
     * is 86,400,000, which fits in an int.
     */
    private static final int INSTALLED_24_HOUR_TIME = 24 * 60 * 60 * 1000;
    private static final int INSTALLED_8_HOUR_TIME = 8 * 60 * 60 * 1000;
    private static final int INSTALLED_1_HOUR_TIME = 60 * 60 * 1000;
    private static final int INSTALLED_TIME_TEST = 3 * 60 * 1000;

    /**
     * Matched by substring against the lowercased country in isAdBlock; a match gives ad blocking
     * for the first 24 hours after the first launch.
     */
    private static final String[] ONE_DAY_NO_AD_COUNTRY = {"hn", "id", "ba", "ma",
            "al", "dm", "in", "mk", "ph", "ua", "ah", "bo", "do", "do", "ge", "tr"
            , "na", "bw", "lb", "by", "ni", "kz", "md", "jo"};

    /**
     * Matched the same way with a 48-hour window, checked only after the one-day list gives no
     * result.
     */
    private static final String[] TWO_DAY_NO_AD_COUNTRY = {"vn", "ir", "pg", "am", "ma",
            "ve", "uz", "tm", "ci", "lk", "eg", "pk", "dz", "sd", "ga", "ao", "tn", "sy",
            "az", "ly", "mn"};

    /**
     * Values returned by getRatingType; DISABLE means no rating prompt is due.
     */
    public static final int TYPE_RATING_DISABLE = 0;
    public static final int TYPE_RATING_NORMAL = 1;
    public static final int TYPE_RATING_BONUS = 2;
    public static final int TYPE_RATING_SPECIAL = 3;

    private final AtomicReference<String> country = new AtomicReference<>();

    private SharedPreferences mSharedPreferences;
    private static RtUtil instance = null;

    private RtUtil() {
    }

    /**
     * Creates the one instance lazily under the class lock; it has no store until init runs, so
     * calling other methods first fails on the null preferences.
     */
    public static synchronized RtUtil getInstance() {
        if (null == instance) {
            instance = new RtUtil();
        }
        return instance;
    }

    public void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
        // Must follow the assignment above, since checkReset reads and writes the store.
        checkReset(context);
        // A stored country takes precedence over the default locale, and the value stays fixed
        // until init runs again.
        country.set(mSharedPreferences.getString(KEY_SYSTEM_COUNTRY, Locale.getDefault().getCountry()));
        Log.d("hhh", "countryCode:" + country.get());
    }

    private void checkReset(Context context) {
        int persistVersion = mSharedPreferences.getInt(KEY_VERSION_CODE, DEFAULT_VERSION_CODE);
        // Stays 0 if the package lookup throws, and 0 is then stored as the version.
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // On the first run the stored value is the -1 default, so nothing is cleared. After an
        // update, e.g. stored 7 and current 8, the feedback flag and win total reset, while the
        // rated, ad-block and milestone flags are kept.
        if (persistVersion != DEFAULT_VERSION_CODE && persistVersion != versionCode) {
            mSharedPreferences.edit().putBoolean(KEY_FEEDBACK, false).putInt(KEY_TOTAL_WIN_COUNT, 0).apply();
        }
        mSharedPreferences.edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public int getRatingType() {
        // Only a country exactly equal to cn or us, in any case, takes the China/US rules; every
        // other country uses the normal rules.
        if (isChina() || isUs()) {
            return getRatingTypeInChinaOrUs();
        }
        return getRatingTypeNormal();
    }

    public String getCountryCode() {
        return country.get();
    }

    public boolean isChina() {
        return "cn".equals(country.get().toLowerCase());
    }

    public boolean isSingapore() {
        return "sg".equals(country.get().toLowerCase());
    }

    public boolean isUs() {
        return "us".equals(country.get().toLowerCase());
    }

    public boolean isAdBlock() {
        // If the first launch was never logged this reads 0, so the elapsed time is huge and only
        // the stored KEY_AD_BLOCK flag decides.
        long firstInTime = mSharedPreferences.getLong(KEY_FIRST_IN_TIME, 0);
        long diffTime = System.currentTimeMillis() - firstInTime;
        String countryCode = country.get().toLowerCase();

        for (String noAdCountryCode : ONE_DAY_NO_AD_COUNTRY) {
            // contains matches substrings. For example, a country of id matches the entry id: with
            // a first launch 10 hours ago this returns true, and at 30 hours it falls through.
            if (countryCode.contains(noAdCountryCode) && diffTime < INSTALLED_24_HOUR_TIME) {
                return true;
            }
        }

        for (String noAdCountryCode : TWO_DAY_NO_AD_COUNTRY) {
            if (countryCode.contains(noAdCountryCode) && diffTime < 2 * INSTALLED_24_HOUR_TIME) {
                return true;
            }
        }

        return mSharedPreferences.getBoolean(KEY_AD_BLOCK, false);
    }

    private boolean isNormalLocal() {
        String countryCode = country.get().toLowerCase();
        String language = mSharedPreferences.getString(KEY_SYSTEM_LANGUAGE, Locale.getDefault().getLanguage()).toLowerCase();
        // Countries are matched by substring against the listed codes, while the cn case needs an
        // exact country and a language containing zh.
        return countryCode.contains("us") || countryCode.contains("uk") || countryCode.contains("gb")
                || countryCode.contains("ca") || countryCode.contains("au") || countryCode.contains("de")
                || countryCode.contains("fr") || countryCode.contains("jp") || countryCode.contains("it")
                || ( language.contains("zh") && countryCode.equals("cn") );
    }

    private boolean isSpecialLocal() {
        String language = mSharedPreferences.getString(KEY_SYSTEM_LANGUAGE, Locale.getDefault().getLanguage()).toLowerCase();
        // Only languages containing en qualify; the country must then contain one of the five
        // codes below.
        if (!language.contains("en")) {
            return false;
        }
        String countryCode = country.get().toLowerCase();
        return countryCode.contains("in") || countryCode.contains("my") || countryCode.contains("ph")
                || countryCode.contains("id") || countryCode.contains("za");
    }

    /**
     * Any one of the rated, ad-block or feedback flags disables both rating paths.
     */
    private boolean isRatedOrAdBlock() {
        return mSharedPreferences.getBoolean(KEY_RATED, false)
                || mSharedPreferences.getBoolean(KEY_AD_BLOCK, false)
                || mSharedPreferences.getBoolean(KEY_FEEDBACK, false);
    }

    public void logLaunchCount() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        long firstInTime = mSharedPreferences.getLong(KEY_FIRST_IN_TIME, 0);
        int launchCount = mSharedPreferences.getInt(KEY_LAUNCH_COUNT, 0);
        editor.putInt(KEY_LAUNCH_COUNT, launchCount + 1);
        // A nonzero first-launch time is never overwritten, so it keeps the earliest call; both
        // writes go out in one apply.
        if (firstInTime == 0) {
            editor.putLong(KEY_FIRST_IN_TIME, System.currentTimeMillis());
        }
        editor.apply();
    }

    public void logFeedback() {
        mSharedPreferences.edit().putBoolean(KEY_FEEDBACK, true).apply();
    }

    public void logRt() {
        mSharedPreferences.edit().putBoolean(KEY_RATED, true).apply();
    }

    public void setAdBlock() {
        mSharedPreferences.edit().putBoolean(KEY_AD_BLOCK, true).apply();
    }

    /**
     * Writes the same flag as logRt.
     */
    public void setRated() {
        mSharedPreferences.edit().putBoolean(KEY_RATED, true).apply();
    }

    public int getWinTotal() {
        return mSharedPreferences.getInt(KEY_TOTAL_WIN_COUNT, 0);
    }

    /**
     * Reads, then writes back the count plus one; checkReset sets it back to 0 after a version
     * change.
     */
    public void plusWinCount() {
        int winTotal = getWinTotal();
        mSharedPreferences.edit().putInt(KEY_TOTAL_WIN_COUNT, winTotal + 1).apply();
    }

    /**
     * Checks run in order and the first match wins: the disabling flags, then exact win counts of
     * 2 and 3, then the 5 and 8 milestones after one hour, then the 12-win milestone after 24
     * hours.
     */
    private int getRatingTypeNormal() {
        if (mSharedPreferences.getBoolean(KEY_OLD_FLAG_RATED_ENOUGH, false) || isRatedOrAdBlock()) {
            return TYPE_RATING_DISABLE;
        }
        String countryCode = country.get().toLowerCase();
        String language = mSharedPreferences.getString(KEY_SYSTEM_LANGUAGE, Locale.getDefault().getLanguage()).toLowerCase();
        Log.d("hhh", "country:" + countryCode);
        Log.d("hhh", "language:" + language);
        int winTotal = getWinTotal();

        // Sets no flag, so it returns NORMAL on every call while the total stays exactly 2.
        if (countryCode.equals("in") && winTotal == 2) {
            return TYPE_RATING_NORMAL;
        }

        // Applies at exactly 3 wins to every country except a zh-language cn setup and the US.
        if (!(language.contains("zh") && countryCode.equals("cn")) && !isUs() && winTotal == 3) {
            return TYPE_RATING_NORMAL;
        }

        long firstInTime = mSharedPreferences.getLong(KEY_FIRST_IN_TIME, 0);

        int launchCount = mSharedPreferences.getInt(KEY_LAUNCH_COUNT, 0);



        // With no logged first launch, firstInTime is 0 and the elapsed time passes every
        // threshold.
        boolean validTime = (System.currentTimeMillis() - firstInTime) > INSTALLED_1_HOUR_TIME;
        boolean validLaunchTime = launchCount >= 2;

        Log.d("hhh", "installTime:" + (System.currentTimeMillis() - firstInTime));
        Log.d("hhh", "launchCount:" + launchCount);
        if (validTime && validLaunchTime) {
            boolean showRtOn5Win = mSharedPreferences.getBoolean(KEY_SHOW_RT_ON_5_WIN, false);
            boolean showRtOn8Win = mSharedPreferences.getBoolean(KEY_SHOW_RT_ON_8_WIN, false);
            Log.d("hhh", "showRtOn5Win:" + showRtOn5Win);
            Log.d("hhh", "showRtOn8Win:" + showRtOn8Win);
            boolean enable = false;

            // The 8-win milestone is checked first, and each flag is stored as it fires. For
            // example, a total of 9 with neither flag set returns a prompt and marks 8; the next
            // call marks 5 and returns again; later calls skip both.
            if (winTotal >= 8 && !showRtOn8Win) {
                enable = true;
                mSharedPreferences.edit().putBoolean(KEY_SHOW_RT_ON_8_WIN, true).apply();
            } else if (winTotal >= 5 && !showRtOn5Win) {
                enable = true;
                mSharedPreferences.edit().putBoolean(KEY_SHOW_RT_ON_5_WIN, true).apply();
            }

            // The milestone flag is already stored, so this same milestone never produces a result
            // again.
            if (enable) {
                if (isNormalLocal()) {
                    return TYPE_RATING_NORMAL;
                }
                return TYPE_RATING_BONUS;
            }
        }

        // Needs more than 24 hours since the first launch and at least 3 launches; the 12-win flag
        // lets it fire once.
        if ( (System.currentTimeMillis() - firstInTime) > INSTALLED_24_HOUR_TIME && (launchCount >= 3) ) {
            boolean showRtOn12Win = mSharedPreferences.getBoolean(KEY_SHOW_RT_ON_12_WIN, false);
            Log.d("hhh", "showRtOn12Win:" + showRtOn12Win);
            boolean enable = false;

            if (winTotal >= 12 && !showRtOn12Win) {
                enable = true;
                mSharedPreferences.edit().putBoolean(KEY_SHOW_RT_ON_12_WIN, true).apply();
            }

            if (enable) {
                if (isNormalLocal()) {
                    return TYPE_RATING_NORMAL;
                }
                return TYPE_RATING_BONUS;
            }
        }

        return TYPE_RATING_DISABLE;
    }

    /**
     * No milestone flags here: each rule matches an exact win total, so the same result repeats on
     * every call while the total stays there.
     */
    private int getRatingTypeInChinaOrUs() {
        if (mSharedPreferences.getBoolean(KEY_OLD_FLAG_RATED_ENOUGH, false) || isRatedOrAdBlock()) {
            return TYPE_RATING_DISABLE;
        }
        int winTotal = getWinTotal();

        // Six wins return NORMAL with no time or launch condition.
        if (6 == winTotal) {
            return TYPE_RATING_NORMAL;
        }

        long firstInTime = mSharedPreferences.getLong(KEY_FIRST_IN_TIME, 0);
        int launchCount = mSharedPreferences.getInt(KEY_LAUNCH_COUNT, 0);
        boolean winCountReady = 15 == winTotal;

        // Fifteen wins need more than 8 hours and 5 launches, while 20 or 30 wins need more than 1
        // hour and 3 launches. With 2 hours and 3 launches, 20 wins pass but 15 wins fail on time.
        boolean validTime = (System.currentTimeMillis() - firstInTime) > (winCountReady ? INSTALLED_8_HOUR_TIME : INSTALLED_1_HOUR_TIME);
        boolean validLaunchCount = (winCountReady ? launchCount >= 5 : launchCount >= 3);
        boolean validWinCount = (winCountReady || 20 == winTotal || 30 == winTotal);

        if (validTime && validLaunchCount && validWinCount) {
            if(isNormalLocal()) {
                return TYPE_RATING_NORMAL;
            } else {
                // SPECIAL needs a locale that is not normal, an English-language special locale,
                // and 20 or 30 wins; at 15 wins such a locale gets BONUS.
                if (isSpecialLocal() && (winTotal == 20 || winTotal == 30)) {
                    return TYPE_RATING_SPECIAL;
                }
                return TYPE_RATING_BONUS;
            }
        }
        return TYPE_RATING_DISABLE;
    }

}
