/*
 * Pairs an item with the bar position it moves to. It does not extend CollectionBarAnim; it
 * appears as an entry in the move lists of add and merge animations.
 */
package com.evvitra.game.klondike.game.collection.anim;

import com.evvitra.game.klondike.game.collection.db.CollectionItem;

public class CollectionBarMoveAnim {
    private CollectionItem collectionItem;
    private int toPosition;

    public CollectionBarMoveAnim(CollectionItem collectionItem, int toPosition) {
        this.collectionItem = collectionItem;
        this.toPosition = toPosition;
    }

    public CollectionItem getCollectionItem() {
        return collectionItem;
    }

    public int getToPosition() {
        return toPosition;
    }
}
