/*
 * Keeps two values in a private SharedPreferences file and mirrors them in fields: the time the
 * challenge dialog was last offered and the mode of the last game. Both public checks share one
 * rule. They answer no when the last offer fell on today's calendar date, and otherwise answer yes
 * only while the repository reports today's challenge as not done. Callers must record each offer
 * with setLastAskChallengeAfterWinDate, or the dialog keeps being offered.
 */
package com.evvitra.game.klondike.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evvitra.game.klondike.daily.challenge.DailyChallengeRepositories;
import com.evvitra.game.klondike.game.SS_Klondike;

import org.threeten.bp.LocalDate;

import java.util.Calendar;

/**
 * Decides when the "play today's daily challenge?" dialog is offered: at most once a day, and only
 * while today's challenge is not yet done. Also remembers the mode of the last finished game.
 */
public class SS_AskDailyChallengeStrategy {
    private static final String SP_NAME = "ask_daily_challenge";
    private static final String KEY_LAST_ASK_DATE = "last_ask_date";
    private static final String KEY_LAST_GAME_MODE = "last_game_mode";

    private static SS_AskDailyChallengeStrategy sInstance;

    private final SharedPreferences mPreferences;
    private long lastAskDate;
    private int lastGameMode;

    /**
     * The application context is taken, so the singleton holds no reference to an activity.
     */
    private SS_AskDailyChallengeStrategy(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        init();
    }

    public static synchronized SS_AskDailyChallengeStrategy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SS_AskDailyChallengeStrategy(context);
        }
        return sInstance;
    }

    /**
     * Loads the stored date and mode.
     */
    public void init() {
        // A missing date reads as 0, the epoch, which is never today, so the first check can
        // answer yes.
        lastAskDate = mPreferences.getLong(KEY_LAST_ASK_DATE, 0);
        lastGameMode = mPreferences.getInt(KEY_LAST_GAME_MODE, SS_Klondike.GAME_MODE_WINNING);
    }

    /**
     * Asked on launch when the saved game is already finished.
     */
    public boolean shouldAskChallengeOnLaunch(Activity activity, SS_Klondike game) {
        // The activity and the game are not consulted; the answer is the same as after a win.
        return shouldAsk();
    }

    public boolean shouldAskChallengeAfterWin() {
        return shouldAsk();
    }

    private boolean shouldAsk() {
        if (isToday(lastAskDate)) {
            return false;
        }
        return !DailyChallengeRepositories.getRepository().isChallenged(LocalDate.now());
    }

    public void setLastAskChallengeAfterWinDate(long millis) {
        lastAskDate = millis;
        // The field changes first, so later checks see the new date at once, while apply writes to
        // disk in the background.
        mPreferences.edit().putLong(KEY_LAST_ASK_DATE, millis).apply();
    }

    public int getLastGameMode() {
        return lastGameMode;
    }

    public void setLastGameMode(int mode) {
        lastGameMode = mode;
        mPreferences.edit().putInt(KEY_LAST_GAME_MODE, mode).apply();
    }

    private static boolean isToday(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Both the year and the day of year must match, in the default time zone: 31 Dec and 1 Jan
        // of the next year have different days, and the same day number in different years is
        // still not today.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
