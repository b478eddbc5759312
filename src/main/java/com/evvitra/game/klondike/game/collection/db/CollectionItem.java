/*
 * Serializable value for one collectable: an event name and a level. @SerializedName fixes the
 * Gson JSON keys as "eventName" and "level", so stored JSON keeps matching even if the fields are
 * renamed.
 */
package com.evvitra.game.klondike.game.collection.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollectionItem implements Serializable {

    @SerializedName("eventName")
    private String eventName;

    @SerializedName("level")
    private int level;

    /**
     * Only the level is set here; eventName stays null until setEventName.
     */
    public CollectionItem(int level) {
        this.level = level;
    }

    public String getEventName() {
        return eventName;
    }

    public int getLevel() {
        return level;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // With no name set this prints "null-" and the level, such as "null-2".
        return eventName + "-" + level;
    }
}
