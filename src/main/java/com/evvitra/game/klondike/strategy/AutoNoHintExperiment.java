/*
 * Reads a persisted A/B group for the automatic no-hint behaviour from its own SharedPreferences
 * file and reports it as an int code, a label or yes/no checks. init must run before any getter,
 * because the preferences field stays null until it does.
 */
package com.evvitra.game.klondike.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 自动无提示策略实验
 */
public class AutoNoHintExperiment extends BaseExperiment {

    public static final int STRATEGY_S = 0;
    public static final int STRATEGY_A = 1;
    public static final int STRATEGY_NONE = -1;
    public static final int STRATEGY_UNDEFINED = -2;
    private SharedPreferences mSharedPreferences;

    private static final String SP_NAME = "auto_no_hint_experiment_v2.12.2";
    private static final String KEY_STRATEGY = "strategy";

    private static AutoNoHintExperiment sInstance;

    public static AutoNoHintExperiment getInstance() {
        if (sInstance == null) {
            synchronized (AutoNoHintExperiment.class) {
                if (sInstance == null) {
                    sInstance = new AutoNoHintExperiment();
                }
            }
        }

        return sInstance;
    }

    private AutoNoHintExperiment() {
    }

    private void setStrategy(int strategy) {
        mSharedPreferences.edit().putInt(KEY_STRATEGY, strategy).apply();
    }

    /**
     * A missing key yields STRATEGY_S, so a device with nothing stored counts as group S; a stored
     * value, including STRATEGY_NONE, is returned unchanged.
     */
    public int getStrategy() {
        if (mSharedPreferences.contains(KEY_STRATEGY)) {
            return mSharedPreferences.getInt(KEY_STRATEGY, STRATEGY_UNDEFINED);
        } else {
            return STRATEGY_S;
        }
    }

    /**
     * Maps the code to a label: 1 gives "A", 0 gives "S", -1 gives "none", -2 gives "undefined",
     * and any other stored number gives "unknown".
     */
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

    public void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Log.d("hhh", "AutoNoHintExperiment init, strategy:" + getStrategyStr());
    }

    public boolean isAutoNoHint() {
        return getStrategy() == STRATEGY_A;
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
