/*
 * Empty common supertype extended by the add, collect and merge bar animation records.
 */
package com.evvitra.game.klondike.game.collection.anim;

public class CollectionBarAnim {
}
