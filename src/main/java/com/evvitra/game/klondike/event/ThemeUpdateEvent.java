package com.evvitra.game.klondike.event;

import com.evvitra.game.klondike.image.SS_ImageResourceManager;

/**
 * Event carrying one SS_ImageResourceManager.SS_Image, set at construction and read through
 * getImage.
 */
public class ThemeUpdateEvent {


    private SS_ImageResourceManager.SS_Image image;

    public ThemeUpdateEvent(SS_ImageResourceManager.SS_Image image) {
        this.image = image;
    }

    public SS_ImageResourceManager.SS_Image getImage() {
        return image;
    }

}
