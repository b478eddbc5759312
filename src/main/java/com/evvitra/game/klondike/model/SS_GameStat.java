/*
 * Keeps one process-wide set of five SS_DrawStat records, one per game mode: Klondike draw 1 and
 * draw 3, and Spider with 1, 2 or 4 suits. The set is loaded from GameHep's stat file the first
 * time it is asked for. If nothing can be read, it starts zeroed, and no file is written until a
 * save or reset. Totals are sums over all five records. Parcelling writes and reads the records in
 * one fixed order.
 */
package com.evvitra.game.klondike.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evvitra.game.klondike.spider.GameHep;
import com.evvitra.game.klondike.util.SS_DrawStat;

/**
 * The statistics of Klondike draw 1 and draw 3 and Spider 1, 2 and 4 suits, kept through
 * GameHep's stat file. The SS_DrawStat objects handed out are live; callers change them and then
 * call SS_saveToFile.
 */
public class SS_GameStat implements Parcelable {

    /**
     * Rebuilds an instance through the Parcel constructor, which reads the five records in the
     * same order writeToParcel writes them.
     */
    public static final Creator<SS_GameStat> CREATOR = new Creator<SS_GameStat>() {
        @Override
        public SS_GameStat createFromParcel(Parcel in) {
            return new SS_GameStat(in);
        }

        @Override
        public SS_GameStat[] newArray(int size) {
            return new SS_GameStat[size];
        }
    };

    private static SS_GameStat sInstance;

    private SS_DrawStat draw1, draw3, spider1, spider2, spider4;

    /**
     * Starts with zeroed records without saving, so a failed or missing file read does not write
     * anything by itself.
     */
    private SS_GameStat() {
        SS_reset(false);
    }

    /**
     * The order draw1, draw3, spider1, spider2, spider4 must stay the same as in writeToParcel, or
     * records land in the wrong mode.
     */
    protected SS_GameStat(Parcel in) {
        draw1 = SS_DrawStat.CREATOR.createFromParcel(in);
        draw3 = SS_DrawStat.CREATOR.createFromParcel(in);
        spider1 = SS_DrawStat.CREATOR.createFromParcel(in);
        spider2 = SS_DrawStat.CREATOR.createFromParcel(in);
        spider4 = SS_DrawStat.CREATOR.createFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        draw1.writeToParcel(dest, flags);
        draw3.writeToParcel(dest, flags);
        spider1.writeToParcel(dest, flags);
        spider2.writeToParcel(dest, flags);
        spider4.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Synchronized so that concurrent first calls load the file only once; a null read falls back
     * to a fresh zeroed instance.
     */
    public static synchronized SS_GameStat SS_getInstance(Context context) {
        if (sInstance == null) {
            sInstance = GameHep.readGameStatFromFile();
            if (sInstance == null) {
                sInstance = new SS_GameStat();
            }
        }
        return sInstance;
    }

    public static SS_GameStat getInstance(Context context) {
        return SS_getInstance(context);
    }

    public SS_DrawStat SS_getDraw1() {
        return draw1;
    }

    public SS_DrawStat SS_getDraw3() {
        return draw3;
    }

    public SS_DrawStat SS_getSpider1() {
        return spider1;
    }

    public SS_DrawStat SS_getSpider2() {
        return spider2;
    }

    public SS_DrawStat SS_getSpider4() {
        return spider4;
    }

    /**
     * Returns the same live objects as SS_getDraw1 and SS_getDraw3.
     */
    public SS_DrawStat getDrawOneStat() {
        return draw1;
    }

    public SS_DrawStat getDrawThreeStat() {
        return draw3;
    }

    public int SS_getTotalWonCount() {
        return draw1.SS_getWonCnt() + draw3.SS_getWonCnt()
                + spider1.SS_getWonCnt() + spider2.SS_getWonCnt() + spider4.SS_getWonCnt();
    }

    public int SS_getTotalGameCount() {
        return draw1.getPlayedCount() + draw3.getPlayedCount()
                + spider1.getPlayedCount() + spider2.getPlayedCount() + spider4.getPlayedCount();
    }

    /**
     * A single game played in any mode makes the total 1, so the user is no longer new.
     */
    public boolean SS_isNewUser() {
        return SS_getTotalGameCount() == 0;
    }

    /**
     * Clears every statistic and saves.
     */
    public void SS_reset() {
        SS_reset(true);
    }

    /**
     * Replaces all five records with new objects, so any SS_DrawStat obtained before the reset is
     * no longer part of this instance.
     */
    private void SS_reset(boolean save) {
        draw1 = new SS_DrawStat();
        draw3 = new SS_DrawStat();
        spider1 = new SS_DrawStat();
        spider2 = new SS_DrawStat();
        spider4 = new SS_DrawStat();
        if (save) {
            GameHep.saveGameStatToFile(this);
        }
    }

    public void SS_saveToFile(Context context) {
        GameHep.saveGameStatToFile(this);
    }
}
