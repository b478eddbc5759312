/*
 * Splits a count of seconds into a minute string and a zero-padded seconds string; 125 gives "2"
 * and "05".
 */
package com.evvitra.game.klondike.util;

public class SS_TimeFormatUtil {

    public static String SS_formatMinute(int time) {
        int m = time / 60;
        return m + "";
    }

    public static String SS_formatSecond(int time) {
        int s = time % 60;
        String result = "";

        if(s >= 10){
            result = s + "";
        } else {
            result = "0" + s;
        }
        return result;
    }
}
