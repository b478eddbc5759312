/*
 * Tracks the player's level and experience in a lazily created singleton that restores level and
 * exp from shared preferences and snapshots the current game records. On each win it builds a list
 * of ExpBean awards, adds them up, advances levels by LevelConfig thresholds and saves.
 * stashLevelAndExp copies the current level, exp and title into the last* fields, and isLevelUp,
 * hasNewTitle and the last* getters compare against that copy. The record fields are a snapshot
 * refreshed right after each comparison, so each new record earns a bonus only once.
 */
package com.evvitra.game.klondike.game.level;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.game.SS_GameData;
import com.evvitra.game.klondike.model.SS_GameStat;
import com.evvitra.game.klondike.util.DateUtil;
import com.evvitra.game.klondike.util.SS_DrawStat;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

public class PlayerLevelManager {

    private static final String SP_NAME = "player_level";

    private static final String KEY_LEVEL = "level";

    private static final String KEY_TOTAL_EXP = "total_exp";

    private static final String KEY_CURRENT_LEVEL_EXP = "current_level_exp";

    private static final String KEY_LAST_WIN_DATE = "last_win_date";

    private static final String KEY_TODAY_WIN_COUNT = "today_win_count";

    /**
     * Declared volatile so the double-checked creation in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PlayerLevelManager sInstance;

    private SharedPreferences mSharedPreferences;

    private LevelConfig mLevelConfig;

    private int level;

    private String titleName;

    private int titleTier;

    /**
     * Set only by stashLevelAndExp; with the next three fields it holds the state from that call,
     * which isLevelUp, hasNewTitle and the last* getters compare against.
     */
    private int lastLevel;

    private int lastExp;

    private String lastTitleName;

    private int lastTitleTier;

    /**
     * Awards from the most recent onGameEnd, replaced by a new list on every call and null before
     * the first call.
     */
    private ArrayList<ExpBean> lastExpList;

    /**
     * Record values as last seen, copied in by updateRecord and compared with the live statistics
     * by checkRecordBreak; a difference means a record was set since the snapshot.
     */
    private int draw1HighestScore;
    private int draw1ShortestWonTime;
    private int draw1FewestWonMoves;
    private int draw1HighestVegasScore;
    private int draw1HighestVegasCumulativeScore;

    private int draw3HighestScore;
    private int draw3ShortestWonTime;
    private int draw3FewestWonMoves;
    private int draw3HighestVegasScore;
    private int draw3HighestVegasCumulativeScore;

    private int spider1HighestScore;
    private int spider1ShortestWonTime;
    private int spider1FewestWonMoves;

    private int spider2HighestScore;
    private int spider2ShortestWonTime;
    private int spider2FewestWonMoves;

    private int spider4HighestScore;
    private int spider4ShortestWonTime;
    private int spider4FewestWonMoves;

    /**
     * Grows by every gain and is never reduced, while currentLevelExp is progress inside the
     * current level and drops by each level's requirement on level up.
     */
    private int totalExp;

    private int currentLevelExp;

    /**
     * updateRecord here takes the starting snapshot, so records already set before this instance
     * existed earn no bonus.
     */
    private PlayerLevelManager() {

        mSharedPreferences = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mLevelConfig = new LevelConfig(SS_App.SS_getAppContext());
        restore();
        updateRecord();
    }

    /**
     * Returns at most one award, checking score, then time, then moves. A zero snapshot value
     * means no earlier record, so setting a first record earns nothing. Otherwise a higher
     * standard score, a shorter time or fewer moves than the snapshot counts; for example a
     * snapshot time of 300 and a current time of 280 returns the time award worth 25.
     */
    private ExpBean checkDrawStat(SS_DrawStat drawStat, int highestScore, int shortestWonTime, int fewestWonMoves) {
        if (highestScore != 0 && highestScore < drawStat.SS_getHighestStandardScore()) {
            return new ExpBean(ExpBean.ExpType.BreakRecord, SS_App.SS_getAppContext()
                    .getString(R.string.msg_gain_exp_break_record_score), LevelConfig.EXP_BREAK_RECORD_HIGHEST_SCORE);
        }

        if (shortestWonTime != 0 && shortestWonTime > drawStat.SS_getShortestWonTime()) {
            return new ExpBean(ExpBean.ExpType.BreakRecord, SS_App.SS_getAppContext()
                    .getString(R.string.msg_gain_exp_break_record_time), LevelConfig.EXP_BREAK_RECORD_SHORTEST_TIME);
        }

        if (fewestWonMoves != 0 && fewestWonMoves > drawStat.SS_getFewestWonMoves()) {
            return new ExpBean(ExpBean.ExpType.BreakRecord, SS_App.SS_getAppContext()
                    .getString(R.string.msg_gain_exp_break_record_move), LevelConfig.EXP_BREAK_RECORD_FEWEST_MOVES);
        }

        return null;
    }

