/*
 * Converts between dp, sp and pixels, and caches screen size and a tablet flag in static fields.
 * It also holds default skin names and a process-wide requested orientation. Each conversion and
 * screen query first calls SS_initialize if init is false; after that, the cached width, height
 * and flag stay as first measured until SS_initialize is called again. The orientation value is
 * set by SS_updateScreenOrientationSetting and applied to an activity by
 * SS_syncScreenOrientationSetting.
 */
package com.evvitra.game.klondike.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class SS_GameUtility {
    public static final  String    defaultGameBackground = "bg0";
    public static final  String    defaultCardBackStr    = "cardback44";
    public static        Version   version               = Version.original;
    /**
     * Seven entries each, the same count as the Version constants.
     */
    public static        String[]  defaultBackground     = {defaultGameBackground, defaultGameBackground,
            defaultGameBackground, defaultGameBackground, defaultGameBackground, defaultGameBackground,
            defaultGameBackground};
    public static        String[]  defaultCardback        = {defaultCardBackStr, defaultCardBackStr, defaultCardBackStr,
            defaultCardBackStr, defaultCardBackStr, defaultCardBackStr, defaultCardBackStr};
    static               boolean init          = false;
    /**
     * -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so syncing before any update asks for no
     * particular orientation.
     */
    private static       int     orientation = -1;
    private static       int     sc_width;
    private static       int     sc_height;
    private static       boolean ispad;
    private static       float   density;
    private static       float   scaledDensity;

    public static int SS_spTpPx(Activity act, int sp) {
        if (!init) {
            SS_initialize(act);
        }
        DisplayMetrics dm = act.getResources()
                               .getDisplayMetrics();
        // Uses the activity's live density, not the cached one. Adding 0.5 before the int cast
        // rounds to the nearest pixel: 10 at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (sp * dm.density + 0.5f);
    }

    public static int SS_dpToPx(Context act, int dp) {
        if (!init) {
            SS_initialize(act);
        }
        DisplayMetrics dm = act.getResources()
                               .getDisplayMetrics();
        return (int) (dp * dm.density + 0.5f);
    }

    public static int SS_pxToDp(Activity act, int px) {
        if (!init) {
            SS_initialize(act);
        }
        DisplayMetrics dm = act.getResources()
                               .getDisplayMetrics();
        // Division rounds the same way: 100 px at density 3 gives 33.33 + 0.5, which casts to 33.
        return (int) (px / dm.density + 0.5f);
    }

    public static int SS_pxTpSp(Activity act, int px) {
        if (!init) {
            SS_initialize(act);
        }
        DisplayMetrics dm = act.getResources()
                               .getDisplayMetrics();
        // Same formula as SS_pxToDp, dividing by density.
        return (int) (px / dm.density + 0.5f);
    }

    public static int SS_getScreenWidthPixel(Context context) {
        if (!init) {
            SS_initialize(context);
        }
        return sc_width;
    }

    public static int SS_getScreenHeightPixel(Context context) {
        if (!init) {
            SS_initialize(context);
        }
        return sc_height;
    }

    public static boolean SS_ispad(Context c) {
        if (!init) {
            SS_initialize(c);
        }
        return ispad;
    }

    // Caches screen metrics; large and xlarge screen layouts count as pads
    public static void SS_initialize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).
                                                                                  getDefaultDisplay().
                                                                                  getMetrics(displayMetrics);
        // Width and height come from the default display's metrics, so they reflect the
        // orientation in effect when this runs.
        sc_width = displayMetrics.widthPixels;
        sc_height = displayMetrics.heightPixels;
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        ispad = ((context.getResources()
                         .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE) ||
                ((context.getResources()
                         .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_XLARGE);
        // Assigned after every cached field, so a getter that sees init true reads values already
        // filled in on this thread.
        init = true;
    }

    public static void SS_updateScreenOrientationSetting(int orientationParam) {
        orientation = orientationParam;
    }

    public static int SS_CurOrientation() {
        return orientation;
    }

    /**
     * Passes the stored value straight to setRequestedOrientation, so it should hold an
     * ActivityInfo orientation constant set through SS_updateScreenOrientationSetting.
     */
    public static void SS_syncScreenOrientationSetting(Activity activity) {
        activity.setRequestedOrientation(orientation);
    }

    public enum Version {
        original, zbnetwork, lelenetwork, tigerllc,wolfllc,
        eagleinc, amber_moore
    }
}
