/*
 * Turns an encoded string into an int board. Each character's index in a board map becomes a card
 * number from 1 to 52. A fixed table of position swaps is then replayed backwards, and finally
 * entries 28 to 51 are reversed. getDecodeBoard is the only public entry and runs these three
 * steps in that order. The result depends on the board map passed in and on both swap tables, so
 * changing any of them changes every decoded board.
 */
package com.evvitra.game.klondike.game;

import android.util.Log;

import java.util.Arrays;

public class BoardDecode {
    /**
     * Alphabets passed to getDecodeBoard as boardMap; a character's index in the chosen string
     * picks its card.
     */
    public static final String board_map_v21400 = "K64-FCNH;+9PER2?O=#$35Q0SG7%*~^@,T(_<D>B!.)1:MAL8I&J";
    public static final String board_map_v21500 = "~1R!Q@A#T,0$B.%S^P&O>2*C(3)_+D?4-H=KN<5E;6FJ7GI8L:M9";

    private static int[] toOrigin(int[] data) {
        return toOrigin(data, indexSwaper_1, indexSwaper_2);
    }

    // 按交换表倒序逐个交换位置，还原原始牌序
    private static int[] toOrigin(int[] data, int[] indexSwaper_1, int[] indexSwaper_2) {
        // Works on a copy, so the caller's array is unchanged. Both tables must be at least as
        // long as data, and their entries must be valid indices into it.
        int[] originData = Arrays.copyOf(data, data.length);
        for (int i = originData.length - 1; i >= 0; i --) {
            int fromIndex = indexSwaper_2[i];
            int toIndex = indexSwaper_1[i];
            int tmp = originData[toIndex];
            originData[toIndex] = originData[fromIndex];
            originData[fromIndex] = tmp;
        }
        return originData;
    }

    /**
     * Reverses the inclusive range start..end in place by swapping ends inward; for example,
     * 28..51 swaps 28 with 51, then 29 with 50, and so on.
     */
    private static void reverseArrayRange(int[] data, int start, int end) {
        while (start < end) {
            int tmp = data[start];
            data[start] = data[end];
            data[end] = tmp;
            start ++;
            end --;
        }
    }

    private static void logBoard(int[] board){
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < 7; i ++) {
            for (int j = 0; j <= i; j ++) {
                builder.append(board[count]).append(" ");
                count ++;
            }
            builder.append("\n");
        }
        while (count < board.length) {
            builder.append(board[count]).append(" ");
            count ++;
        }
        Log.d("hhh", builder.toString());
    }

    public static int[] getDecodeBoard(String decodeString, String boardMap) {
        int[] data = translate2Board(decodeString, boardMap);
        data = toOrigin(data);
        // Reversal comes after the swaps; the first 28 entries keep their order.
        reverseArrayRange(data, 28, 51);
        return data;
    }

    private static int[] translate2Board(String decodeString, String boardMap) {
        decodeString = decodeString.trim();
        int[] data = new int[decodeString.length()];
        for (int i = 0; i < decodeString.length(); i ++) {
            int pos = boardMap.indexOf(decodeString.charAt(i));
            // Every 13 indices form a row group, and col is 1 to 13 within it. For example, pos 14
            // gives col 2 and row 0, so the card is 2; pos 0 gives row 2 and col 1, so the card is
            // 27.
            int col = pos % 13 + 1;
            int row;
            if (pos <= 12) {
                row = 2;
            } else if (pos <= 25) {
                row = 0;
            } else if (pos <= 38) {
                row = 3;
            } else if (pos <= 51) {
                row = 1;
            } else {
                // An index above 51 leaves this entry at its default 0.
                continue;
            }
            data[i] = row * 13 + col;
        }
        return data;
    }

    private static int[] indexSwaper_1 = new int[]{0xe, 0xd, 0xc, 0x10, 0x28, 0x2a, 1, 6, 10, 0x28, 0x1c, 12, 0x30, 0x16, 0x10,
            15, 0x1c, 3, 0x1c, 0x20,
            0x33, 0x10, 30, 0xd, 0x24, 0x27, 6, 0x18, 0x1b, 0xe, 0x13, 0x2a, 0x31,
            0x2c, 0x26, 0x1a, 20, 0x18, 0x2a, 8, 0x1c, 12, 7, 0x17, 15, 0x2a, 13,
            0x1b, 6, 0x20, 0x30, 0xb};
    private static int[] indexSwaper_2 = new int[]{0, 0x22, 0x2f, 50, 0x23, 0x33, 0x20, 0, 0x24, 0x1d, 30, 0x30, 0x15, 0x26, 0xf,
            3, 0x23, 0x29, 0x2e, 4,
            12, 0x13, 3, 0x27, 9, 7, 50, 0x2e, 0x1a, 0x1f, 0x11, 0x2f, 0x12, 8,
            0x29, 14, 0x31, 40, 0x2b, 0x15, 0x2c, 0x2a, 0x18, 0x33, 0x21, 11, 2,
            0x1d, 0x1b, 9, 0x2b, 0x10};
}