    /**
     * Modes are checked in fixed order (Draw 1, Draw 3, Spider 1, 2, 4, then the Vegas scores) and
     * the first award found is returned, so one game yields at most one record bonus even if
     * several records moved.
     */
    private ExpBean checkRecordBreak() {
        SS_GameStat gameStat = SS_GameStat.SS_getInstance(SS_App.SS_getAppContext());

        ExpBean draw1 = checkDrawStat(gameStat.SS_getDraw1(), draw1HighestScore, draw1ShortestWonTime, draw1FewestWonMoves);
        if (draw1 != null) {
            return draw1;
        }

        ExpBean draw3 = checkDrawStat(gameStat.SS_getDraw3(), draw3HighestScore, draw3ShortestWonTime, draw3FewestWonMoves);
        if (draw3 != null) {
            return draw3;
        }

        ExpBean spider1 = checkDrawStat(gameStat.SS_getSpider1(), spider1HighestScore, spider1ShortestWonTime, spider1FewestWonMoves);
        if (spider1 != null) {
            return spider1;
        }

        ExpBean spider2 = checkDrawStat(gameStat.SS_getSpider2(), spider2HighestScore, spider2ShortestWonTime, spider2FewestWonMoves);
        if (spider2 != null) {
            return spider2;
        }

        ExpBean spider4 = checkDrawStat(gameStat.SS_getSpider4(), spider4HighestScore, spider4ShortestWonTime, spider4FewestWonMoves);
        if (spider4 != null) {
            return spider4;
        }

        // Unlike checkDrawStat, the Vegas checks have no zero guard, so any rise above the
        // snapshot counts.
        if (draw1HighestVegasScore < SS_GameData.getInstance().getVegasHighestScore(1, false)) {
            return new ExpBean(ExpBean.ExpType.BreakRecord, SS_App.SS_getAppContext()
                    .getString(R.string.msg_gain_exp_break_record_score), LevelConfig.EXP_BREAK_RECORD_HIGHEST_SCORE);
        }

        if (draw1HighestVegasCumulativeScore < SS_GameData.getInstance().getVegasHighestScore(1, true)) {
            return new ExpBean(ExpBean.ExpType.BreakRecord, SS_App.SS_getAppContext()
                    .getString(R.string.msg_gain_exp_break_record_score), LevelConfig.EXP_BREAK_RECORD_HIGHEST_SCORE);
        }

        if (draw3HighestVegasScore < SS_GameData.getInstance().getVegasHighestScore(3, false)) {
            return new ExpBean(ExpBean.ExpType.BreakRecord, SS_App.SS_getAppContext()
                    .getString(R.string.msg_gain_exp_break_record_score), LevelConfig.EXP_BREAK_RECORD_HIGHEST_SCORE);
        }

        if (draw3HighestVegasCumulativeScore < SS_GameData.getInstance().getVegasHighestScore(3, true)) {
            return new ExpBean(ExpBean.ExpType.BreakRecord, SS_App.SS_getAppContext()
                    .getString(R.string.msg_gain_exp_break_record_score), LevelConfig.EXP_BREAK_RECORD_HIGHEST_SCORE);
        }

        return null;
    }

