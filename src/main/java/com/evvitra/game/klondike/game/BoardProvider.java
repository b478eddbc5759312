/*
 * Supplies card layouts as int arrays. The next Klondike board for each draw mode, and the next
 * Spider board for each suit level, come from a private SharedPreferences file. When nothing is
 * stored, a freshly shuffled board is returned instead. Stored boards are written by board2String
 * and read back by string2Board, so both must keep the same format. loadBoards and loadSolution
 * read a raw resource or an asset on a shared cached thread pool and hand the result to a listener
 * on that worker thread.
 */
package com.evvitra.game.klondike.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evvitra.game.klondike.SS_App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BoardProvider {
    private static final String SP_NAME = "board_provider";

    private static final String KEY_NEXT_KLONDIKE_BOARD_DRAW_1 = "next_klondike_board_draw_1";
    private static final String KEY_NEXT_KLONDIKE_BOARD_DRAW_3 = "next_klondike_board_draw_3";
    private static final String KEY_NEXT_SPIDER_BOARD_LEVEL_1 = "next_spider_board_level_1";
    private static final String KEY_NEXT_SPIDER_BOARD_LEVEL_2 = "next_spider_board_level_2";
    private static final String KEY_NEXT_SPIDER_BOARD_LEVEL_4 = "next_spider_board_level_4";

    /**
     * Shared by both loaders; it creates threads as needed and reuses idle ones, and listener
     * callbacks run on these threads, not the UI thread.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * Joins values with single spaces and no trailing space; for example, {3, 1, 2} becomes "3 1
     * 2". A null board gives "", which the getters treat as nothing stored.
     */
    public static String board2String(int[] board) {
        if(board == null) return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < board.length; i++) {
            sb.append(board[i]);
            if(i != board.length - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Expects exactly the board2String format. An empty string, or an empty piece from a doubled
     * space, makes parseInt throw NumberFormatException, which is why callers check isEmpty first.
     */
    static int[] string2Board(String str) {
        String[] sn = str.split(" ");
        int[] n = new int[sn.length];
        for (int i = 0; i < sn.length; i++) {
            n[i] = Integer.parseInt(sn[i].trim());
        }
        return n;
    }

    /**
     * Reads the stored board without removing it, so repeated calls return the same board until
     * saveNextBoard overwrites it.
     */
    public static int[] getNextBoard(boolean isDraw3) {
        SharedPreferences sp = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String boardStr;
        if (isDraw3) {
            boardStr = sp.getString(KEY_NEXT_KLONDIKE_BOARD_DRAW_3, null);
        } else {
            boardStr = sp.getString(KEY_NEXT_KLONDIKE_BOARD_DRAW_1, null);
        }
        if(!TextUtils.isEmpty(boardStr)) {
            return string2Board(boardStr);
        } else {
            return generateRandomBoard();
        }

    }

    /**
     * Indices 0, 1 and 2 select the level 1, 2 and 4 keys. Any other index leaves boardStr null
     * and falls through to a random Spider board.
     */
    public static int[] getNextSpiderBoard(int suitTypeIndex) {
        SharedPreferences sp = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String boardStr = null;
        if (suitTypeIndex == 0) {
            boardStr = sp.getString(KEY_NEXT_SPIDER_BOARD_LEVEL_1, null);
        } else if(suitTypeIndex == 1) {
            boardStr = sp.getString(KEY_NEXT_SPIDER_BOARD_LEVEL_2, null);
        } else if (suitTypeIndex == 2){
            boardStr = sp.getString(KEY_NEXT_SPIDER_BOARD_LEVEL_4, null);
        }

        if(!TextUtils.isEmpty(boardStr)) {
            return string2Board(boardStr);
        }else{
            return  generateRandomSpiderBoard();
        }
    }

    /**
     * Both keys go in one edit, so they change together. commit writes synchronously, blocking the
     * calling thread until the file is written.
     */
    public static void saveNextBoard(int[] klondikeBoardDraw1, int[] klondikeBoardDraw3) {
        SharedPreferences sp = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit()
                .putString(KEY_NEXT_KLONDIKE_BOARD_DRAW_1, board2String(klondikeBoardDraw1))
                .putString(KEY_NEXT_KLONDIKE_BOARD_DRAW_3, board2String(klondikeBoardDraw3))
                .commit();
    }

    public static void saveNextSpiderBoard(int[] level1Board, int[] level2Board, int[] level4Board) {
        SharedPreferences sp = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit()
                .putString(KEY_NEXT_SPIDER_BOARD_LEVEL_1, board2String(level1Board))
                .putString(KEY_NEXT_SPIDER_BOARD_LEVEL_2, board2String(level2Board))
                .putString(KEY_NEXT_SPIDER_BOARD_LEVEL_4, board2String(level4Board))
                .commit();
    }

    /**
     * Always returns each value from 1 to 52 exactly once. The values are first drawn one at a
     * time without replacement, then mixed further by 8 rounds of 52 random swaps.
     */
    public static int[] generateRandomBoard() {
        Random random = new Random();
        int scale_cards = 52;//牌局资源
        int[] randomCardArray = new int[scale_cards];

        //随机数生成
        List<Integer> randomDatas = new ArrayList<>();
        for (int i = 0; i < 52; ++i) {
            randomDatas.add(i + 1);
        }

        for (int i = 0; i < scale_cards; ++i) {
            int index = random.nextInt(randomDatas.size());
            int number = randomDatas.get(index);
            randomDatas.remove(index);
            randomCardArray[i] = number;
        }

        int count = 8;
        int size = randomCardArray.length;
        for (int j = 0; j < count; j++) {
            for (int i = 0; i < size; i++) {
                int int1 = random.nextInt(size);
                int int2 = random.nextInt(size);

                // Drawing the same index twice would swap a card with itself, so that pair is
                // skipped.
                if (int1 != int2) {
                    int mid = randomCardArray[int1];
                    randomCardArray[int1] = randomCardArray[int2];
                    randomCardArray[int2] = mid;
                }
            }
        }

        return randomCardArray;
    }

    public static int[] generateRandomSpiderBoard(){
        int[] pplBoard =
                string2Board("100 297 287 42 103 198 296 238 399 200 153 245 156 345 236 395 44 350 201 391 237 398 403 340 95 49 48 204 154 290 341 347 203 348 102 206 244 144 147 151 342 155 93 346 52 98 293 295 205 392 46 94 241 146 152 292 41 150 197 397 45 47 289 247 40 199 202 351 97 243 396 51 196 339 50 92 400 145 208 148 402 298 235 104 401 394 99 246 349 240 393 291 242 299 343 149 294 43 207 96 344 101 239 288");

        int len = pplBoard.length;
        for (int i = 0;i < len; i++) {
            // Fisher-Yates step: position i swaps with a uniform index in i..len-1. For example,
            // at i = 0 any position can be chosen, and at the last index only itself.
            int rdm = (int) (Math.random() * (len - i)) + i;
            int tmp = pplBoard[i];
            pplBoard[i] = pplBoard[rdm];
            pplBoard[rdm] = tmp;
        }

        return pplBoard;

    }

    /**
     * Reads the whole raw resource into memory and builds one board per line, with numbers split
     * on single spaces. With a null listener the work is still done but nothing is delivered.
     */
    public static void loadBoards(final Context context, final int resId, final OnBoardLoadListener listener) {

        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                String contentString = "";

                // Try-with-resources closes both streams whether the read succeeds or throws.
                try (InputStream inputStream = context.getResources().openRawResource(resId);
                     ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                    byte[] buffer = new byte[8196];
                    int c;
                    while ((c = inputStream.read(buffer)) != -1) {
                        baos.write(buffer, 0, c);
                    }

                    byte[] data = baos.toByteArray();
                    contentString = new String(data, StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String[] lines = contentString.split("\n");
                int[][] boardList = new int[lines.length][];
                for (int i = 0; i < lines.length; i ++) {
                    String line = lines[i];
                    String[] strNumbers = line.split(" ");
                    int[] intNumbers = new int[strNumbers.length];
                    for (int j = 0; j < strNumbers.length; j ++) {
                        // trim also strips a trailing \r left by CRLF line endings before parsing.
                        intNumbers[j] = Integer.parseInt(strNumbers[j].trim());
                    }
                    boardList[i] = intNumbers;
                }

                if(listener != null) {
                    listener.onLoad(boardList);
                }
            }
        });
    }

    /**
     * Unlike loadBoards, this skips the listener entirely when reading fails or the asset is
     * empty. The lines are passed on unparsed and may still end in \r.
     */
    public static void loadSolution(final Context context, final String assetName, final OnSolutionLoadListener listener) {
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                String contentString = "";

                try (InputStream inputStream = context.getAssets().open(assetName);
                     ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                    byte[] buffer = new byte[8196];
                    int c;
                    while ((c = inputStream.read(buffer)) != -1) {
                        baos.write(buffer, 0, c);
                    }

                    byte[] data = baos.toByteArray();
                    contentString = new String(data, StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if(TextUtils.isEmpty(contentString)) {
                    return;
                }

                String[] lines = contentString.split("\n");

                if(listener != null) {
                    listener.onLoad(lines);
                }
            }
        });
    }

    /**
     * Receives each line of the solution asset as read.
     */
    public interface OnSolutionLoadListener {
        void onLoad(String[] boardStringList);
    }

    /**
     * Receives one int array per line of the raw resource, called on a worker thread.
     */
    public interface OnBoardLoadListener {
        void onLoad(int[][] boardList);
    }

    public interface OnSpiderBoardLoadListener {
        void onLoad(int[][] boardList);
    }

}
