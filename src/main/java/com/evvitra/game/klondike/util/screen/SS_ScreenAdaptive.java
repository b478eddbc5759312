/*
 * Both SS_adapt and SS_restore first call SS_initValue, which on the first call takes a snapshot
 * of the device's original metrics and computes the target values. SS_adapt then writes the target
 * values into the given Resources' DisplayMetrics in place, and SS_restore writes the originals
 * back. getDensity repeats the target calculation from SS_ScreenUtil sizes without reading or
 * changing this shared state.
 */
package com.evvitra.game.klondike.util.screen;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.evvitra.game.klondike.util.SS_ScreenUtil;

/**
 * 屏幕适配：以屏幕短边除以设计尺寸得到目标 density，并可还原为设备原始值。
 */
public class SS_ScreenAdaptive {

    //设计图创建时候使用的设备分辨率，px
    private static final int DESIGN_SIZE = 360;
    //实际设备分辨率的密度，dp
    private static float originDensity;
    //实际设备分辨率的密度，sp
    private static float originScaleDensity;

    //以设计图分辨率为基准得到的dp
    private static float targetDensity;

    /**
     * Always set equal to targetDensity, so text scales with layout.
     */
    private static float targetScaleDensity;

    private static int originDensityDpi;
    /**
     * targetDensity times 160, truncated to int.
     */
    private static int targetDensityDpi;

    /**
     * Design short side used for screens close to 4:3.
     */
    private static final int DESIGN_SIZE_4_3 = 480;

    private SS_ScreenAdaptive() {
    }

    /**
     * 通过修改参数density、scaledDensity、densityDpi来实现尺寸的自适应，可用于加载资源之前。
     *
     * @param activityResource 要修改的Resources
     */
    public static Resources SS_adapt(Resources activityResource) {
        SS_initValue(activityResource);
        DisplayMetrics displayMetrics = activityResource.getDisplayMetrics();
        // Changes the DisplayMetrics object held by the Resources, so later lookups through it use
        // the target values. The same Resources instance is returned.
        if (displayMetrics.density != targetDensity || displayMetrics.scaledDensity != targetDensity || displayMetrics.densityDpi != targetDensityDpi) {
            displayMetrics.density = targetDensity;
            displayMetrics.scaledDensity = targetScaleDensity;
            //像素密度
            displayMetrics.densityDpi = targetDensityDpi;
        }
        return activityResource;
    }

    private static void SS_initValue(Resources activityResource) {
        // Computes only while a target is still zero, so in practice on the first call. The origin
        // values taken here are never refreshed.
        if (targetDensity == 0 || targetScaleDensity == 0 || targetDensityDpi == 0) {
            //得到实际设备分辨率的值
            DisplayMetrics displayMetrics = activityResource.getDisplayMetrics();

            originDensity = displayMetrics.density;
            originScaleDensity = displayMetrics.scaledDensity;
            originDensityDpi = displayMetrics.densityDpi;

            int deviceWidth = displayMetrics.widthPixels;
            int deviceHeight = displayMetrics.heightPixels;

            //竖屏看图纸
            int minWidth = Math.min(deviceWidth, deviceHeight);
            int maxWidth = Math.max(deviceWidth, deviceHeight);

            // Example: 1080x1920 gives 0.5625, so 1080/360 = 3.0 and dpi 480. A 1536x2048 screen
            // gives 0.75, so 1536/480 = 3.2 and dpi 512.
            if (minWidth / (float) maxWidth > 0.7f) { // 接近4:3的屏幕
                targetDensity = minWidth / (float) DESIGN_SIZE_4_3;
            } else {
                //根据重映射的分辨率目标 计算出稿件到这款手机的密度变更（类似重映射标尺，手机的dp对应稿件的标尺，单位转成稿件标尺单位然后除以稿件标尺的分辨率，就是精度方面的比例）。
                targetDensity = minWidth / (float) DESIGN_SIZE;
            }

            //保持宽比例不变
            targetScaleDensity = targetDensity;
            // The cast truncates: a short side of 1000 gives 2.777… × 160 = 444.4, stored as 444.
            targetDensityDpi = (int) (targetDensity * 160);
        }
    }

    /**
     * 将density、scaledDensity、densityDpi还原为设备原始值。
     *
     * @param activityResource 要还原的Resources
     */
    public static Resources SS_restore(Resources activityResource) {
        SS_initValue(activityResource);
        DisplayMetrics displayMetrics = activityResource.getDisplayMetrics();
        if (displayMetrics.density != originDensity || displayMetrics.scaledDensity != originScaleDensity || displayMetrics.densityDpi != originDensityDpi) {
            displayMetrics.density = originDensity;
            displayMetrics.scaledDensity = originScaleDensity;
            displayMetrics.densityDpi = originDensityDpi;
        }
        return activityResource;
    }

    /**
     * Returns a dpi value, not the float density, and recomputes it on each call from the current
     * screen size.
     */
    public static int getDensity(Context context) {
        int deviceWidth = SS_ScreenUtil.SS_getScreenWidth(context);
        int deviceHeight = SS_ScreenUtil.SS_getScreenHeight(context);
        int minWidth = Math.min(deviceWidth, deviceHeight);
        int maxWidth = Math.max(deviceWidth, deviceHeight);
        float targetDensity = minWidth / (float) DESIGN_SIZE;
        if (minWidth / (float) maxWidth > 0.7f) { // 接近4:3的屏幕
            targetDensity = minWidth / (float) DESIGN_SIZE_4_3;
        }
        int targetDensityDpi = (int) (targetDensity * 160);
        return targetDensityDpi;
    }

}
