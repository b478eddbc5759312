/*
 * Describes one animation that adds an item to the collection bar. It holds the card view, the
 * item, its target slot, and the moves other items make to clear room. It carries data only; the
 * animation code reads it through the getters.
 */
package com.evvitra.game.klondike.game.collection.anim;

import android.view.View;

import com.evvitra.game.klondike.game.collection.db.CollectionItem;

import java.util.List;

public class CollectionBarAddAnim extends CollectionBarAnim{
    private CollectionItem addCollectionItem;
    private int toPosition;
    private View cardView;

    /**
     * The shifts other items make as part of this add; each entry is a target position for one
     * item.
     */
    private List<CollectionBarMoveAnim> moveAnims;

    public CollectionBarAddAnim(View view, CollectionItem addCollectionItem, int toPosition, List<CollectionBarMoveAnim> moveAnims) {
        this.cardView = view;
        this.addCollectionItem = addCollectionItem;
        this.toPosition = toPosition;
        this.moveAnims = moveAnims;
    }

    public CollectionItem getAddCollectionItem() {
        return addCollectionItem;
    }

    public View getCardView() {
        return cardView;
    }

    public List<CollectionBarMoveAnim> getMoveAnims() {
        return moveAnims;
    }

    public int getToPosition() {
        return toPosition;
    }
}
