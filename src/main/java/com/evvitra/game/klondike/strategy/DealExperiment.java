/*
 * Assigns a deal A/B group once, persists it, and records whether the user counts as new based on
 * the install version. The constructor loads the stored group and new-user flag into fields, so
 * later reads come from memory, while setStrategy and setNewUser update the field and the file
 * together. init picks a group only while the stored value is still STRATEGY_UNDEFINED. It
 * consults UIExperiment so that a new user already in that experiment is kept out of this one.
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

public class DealExperiment extends BaseExperiment{

    public static final int STRATEGY_S = 0;
    public static final int STRATEGY_A = 1;
    public static final int STRATEGY_NONE = -1;
    public static final int STRATEGY_UNDEFINED = -2;

    private SharedPreferences mSharedPreferences;

    private static final String SP_NAME = "deal_experiment_v2.15.0";
    private static final String KEY_STRATEGY = "strategy";
    private static final String KEY_NEW_USER = "new_user";

    private static DealExperiment sInstance;

    // 开始没有初始化 先初始化是 新用户还是老用户 然后初始化策略
    private int mStrategy = STRATEGY_UNDEFINED;
    private boolean isNewUser;

    /**
     * Reads both stored values once; with nothing stored, the group is STRATEGY_UNDEFINED and the
     * user is treated as not new.
     */
    private DealExperiment() {
        if(mSharedPreferences == null){
            mSharedPreferences = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            mStrategy = mSharedPreferences.getInt(KEY_STRATEGY, STRATEGY_UNDEFINED);
            isNewUser = mSharedPreferences.getBoolean(KEY_NEW_USER, false);
        }
    }

    public static DealExperiment getInstance() {
        if (sInstance == null) {
            synchronized (DealExperiment.class) {
                if (sInstance == null) {
                    sInstance = new DealExperiment();
                }
            }
        }

        return sInstance;
    }

    private void setNewUser(boolean isNew){
        isNewUser = isNew;
        mSharedPreferences.edit().putBoolean(KEY_NEW_USER, isNewUser).apply();
    }

    private void setStrategy(int strategy) {
        mStrategy = strategy;
        mSharedPreferences.edit().putInt(KEY_STRATEGY, strategy).apply();
    }

    public int getStrategy() {
        return mStrategy;
    }

    public String getStrategyStr() {
        switch (getStrategy()) {
            case STRATEGY_A: {
                // Groups S and A get a suffix from the new-user flag, e.g. group A for a new user
                // gives "A_new".
                return String.join("_", "A", isNewUser()? "new" : "old");
            }
            case STRATEGY_S: {
                return String.join("_", "S", isNewUser()? "new" : "old");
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
        // Every branch below stores a group other than undefined, so assignment happens once per
        // install and later launches only log the stored group.
        if(getStrategy() == STRATEGY_UNDEFINED){
            String country = SS_LocalizationUtil.SS_getSystemCountry(context);
            // The match with "us" ignores case; any other country gets STRATEGY_NONE, and the
            // new-user flag keeps its stored value.
            if(country.toLowerCase().equalsIgnoreCase("us")){
                boolean isNew = false;
                // Install versions of 21500 and above count as new: 21500 gives a new user and
                // 21499 gives an old one.
                if(SS_AppVersion.SS_getInstallVersion() >= 21500){
                    isNew = true;
                }

                setNewUser(isNew);
                Random random = new Random();

                if(isNew){
                    // A new user who is already in UIExperiment gets STRATEGY_NONE; other new
                    // users, like old users, get S or A with even odds from nextBoolean.
                    if(!UIExperiment.getInstance().isExperimentUser()){
                        // 新用户
                        boolean useStrategyS = random.nextBoolean();
                        setStrategy(useStrategyS ? STRATEGY_S : STRATEGY_A);
                    } else {
                        // 不准随机组到新策略里
                        setStrategy(STRATEGY_NONE);
                    }
                } else {
                    // 老用户
                    boolean useStrategyS = random.nextBoolean();
                    setStrategy(useStrategyS ? STRATEGY_S : STRATEGY_A);
                }
            } else {
                // 不是美国国家 不初始化
                setStrategy(STRATEGY_NONE);
            }
            
            // The event is logged only on the launch that assigns S or A.
            if(isExperimentUser()){
                Flurry42.logDealExperiment();
            }
        }
        Log.d("hhh", "DealExperiment init, strategy:" + getStrategyStr());
    }

    public boolean isExperimentUser() {
        int st = getStrategy();
        return st != STRATEGY_UNDEFINED && st != STRATEGY_NONE;
    }

    public boolean isNewUser(){
        return isNewUser;
    }

}
