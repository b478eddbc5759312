package com.evvitra.game.klondike.game.level;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 玩家等级计算
 * <p/>
 * title,startLevel,endLevel,expToLevelUp,levelUpReward,tierCount,levelPerTier
 * <p/>
 * title: 头衔名称
 * <p/>
 * startLevel: 头衔开始等级
 * <p/>
 * endLevel: 头衔结束等级
 * <p/>
 * expToLevelUp: 升级所需EXP
 * <p/>
 * levelUpReward: 升级奖励金币数量
 * <p/>
 * tierCount: 头衔分级数量
 * <p/>
 * levelPerTier: 每个等级包含的游戏级别数量
 */
public class LevelConfig {

    public static final int EXP_KLONDIKE_DRAW_1 = 10;

    public static final int EXP_KLONDIKE_DRAW_3 = 30;

    public static final int EXP_SPIDER_SUIT_1 = 10;

    public static final int EXP_SPIDER_SUIT_2 = 20;

    public static final int EXP_SPIDER_SUIT_4 = 40;

    public static final int EXP_DAILY_CHALLENGE = 15;

    public static final int EXP_BREAK_RECORD_HIGHEST_SCORE = 30;

    public static final int EXP_BREAK_RECORD_SHORTEST_TIME = 25;

    public static final int EXP_BREAK_RECORD_FEWEST_MOVES = 20;

    public static final int EXP_TODAY_FIRST_WIN = 10;

    public static final int EXP_TODAY_PER_WIN = 10;

    /**
     * All level config
     */
    private List<Title> mTitles;

    public LevelConfig(Context context) {
        mTitles = loadConfig(context);
    }

    /**
     * Streaks below 2 give nothing. From 2 to 5 each win is worth 5 (2→10, 5→25). Past 5 it is 25
     * plus 5 per started block of five extra wins, e.g. 6→30, 10→30, 11→35.
     */
    public static int computeWinStreakExp(int gameWinStreak) {

        if (gameWinStreak < 2) {
            return 0;
        }

        if (gameWinStreak <= 5) {
            return gameWinStreak * 5;
        }

        return 25 + 5 * (int) Math.ceil((gameWinStreak - 5.0f) / 5.0f);
    }

    /**
     * Load config from local file
     */
    private List<Title> loadConfig(Context context) {
        // Each line after the header must hold the seven comma-separated fields listed in the
        // class comment. A malformed line makes Title.parse throw out of the constructor. An
        // IOException leaves the result null.
        BufferedReader reader = null;
        try {
            InputStream inputStream = context.getAssets().open("level/level.csv");
            reader = new BufferedReader(new InputStreamReader(inputStream));
            List<Title> allTitle = new ArrayList<>();
            String title = null;
            int lineNumber = 0;
            while ((title = reader.readLine()) != null) {
                // The first line holds the column names, not a title.
                if (++lineNumber == 1) {
                    // skip first line
                    continue;
                }
                allTitle.add(Title.parse(title));
            }
            return allTitle;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Find level config by level data
     *
     * @param level
     */
    public Title findTitle(int level) {
        // Ranges are inclusive at both ends. With overlapping ranges the earlier line in the file
        // wins. A level outside every range gives null.
        for (Title title : mTitles) {
            if (level >= title.getStartLevel() && level <= title.getEndLevel()) {
                return title;
            }
        }
        return null;
    }

    public List<Title> getAllTitles() {
        return mTitles;
    }

    /**
     * Retrieve Exp value to level up to target level
     *
     * @param level
     */
    public int getExpToLevelUp(int level) {
        Title title = findTitle(level);
        if (title != null) {
            return title.getExpToLevelUp();
        } else {
            // With no title for the level, the cost is Integer.MAX_VALUE. The level-up loop in
            // onGameEnd can in effect never reach it, so leveling stops past the last configured
            // level.
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Retrieve level count per tier of the title
     *
     * @param level
     */
    public int getLevelPerTier(int level) {
        Title title = findTitle(level);
        if (title != null) {
            return title.getLevelPerTier();
        } else {
            return 0;
        }
    }

    /**
     * Retrieve gold reward to level up to target level
     *
     * @param level
     */
    public int getLevelUpReward(int level) {
        Title title = findTitle(level);
        if (title != null) {
            return title.getLevelUpReward();
        } else {
            return 0;
        }
    }

    /**
     * Retrieve title name of the level
     *
     * @param level
     */
    public String getTitleName(int level) {
        Title title = findTitle(level);
        if (title != null) {
            return title.getName();
        } else {
            return null;
        }
    }

    /**
     * Retrieve title start level
     *
     * @param level
     */
    public int getTitleStartLevel(int level) {
        Title title = findTitle(level);
        if (title != null) {
            return title.getStartLevel();
        } else {
            return 0;
        }
    }

    /**
     * Retrieve title tier
     *
     * @param level
     */
    public int getTitleTier(int level) {
        Title title = findTitle(level);
        if (title.getTierCount() != 0) {
            // Tiers count from 1 inside a title and are capped at 10. Example: start 11,
            // levelPerTier 3, level 17 gives 6 / 3 + 1 = 3.
            return Math.min(10, (level - title.getStartLevel()) / title.getLevelPerTier() + 1);
        } else { // No tier
            return 0;
        }
    }

    /**
     * True only when some title covers the level and that title has a non-zero tier count.
     */
    public boolean isLevelHasTier(int level) {

        Title title = findTitle(level);
        if (title != null && title.getTierCount() != 0) {
            return true;
        } else {
            return false;
        }
    }
}
