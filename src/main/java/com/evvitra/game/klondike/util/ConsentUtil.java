package com.evvitra.game.klondike.util;

import android.app.Activity;

/**
 * Ad consent step before the ads start. The build has no consent SDK and its ads stand-ins show
 * nothing, so there is no consent to gather.
 */
public class ConsentUtil {
    private static ConsentUtil sInstance;

    private ConsentUtil() {
    }

    public static synchronized ConsentUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ConsentUtil();
        }
        return sInstance;
    }

    public void onCreate(Activity activity) {
        // nothing to ask: no consent SDK and no ads in this build
    }
}
