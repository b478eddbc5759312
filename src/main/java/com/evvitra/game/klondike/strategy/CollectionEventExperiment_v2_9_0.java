/*
 * Stores a collection-event A/B group and an app launch counter in one SharedPreferences file,
 * exposing the group as a code, a label and an experiment-user check. init must be called first
 * because it opens the preferences; until then every getter and setter dereferences a null field.
 * The counter is only stored and read here, and callers decide when to raise it.
 */
package com.evvitra.game.klondike.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 收集赛事
 * V2.9.0
 */
public class CollectionEventExperiment_v2_9_0 extends BaseExperiment {

    /**
     * Old-user groups take 0 and 1 and new-user groups take 2 and 3, the reverse of the numbering
     * in CardExperiment_v2_2_0.
     */
    public static final int STRATEGY_S_OLD = 0;
    public static final int STRATEGY_A_OLD = 1;
    public static final int STRATEGY_S_NEW = 2;
    public static final int STRATEGY_A_NEW = 3;
    public static final int STRATEGY_NONE = -1;
    public static final int STRATEGY_UNDEFINED = -2;
    private SharedPreferences mSharedPreferences;

    private static final String SP_NAME = "collection_event_experiment_v2.9.0";
    private static final String KEY_STRATEGY = "strategy";
    private static final String KEY_LAUNCH_COUNT = "launch_count";

    private static CollectionEventExperiment_v2_9_0 sInstance;

    public static CollectionEventExperiment_v2_9_0 getInstance() {
        if (sInstance == null) {
            synchronized (CollectionEventExperiment_v2_9_0.class) {
                if (sInstance == null) {
                    sInstance = new CollectionEventExperiment_v2_9_0();
                }
            }
        }

        return sInstance;
    }

    private CollectionEventExperiment_v2_9_0() {
    }

    private void setStrategy(int strategy) {
        mSharedPreferences.edit().putInt(KEY_STRATEGY, strategy).apply();
    }

    /**
     * Returns 0 before any count has been saved.
     */
    public int getLaunchCount() {
        return mSharedPreferences.getInt(KEY_LAUNCH_COUNT, 0);
    }

    /**
     * Saves count exactly as given; apply writes to disk asynchronously, but reads in the same
     * process see the new value at once.
     */
    public void setLaunchCount(int count) {
        mSharedPreferences.edit().putInt(KEY_LAUNCH_COUNT, count).apply();
    }

    public int getStrategy() {
        // With no stored group this returns STRATEGY_UNDEFINED, which isExperimentUser treats as
        // outside the experiment.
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
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Log.d("hhh", "CollectionEventExperiment_v2_9_0 init, strategy:" + getStrategyStr());
    }

    public boolean isExperimentUser() {
        int st = getStrategy();
        return st != STRATEGY_UNDEFINED && st != STRATEGY_NONE;
    }
}
