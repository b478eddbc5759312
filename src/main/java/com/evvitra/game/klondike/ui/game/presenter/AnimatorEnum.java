/*
 * Named animation kinds, each carrying a fixed duration value that getDuration returns, from
 * FIRST_IN at 10 to HINT_MOVE at 700.
 */
package com.evvitra.game.klondike.ui.game.presenter;

public enum AnimatorEnum {
    MOVE(250),
    UNDO_MOVE(200),
    DEAL(250),
    UNDO_DEAL(200),
    RECYCLER(250),
    UNDO_RECYCLER(200),
    CONFIG_CHANGE(100),
    HINT_INFO(100),
    FIRST_IN(10),
    HINT_MOVE(700),
    MAGIC(250);

    private final int duration;

    AnimatorEnum(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
