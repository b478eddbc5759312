/*
 * Logs the elapsed milliseconds between checkpoints. logStart resets a shared timestamp, and each
 * log call prints the time since the previous call before resetting it. toggle gates both.
 */
package com.evvitra.game.klondike.util;

import android.util.Log;

public class TimeLogger {

    private static String TAG = "TimeLogger";
    private static long time;
    private static boolean toggle = true;

    public static void log(String logText) {
        if (toggle){
            Log.d(TAG, logText + ": " + (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();
        }
    }

    public static void logStart() {
        if (toggle){
            time = System.currentTimeMillis();
            Log.d(TAG, "====================start");
        }
    }
}
