/*
 * Checks for a display notch on specific device families and helps lay out around it, mostly by
 * reaching vendor classes through reflection so the app still runs where those classes are absent.
 * Each reflective method catches every exception, logs a message and returns a default (false, {0,
 * 0}, or no change), so on an unsupported device callers simply see no notch. hasNotch combines
 * only hasNotchAtOPPO and hasNotchAtVivo. getStatusBarHeight is independent of the others and
 * reads a platform dimension.
 */
package com.evvitra.game.klondike.util;

import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchUtil {
    /**
     * Bit flag handed to the vendor addHwFlags method in setFullScreenWindowLayoutInDisplayCutout.
     */
    public final static int FLAG_NOTCH_SUPPORT = 0x00010000;
    private final static int VIVO_NOTCH = 0x00000020;//是否有刘海
    private final static int VIVO_FILLET = 0x00000008;//是否有圆角

    //判断是否是刘海屏
    public static boolean hasNotch(Context context) {
        boolean ret = false;
        // The |= operator does not short-circuit, so the second check runs even when the first
        // already found a notch.
        ret |= hasNotchAtOPPO(context);
        ret |= hasNotchAtVivo(context);
        return ret;
    }

    /**
     * @return true if the Huawei device has a notch, false otherwise
     */
    public static boolean hasNotchInHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Loaded through the context's class loader; where the class does not exist this
            // throws ClassNotFoundException and the method returns false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            // Returning from finally means the method yields ret on every path: false unless the
            // reflective call completed and returned true.
            return ret;
        }
    }

    /**
     * get Notch Size in Huawei
     *
     * @param context the context
     * @return the size of notch,[0] means width,[1] means height
     */
    public static int[] getHuaweiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // If the call throws, or its result is not an int array and the cast fails, the
            // exception is caught and ret keeps {0, 0}.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }


    /**
     * Adds the Huawei notch-support flag to the window's layout params.
     *
     * @param window the window to update
     */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        // A null window makes the call a no-op; otherwise the window's current LayoutParams are
        // wrapped in the vendor class and FLAG_NOTCH_SUPPORT is added through it.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            try {
                Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                Object layoutParamsExObj = con.newInstance(layoutParams);
                Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
            } catch (ClassNotFoundException e) {
                Log.e("test", "hw add notch screen flag api error");
            } catch (NoSuchMethodException e) {
                Log.e("test", "hw add notch screen flag api error");
            } catch (IllegalAccessException e) {
                Log.e("test", "hw add notch screen flag api error");
            } catch (InstantiationException e) {
                Log.e("test", "hw add notch screen flag api error");
            } catch (InvocationTargetException e) {
                Log.e("test", "hw add notch screen flag api error");
            } catch (Exception e) {
                Log.e("test", "other Exception");
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is missing, and then the result stays 0; otherwise it is a pixel size.
        int resourceId = context.getResources().
                getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }





    /**
     * Determine whether there is notch in OPPO device
     *
     * @param context the application context
     * @return true if the device has a notch, false otherwise
     */
    public static boolean hasNotchAtOPPO(Context context) {
        // Uses a system feature query rather than reflection, so no exception handling is needed
        // here.
        return context.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Determine whether there is notch in vivo device
     *
     * @param context the application context
     * @return true if the device has a notch, false otherwise
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Passes the VIVO_NOTCH bit mask to isFeatureSupport; a failure of any kind leaves ret
            // false through the finally block.
            ret = (boolean) (get.invoke(FtFeature, VIVO_NOTCH));
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }
}
