package com.evvitra.game.klondike.event;

import org.threeten.bp.LocalDate;

/**
 * Event carrying the date of the daily game to start, as a threetenbp LocalDate.
 */
public class StartDailyGameEvent {

    private LocalDate mLocalDate;

    public StartDailyGameEvent(LocalDate localDate) {
        mLocalDate = localDate;
    }

    public LocalDate getLocalDate() {
        return mLocalDate;
    }
}
