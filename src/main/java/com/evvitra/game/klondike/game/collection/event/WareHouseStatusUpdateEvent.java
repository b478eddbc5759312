package com.evvitra.game.klondike.game.collection.event;

/**
 * 仓库存的物件有更新
 */
public class WareHouseStatusUpdateEvent {
}
