package com.evvitra.game.klondike.ad;

/**
 * 插页广告帮助类
 */
public class InterAdHelper {

  /** 插页广告展示间隔时间 */
  public static final long INTER_INTERVAL = 60 * 1000;

  /** 最后一次展示插页广告的时间 */
  public static long lastInterTime = 0;

  /** 是否正在展示Inter广告 */
  public static boolean isInterShowing = false;

  /** 是否已经展示过插页广告 */
  public static boolean interAdShowed = false;
}
