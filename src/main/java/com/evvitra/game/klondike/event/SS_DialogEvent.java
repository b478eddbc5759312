/*
 * Event with public mutable fields telling whether a dialog is shown, plus a dialog count.
 */
package com.evvitra.game.klondike.event;

public class SS_DialogEvent {

    public boolean show;
    public int dialogCount;

    public SS_DialogEvent(boolean show, int dialogCount) {
        this.show = show;
        this.dialogCount = dialogCount;
    }
}
