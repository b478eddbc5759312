/*
 * Caches card back bitmaps at a requested size, building each on demand from a packaged PNG asset
 * or, for names beginning with "userdefined", through SS_ImageUtils's framed external loader.
 * Callers get the shared instance and call SS_getImage with a name and size; the LRU cache runs
 * create on a miss and SS_clear empties it so the next request reloads.
 */
package com.evvitra.game.klondike.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.collection.LruCache;

import com.evvitra.game.klondike.image.util.SS_ImageUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Cache CardBack images
 */
public class SS_CardBackCache {

    /**
     * Static instance
     */
    private static SS_CardBackCache instance;
    /**
     * SS_CardBackCache context
     */
    private final Context context;
    /**
     * LruCache object
     */
    private final LruCache<CardBackKey, Bitmap> cache = new LruCache<CardBackKey, Bitmap>(1) {
        // Runs on a cache miss; if either loader returns null, nothing is stored and get returns
        // null.
        @Override
        protected Bitmap create(CardBackKey key) {
            if (key.name.startsWith("userdefined")) {
                return SS_ImageUtils.SS_loadExternalImageWithFrame(context, key.name, key.width, key.height);
            }
            return SS_loadImage(context, key.name, key.width, key.height);
        }

        @Override
        protected int sizeOf(CardBackKey key, Bitmap value) {
            // Each entry counts as 1 against the capacity of 1, so the cache holds one bitmap and
            // any new name or size evicts the previous one.
            return 1;
        }
    };

    /**
     * Constructor
     *
     * @param context Context
     */
    private SS_CardBackCache(Context context) {
        // The application context is kept because the static instance lives for the whole process.
        this.context = context.getApplicationContext();
    }

    /**
     * Get static instance
     *
     * @param context Context
     * @return SS_CardBackCache
     */
    public static synchronized SS_CardBackCache SS_getInstance(Context context) {
        // Built on the first call; later calls return it and ignore their context.
        if (instance == null) {
            instance = new SS_CardBackCache(context);
        }
        return instance;
    }

    /**
     * Load image
     *
     * @param context Context
     * @param name    file name
     * @param width   width
     * @param height  height
     * @return Bitmap
     */
    private static Bitmap SS_loadImage(Context context, String name, int width, int height) {
        try {
            // Resolves to "cardback/<name>.png" inside the app's assets.
            String assetName = "cardback" + File.separator + name + ".png";
            Bitmap bitmap;
            InputStream in = context.getAssets().open(assetName);
            // The stream is closed whether or not decoding succeeds.
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // Scales only when both requested sides are positive and differ from the decoded size;
            // e.g. a 200x300 asset asked for at 100x150 is scaled, while a request at 0x150
            // returns it at natural size.
            if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                // Only the scaled copy is returned, so the original is recycled.
                bitmap.recycle();
                newBitmap.prepareToDraw();
                return newBitmap;
            } else {
                bitmap.prepareToDraw();
                return bitmap;
            }
        } catch (Exception e) {
            // Any exception while opening, decoding or scaling is printed and yields null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clear cache
     */
    public void SS_clear() {
        cache.evictAll();
    }

    /**
     * Get card back image
     *
     * @param image  card back name
     * @param width  width
     * @param height height
     * @return Bitmap
     */
    public Bitmap SS_getImage(String image, int width, int height) {
        // The name must be non-null, since the key's hashCode calls name.hashCode().
        CardBackKey key = new CardBackKey(image, width, height);
        return cache.get(key);
    }

    /**
     * CardBackKey object
     */
    private class CardBackKey {
        /**
         * name
         */
        final String name;
        /**
         * Bitmap width
         */
        final int width;
        /**
         * Bitmap height
         */
        final int height;

        /**
         * Constructor
         *
         * @param name   image name
         * @param width  width
         * @param height height
         */
        private CardBackKey(String name, int width, int height) {
            this.name = name;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            CardBackKey that = (CardBackKey) obj;
            // Keys match only on equal width, height and name, so the same card back at another
            // size is a separate entry.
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
