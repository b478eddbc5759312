/*
 * Reads the card-gap A/B group from its own SharedPreferences file and reports it as a code, a
 * label or an experiment-user check. init opens the file and must run before getStrategy,
 * getStrategyStr or isExperimentUser.
 */
package com.evvitra.game.klondike.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 牌之间间隔的实验
 */
public class GapExperiment extends BaseExperiment {

    public static final int STRATEGY_S = 0;
    public static final int STRATEGY_A = 1;
    public static final int STRATEGY_NONE = -1;
    public static final int STRATEGY_UNDEFINED = -2;
    private SharedPreferences mSharedPreferences;

    private static final String SP_NAME = "gap_experiment_v2.13.0";
    private static final String KEY_STRATEGY = "strategy";

    private static GapExperiment sInstance;

    public static GapExperiment getInstance() {
        if (sInstance == null) {
            synchronized (GapExperiment.class) {
                if (sInstance == null) {
                    sInstance = new GapExperiment();
                }
            }
        }

        return sInstance;
    }

    private GapExperiment() {
    }

    private void setStrategy(int strategy) {
        mSharedPreferences.edit().putInt(KEY_STRATEGY, strategy).apply();
    }

    /**
     * A missing key gives STRATEGY_S, so a user with nothing stored counts as group S and as an
     * experiment user.
     */
    public int getStrategy() {
        if (mSharedPreferences.contains(KEY_STRATEGY)) {
            return mSharedPreferences.getInt(KEY_STRATEGY, STRATEGY_UNDEFINED);
        } else {
            return STRATEGY_S;
        }
    }

    public String getStrategyStr() {
        switch (getStrategy()) {
            case STRATEGY_A: {
                return "A";
            }
            case STRATEGY_S: {
                return "S";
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

    /**
     * The log line calls getStrategyStr, which reads the preferences, so the assignment on the
     * line before must come first.
     */
    public void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Log.d("hhh", "GapExperiment init, strategy:" + getStrategyStr());
    }

    /**
     * Only -1 and -2 are excluded, so S, A and any unrecognised stored number count as experiment
     * users.
     */
    public boolean isExperimentUser() {
        int st = getStrategy();
        return st != STRATEGY_UNDEFINED && st != STRATEGY_NONE;
    }
}
