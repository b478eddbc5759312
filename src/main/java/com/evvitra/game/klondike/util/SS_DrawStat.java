/*
 * Accumulates win and loss statistics for one game kind and carries them between components as a
 * Parcelable. SS_updateStat folds one win into the counters and extremes. The getters derive
 * averages and totals, and several second-name getters return the same fields.
 */
package com.evvitra.game.klondike.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Statistics of one game kind (Klondike draw 1 or 3, Spider 1, 2 or 4 suits). Times are seconds;
 * a shortest time or fewest moves of 0 means no win yet.
 */
public class SS_DrawStat implements Parcelable {

    /**
     * Used by Parcel to rebuild instances through the Parcel constructor.
     */
    public static final Creator<SS_DrawStat> CREATOR = new Creator<SS_DrawStat>() {
        @Override
        public SS_DrawStat createFromParcel(Parcel in) {
            return new SS_DrawStat(in);
        }

        @Override
        public SS_DrawStat[] newArray(int size) {
            return new SS_DrawStat[size];
        }
    };

    private int wonCnt;
    private int lostCnt;
    private int shortestWonTime;
    private int longestWonTime;
    private int totalWonTime;
    private int fewestWonMoves;
    private int mostWonMoves;
    private int wonWithoutUndoCnt;
    private int highestStandardScore;

    public SS_DrawStat() {
    }

    protected SS_DrawStat(Parcel in) {
        // The read order must match writeToParcel field for field, or values land in the wrong
        // fields.
        wonCnt = in.readInt();
        lostCnt = in.readInt();
        shortestWonTime = in.readInt();
        longestWonTime = in.readInt();
        totalWonTime = in.readInt();
        fewestWonMoves = in.readInt();
        mostWonMoves = in.readInt();
        wonWithoutUndoCnt = in.readInt();
        highestStandardScore = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wonCnt);
        dest.writeInt(lostCnt);
        dest.writeInt(shortestWonTime);
        dest.writeInt(longestWonTime);
        dest.writeInt(totalWonTime);
        dest.writeInt(fewestWonMoves);
        dest.writeInt(mostWonMoves);
        dest.writeInt(wonWithoutUndoCnt);
        dest.writeInt(highestStandardScore);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Records a win.
     */
    public void SS_updateStat(int time, int score, int moves, int undos) {
        // For example, the first win at 120 s sets shortest and longest to 120, and a second win
        // at 90 s lowers shortest to 90 while longest stays 120.
        ++wonCnt;
        totalWonTime += time;
        // The 0 test lets the first win set the minimum; a time of 0 would later be replaced by
        // any win.
        if (shortestWonTime == 0 || time < shortestWonTime) shortestWonTime = time;
        if (time > longestWonTime) longestWonTime = time;
        if (fewestWonMoves == 0 || moves < fewestWonMoves) fewestWonMoves = moves;
        if (moves > mostWonMoves) mostWonMoves = moves;
        // Only a win with exactly zero undos counts.
        if (undos == 0) ++wonWithoutUndoCnt;
        if (score > highestStandardScore) highestStandardScore = score;
    }

    public int SS_getWonCnt() {
        return wonCnt;
    }

    public int SS_getLostCnt() {
        return lostCnt;
    }

    /**
     * Losses are set from outside and not counted by this class.
     */
    public void SS_setLostCnt(int lostCnt) {
        this.lostCnt = lostCnt;
    }

    public int SS_getShortestWonTime() {
        return shortestWonTime;
    }

    public int SS_getLongestWonTime() {
        return longestWonTime;
    }

    public int SS_getAverageWonTime() {
        // Integer division: 250 s over 3 wins gives 83. Zero wins return 0 instead of dividing by
        // zero.
        return wonCnt == 0 ? 0 : totalWonTime / wonCnt;
    }

    public int SS_getFewestWonMoves() {
        return fewestWonMoves;
    }

    public int SS_getMostWonMoves() {
        return mostWonMoves;
    }

    public int SS_getWonWithoutUndoCnt() {
        return wonWithoutUndoCnt;
    }

    public int SS_getHighestStandardScore() {
        return highestStandardScore;
    }

    public int getBestScore() {
        return highestStandardScore;
    }

    public int getBestTime() {
        return shortestWonTime;
    }

    public int getBestStockCount() {
        // Returns the fewest moves of a win.
        return fewestWonMoves;
    }

    public int getPlayedCount() {
        // Played is won plus lost, so it depends on the externally set loss count.
        return wonCnt + lostCnt;
    }
}
