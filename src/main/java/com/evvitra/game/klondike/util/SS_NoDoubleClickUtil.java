/*
 * Treats any call that comes within one second of the last accepted call as a double click; the
 * state is shared by the whole app.
 */
package com.evvitra.game.klondike.util;

public class SS_NoDoubleClickUtil {
    private static long lastClickTime;
    private static final int INTERVAL = 1000;

    public synchronized static boolean SS_isDoubleClick() {
        long time = System.currentTimeMillis();
        // The second check accepts the call as new when the clock has moved backwards.
        if (time - lastClickTime <= INTERVAL && time >= lastClickTime) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
