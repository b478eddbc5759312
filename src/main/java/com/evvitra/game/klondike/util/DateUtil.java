package com.evvitra.game.klondike.util;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeParseException;

/**
 * Dates as ISO text (yyyy-MM-dd) for SharedPreferences.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Null for null or unparseable text.
     */
    public static LocalDate string2Date(String text) {
        if (text == null) return null;
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    public static String date2String(LocalDate date) {
        return date.toString();
    }
}
