/*
 * Serves encoded deals in two phases: a fixed newbie sequence played in order, then random picks
 * from a pro list. The position in the newbie sequence and a flag marking the switch to pro boards
 * persist in a named preference store. loadBoards reads both lists from assets and must run before
 * getBoard. When no encoded board can be chosen, getBoard falls back to BoardProvider's random
 * generator.
 */
package com.evvitra.game.klondike.game;

import android.content.Context;
import android.text.TextUtils;

import com.evvitra.game.klondike.util.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public class BoardProviderV21500 {
    private static final String KEY_INDEX_NEWBIE_DEAL = "newbie_deal_index";
    private static final String KEY_PRO = "pro";
    private static final String SP_NAME = "board_provider_v2.15.0";
    private static volatile BoardProviderV21500 sInstance;
    private String[] mNewbieBoards;
    private String[] mProBoards;
    private Random mRandom;
    private SPUtils mSPUtils;

    private BoardProviderV21500() {
        mSPUtils = SPUtils.getInstance(SP_NAME);
        mRandom = new Random();
    }

    public static BoardProviderV21500 getInstance() {
        if (sInstance == null) {
            synchronized (BoardProviderV21500.class) {
                if (sInstance == null) {
                    sInstance = new BoardProviderV21500();
                }
            }
        }
        return sInstance;
    }

    /**
     * With N newbie boards, indices 0..N-2 each save index+1, and serving index N-1 sets the pro
     * flag instead, so every later call draws a random pro board. An index outside 0..N-1 leaves
     * result null, and a random board is generated instead.
     */
    public int[] getBoard() {
        int[] result = null;
        if (!useProBoard()) {
            int index = getNewbieIndex();
            if (index >= 0 && index <= mNewbieBoards.length - 1) {
                if (index == mNewbieBoards.length - 1) {
                    mSPUtils.put(KEY_PRO, true);
                } else {
                    mSPUtils.put(KEY_INDEX_NEWBIE_DEAL, index + 1);
                }
                result = BoardDecode.getDecodeBoard(mNewbieBoards[index], "~1R!Q@A#T,0$B" +
                        ".%S^P&O>2*C(3)_+D?4-H=KN<5E;6FJ7GI8L:M9");
            }
        } else {
            int index = mRandom.nextInt(mProBoards.length);
            result = BoardDecode.getDecodeBoard(mProBoards[index], "~1R!Q@A#T,0$B" +
                    ".%S^P&O>2*C(3)_+D?4-H=KN<5E;6FJ7GI8L:M9");
        }

        return result == null ? BoardProvider.generateRandomBoard() : result;
    }

    public int getNewbieIndex() {
        return mSPUtils.getInt(KEY_INDEX_NEWBIE_DEAL, 0);
    }

    public void loadBoards(Context context) {
        mNewbieBoards = loadBoards(context, "board/newbie_deal.txt");
        mProBoards = loadBoards(context, "board/pro_deal.txt");
    }

    public boolean useProBoard() {
        return mSPUtils.getBoolean(KEY_PRO, false);
    }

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
