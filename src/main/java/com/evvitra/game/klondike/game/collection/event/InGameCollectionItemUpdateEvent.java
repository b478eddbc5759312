package com.evvitra.game.klondike.game.collection.event;

/**
 * 游戏内收集物件有更新
 */
public class InGameCollectionItemUpdateEvent {
}
