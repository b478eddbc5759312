/*
 * Holds an update interval in a public static field through a plain getter and setter. Preference
 * name and key constants are declared alongside it.
 */
package com.evvitra.game.klondike.util;

public class UpdateUtils {

    private static final String SP_NAME = "update_utils";
    private static final String KEY_UPDATE_INTERVAL_REMAIN = "update_interval_remain";
    public static int updateIntervalRemain;

    public static int getUpdateInterval() {
        return updateIntervalRemain;
    }

    public static void setUpdateInterval(int updateInterval){
        updateIntervalRemain = updateInterval;
    }
}
