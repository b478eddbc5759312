package com.evvitra.game.klondike.event;

/**
 * 胜利后的弹窗有广告的时候的事件
 */
public class SS_VictoryDialogRewardedAdEvent {
}
