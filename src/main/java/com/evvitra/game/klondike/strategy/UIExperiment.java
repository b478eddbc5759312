/*
 * Singleton that gives each user a UI experiment strategy once and keeps it in SharedPreferences.
 * The constructor loads any stored value through the app context, so getStrategy works even before
 * init. init draws a strategy only while the value is still UNDEFINED, stores it, and calls
 * Flurry42.logUIExperiment for experiment users. useNewUI, which SS_BaseActivity checks before
 * adjusting for the notch, is true only for strategy A.
 */
package com.evvitra.game.klondike.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.util.SS_AppVersion;
import com.evvitra.game.klondike.util.SS_LocalizationUtil;

import java.util.Random;

/**
 * 说明：对照实验。
 * 默认赋值STRATEGY_UNDEFINED，表示全部使用旧UI。
 */

public class UIExperiment extends BaseExperiment {

    public static final int STRATEGY_NONE = -1; // 不参加实验
    public static final int STRATEGY_UNDEFINED = -2; // 全部使用旧UI

    public static final int STRATEGY_S = 0;
    public static final int STRATEGY_A = 1;

    private int mStrategy = STRATEGY_UNDEFINED;
    private SharedPreferences mSharedPreferences;
    private static final String SP_NAME = "ui_experiment_v2.15.0";
    private static final String KEY_STRATEGY = "strategy";

    private static UIExperiment sInstance;

    private UIExperiment() {
        if (mSharedPreferences == null) {
            // Loads the stored value into the cached mStrategy, or UNDEFINED if it was never
            // written; later reads use only this cache.
            mSharedPreferences = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            mStrategy = mSharedPreferences.getInt(KEY_STRATEGY, STRATEGY_UNDEFINED);
        }
    }

    public static UIExperiment getInstance() {
        if (sInstance == null) {
            synchronized (UIExperiment.class) {
                if (sInstance == null) {
                    sInstance = new UIExperiment();
                }
            }
        }
        return sInstance;
    }

    /**
     * Updates the cache before writing the file, so getStrategy reflects the change at once;
     * getStrategy never reads the file again.
     */
    private void setStrategy(int strategy) {
        this.mStrategy = strategy;
        mSharedPreferences.edit().putInt(KEY_STRATEGY, strategy).apply();
    }

    public int getStrategy() {
        return mStrategy;
    }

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
        // Only an unassigned user gets a draw. Once NONE, S or A has been stored, later launches
        // load it in the constructor and skip this block, so a user's group stays the same across
        // sessions.
        if (mStrategy == STRATEGY_UNDEFINED) {
            int strategyNewly;
            // 非美国用户 -> 旧UI
            String systemCountry = SS_LocalizationUtil.SS_getSystemCountry(context);
            // A user whose system country is not "us", or whose install version is below 21500, is
            // fixed at NONE and never drawn.
            if (!systemCountry.toLowerCase().equalsIgnoreCase("us") || SS_AppVersion.SS_getInstallVersion() < 21500) {
                strategyNewly = STRATEGY_NONE;

            } else {
                Random random = new Random();
                // If the first coin flip is false the result is NONE, which happens for half of
                // eligible users; otherwise a second flip picks S or A, a quarter each. For
                // example, true then false gives STRATEGY_A, which makes useNewUI true.
                int index = random.nextBoolean() ? random.nextBoolean() ? STRATEGY_S : STRATEGY_A : STRATEGY_NONE;
                strategyNewly = index;
            }

            setStrategy(strategyNewly);

            if (isExperimentUser()) { // only log experimental users
                Flurry42.logUIExperiment();
            }
        }

        Log.d("hhh", "UIExperiment init, strategy:" + getStrategyStr());
    }

    public boolean isExperimentUser() {
        int strategy = getStrategy();
        return strategy != STRATEGY_UNDEFINED && strategy != STRATEGY_NONE;
    }

    /**
     * Only A turns on the new UI; S users are in the experiment but keep the old UI, as do NONE
     * and UNDEFINED.
     */
    public boolean useNewUI() {
        return getStrategy() == STRATEGY_A;
    }
}
