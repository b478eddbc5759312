/*
 * Screen metrics and rotation locking. freezeRotate pins the activity to the orientation that
 * matches the display's current rotation and sets a shared flag. thawRotate clears the flag and
 * restores the orientation from SS_GameUtility.SS_CurOrientation, and isScreenOrientationFreezing
 * lets other code check whether a freeze is active. Sizes come either from resource display
 * metrics or from the window manager's default display.
 */
package com.evvitra.game.klondike.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.Surface;
import android.view.WindowManager;

public class SS_ScreenUtil {

    /**
     * Static, so it is shared by all activities and reflects only the last freeze or thaw call.
     */
    private static boolean screenOrientationFreezing = false;

    /**
     * Density is the dp-to-px scale; at 2.0, 48dp spans 96px.
     */
    public static float SS_getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int SS_getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int SS_getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void freezeRotate(Activity activity) {
        screenOrientationFreezing = true;
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int orientation;
        // Rotation is relative to the device's natural orientation, so on a naturally portrait
        // phone ROTATION_90 maps to landscape.
        switch (rotation) {
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            default:
                // An unrecognized rotation leaves orientation to the user's rotation settings.
                orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
                break;
        }
        // A failure here is ignored and the flag stays set even though no orientation was applied.
        try {
            activity.setRequestedOrientation(orientation);
        } catch (Exception ignored) {
        }
    }

    public static int getAppScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returns -1 when no window manager is available, so callers must check before using the
        // value as a size.
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    public static int getAppScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static boolean isScreenOrientationFreezing() {
        return screenOrientationFreezing;
    }

    public static void thawRotate(Activity activity) {
        screenOrientationFreezing = false;
        try {
            activity.setRequestedOrientation(SS_GameUtility.SS_CurOrientation());
        } catch (Exception ignored) {
        }
    }
}
