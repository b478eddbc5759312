/*
 * A Glide bitmap transformation that redraws an image with rounded corners, delegating the drawing
 * to SS_ImageUtils and drawing into a pooled bitmap.
 */
package com.evvitra.game.klondike.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.evvitra.game.klondike.image.util.SS_ImageUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class SS_RoundedCorner extends BitmapTransformation {
    private final static String ID = "transformations.RoundedCorner";
    private final static byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final Context context;

    public SS_RoundedCorner(Context context) {
        this.context = context;
    }

    /**
     * All instances compare equal and share one hash and one disk-cache ID, so Glide treats any
     * SS_RoundedCorner as the same transformation, and the context plays no part in identity.
     * Changing the drawing parameters in transform would therefore also need a new ID, or results
     * cached under the old one would be reused.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SS_RoundedCorner;
    }

    @Override
    public int hashCode() {
        return -348587298;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The target bitmap takes the source's own size and config, not outWidth and outHeight.
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), toTransform.getConfig());
        return SS_ImageUtils.SS_renderRoundedCornerBitmap(context, toTransform, bitmap,  Color.WHITE, Color.BLACK, 5.0f, 2.0f, 5);
    }
}
