package com.evvitra.game.klondike.game.collection.event;

/**
 * 这个类只是用来触发事件用
 * 动画结束了就发这个事件
 */
public class CollectionBarAnimEndEvent {
}
