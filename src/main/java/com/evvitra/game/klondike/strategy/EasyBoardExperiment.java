/*
 * Reads easy-board A/B groups from two SharedPreferences files, a current one and one holding an
 * earlier round's group, and decides from both whether the easy board applies. init opens both
 * files and must run before any getter. The group labels and the experiment-user check follow the
 * current file only, while useEasyBoard also honours the earlier file.
 */
package com.evvitra.game.klondike.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class EasyBoardExperiment extends BaseExperiment {

    public static final int STRATEGY_S = 0;
    public static final int STRATEGY_A = 1;
    public static final int STRATEGY_B = 2;

    public static final int STRATEGY_NONE = -1;
    public static final int STRATEGY_UNDEFINED = -2;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences mSharedPreferences_v2_12_2;

    private static final String SP_NAME_v2_12_2 = "easy_board_experiment_v2.12.2";

    private static final String SP_NAME = "easy_board_experiment_v2.13.3";
    private static final String KEY_STRATEGY = "strategy";

    private static EasyBoardExperiment sInstance;

    public static EasyBoardExperiment getInstance() {
        if (sInstance == null) {
            synchronized (EasyBoardExperiment.class) {
                if (sInstance == null) {
                    sInstance = new EasyBoardExperiment();
                }
            }
        }

        return sInstance;
    }

    private EasyBoardExperiment() {
    }

    private void setStrategy(int strategy) {
        mSharedPreferences.edit().putInt(KEY_STRATEGY, strategy).apply();
    }

    /**
     * A missing key gives STRATEGY_S, so a user never placed in the earlier round counts as S
     * there.
     */
    public int getOldUserStrategy() {
        if (mSharedPreferences_v2_12_2.contains(KEY_STRATEGY)) {
            return mSharedPreferences_v2_12_2.getInt(KEY_STRATEGY, STRATEGY_UNDEFINED);
        } else {
            return STRATEGY_S;
        }
    }

    /**
     * A missing key in the current file also gives STRATEGY_S, so such a user counts as an
     * experiment user in group S.
     */
    public int getStrategy() {
        if (mSharedPreferences.contains(KEY_STRATEGY)) {
            return mSharedPreferences.getInt(KEY_STRATEGY, STRATEGY_UNDEFINED);
        } else {
            return STRATEGY_S;
        }
    }

    /**
     * Labels for S, A and B carry a "_us" suffix, e.g. 2 gives "B_us"; -1, -2 and any other number
     * give "none", "undefined" and "unknown".
     */
    public String getStrategyStr() {
        switch (getStrategy()) {
            case STRATEGY_A: {
                return "A_us";
            }
            case STRATEGY_S: {
                return "S_us";
            }
            case STRATEGY_B: {
                return "B_us";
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
        mSharedPreferences_v2_12_2 = context.getSharedPreferences(SP_NAME_v2_12_2, Context.MODE_PRIVATE);
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Log.d("hhh", "EasyBoardExperiment init, strategy:" + getStrategyStr());
    }

    public boolean isExperimentUser() {
        int st = getStrategy();
        return st != STRATEGY_UNDEFINED && st != STRATEGY_NONE;
    }

    /**
     * Either file can switch the easy board on: current S with earlier A returns true, while S in
     * both files returns false.
     */
    public boolean useEasyBoard() {
        int oldST = getOldUserStrategy();
        int st = getStrategy();
        return st == STRATEGY_A || st == STRATEGY_B || oldST == STRATEGY_A || oldST == STRATEGY_B;
    }
}
