/*
 * Holds one row of the title list: its text, whether it is current and unlocked, and its unlock
 * level.
 */
package com.evvitra.game.klondike.ui.level;

public class PlayerTitleBean {
    public String titleText;
    public boolean current;
    public boolean visible;//是否解锁  true：解锁了； false：没有解锁
    /**
     * Shown in the row as "LV:" followed by this number, but only when the title is locked.
     */
    public int startLevel;

    public PlayerTitleBean(String titleText, boolean current, boolean visible, int startLevel) {
        this.titleText = titleText;
        this.current = current;
        this.visible = visible;
        this.startLevel = startLevel;
    }
}
