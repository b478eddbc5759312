package com.evvitra.game.klondike.strategy;

/**
 * A/B test的基础实现
 */
public abstract class BaseExperiment {
}
