package com.evvitra.game.klondike.image;

import android.content.Context;

import com.evvitra.game.klondike.image.impl.SS_ImageResourceManagerImpl;

/**
 * Class provide {@link SS_ImageResourceManager}
 */
public final class ImageResourceManagerProvider {
    /**
     * Get image resource manager
     *
     * @return {@link SS_ImageResourceManager}
     */
    public static SS_ImageResourceManager getImageResourceManager(Context context) {
        // Callers get only the SS_ImageResourceManager interface; the implementation is obtained
        // through its SS_getInstance.
        return SS_ImageResourceManagerImpl.SS_getInstance(context);
    }
}
