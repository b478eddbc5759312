package com.evvitra.game.klondike.event;

/**
 * 魔术棒数量变化
 */
public class MagicWandCountChangeEvent {
}
