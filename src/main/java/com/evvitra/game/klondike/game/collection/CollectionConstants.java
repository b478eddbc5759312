/*
 * Holds two format patterns with %s placeholders: an asset image path and an event-name resource
 * key.
 */
package com.evvitra.game.klondike.game.collection;

public class CollectionConstants {
    public static final String IMG_PATH_FORMAT = "file:///android_asset/collection_event/%s/%s.png";
    public static final String EVENT_NAME_RES_FORMAT = "collection_event_%s";
}
