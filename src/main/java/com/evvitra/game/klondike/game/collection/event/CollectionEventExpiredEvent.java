package com.evvitra.game.klondike.game.collection.event;

/**
 * 活动过期
 */
public class CollectionEventExpiredEvent {
}
