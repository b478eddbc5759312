/*
 * Integer app status codes: normal is 1, recycled is -1.
 */
package com.evvitra.game.klondike.util.app;

public class AppStatus {
    public static final int STATUS_NORMAL =  1;
    public static final int STATUS_RECYCLE =  -1;

}
