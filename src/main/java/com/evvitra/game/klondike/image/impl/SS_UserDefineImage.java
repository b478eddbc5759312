/*
 * Marks a user-supplied image that records its definition time.
 */
package com.evvitra.game.klondike.image.impl;

import com.evvitra.game.klondike.image.SS_ImageResourceManager;

public interface SS_UserDefineImage extends SS_ImageResourceManager.SS_Image {
    long SS_getDefineTime();
}
