/*
 * Plain entity for one row of WIN_GAME_BEAN. WinGameBeanDao reads and writes its fields by column
 * position.
 */
package com.evvitra.game.klondike.db;

/**
 * 通关数据
 */
public class WinGameBean {

    /**
     * Null until the row is inserted; a null id lets SQLite assign the key, and the DAO then
     * writes the key back here.
     */
    private Long id;

    /**
     * 累计游戏胜利次数
     */
    private int winCountCumulative;

    /**
     * 消耗的步数
     */
    private int step;


    /**
     * 胜利游戏的时间戳
     */
    private String winTimeStamp;

    /**
     * Stored in the NOT NULL inter_count column.
     */
    private int interCount;

    /**
     * Argument order follows the column order that readEntity uses.
     */
    public WinGameBean(Long id, int winCountCumulative, int step,
            String winTimeStamp, int interCount) {
        this.id = id;
        this.winCountCumulative = winCountCumulative;
        this.step = step;
        this.winTimeStamp = winTimeStamp;
        this.interCount = interCount;
    }

    /**
     * Used by DbManager, which fills the fields through setters before inserting.
     */
    public WinGameBean() {
    }

    public Long getId() {
        return this.id;
    }

    public int getInterCount() {
        return this.interCount;
    }

    public int getStep() {
        return this.step;
    }

    public int getWinCountCumulative() {
        return this.winCountCumulative;
    }

    public String getWinTimeStamp() {
        return this.winTimeStamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInterCount(int interCount) {
        this.interCount = interCount;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setWinCountCumulative(int winCountCumulative) {
        this.winCountCumulative = winCountCumulative;
    }

    public void setWinTimeStamp(String winTimeStamp) {
        this.winTimeStamp = winTimeStamp;
    }

}
