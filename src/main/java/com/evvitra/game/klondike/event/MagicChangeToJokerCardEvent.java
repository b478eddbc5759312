/*
 * Holds one static pending code, one of the two constants or -1 for none, which
 * consumeNotification returns once and then clears.
 */
package com.evvitra.game.klondike.event;

public class MagicChangeToJokerCardEvent {
    public static final int TWO_JOKER_CARD = 0;//将两张牌变成两张joker牌
    public static final int MAGIC_DOUBLE = 1;//创建magicCard的双份

    public static int notification = -1;

    public static int consumeNotification() {
        int noti = notification;
        notification = -1;
        return noti;
    }
}
