/*
 * Loads the 52 card drawables by resource name, once, into a static cache indexed 1 to 52, and
 * keeps a shared stroke paint.
 */
package com.dev.svganimation.misc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Locale;

public class DevFake {

    /**
     * Sized 53 so card numbers index directly. Slot 0 is never filled, and every slot stays null
     * until init runs.
     */
    static Bitmap[] allCardImage = new Bitmap[53];
    public static Paint paint;
    public static Path path;

    static {
        paint = new Paint();
        paint.setColor(Color.parseColor("#a4366f"));
        paint.setStyle(Paint.Style.STROKE);
    }

    public static Bitmap getCardImage(int cardIndex) {
        return allCardImage[cardIndex];
    }

    private static boolean inited = false;

    public static void init(Context context) {
        Resources resources = context.getResources();
        String pckName = context.getPackageName();

        if (!inited) {
            // Each block of 13 maps to one prefix, with the rank restarting at 1. For example, i =
            // 30 becomes "h4_1".
            for (int i = 1; i <= 52; i++) {
                String drawableName = null;
                if (i <= 13) {
                    drawableName = String.format(Locale.ENGLISH, "c%d_1", i);// 梅花
                } else if (i <= 26) {
                    drawableName = String.format(Locale.ENGLISH, "d%d_1", i - 13);// 方块
                } else if (i <= 39) {
                    drawableName = String.format(Locale.ENGLISH, "h%d_1", i - 26);// 红桃
                } else if (i <= 52) {
                    drawableName = String.format(Locale.ENGLISH, "s%d_1", i - 39);// 黑桃
                }
                if (drawableName != null) {
                    int resId = resources.getIdentifier(drawableName, "drawable", pckName);
                    allCardImage[i] = BitmapFactory.decodeResource(resources, resId);
                }

            }
            // Set only after the loop, so later calls return without loading again.
            inited = true;
        }
    }
}
