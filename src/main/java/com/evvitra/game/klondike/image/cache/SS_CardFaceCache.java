package com.evvitra.game.klondike.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.evvitra.game.klondike.image.util.SS_ImageUtils;

/**
 * Cache card face images
 */
public class SS_CardFaceCache {
    /**
     * Static instance
     */
    private static SS_CardFaceCache instance;
    /**
     * context
     */
    private final Context context;

    /**
     * LruCache of card face bitmaps
     */
    private final LruCache<CardFaceKey, Bitmap> cache = new LruCache<CardFaceKey, Bitmap>(60) {
        // A null result from the loader is not cached. In that case get returns null and the next
        // call tries to load again.
        @Override
        protected Bitmap create(CardFaceKey key) {
            return SS_ImageUtils.SS_loadImage(context, key.name, key.width, key.height);
        }

        // Each bitmap counts as 1, so the capacity of 60 is a number of bitmaps, not bytes.
        @Override
        protected int sizeOf(CardFaceKey key, Bitmap value) {
            return 1;
        }
    };

    /**
     * Constructor
     *
     * @param context Context
     */
    private SS_CardFaceCache(Context context) {
        this.context = context;
    }

    /**
     * Get static instance
     *
     * @param context Context
     * @return SS_CardFaceCache
     */
    public static synchronized SS_CardFaceCache SS_getInstance(Context context) {
        // Only the context of the first call is stored. Contexts passed in later calls are
        // ignored.
        if (instance == null) {
            instance = new SS_CardFaceCache(context);
        }
        return instance;
    }

    /**
     * Get Bitmap from lruCache
     *
     * @param name   name
     * @param width  width
     * @param height height
     * @return Bitmap
     */
    public Bitmap SS_getImage(String name, int width, int height) {
        // Each name and size pair is its own entry, so one face at two sizes takes two of the 60
        // slots. The name must not be null because hashCode calls name.hashCode().
        CardFaceKey key = new CardFaceKey(name, width, height);
        return cache.get(key);
    }

    /**
     * Key LruCache
     */
    private static class CardFaceKey {
        /**
         * name
         */
        final String name;
        /**
         * width
         */
        final int width;
        /**
         * height
         */
        final int height;

        /**
         * Constructor
         *
         * @param name   name
         * @param width  width
         * @param height height
         */
        CardFaceKey(String name, int width, int height) {
            this.name = name;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            CardFaceKey that = (CardFaceKey) obj;
            if (width != that.width) return false;
            if (height != that.height) return false;
            return name.equals(that.name);
        }

        @Override
        public int hashCode() {
            int result = name.hashCode();
            result = 31 * result + width;
            result = 31 * result + height;
            return result;
        }
    }
}
