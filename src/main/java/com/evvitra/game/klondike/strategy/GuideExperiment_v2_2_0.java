/*
 * Singleton that holds a fixed sequence of 52 numbers and a stored flag saying whether the player
 * has passed the guide. init must run first: it opens the SharedPreferences file and parses the
 * sequence. Until then getGuideBoard returns null and hasPassGuide and setPassGuide dereference a
 * null preferences field.
 */
package com.evvitra.game.klondike.strategy;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvitra.game.klondike.util.SS_AppVersion;

public class GuideExperiment_v2_2_0 {

    public static final int STRATEGY_NONE = -1;
    public static final int STRATEGY_UNDEFINED = -2;

    public static final int STRATEGY_S = 0;
    public static final int STRATEGY_A = 1;
    public static final int STRATEGY_B = 2;

    private SharedPreferences mSharedPreferences;
    private static final String SP_NAME = "guide_experiment_v2.2.0";
    private static final String KEY_PASS_GUIDE = "pass_guide";
    private static final String KEY_STRATEGY = "strategy";

    private int[] mGuideBoard;
    private static final long MSG_DELAY_HINT_TOUCH = 3 * 1000;

    private static GuideExperiment_v2_2_0 sInstance;

    private GuideExperiment_v2_2_0() {

    }

    public static GuideExperiment_v2_2_0 getInstance() {
        if (sInstance == null) {
            synchronized (GuideExperiment_v2_2_0.class) {
                if (sInstance == null) {
                    sInstance = new GuideExperiment_v2_2_0();
                }
            }
        }
        return sInstance;
    }

    /**
     * Splits the literal on single spaces and parses each token, so a token such as "07" becomes
     * 7. The array length equals the token count, which is 52 here. A token that is not an integer
     * would throw NumberFormatException.
     */
    private int[] SS_loadBoard() {
        String raw = "49 20 24 07 42 51 31 52 30 26 48 41 08 35 27 44 23 17 19 10 28 36 45 32 16 43 03 29 21 01 40 06 02 47 13 39 18 15 14 25 12 04 11 34 38 05 46 33 09 50 22 37";
        String[] split = raw.split(" ");
        int[] result = new int[split.length];

        for (int i = 0; i < split.length; i++) {
            int tmp = Integer.parseInt(split[i].trim());
            result[i] = tmp;
        }
        return result;
    }


    public int[] getGuideBoard() {
        return mGuideBoard;
    }

    /**
     * The version-based default applies only while the key has never been written. An install
     * whose version number is below 20600 counts as already passed, for example 20500 gives true,
     * and newer installs count as not passed. After setPassGuide stores true, the stored value
     * wins whatever the version.
     */
    public boolean hasPassGuide() {
        boolean defaultValue = false;

        int installVersion = SS_AppVersion.SS_getInstallVersion();
        if (installVersion < 20600) {
            defaultValue = true;
        }

        return mSharedPreferences.getBoolean(KEY_PASS_GUIDE, defaultValue);
    }

    public void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mGuideBoard = SS_loadBoard();
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory preferences change at once, so a
     * following hasPassGuide call already returns true.
     */
    public void setPassGuide() {
        mSharedPreferences.edit().putBoolean(KEY_PASS_GUIDE, true).apply();
    }
}
