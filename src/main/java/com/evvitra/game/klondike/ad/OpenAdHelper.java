package com.evvitra.game.klondike.ad;

/**
 * 开屏广告帮助类
 */
public class OpenAdHelper {

  /** 是否正在展示开屏广告 */
  public static boolean isAdShowing = false;
}
