/*
 * Identifies one Glide cache entry by image name plus requested width and height, so the same
 * image at two sizes is cached as two entries. equals and hashCode compare the same three fields,
 * and updateDiskCacheKey feeds them all into the disk digest.
 */
package com.evvitra.game.klondike.image.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.evvitra.game.klondike.image.SS_ImageResourceManager.SS_Image;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide cache key of an image: its name and the requested size.
 */
public class SS_ImageKey implements Key {
    private final String name;
    private final int width;
    private final int height;

    SS_ImageKey(SS_Image model, int width, int height) {
        this(model.SS_getName(), width, height);
    }

    /**
     * name must not be null, because equals, hashCode and the disk digest all call methods on it.
     */
    SS_ImageKey(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SS_ImageKey that = (SS_ImageKey) o;

        return width == that.width && height == that.height && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(name.getBytes(CHARSET));
        // After the name bytes, width and height follow as two 4-byte big-endian ints, so 100x150
        // and 150x100 digest differently.
        messageDigest.update(ByteBuffer.allocate(8).putInt(width).putInt(height).array());
    }
}