    public static PlayerLevelManager getInstance() {
        if (sInstance == null) {
            synchronized (PlayerLevelManager.class) {
                if (sInstance == null) {
                    sInstance = new PlayerLevelManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Missing keys default to 0, so a fresh install starts at level 0 with no exp; title name and
     * tier are not stored but derived again from the level.
     */
    private void restore() {
        level = mSharedPreferences.getInt(KEY_LEVEL, 0);
        totalExp = mSharedPreferences.getInt(KEY_TOTAL_EXP, 0);
        currentLevelExp = mSharedPreferences.getInt(KEY_CURRENT_LEVEL_EXP, 0);
        titleName = getTitleName(level);
        titleTier = getTitleTier(level);
    }

    /**
     * apply writes asynchronously; the daily win date and count are saved separately in onGameEnd.
     */
    private void save() {
        mSharedPreferences.edit().putInt(KEY_LEVEL, level).putInt(KEY_TOTAL_EXP, totalExp).putInt(KEY_CURRENT_LEVEL_EXP, currentLevelExp)
                .apply();
    }

    /**
     * Overwrites the snapshot with current values, so in onGameEnd it must run after
     * checkRecordBreak; running it first would make every record look unchanged.
     */
    private void updateRecord() {
        SS_GameStat gameStat = SS_GameStat.SS_getInstance(SS_App.SS_getAppContext());

        SS_DrawStat draw1 = gameStat.SS_getDraw1();
        SS_DrawStat draw3 = gameStat.SS_getDraw3();
        SS_DrawStat spider1 = gameStat.SS_getSpider1();
        SS_DrawStat spider2 = gameStat.SS_getSpider2();
        SS_DrawStat spider4 = gameStat.SS_getSpider4();

        draw1HighestScore = draw1.SS_getHighestStandardScore();
        draw1ShortestWonTime = draw1.SS_getShortestWonTime();
        draw1FewestWonMoves = draw1.SS_getFewestWonMoves();
        draw1HighestVegasScore = SS_GameData.getInstance().getVegasHighestScore(1, false);
        draw1HighestVegasCumulativeScore = SS_GameData.getInstance().getVegasHighestScore(1, true);

        draw3HighestScore = draw3.SS_getHighestStandardScore();
        draw3ShortestWonTime = draw3.SS_getShortestWonTime();
        draw3FewestWonMoves = draw3.SS_getFewestWonMoves();
        draw3HighestVegasScore = SS_GameData.getInstance().getVegasHighestScore(3, false);
        draw3HighestVegasCumulativeScore = SS_GameData.getInstance().getVegasHighestScore(3, true);

        spider1HighestScore = spider1.SS_getHighestStandardScore();
        spider1ShortestWonTime = spider1.SS_getShortestWonTime();
        spider1FewestWonMoves = spider1.SS_getFewestWonMoves();

        spider2HighestScore = spider2.SS_getHighestStandardScore();
        spider2ShortestWonTime = spider2.SS_getShortestWonTime();
        spider2FewestWonMoves = spider2.SS_getFewestWonMoves();

        spider4HighestScore = spider4.SS_getHighestStandardScore();
        spider4ShortestWonTime = spider4.SS_getShortestWonTime();
        spider4FewestWonMoves = spider4.SS_getFewestWonMoves();
    }

    /**
     * Find level config by level data
     *
     * @param level
     */
    public Title findTitle(int level) {
        return mLevelConfig.findTitle(level);
    }

    public List<Title> getAllTitles() {
        return mLevelConfig.getAllTitles();
    }

    public int getCurrentLevelExp() {
        return currentLevelExp;
    }

    public int getLastExp() {
        return lastExp;
    }

    /**
     * Returns the list object itself, not a copy.
     */
    public ArrayList<ExpBean> getLastExpList() {
        return lastExpList;
    }

    public int getLastLevel() {
        return lastLevel;
    }

    public String getLastTitleName() {
        return lastTitleName;
    }

    public int getLastTitleTier() {
        return lastTitleTier;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Gives the exp needed to leave the given level, or Integer.MAX_VALUE when no title covers
     * that level.
     */
    public int getLevelTotalExp(int level) {
        return mLevelConfig.getExpToLevelUp(level);
    }

    public int getLevelUpReward(int level) {
        return mLevelConfig.getLevelUpReward(level);
    }

    public String getTitleName() {
        return titleName;
    }

    public int getTitleStartLevel(int level) {
        return mLevelConfig.getTitleStartLevel(level);
    }

    public String getTitleText(Context context, int level) {
        String titleName = getTitleName(level);
        // The display text comes from a string resource named after the title, e.g. name novice
        // looks up title_novice; tiered titles get the tier number appended after a space.
        String titleKey = "title_" + titleName;
        int resId = context.getResources().getIdentifier(titleKey, "string", context.getPackageName());
        if (isLevelHasTier(level)) {
            return context.getString(resId) + " " + getTitleTier(level);
        } else {
            return context.getString(resId);
        }
    }

    public int getTitleTier() {
        return titleTier;
    }

    /**
     * Check how many games the player has won on target date
     *
     * @param date
     */
    public int getWinCountToday(LocalDate date) {
        // Only the date of the last win and that day's count are stored, so a different date
        // yields 0, which is how the count resets each new day.
        String lastDateStr = mSharedPreferences.getString(KEY_LAST_WIN_DATE, null);
        LocalDate lastDate = DateUtil.string2Date(lastDateStr);
        if (date.equals(lastDate)) {
            return mSharedPreferences.getInt(KEY_TODAY_WIN_COUNT, 0);
        } else {
            return 0;
        }
    }

    public boolean hasNewTitle() {
        // Empty or null means stashLevelAndExp has not captured a title, so no change is reported.
        if (TextUtils.isEmpty(lastTitleName)) {
            return false;
        }
        // A new title is either a different name or a higher tier under the same name.
        if (!lastTitleName.equals(titleName) || lastTitleTier < titleTier) {
            return true;
        }
        return false;
    }

    public boolean isLevelHasTier(int level) {
        return mLevelConfig.isLevelHasTier(level);
    }

    public boolean isLevelUp() {
        // True only when level rose after the last stashLevelAndExp call.
        return lastLevel < level;
    }

    /**
     * Update exp after game end
     *
     * @param context
     * @param gameType
     */
    public void onGameEnd(Context context, GameType gameType) {

        // Every call counts as a win: the mode's base exp is always the first entry.
        lastExpList = new ArrayList<>();

        lastExpList.add(new ExpBean(ExpBean.ExpType.Win, context.getString(R.string.msg_gain_exp_win), gameType.exp));

        LocalDate currentDay = LocalDate.now();
        // The win is counted and saved before the bonus check, so the first win of a day yields 1.
        int winCountToday = getWinCountToday(currentDay) + 1;
        mSharedPreferences.edit().putString(KEY_LAST_WIN_DATE, DateUtil.date2String(currentDay)).putInt(KEY_TODAY_WIN_COUNT, winCountToday)
                .apply();
        // First win of the day earns 10; every fifth win earns 10 per win so far, so the 5th earns
        // 50 and the 10th earns 100; other counts earn no daily bonus.
        if (winCountToday == 1) {
            lastExpList.add(new ExpBean(ExpBean.ExpType.WinToday, context.getString(R.string.msg_gain_exp_first_win_today),
                    LevelConfig.EXP_TODAY_FIRST_WIN));
        } else if (winCountToday % 5 == 0) {
            lastExpList.add(new ExpBean(ExpBean.ExpType.WinToday, context.getString(R.string.msg_gain_exp_win_today, winCountToday),
                    LevelConfig.EXP_TODAY_PER_WIN * winCountToday));
        }

        // Compare first, then refresh the snapshot so the next game measures against the new
        // records.
        ExpBean breakRecordExpBean = checkRecordBreak();
        if (breakRecordExpBean != null) {
            lastExpList.add(breakRecordExpBean);
        }
        updateRecord();

        int streak = SS_GameData.getInstance().getWinStreak();
        // 0 below a streak of 2, 5 per win up to 5 (streak 3 gives 15), then 25 plus 5 per started
        // block of five beyond 5 (streak 7 gives 30, streak 11 gives 35).
        int streakExp = LevelConfig.computeWinStreakExp(streak);
        if (streakExp > 0) {
            lastExpList.add(new ExpBean(ExpBean.ExpType.WinStreak, context.getString(R.string.msg_gain_exp_win_streak, streak), streakExp));
        }

        // All entries, including the base win, are summed and added to both the lifetime total and
        // the in-level progress.
        int totalGainExp = 0;
        for (ExpBean exp : lastExpList) {
            totalGainExp += exp.expAmount;
        }
        totalExp += totalGainExp;
        currentLevelExp += totalGainExp;

        // Each pass pays one level's requirement and moves up, so one large gain can cross several
        // levels. Example: requirement 100, progress 90 plus a gain of 40 is 130, leaving 30 at
        // the next level unless its requirement is 30 or less. Past the last configured title the
        // requirement is Integer.MAX_VALUE, which stops the loop.
        int currentLevelExpToLevel = mLevelConfig.getExpToLevelUp(level);
        while (currentLevelExp >= currentLevelExpToLevel) {
            currentLevelExp -= mLevelConfig.getExpToLevelUp(level);
            currentLevelExpToLevel = mLevelConfig.getExpToLevelUp(++level);
        }
        // Title name and tier are refreshed from the new level before saving, so getTitleName and
        // getTitleTier reflect the level up.
        titleName = getTitleName(level);
        titleTier = getTitleTier(level);
        save();
    }

    /**
     * Capturing this state just before onGameEnd lets isLevelUp, hasNewTitle and the last* getters
     * describe that game's change.
     */
    public void stashLevelAndExp() {
        lastLevel = level;
        lastExp = currentLevelExp;
        lastTitleName = titleName;
        lastTitleTier = titleTier;
    }

    public String getTitleName(int level) {
        return mLevelConfig.getTitleName(level);
    }

    public int getTitleTier(int level) {
        // Tier is min(10, (level - startLevel) / levelPerTier + 1), or 0 for titles without tiers;
        // e.g. startLevel 10, levelPerTier 3 and level 16 give tier 3.
        return mLevelConfig.getTitleTier(level);
    }
}
