/*
 * Persists game counters, win streak, ad and service counters and timestamps, a one-time UI flag,
 * a user-source string, and Vegas scores in one private SharedPreferences file reached through a
 * lazily created singleton. Every setter writes with apply(), so values are updated in memory at
 * once and reach disk later. The game and win counts are seeded from SS_GameStat totals the first
 * time they are read. Vegas scores are split into four highest-score keys and two cumulative keys,
 * chosen by draw mode and whether scoring is cumulative.
 */
package com.evvitra.game.klondike.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.model.SS_GameStat;

public class SS_GameData {
    /**
     * Volatile so the double-checked locking in getInstance() never exposes a half-constructed
     * instance.
     */
    private volatile static SS_GameData sInstance;

    private SharedPreferences mSharedPreferences;

    public static SS_GameData getInstance() {
        if (sInstance == null) {
            synchronized (SS_GameData.class) {
                if (sInstance == null) {
                    sInstance = new SS_GameData();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads SP_NAME here even though it is declared lower down; that works because it is a
     * compile-time constant.
     */
    private SS_GameData() {
        Context context = SS_App.SS_getAppContext();
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static final String SP_NAME = "game_data";
    private static final String KEY_WIN_COUNT = "win_count";
    private static final String KEY_GAME_COUNT = "game_count";
    /**
     * The keys ending in _2 are kept apart from the older names, so counts stored under any other
     * name are not read.
     */
    private static final String KEY_WIN_COUNT_TAPJOY = "win_count_tapjoy_2";
    private static final String KEY_GAME_COUNT_TAPJOY = "game_count_tapjoy_2";
    private static final String KEY_WIN_STREAK = "win_streak";
    private static final String TENJIN_LAST_GET_DEEP_LINK_TIME = "tenjin_last_get_deep_link_time";
    private static final String TENJIN_GET_DEEP_LINK_COUNT = "tenjin_get_deep_link_count";
    private static final String TENJIN_LAST_CONNECT_TIME = "tenjin_last_connect_time";
    private static final String TENJIN_CONNECT_COUNT = "tenjin_connect_count";
    private static final String INTER_COUNT = "inter_count_2";
    private static final String REWARD_COUNT = "reward_count_2";
    /**
     * The Vegas key names are public so callers can pass them to hasKey() or remove().
     */
    public static final String DRAW3_VEGAS_HIGHEST_SCORE = "draw3_vegas_highest_score";
    public static final String DRAW1_VEGAS_HIGHEST_SCORE = "draw1_vegas_highest_score";
    private static final String DRAW3_VEGAS_CUMULATIVE_SCORE = "draw3_vegas_cumulative_score";
    private static final String DRAW1_VEGAS_CUMULATIVE_SCORE = "draw1_vegas_cumulative_score";
    public static final String DRAW3_VEGAS_CUMULATIVE_HIGHEST_SCORE
            = "draw3_vegas_cumulative_highest_score";
    public static final String DRAW1_VEGAS_CUMULATIVE_HIGHEST_SCORE
            = "draw1_vegas_cumulative_highest_score";
    public static final String KEY_HAS_CLICK_MAGIC_WAND_BTN = "has_click_magic_wand_btn";
    public static final String KEY_USER_SOURCE = "tenjin_user_source";
    public static final String TENJIN_API_KEY = "YOUR_TENJIN_API_KEY";
    public static final String TAPJOY_API_KEY
            = "YOUR_TAPJOY_API_KEY";
    public static final String TAPJOY_PLACEMENT_NAME = "offerwall";

    /**
     * If the key has never been written, the total from SS_GameStat is stored first, so later
     * calls and setters continue from that total. The read that follows sees the value at once
     * because apply() updates the in-memory map straight away.
     */
    public int getGameCount() {
        Context context = SS_App.SS_getAppContext();
        if (!mSharedPreferences.contains(KEY_GAME_COUNT)) {
            setGameCount(SS_GameStat.SS_getInstance(context).SS_getTotalGameCount());
        }
        return mSharedPreferences.getInt(KEY_GAME_COUNT, 0);
    }

    public void setGameCount(int count) {
        mSharedPreferences.edit().putInt(KEY_GAME_COUNT, count).apply();
    }

    /**
     * Unlike getGameCount, this has no seeding and starts from 0.
     */
    public int getGameCountTapjoy() {
        return mSharedPreferences.getInt(KEY_GAME_COUNT_TAPJOY, 0);
    }

    public void setGameCountTapjoy(int count) {
        mSharedPreferences.edit().putInt(KEY_GAME_COUNT_TAPJOY, count).apply();
    }

    /**
     * Seeds from the SS_GameStat win total on first read, the same way getGameCount does.
     */
    public int getWinCount() {
        Context context = SS_App.SS_getAppContext();
        if (!mSharedPreferences.contains(KEY_WIN_COUNT)) {
            setWinCount(SS_GameStat.SS_getInstance(context).SS_getTotalWonCount());
        }
        return mSharedPreferences.getInt(KEY_WIN_COUNT, 0);
    }

    public int getWinCountTapjoy() {
        return mSharedPreferences.getInt(KEY_WIN_COUNT_TAPJOY, 0);
    }

    public void setWinCount(int count) {
        mSharedPreferences.edit().putInt(KEY_WIN_COUNT, count).apply();
    }

    public void setWinCountTapjoy(int count) {
        mSharedPreferences.edit().putInt(KEY_WIN_COUNT_TAPJOY, count).apply();
    }

    public int getWinStreak() {
        return mSharedPreferences.getInt(KEY_WIN_STREAK, 0);
    }

    public void setWinStreak(int streak) {
        mSharedPreferences.edit().putInt(KEY_WIN_STREAK, streak).apply();
    }

    public int getTenjinConnectCount() {
        return mSharedPreferences.getInt(TENJIN_CONNECT_COUNT, 0);
    }

    public void setTenjinConnectCount(int count) {
        mSharedPreferences.edit().putInt(TENJIN_CONNECT_COUNT, count).apply();
    }

    public int getTenjinGetDeepLinkCount() {
        return mSharedPreferences.getInt(TENJIN_GET_DEEP_LINK_COUNT, 0);
    }

    public void setTenjinGetDeepLinkCount(int count) {
        mSharedPreferences.edit().putInt(TENJIN_GET_DEEP_LINK_COUNT, count).apply();
    }

    /**
     * Returns 0 when the time has never been stored.
     */
    public long getTenjinLastConnectTime() {
        return mSharedPreferences.getLong(TENJIN_LAST_CONNECT_TIME, 0);
    }

    public void setTenjinLastConnectTime(long lastConnectTime) {
        mSharedPreferences.edit().putLong(TENJIN_LAST_CONNECT_TIME, lastConnectTime).apply();
    }

    public long getTenjinLastGetDeepLinkTime() {
        return mSharedPreferences.getLong(TENJIN_LAST_GET_DEEP_LINK_TIME, 0);
    }

    public void setTenjinLastGetDeepLinkTime(long lastGetDeepLinkTime) {
        mSharedPreferences.edit().putLong(TENJIN_LAST_GET_DEEP_LINK_TIME,
                lastGetDeepLinkTime).apply();
    }

    public int getInterCount() {
        return mSharedPreferences.getInt(INTER_COUNT, 0);
    }

    public void setInterCount(int count) {
        mSharedPreferences.edit().putInt(INTER_COUNT, count).apply();
    }

    public int getRewardCount() {
        return mSharedPreferences.getInt(REWARD_COUNT, 0);
    }

    public void setRewardCount(int count) {
        mSharedPreferences.edit().putInt(REWARD_COUNT, count).apply();
    }

    public boolean hasClickMagicWandBtn() {
        return mSharedPreferences.getBoolean(KEY_HAS_CLICK_MAGIC_WAND_BTN, false);
    }

    public void setHasClickMagicWandBtn(boolean clicked) {
        mSharedPreferences.edit().putBoolean(KEY_HAS_CLICK_MAGIC_WAND_BTN, clicked).apply();
    }

    /**
     * Returns an empty string when no source has been stored.
     */
    public String getUserSource() {
        return mSharedPreferences.getString(KEY_USER_SOURCE, "");
    }

    public void setUserSource(String userSource) {
        mSharedPreferences.edit().putString(KEY_USER_SOURCE, userSource).apply();
    }

    /**
     * A null or empty key returns false without touching preferences.
     */
    public boolean hasKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return mSharedPreferences.contains(key);
    }

    /**
     * A null or empty key is ignored.
     */
    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mSharedPreferences.edit().remove(key).apply();
    }

    /**
     * Draw mode 3 picks the draw-3 keys; every other value, not only 1, falls to the draw-1 keys.
     * Returns 0 when no score is stored, which cannot be told apart from a stored 0; use hasKey()
     * for that. The same four-way key choice is repeated in the reset, set and update methods and
     * must stay consistent across them.
     */
    public int getVegasHighestScore(int drawMode, boolean cumulativeScore) {
        String keyVegasScore = null;
        if (drawMode == 3) {
            if (cumulativeScore) {
                keyVegasScore = DRAW3_VEGAS_CUMULATIVE_HIGHEST_SCORE;
            } else {
                keyVegasScore = DRAW3_VEGAS_HIGHEST_SCORE;
            }
        } else {
            if (cumulativeScore) {
                keyVegasScore = DRAW1_VEGAS_CUMULATIVE_HIGHEST_SCORE;
            } else {
                keyVegasScore = DRAW1_VEGAS_HIGHEST_SCORE;
            }
        }
        return mSharedPreferences.getInt(keyVegasScore, 0);
    }

    /**
     * Removes the key rather than writing 0, so the next updateVegasHighestScore call stores any
     * score, including a negative one.
     */
    public void resetVegasHighestScore(int drawMode, boolean cumulativeScore) {
        String keyVegasScore = null;
        if (drawMode == 3) {
            if (cumulativeScore) {
                keyVegasScore = DRAW3_VEGAS_CUMULATIVE_HIGHEST_SCORE;
            } else {
                keyVegasScore = DRAW3_VEGAS_HIGHEST_SCORE;
            }
        } else {
            if (cumulativeScore) {
                keyVegasScore = DRAW1_VEGAS_CUMULATIVE_HIGHEST_SCORE;
            } else {
                keyVegasScore = DRAW1_VEGAS_HIGHEST_SCORE;
            }
        }
         remove(keyVegasScore);
    }

    /**
     * Writes without comparing; updateVegasHighestScore keeps only the best score.
     */
    public void setVegasHighestScore(int drawMode, boolean cumulativeScore, int score) {
        String keyVegasScore = null;
        if (drawMode == 3) {
            if (cumulativeScore) {
                keyVegasScore = DRAW3_VEGAS_CUMULATIVE_HIGHEST_SCORE;
            } else {
                keyVegasScore = DRAW3_VEGAS_HIGHEST_SCORE;
            }
        } else {
            if (cumulativeScore) {
                keyVegasScore = DRAW1_VEGAS_CUMULATIVE_HIGHEST_SCORE;
            } else {
                keyVegasScore = DRAW1_VEGAS_HIGHEST_SCORE;
            }
        }
        mSharedPreferences.edit().putInt(keyVegasScore, score).apply();
    }

    /**
     * As with the highest-score keys, any draw mode other than 3 uses the draw-1 key.
     */
    public int getVegasCumulativeScore(int drawMode) {
        String keyVegasScore = null;
        if (drawMode == 3) {
            keyVegasScore = DRAW3_VEGAS_CUMULATIVE_SCORE;
        } else {
            keyVegasScore = DRAW1_VEGAS_CUMULATIVE_SCORE;
        }
        return mSharedPreferences.getInt(keyVegasScore, 0);
    }

    public void setVegasCumulativeScore(int drawMode, int cumulativeScore) {
        String keyVegasScore = null;
        if (drawMode == 3) {
            keyVegasScore = DRAW3_VEGAS_CUMULATIVE_SCORE;
        } else {
            keyVegasScore = DRAW1_VEGAS_CUMULATIVE_SCORE;
        }
        mSharedPreferences.edit().putInt(keyVegasScore, cumulativeScore).apply();
    }

    /**
     * Writes when no score is stored yet or when the new score is strictly higher. The missing-key
     * case matters because the getter defaults to 0. For example, with no key, -52 is stored. A
     * later -10 replaces it because -52 < -10. A second -10 writes nothing.
     */
    public void updateVegasHighestScore(int drawMode, boolean cumulativeScore, int score) {
        String keyVegasScore = null;
        if (drawMode == 3) {
            if (cumulativeScore) {
                keyVegasScore = DRAW3_VEGAS_CUMULATIVE_HIGHEST_SCORE;
            } else {
                keyVegasScore = DRAW3_VEGAS_HIGHEST_SCORE;
            }
        } else {
            if (cumulativeScore) {
                keyVegasScore = DRAW1_VEGAS_CUMULATIVE_HIGHEST_SCORE;
            } else {
                keyVegasScore = DRAW1_VEGAS_HIGHEST_SCORE;
            }
        }

        SS_App.SS_getAppContext();
        if (!hasKey(keyVegasScore)
                || getVegasHighestScore(drawMode, cumulativeScore) < score) {
            setVegasHighestScore(drawMode, cumulativeScore, score);
        }
    }
}
