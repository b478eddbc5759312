package com.evvitra.game.klondike;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "klondike.solitaire.card.games.free.patience.spider.freecell.classic";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.16.0.20240820";
  public static final int VERSION_CODE = 21600;
}
