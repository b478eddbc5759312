/*
 * Converts between epoch milliseconds and Date, and reads the current wall-clock time.
 */
package com.evvitra.game.klondike.util;

import java.util.Date;

/**
 * Conversions between milliseconds and Date.
 */
public final class TimeUtils {

    /**
     * Throwing blocks any instance, even through reflection.
     */
    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }
}
