/*
 * Singleton that reports an experiment strategy stored in its own SharedPreferences file. init
 * opens that file and logs the current label, and it must run before any getter, because they all
 * read mSharedPreferences. When nothing is stored, the user is reported as strategy S and
 * therefore as an experiment user.
 */
package com.evvitra.game.klondike.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MagicWandExperiment extends BaseExperiment {

    public static final int STRATEGY_NONE = -1;
    public static final int STRATEGY_UNDEFINED = -2;

    public static final int STRATEGY_S = 0;
    public static final int STRATEGY_A = 1;

    private SharedPreferences mSharedPreferences;
    private static final String SP_NAME = "magic_wand_experiment_v2.13.0";
    private static final String KEY_STRATEGY = "strategy";

    private static MagicWandExperiment sInstance;

    private MagicWandExperiment() {

    }

    public static MagicWandExperiment getInstance() {
        if (sInstance == null) {
            synchronized (MagicWandExperiment.class) {
                if (sInstance == null) {
                    sInstance = new MagicWandExperiment();
                }
            }
        }
        return sInstance;
    }

    private void setStrategy(int strategy) {
        mSharedPreferences.edit().putInt(KEY_STRATEGY, strategy).apply();
    }

    /**
     * An absent key maps to STRATEGY_S rather than UNDEFINED, so a fresh user reads as S. A stored
     * value is returned as it is.
     */
    public int getStrategy() {
        if (mSharedPreferences.contains(KEY_STRATEGY)) {
            return mSharedPreferences.getInt(KEY_STRATEGY, STRATEGY_UNDEFINED);
        } else {
            return STRATEGY_S;
        }
    }

    /**
     * Turns the strategy into a label for the log line in init. Any stored number outside the four
     * constants yields "unknown".
     */
    public String getStrategyStr() {
        int strategy = getStrategy();
        switch (strategy) {
            case STRATEGY_S :
                return "S";

            case STRATEGY_A:
                return "A";

            case STRATEGY_NONE:
                return "none";

            case STRATEGY_UNDEFINED:
                return "undefined";

            default:
                return "unknown";
        }
    }

    public void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Log.d("hhh", "MagicWandExperiment init, strategy:" + getStrategyStr());
    }

    /**
     * True for S, for A and for any other stored number except NONE and UNDEFINED. Because of the
     * absent-key fallback, a user with nothing stored returns true.
     */
    public boolean isExperimentUser() {
        int strategy = getStrategy();
        return strategy != STRATEGY_NONE && strategy != STRATEGY_UNDEFINED;
    }
}
