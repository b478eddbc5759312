/*
 * Describes one merge animation on the collection bar. It holds the merging items, the level they
 * produce, the slot the result lands in, and the follow-up moves of other items. It carries data
 * only.
 */
package com.evvitra.game.klondike.game.collection.anim;

import com.evvitra.game.klondike.game.collection.db.CollectionItem;

import java.util.List;

public class CollectionBarMergeAnim extends CollectionBarAnim {
    /**
     * The items being combined, in the order the caller supplied.
     */
    private List<CollectionItem> mergeCollectionItems;
    /**
     * The level of the item the merge produces.
     */
    private int mergeLevel;
    private int toPosition;

    /**
     * Shifts of other items that go with this merge, one target position each.
     */
    private List<CollectionBarMoveAnim> moveAnims;


    public CollectionBarMergeAnim(List<CollectionItem> mergeCollectionItems, int mergeLevel, int toPosition, List<CollectionBarMoveAnim> moveAnims) {
        this.mergeCollectionItems = mergeCollectionItems;
        this.mergeLevel = mergeLevel;
        this.toPosition = toPosition;
        this.moveAnims = moveAnims;
    }

    public List<CollectionItem> getMergeCollectionItems() {
        return mergeCollectionItems;
    }

    public int getMergeLevel() {
        return mergeLevel;
    }

    public List<CollectionBarMoveAnim> getMoveAnims() {
        return moveAnims;
    }

    public int getToPosition() {
        return toPosition;
    }
}
