package com.evvitra.game.klondike.game.collection.event;

/**
 * 开启了新活动
 */
public class NewCollectionEvent {
}
