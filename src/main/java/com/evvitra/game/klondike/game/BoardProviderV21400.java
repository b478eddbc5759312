/*
 * Hands out encoded solitaire deals from two asset line lists and tracks per-mode results in a
 * named preference store; the draw-1 user level kept there selects which slice of the draw-1 list
 * is used. loadBoards must run before getBoard. getBoard reads the saved position through
 * getIndex, saves the next position through setIndex and decodes the chosen line. onGameWin and
 * onGameLost update the won, lost and streak counts and move the draw-1 level up or down, and that
 * level picks a range of draw-1 lines through level_start_index. Draw-3 deals ignore levels and
 * cycle through the whole list.
 */
package com.evvitra.game.klondike.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evvitra.game.klondike.strategy.DealExperiment;
import com.evvitra.game.klondike.util.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public class BoardProviderV21400 {
    /**
     * Preference keys; the draw-1 index key gets the user level appended, so each level keeps its
     * own position.
     */
    private static final String KEY_INDEX_DRAW_1 = "index_draw_1_level_";
    private static final String KEY_INDEX_DRAW_3 = "index_draw_3";
    private static final String KEY_LOST_DRAW_1 = "lost_draw_1";
    private static final String KEY_LOST_DRAW_3 = "lost_draw_3";
    private static final String KEY_USER_LEVEL = "user_level";
    private static final String KEY_WIN_STREAK_DRAW_1 = "win_streak_draw_1";
    private static final String KEY_WIN_STREAK_DRAW_3 = "win_streak_draw_3";
    private static final String KEY_WON_DRAW_1 = "won_draw_1";
    private static final String KEY_WON_DRAW_3 = "won_draw_3";
    private static final String SP_NAME = "board_provider_k3";
    private static volatile BoardProviderV21400 sInstance;

    /**
     * Boundaries of the draw-1 level ranges: level n uses lines from level_start_index[n-1] up to
     * but excluding level_start_index[n], so level 1 covers 0..1523 and level 2 covers 1524..3107;
     * the eleven entries give ten levels.
     */
    private static int[] level_start_index = new int[] {0, 1524, 3108, 4708, 6174, 7774, 9374, 11174, 12823, 14007, 15018};
    /**
     * Only its length is read in this class, as the upper clamp for the user level in
     * setUserLevel.
     */
    private static String[] level_str = new String[] {"t1", "k4", "f1", "g3", "d2", "a1", "t2", "f2", "g1", "b3"};
    private SPUtils mSPUtils;
    private String[] mWinBoards_k3_draw1;
    private String[] mWinBoards_k3_draw3;

    private BoardProviderV21400() {
        mSPUtils = SPUtils.getInstance(SP_NAME);
    }

    public static BoardProviderV21400 getInstance() {
        if (sInstance == null) {
            synchronized (BoardProviderV21400.class) {
                if (sInstance == null) {
                    sInstance = new BoardProviderV21400();
                }
            }
        }
        return sInstance;
    }


    /**
     * Stores the position the next getBoard call will use. Draw-3 positions wrap modulo the list
     * length. A draw-1 position that reaches the end of the current level's range jumps back to
     * that level's first line, e.g. at level 1 storing 1524 saves 0. Nothing is stored while the
     * matching list is not loaded.
     */
    private void setIndex(boolean isDraw3, int index) {
        String key;
        if (isDraw3) {
            if (mWinBoards_k3_draw3 == null) {
                return;
            }
            index %= mWinBoards_k3_draw3.length;
            key = KEY_INDEX_DRAW_3;
        } else {
            if (mWinBoards_k3_draw1 == null) {
                return;
            }
            int userLevel = getUserLevel();
            int levelIndex = userLevel - 1;
            if (index >= level_start_index[userLevel]) {
                index = level_start_index[levelIndex];
            }
            // Keyed per level, so returning to a level resumes where that level left off.
            key = KEY_INDEX_DRAW_1 + userLevel;
        }
        mSPUtils.put(key, index);
    }

    private void setLostCount(boolean isDraw3, int lostCount) {
        lostCount = Math.max(0, lostCount);

        String key = isDraw3 ? KEY_LOST_DRAW_3 : KEY_LOST_DRAW_1;
        mSPUtils.put(key, lostCount);
    }

    private void setUserLevel(int level) {
        // Clamping to 1..level_str.length keeps both level_start_index[level-1] and
        // level_start_index[level] in bounds.
        level = Math.max(1, level);
        level = Math.min(level_str.length, level);

        mSPUtils.put(KEY_USER_LEVEL, level);
    }

    private void setWinStreakCount(boolean isDraw3, int streak) {
        streak = Math.max(0, streak);

        String key = isDraw3 ? KEY_WIN_STREAK_DRAW_3 : KEY_WIN_STREAK_DRAW_1;
        mSPUtils.put(key, streak);
    }

    private void setWonCount(boolean isDraw3, int wonCount) {
        wonCount = Math.max(0, wonCount);

        String key = isDraw3 ? KEY_WON_DRAW_3 : KEY_WON_DRAW_1;
        mSPUtils.put(key, wonCount);
    }

    /**
     * Returns the board at the saved or freshly random position. The saved position moves one step
     * before decoding, so repeated calls walk the list in order from a random starting point.
     */
    public int[] getBoard(boolean isDraw3) {
        int index = getIndex(isDraw3);
        setIndex(isDraw3, index + 1);

        String board;
        if (isDraw3) {
            board = mWinBoards_k3_draw3[index];
        } else {
            // Draw-1 lines hold whitespace-separated fields and the encoded board is the second
            // one; draw-3 lines are the encoded board as a whole.
            String[] info = mWinBoards_k3_draw1[index].split("\\s+");
            board = info[1];
        }

        Log.d("hhh", "user level: " + getUserLevel());
        Log.d("hhh", (isDraw3 ? "draw3" : "draw1") + " index: " + index);

        return BoardDecode.getDecodeBoard(board, "K64-FCNH;+9PER2?O=#$35Q0SG7%*~^@,T(_<D>B!" +
                ".)1:MAL8I&J");
    }

    public int getIndex(boolean isDraw3) {
        return getIndex(isDraw3, getUserLevel());
    }

    public int getLostCount(boolean isDraw3) {
        String key = isDraw3 ? KEY_LOST_DRAW_3 : KEY_LOST_DRAW_1;
        return mSPUtils.getInt(key, 0);
    }

    public int getUserLevel() {
        return mSPUtils.getInt(KEY_USER_LEVEL, 1);
    }

    public int getWinStreakCount(boolean isDraw3) {
        String key = isDraw3 ? KEY_WIN_STREAK_DRAW_3 : KEY_WIN_STREAK_DRAW_1;
        return mSPUtils.getInt(key, 0);
    }

    public int getWonCount(boolean isDraw3) {
        String key = isDraw3 ? KEY_WON_DRAW_3 : KEY_WON_DRAW_1;
        return mSPUtils.getInt(key, 0);
    }

    public void loadBoards(Context context) {
        mWinBoards_k3_draw1 = loadBoards(context, "board/game_draw_1.txt");
        mWinBoards_k3_draw3 = loadBoards(context, "board/game_draw_3.txt");
    }

    public void onGameLost(SS_Klondike game) {
        // Results are not counted when the deal experiment reports strategy 1, and only game modes
        // 1 and 2 are counted.
        if (DealExperiment.getInstance().getStrategy() == 1) {
            return;
        }
        if (game.SS_getGameMode() == 1 || game.SS_getGameMode() == 2) {
            boolean isDraw3 = game.SS_isDraw3();
            int lostCount = getLostCount(isDraw3);
            ++lostCount;
            setLostCount(isDraw3, lostCount);
            setWinStreakCount(isDraw3, 0);

            if (!isDraw3) {
                // A draw-1 loss drops the level by one, but never below 1 because of the clamp in
                // setUserLevel.
                setUserLevel(getUserLevel() - 1);
            }
        }
    }

    public void onGameWin(SS_Klondike game) {
        if (DealExperiment.getInstance().getStrategy() == 1) {
            return;
        }
        if (game.SS_getGameMode() == 1 || game.SS_getGameMode() == 2) {
            boolean isDraw3 = game.SS_isDraw3();
            int wonCount = getWonCount(isDraw3);
            ++wonCount;
            setWonCount(isDraw3, wonCount);
            int winStreakCount = getWinStreakCount(isDraw3);
            ++winStreakCount;
            setWinStreakCount(isDraw3, winStreakCount);

            if (isDraw3) {
                return;
            }

            int lostCount = getLostCount(isDraw3);
            // The level rises on every draw-1 win while no draw-1 loss has ever been recorded.
            // After that it rises on each fifth consecutive win: streaks of 5 and 10 raise it,
            // streaks of 4 and 6 do not. setUserLevel caps it at 10.
            if (lostCount == 0 || winStreakCount % 5 == 0) {
                setUserLevel(getUserLevel() + 1);
            }
        }
    }

    /**
     * Reads the saved position for the given mode and level and normalizes it the same way
     * setIndex does. With no saved value it picks a random line, anywhere in the draw-3 list or
     * within the level's range for draw-1; for example, level 2 gives 1524 plus a value below
     * 1584. That random pick is not stored here; getBoard stores its successor.
     */
    public int getIndex(boolean isDraw3, int userLevel) {
        String key = isDraw3 ? KEY_INDEX_DRAW_3 : KEY_INDEX_DRAW_1 + userLevel;
        if (mSPUtils.contains(key)) {
            int result = mSPUtils.getInt(key, 0);
            if (isDraw3) {
                result %= mWinBoards_k3_draw3.length;
            } else {
                int levelIndex = userLevel - 1;
                if (result >= level_start_index[userLevel]) {
                    result = level_start_index[levelIndex];
                }
            }
            return result;
        }

        int result;
        Random random = new Random();
        if (isDraw3) {
            result = random.nextInt(mWinBoards_k3_draw3.length);
        } else {
            result = level_start_index[userLevel - 1] + random.nextInt(level_start_index[userLevel] - level_start_index[userLevel - 1]);
        }
        return result;
    }


    /**
     * Reads the whole asset into memory, decodes it as UTF-8 and splits it on newlines. Returns
     * null, after printing the stack trace, when the asset is empty or cannot be read.
     */
    private String[] loadBoards(Context context, String name) {
        try (InputStream in = context.getAssets().open(name);
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] bytes = new byte[8196];
            while (true) {
                int len = in.read(bytes);
                if (len == -1) {
                    break;
                }
                bos.write(bytes, 0, len);
            }
            bytes = bos.toByteArray();
            String temp = new String(bytes, StandardCharsets.UTF_8);
            if (!TextUtils.isEmpty(temp)) {
                return temp.split("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
