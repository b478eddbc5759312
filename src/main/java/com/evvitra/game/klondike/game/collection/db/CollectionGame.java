/*
 * Entity for one game's collection state, keyed by event id: the items placed in that game and a
 * map from each card to the item it carries. CollectionGameDao stores it in COLLECTION_GAME,
 * writing the array and the map as text through converters. It rebuilds instances through the
 * three-argument constructor or refills them through the setters.
 */
package com.evvitra.game.klondike.game.collection.db;

import com.evvitra.game.klondike.model.SS_Card;

import java.util.Map;

public class CollectionGame {

    /**
     * Stored as the _id primary key; after an insert the DAO writes the new row id back here.
     */
    private Long eventId;

    private CollectionItem[] inGameCollectionItems;

    private Map<SS_Card, CollectionItem> cardToCollectionItem;

    public Map<SS_Card, CollectionItem> getCardToCollectionItem() {
        return cardToCollectionItem;
    }

    public Long getEventId() {
        return eventId;
    }

    public CollectionItem[] getInGameCollectionItems() {
        return inGameCollectionItems;
    }

    public void setCardToCollectionItem(Map<SS_Card, CollectionItem> cardToCollectionItem) {
        this.cardToCollectionItem = cardToCollectionItem;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public void setInGameCollectionItems(CollectionItem[] inGameCollectionItems) {
        this.inGameCollectionItems = inGameCollectionItems;
    }

    public CollectionGame(Long eventId, CollectionItem[] inGameCollectionItems, Map<SS_Card, CollectionItem> cardToCollectionItem) {
        this.eventId = eventId;
        this.inGameCollectionItems = inGameCollectionItems;
        this.cardToCollectionItem = cardToCollectionItem;
    }

    /**
     * Leaves every field null, including the key.
     */
    public CollectionGame() {
    }


}
