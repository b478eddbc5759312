/*
 * Holds the event names, parameter keys and parameter values for analytics events, plus static
 * helpers that each assemble a String-to-String parameter map from their arguments. Every member
 * is static, and the private constructor keeps the class from being instantiated. The two private
 * logEvent overloads take an event name alone or together with such a map. The constants are
 * grouped by feature: theme video, tap-to-skip, solution, language, win, multiple reward and the
 * wand place.
 */
package com.evvitra.game.klondike.statistics;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class Flurry49 {
    /**
     * Parameter key for logThemeVideo; its value is the boolean rendered by String.valueOf, so
     * "true" or "false".
     */
    public static final String KEY_WATCH = "watch";

    /**
     * Private and empty, so the class cannot be instantiated from outside and is used only through
     * its static members.
     */
    private Flurry49() {
    }

    public static void logThemeWatchVideoDone() {
    }

    public static void logTapToSkipShow() {
    }

    public static void logTapToSkipClick() {
    }

    public static void logSolutionFinishWatching() {
    }

    public static void logSolutionEnter() {
    }

    /**
     * The where argument is stored under the "where" key; SOLUTION_BTN_DESKTOP and
     * SOLUTION_BTN_DEAD_WINDOW are the values declared beside that key.
     */
    public static void logSolutionBtnShow(String where) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_SOLUTION_BTN_WHERE, where);
    }

    public static void logSolutionBtnClose() {
    }

    public static void logSolutionBtnClick(String where) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_SOLUTION_BTN_WHERE, where);
    }

    /**
     * The three language values go in under separate keys; a null argument is stored as a null
     * value, which HashMap allows.
     */
    public static void logSelectLanguage(String before, String after, String system) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_LANGUAGE_BEFORE, before);
        map.put(KEY_LANGUAGE_AFTER, after);
        map.put(KEY_LANGUAGE_SYSTEM, system);
    }

    public static void logThemeVideo(boolean watch) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_WATCH, String.valueOf(watch));
    }

    /**
     * draw3 selects the "draw" value: true gives "3" and false gives "1".
     */
    public static void logWin(boolean draw3) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_DRAW, draw3 ? "3" : "1");
    }

    /**
     * times is turned into text by concatenating it with an empty string, so 2 becomes "2";
     * strategy is stored as given.
     */
    public static void logWinMultipleRewardBtnShow(int times, String strategy) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_MULTIPLE_REWARD_TIMES, times + "");
        map.put(KEY_MULTIPLE_REWARD_STRATEGY, strategy);
    }

    public static void logWinMultipleRewardBtnClick(int times, String strategy) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_MULTIPLE_REWARD_TIMES, times + "");
        map.put(KEY_MULTIPLE_REWARD_STRATEGY, strategy);
    }

    /**
     * place goes under the "place" key; the VALUE_WAND_PLACE_ constants at the end of the class
     * are the values declared for it.
     */
    public static void log15NoHint(String place) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_WAND_PLACE, place);
    }

    // Event reporting is disabled.
    private static void logEvent(String tag) {
    }

    private static void logEvent(String tag, @NonNull Map<String, String> map) {
    }

    /// theme-video
    public static final String THEME_VIDEO = "theme-video";

    // theme-video-done
    public static final String THEME_VIDEO_DONE = "theme_video_playout";

    // hint-tip
    public static final String TAP_TO_SKIP_SHOW = "tap_to_skip_show";
    public static final String TAP_TO_SKIP_CLICK = "tap_to_skip_click";

    // solution
    public static final String SOLUTION_CLOSE = "solution_close";
    public static final String SOLUTION_BTN_SHOW = "solution_btn_show";
    public static final String SOLUTION_BTN_CLICK = "solution_btn_click";
    public static final String SOLUTION_ENTER = "solution_enter";
    public static final String SOLUTION_FINISH_WATCHING = "solution_finish_watching";

    public static final String KEY_SOLUTION_BTN_WHERE = "where";
    public static final String SOLUTION_BTN_DESKTOP = "desktop";
    public static final String SOLUTION_BTN_DEAD_WINDOW = "dead_window";

    public static final String CHANGE_LANGUAGE = "change-language";
    /**
     * These keys contain spaces and capitals, unlike the lower-case keys elsewhere in the class,
     * and must be matched exactly as written.
     */
    public static final String KEY_LANGUAGE_BEFORE = "Game language1";
    public static final String KEY_LANGUAGE_AFTER = "Game language2";
    public static final String KEY_LANGUAGE_SYSTEM = "system language";

    public static final String KEY_DRAW = "draw";
    /**
     * The event name is capitalised "Win", unlike the lower-case names around it.
     */
    public static final String WIN = "Win";

    public static final String WIN_MULTIPLE_REWARD_BTN_SHOW = "win_multiple_reward_btn_show";
    public static final String WIN_MULTIPLE_REWARD_BTN_CLICK = "win_multiple_reward_btn_click";
    public static final String KEY_MULTIPLE_REWARD_TIMES = "times";
    public static final String KEY_MULTIPLE_REWARD_STRATEGY = "strategy";

    public static final String NO_HINT_WAND_PLACE = "15_wandplace";
    public static final String KEY_WAND_PLACE = "place";

    public static final String VALUE_WAND_PLACE_YELLOW_TOP = "yellowtop";
    public static final String VALUE_WAND_PLACE_GREEN_TOP = "greentop";
    public static final String VALUE_WAND_PLACE_GREEN_BOTTOM = "greenbottom";
    
}
