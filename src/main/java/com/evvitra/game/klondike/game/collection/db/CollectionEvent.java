/*
 * A collection event as stored by greenDAO and passed around as Serializable. It holds the event's
 * name, current and maximum level, start and end times, expiry flag and warehouse item array. The
 * full constructor copies the event name onto every non-null item, which is how items loaded
 * through it learn their event. The setters copy nothing, so changing eventName or replacing the
 * item array leaves the items' names as they were.
 */
package com.evvitra.game.klondike.game.collection.db;

import java.io.Serializable;
import java.util.Arrays;

public class CollectionEvent implements Serializable {
    /**
     * Serialized forms are compatible only while this value stays the same.
     */
    private static final long serialVersionUID = 123456L;
    private Long eventId;

    private String eventName;

    private int currentLevel; // 当前等级

    /**
     * Highest item level; WareHouseViewModel.merge only combines items below it.
     */
    private int maxLevel;

    private long eventStartDate; // 活动开始时间

    private long eventEndDate; // 活动结束时间

    private boolean expired; // 活动是否过期

    /**
     * Fixed slots in which null marks an empty cell: merge nulls the two consumed slots and the
     * constructor skips nulls.
     */
    private CollectionItem[] collectionItems; // 仓库内容物

    public CollectionEvent() {
    }

    public CollectionEvent(Long eventId,
                           String eventName,
                           int currentLevel,
                           int maxLevel,
                           long eventStartDate,
                           long eventEndDate,
                           boolean expired,
                           CollectionItem[] collectionItems) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.currentLevel = currentLevel;
        this.maxLevel = maxLevel;
        this.eventStartDate = eventStartDate;
        this.eventEndDate = eventEndDate;
        this.expired = expired;
        this.collectionItems = collectionItems;

        // A null array is kept as is, and null slots are skipped, so the constructor never fails
        // on empty warehouses.
        if (collectionItems != null) {
            for (CollectionItem collectionItem : collectionItems) {
                if(collectionItem != null){
                    collectionItem.setEventName(eventName);
                }
            }
        }
    }

    public CollectionItem[] getCollectionItems() {
        return this.collectionItems;
    }

    public int getCurrentLevel() {
        return this.currentLevel;
    }

    public long getEventEndDate() {
        return this.eventEndDate;
    }

    public Long getEventId() {
        return this.eventId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public long getEventStartDate() {
        return this.eventStartDate;
    }

    public boolean getExpired() {
        return this.expired;
    }

    public void setCollectionItems(CollectionItem[] collectionItems) {
        this.collectionItems = collectionItems;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setEventEndDate(long eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventStartDate(long eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public int getMaxLevel() {
        return this.maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    @Override
    public String toString() {
        return "CollectionEvent{" +
                "eventId=" + eventId +
                ", eventName='" + eventName + '\'' +
                ", currentLevel=" + currentLevel +
                ", maxLevel=" + maxLevel +
                ", eventStartDate=" + eventStartDate +
                ", eventEndDate=" + eventEndDate +
                ", expired=" + expired +
                ", collectionItems=" + Arrays.toString(collectionItems) +
                '}';
    }
}
