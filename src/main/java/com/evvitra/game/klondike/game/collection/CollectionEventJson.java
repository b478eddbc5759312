/*
 * Plain data holder for one collection event's settings (id, name, duration, top level), with a
 * toString that prints every field for logging.
 */
package com.evvitra.game.klondike.game.collection;

public class CollectionEventJson {
    public long id;
    public String name;
    public int duration;
    public int max_level;

    @Override
    public String toString() {
        return "CollectionEventJson{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", duration=" + duration +
                ", max_level=" + max_level +
                '}';
    }
}
