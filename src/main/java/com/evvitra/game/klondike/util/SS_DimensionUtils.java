/*
 * Converts dimension resources to pixels. SS_dipToPix truncates getDimension, so 10.7 becomes 10,
 * while SS_spToPix uses getDimensionPixelSize, which rounds the same value to 11.
 */
package com.evvitra.game.klondike.util;

import android.content.Context;

public class SS_DimensionUtils {
    private SS_DimensionUtils() {
    }

    public static int SS_dipToPix(Context context, int resId) {
        return (int) context.getResources()
                            .getDimension(resId);
    }

    public static int SS_spToPix(Context context, int resId) {
        return context.getResources()
                      .getDimensionPixelSize(resId);
    }
}
