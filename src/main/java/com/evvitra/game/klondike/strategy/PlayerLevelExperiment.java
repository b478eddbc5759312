/*
 * Singleton that keeps a player-level experiment strategy in one of two SharedPreferences files
 * and picks the file by install version on every read and write. Installs at 21000 or above use
 * the newer file and older installs use the legacy one. While the install version stays the same,
 * a value is read back from the file it was written to. init opens both files and must precede
 * getStrategy, getStrategyStr and isExperimentUser.
 */
package com.evvitra.game.klondike.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evvitra.game.klondike.util.SS_AppVersion;

public class PlayerLevelExperiment extends BaseExperiment {

    public static final int STRATEGY_NONE = -1;
    public static final int STRATEGY_UNDEFINED = -2;

    public static final int STRATEGY_S = 0;
    public static final int STRATEGY_A = 1;

    private SharedPreferences mSharedPreferences;
    /**
     * Legacy file, used only when the install version is below 21000.
     */
    private SharedPreferences mSharedPreferencesOld;
    private static final String SP_NAME_V21000 = "player_level_experiment_v2.10.0";
    private static final String SP_NAME_V20700 = "player_level_experiment";
    private static final String KEY_STRATEGY = "strategy";

    private static PlayerLevelExperiment sInstance;

    private PlayerLevelExperiment() {

    }

    public static PlayerLevelExperiment getInstance() {
        if (sInstance == null) {
            synchronized (PlayerLevelExperiment.class) {
                if (sInstance == null) {
                    sInstance = new PlayerLevelExperiment();
                }
            }
        }
        return sInstance;
    }

    /**
     * Chooses the file with the same version test as getStrategy; if the two tests differed, a
     * written value would not be read back.
     */
    private void setStrategy(int strategy) {
        if (SS_AppVersion.SS_getInstallVersion() >= 21000) {
            mSharedPreferences.edit().putInt(KEY_STRATEGY, strategy).apply();

        } else {
            mSharedPreferencesOld.edit().putInt(KEY_STRATEGY, strategy).apply();
        }
    }

    /**
     * When nothing is stored this returns STRATEGY_UNDEFINED, unlike MagicWandExperiment, which
     * falls back to S. For example, an install at 20900 with an empty legacy file reports
     * "undefined" and is not an experiment user.
     */
    public int getStrategy() {
        if (SS_AppVersion.SS_getInstallVersion() >= 21000) {
            return mSharedPreferences.getInt(KEY_STRATEGY, STRATEGY_UNDEFINED);

        } else {
            return mSharedPreferencesOld.getInt(KEY_STRATEGY, STRATEGY_UNDEFINED);
        }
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

    /**
     * Both files are opened regardless of version, so whichever branch getStrategy takes has a
     * non-null reference. The log line reads the strategy, so it has to come after both
     * assignments.
     */
    public void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME_V21000, Context.MODE_PRIVATE);
        mSharedPreferencesOld = context.getSharedPreferences(SP_NAME_V20700, Context.MODE_PRIVATE);
        Log.d("hhh", "PlayerLevelExperiment init, strategy:" + getStrategyStr());
    }

    public boolean isExperimentUser() {
        // Reads the file chosen by install version, as getStrategy does.
        int strategy = getStrategy();
        // Only S, A or an unexpected stored number count as experiment users.
        return strategy != STRATEGY_UNDEFINED && strategy != STRATEGY_NONE;
    }
}
