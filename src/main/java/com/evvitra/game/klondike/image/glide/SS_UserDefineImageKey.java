/*
 * A cache key for user-defined images that adds the image's define time to the name-based key. A
 * user image re-defined under the same name with a new define time therefore gets a different key,
 * and the earlier cached copy is not reused.
 */
package com.evvitra.game.klondike.image.glide;

import androidx.annotation.NonNull;

import com.evvitra.game.klondike.image.impl.SS_UserDefineImage;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class SS_UserDefineImageKey extends SS_ImageKey {

    private final long defineTime;

    SS_UserDefineImageKey(SS_UserDefineImage model) {
        super(model.SS_getName(), 0, 0);
        this.defineTime = model.SS_getDefineTime();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        SS_UserDefineImageKey that = (SS_UserDefineImageKey) o;

        return defineTime == that.defineTime;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit time into an int the same way Long.hashCode does.
        result = 31 * result + (int) (defineTime ^ (defineTime >>> 32));
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        super.updateDiskCacheKey(messageDigest);
        // The long fills the first 8 bytes of the 64-byte buffer, and the remaining bytes stay
        // zero.
        messageDigest.update(ByteBuffer.allocate(64).putLong(defineTime).array());
    }

}
