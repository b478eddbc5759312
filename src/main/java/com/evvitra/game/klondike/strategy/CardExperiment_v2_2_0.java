/*
 * Holds a persisted four-way card-face A/B group, with separate A and S codes for new and old
 * users, read from a SharedPreferences file. Unlike the other experiments here, the preferences
 * are opened from the application context in the constructor, so init does nothing and every
 * getter works once that context is available.
 */
package com.evvitra.game.klondike.strategy;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvitra.game.klondike.SS_App;

public class CardExperiment_v2_2_0 extends BaseExperiment {

    /**
     * New-user groups take 0 and 1 and old-user groups take 2 and 3;
     * CollectionEventExperiment_v2_9_0 numbers them the other way round, so codes from the two
     * classes are not interchangeable.
     */
    public static final int STRATEGY_S_NEW = 0;
    public static final int STRATEGY_A_NEW = 1;

    public static final int STRATEGY_S_OLD = 2;
    public static final int STRATEGY_A_OLD = 3;

    // 无效
    public static final int STRATEGY_NONE = -1;
    public static final int STRATEGY_UNDEFINED = -2;

    private static CardExperiment_v2_2_0 sInstance;
    private SharedPreferences mSharedPreferences;

    private static final String SP_NAME = "card_face_experiment_v2.2.0";
    private static final String KEY_STRATEGY = "strategy";

    private CardExperiment_v2_2_0() {
        mSharedPreferences = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static CardExperiment_v2_2_0 getInstance() {
        if (sInstance == null) {
            synchronized (CardExperiment_v2_2_0.class) {
                if (sInstance == null) {
                    sInstance = new CardExperiment_v2_2_0();
                }
            }
        }

        return sInstance;
    }

    private void setStrategy(int strategy) {
        mSharedPreferences.edit().putInt(KEY_STRATEGY, strategy).apply();
    }

    public int getStrategy() {
        // With nothing stored this returns STRATEGY_UNDEFINED, so such a user is not an experiment
        // user.
        return mSharedPreferences.getInt(KEY_STRATEGY, STRATEGY_UNDEFINED);
    }

    public String getStrategyStr() {
        switch (getStrategy()) {
            case STRATEGY_A_NEW: {
                return "A_new";
            }
            case STRATEGY_S_NEW: {
                return "S_new";
            }
            case STRATEGY_A_OLD: {
                return "A_old";
            }
            case STRATEGY_S_OLD: {
                return "S_old";
            }
            case STRATEGY_NONE: {
                return "none";
            }
            case STRATEGY_UNDEFINED: {
                return "undefined";
            }
            default: {
                return "unknown";
            }
        }
    }

    public void init(Context context) {
    }

    public boolean isExperimentUser() {
        int st = getStrategy();
        return st != STRATEGY_UNDEFINED && st != STRATEGY_NONE;
    }

    /**
     * Group A membership ignores new versus old: codes 1 and 3 both count.
     */
    public boolean isGroupAUser() {
        int st = getStrategy();
        return st == STRATEGY_A_NEW || st == STRATEGY_A_OLD;
    }
}
