/*
 * Interface declared with no members.
 */
package com.evvitra.game.klondike.util;

public interface SS_RateUtils {
}
