package com.evvitra.game.klondike.image.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evvitra.game.klondike.image.glide.SS_UserDefineImageDataFetcher;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads, frames and saves the bitmaps of cards and user-defined images.
 */
public class SS_ImageUtils {

    /**
     * Loads the drawable of that name (card faces such as "h12_11", placeholders, shadows), scaled
     * to width x height when both are positive. Null when there is no such drawable.
     */
    public static Bitmap SS_loadImage(Context context, String name, int width, int height) {
        try {
            Resources resources = context.getResources();
            int resId = resources.getIdentifier(name, "drawable", context.getPackageName());
            if (resId == 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
            return SS_scale(bitmap, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads a user-defined image from the app's files (written by SS_saveImageToData), scaled to
     * width x height when both are positive, inside the rounded white frame of user-defined backs.
     */
    public static Bitmap SS_loadExternalImageWithFrame(Context context, String name, int width, int height) {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(name);
            Bitmap bitmap = SS_scale(BitmapFactory.decodeStream(fis), width, height);
            if (bitmap == null) {
                return null;
            }
            Bitmap framed = SS_UserDefineImageDataFetcher.SS_drawFrame(bitmap);
            bitmap.recycle();
            framed.prepareToDraw();
            return framed;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Writes the bitmap as PNG to the app's files under fileName, replacing an earlier one.
     */
    public static void SS_saveImageToData(Context context, Bitmap bitmap, String fileName) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Draws src into dst (same size) clipped to rounded corners of radiusDp, with a border of
     * borderColor and borderDp inside the edge and a thin outline (outlinePx) of outlineColor.
     */
    public static Bitmap SS_renderRoundedCornerBitmap(Context context, Bitmap src, Bitmap dst, int borderColor,
                                                      int outlineColor, float radiusDp, float borderDp, int outlinePx) {
        float density = context.getResources().getDisplayMetrics().density;
        float radius = radiusDp * density;
        float border = borderDp * density;
        dst.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        RectF rectF = new RectF(rect);

        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        paint.setXfermode(null);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(border);
        RectF borderRect = new RectF(rectF);
        borderRect.inset(border / 2, border / 2);
        canvas.drawRoundRect(borderRect, radius, radius, paint);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlinePx);
        RectF outlineRect = new RectF(rectF);
        outlineRect.inset(outlinePx / 2f, outlinePx / 2f);
        canvas.drawRoundRect(outlineRect, radius, radius, paint);
        return dst;
    }

    private static Bitmap SS_scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
            newBitmap.prepareToDraw();
            return newBitmap;
        }
        bitmap.prepareToDraw();
        return bitmap;
    }
}
