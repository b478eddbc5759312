/*
 * Supplies card shadow bitmaps, either loaded as a named image through SS_ImageUtils or drawn as a
 * blurred translucent black rectangle sized from the card. Callers get the lazily created shared
 * instance and call SS_getImage with a size and optional name; the LRU cache keyed by ShadowKey
 * builds the bitmap on a miss and keeps up to four entries, each counting as one since sizeOf is
 * not overridden.
 */
package com.evvitra.game.klondike.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.LruCache;

import com.evvitra.game.klondike.image.util.SS_ImageUtils;

public class SS_ShadowCache {
    /**
     * static instance
     */
    private static SS_ShadowCache instance;
    /**
     * context
     */
    private final Context context;
    /**
     * Cache Shadow
     */
    private final LruCache<ShadowKey, Bitmap> cache = new LruCache<ShadowKey, Bitmap>(4) {
        // Blur radius as a fraction of card width.
        private static final float SHADOW_RADIUS_PERCENT = 7.25f / 100;

        @Override
        protected Bitmap create(ShadowKey key) {
            // A null or empty name, as left by the size-only constructor, selects the drawn
            // shadow.
            if (!TextUtils.isEmpty(key.name)) {
                return SS_ImageUtils.SS_loadImage(context, key.name, key.width, key.height);
            } else {
                // Example: width 100 and height 150 give radius 7 (7.25 truncated), a margin of 14
                // and a 114x164 bitmap.
                int shadowRadix = (int) (key.width * SHADOW_RADIUS_PERCENT);
                int biasCardSize = shadowRadix << 1;
                int width = biasCardSize + key.width;
                int height = biasCardSize + key.height;
                Bitmap shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(shadowBitmap);
                Paint shadowPaint = new Paint();
                // Alpha 210 of 255 keeps the black mostly opaque before the blur softens its
                // edges.
                shadowPaint.setColor(Color.argb(ALPHA_SHADOW, 0, 0, 0));
                shadowPaint.setMaskFilter(new BlurMaskFilter(shadowRadix, BlurMaskFilter.Blur.NORMAL));
                // In that example the rectangle runs from (14,14) to (100,157), leaving 14 pixels
                // on the left, top and right but only 7 at the bottom, and the blur spreads into
                // those margins.
                canvas.drawRect(biasCardSize, biasCardSize, width - biasCardSize, height - shadowRadix, shadowPaint);
                shadowBitmap.prepareToDraw();
                return shadowBitmap;
            }
        }
    };

    /**
     * Alpha Shadow
     */
    private static final int ALPHA_SHADOW = 210;

    /**
     * Constructor
     *
     * @param context Context
     */
    private SS_ShadowCache(Context context) {
        this.context = context;
    }

    /**
     * Get SS_ShadowCache
     */
    public static SS_ShadowCache SS_getInstance(Context context) {
        // Created on the first call; that call's context is the one kept.
        if (instance == null) {
            instance = new SS_ShadowCache(context);
        }
        return instance;
    }

    /**
     * Get Bitmap shadow
     *
     * @param width  width
     * @param height height
     * @return Bitmap
     */
    public Bitmap SS_getImage(int width, int height) {
        return cache.get(new ShadowKey(width, height));
    }

    /**
     * Get Bitmap shadow by image name
     *
     * @param name   name
     * @param width  width
     * @param height height
     * @return Bitmap
     */
    public Bitmap SS_getImage(String name, int width, int height) {
        return cache.get(new ShadowKey(name, width, height));
    }

    /**
     * LruCache key
     */
    private static class ShadowKey {
        /**
         * width
         */
        private final int width;
        /**
         * height
         */
        private final int height;
        /**
         * name
         */
        private String name;

        public ShadowKey(String name, int width, int height) {
            this.name = name;
            this.width = width;
            this.height = height;
        }

        /**
         * Leaves name null, which create, equals and hashCode all treat as empty.
         */
        public ShadowKey(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            ShadowKey that = (ShadowKey) obj;
            if (width != that.width) return false;
            if (height != that.height) return false;
            // Sizes must match; names are compared only when both are non-empty, so a size-only
            // key equals a named key of the same size.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(that.name)) {
                return name.equals(that.name);
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null or empty name contributes 0, so size-only keys hash on width and height
            // alone.
            int result = TextUtils.isEmpty(name) ? 0 : name.hashCode();
            result = 31 * result + width;
            result = 31 * result + height;
            return result;
        }
    }
}
