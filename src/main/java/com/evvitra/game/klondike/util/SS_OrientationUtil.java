/*
 * Reports whether the current resource configuration is portrait, using either the application
 * context from SS_App or a supplied context.
 */
package com.evvitra.game.klondike.util;

import android.content.Context;
import android.content.res.Configuration;

import com.evvitra.game.klondike.SS_App;

public class SS_OrientationUtil {

    public static boolean SS_isPort() {
        return SS_App.SS_getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean SS_isPort(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
