/*
 * Holds the data for one collect animation on the collection bar: the items taken in and the items
 * dropped. It runs nothing itself.
 */
package com.evvitra.game.klondike.game.collection.anim;

import com.evvitra.game.klondike.game.collection.db.CollectionItem;

import java.util.List;

public class CollectionBarCollectAnim extends CollectionBarAnim {
    private List<CollectionItem> collectItems;
    /**
     * Items dropped during this collect, kept apart from the collected ones.
     */
    private List<CollectionItem> dropItems;

    public CollectionBarCollectAnim(List<CollectionItem> collectItems, List<CollectionItem> dropItems) {
        this.collectItems = collectItems;
        this.dropItems = dropItems;
    }

    public List<CollectionItem> getCollectItems() {
        return collectItems;
    }

    public List<CollectionItem> getDropItems() {
        return dropItems;
    }
}
