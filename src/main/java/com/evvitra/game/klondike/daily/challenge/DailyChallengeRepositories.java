/*
 * Returns the daily-challenge repository kept in a static field of the implementation's holder
 * class.
 */
package com.evvitra.game.klondike.daily.challenge;

public final class DailyChallengeRepositories {
    public static SS_DailyChallengeRepository getRepository() {
        return SS_DailyChallengeRepositoryImpl.RepositoryHolder.repository;
    }
}
