/*
 * Empty public class in the strategy package, with no fields or methods.
 */
package com.evvitra.game.klondike.strategy;

public class StrategyPlaceholder {
}
