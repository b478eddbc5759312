/*
 * Immutable pair of a LocalDate and a same-day flag; SS_DailyChallengeRepository.listChallengeDate
 * returns a list of these for a month.
 */
package com.evvitra.game.klondike.daily.challenge;

import org.threeten.bp.LocalDate;

public class SS_DailyChallengeDate {
    private final LocalDate date;
    private final boolean sameDay;

    public SS_DailyChallengeDate(LocalDate date, boolean sameDay) {
        this.date = date;
        this.sameDay = sameDay;
    }

    public LocalDate getDate() {
        return date;
    }

    public boolean isSameDay() {
        return sameDay;
    }
}
