/*
 * Holds the game's analytics vocabulary as string constants (event names, parameter keys,
 * placeholder values and String.format patterns) and sends events to Firebase Analytics through
 * two private logEvent helpers, both of which get the application context from SS_App. The methods
 * that send events (logGameFinish, logUIExperiment, logDealExperiment, logShowInterAd) ask the
 * UIExperiment and DealExperiment singletons whether the user is in each experiment. For each
 * group the user belongs to, they log one event with no parameters, named by a fixed prefix joined
 * to that experiment's strategy string. Private converters turn numeric deal modes, scoring
 * settings, ad providers and reward-ad types into the constant strings used as parameter values.
 * Every member is static, and the private constructor keeps outside code from creating instances.
 */
package com.evvitra.game.klondike.statistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.spider.SpiderSolitaire;
import com.evvitra.game.klondike.strategy.DealExperiment;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.utility.ad.common.AbstractAd;

import java.util.Map;

/**
 * Changing a constant's text changes the event or parameter name recorded from then on, so data
 * logged before and after the change no longer groups under one name.
 */
public class Flurry42 {

    private static final String SP_FLURRY_42 = "flurry42";
    private static final String KEY_HAS_SEND_SCREEN_SIZE = "key_has_send_screen_size";

    public static final String APP_LAUNCH = "App Lanch";//用户打开APP状态
    /**
     * Takes two %s arguments that String.format fills in order, so formatting with "game" and
     * "true" gives "active-time-game-true"; each distinct pair of arguments yields a distinct
     * event name.
     */
    public static final String ACTIVE_TIME_FORMAT = "active-time-%s-%s";

    public static final String STATISTICS_ENTER = "statistics-click";//userpage-历史记录
    public static final String GAME_SETTING = "Settings-click";//setting界面
    public static final String GAME_PLAY = "Play-click";//开始游戏
    public static final String GAME_THEME = "Themes-click";//themes页面
    /**
     * KEY_WIN_COUNT and KEY_WIN_COUNT_TAPJOY hold the same text "win_count", so they name the same
     * parameter; a parameter map can hold only one value under it.
     */
    public static final String KEY_WIN_COUNT = "win_count";//游戏胜利次数
    public static final String KEY_GAME_COUNT_TAPJOY = "game_count";//游戏次数
    public static final String KEY_WIN_COUNT_TAPJOY = "win_count";//游戏胜利次数

    /**
     * Joins stage, action and phase with underscores: RT_STAGE_MARK, RT_ACTION_POSITIVE and phase
     * "2" give "StageMark_Positive_2". String.format writes a null phase as the text "null".
     */
    public static final String RT_FORMATTER = "%s_%s_%s";//stage+action+#phase
    public static final String RT_STAGE_FEEDBACK = "StageFeedback";
    public static final String RT_STAGE_MARK = "StageMark";
    public static final String RT_STAGE_GOOGLE = "StageGoogle";

    public static final String RT_ACTION_SHOW = "Show";
    public static final String RT_ACTION_NEGATIVE = "Negative";
    public static final String RT_ACTION_POSITIVE = "Positive";
    /**
     * "win-count" uses a hyphen, so it is a different parameter key from KEY_WIN_COUNT's
     * "win_count".
     */
    public static final String RT_KEY_WIN_COUNT = "win-count";//游戏胜利次数
    public static final String RT_TYPE_NORMAL = "Normal";
    public static final String RT_TYPE_REWARD = "RateReward";
    public static final String RT_TYPE_SPECIAL = "Special";

    public static final String ERROR_LOSE_DATA = "error_lose_data";//数据丢失
    public static final String ERROR_SAME_TIME = "error_same_time";//牌型错误，同时有4个A
    public static final String ERROR_STEP_LESS_THAN_52 = "error_step_less_than_52";//牌型错误，步数小于52
    public static final String ERROR_INSUFFICIENT_INTER = "error_insufficient_inter";//胜利插屏次数不足
    public static final String KEY_ERROR_COUNT = "error_count";
    public static final String KEY_STRATEGY = "strategy";
    public static final String KEY_DATA_LOSE = "data_lose";

    public static final String OPENAD_PLAY_EXPERIMENT = "openad-play-experiment";//openad插屏模排实验分组
    public static final String REWARD_PLAY_EXPERIMENT = "reward-play-experiment";//reward插屏模排实验分组
    public static final String INTER_PLAY_EXPERIMENT = "inter-play-experiment";//插屏模排实验分组
    public static final String OPEN_FROM_NOTIFICATION = "Open from notification";//从通知打开App
    public static final String KEY_WHERE = "where";
    private static final String KEY_OPEN_AD_PLAY_RESULT = "result";

    public static final String REWARD_AD_OBTAIN = "video-playout";//成功拉取视频数量
    public static final String REWARD_AD_CLICK = "video-click";//点击视频数量（Magic+Theme+Solution）
    public static final String REWARD_AD_SHOW = "video-play";//成功播放视频数量（Magic+Theme+Solution）
    /**
     * KEY_REWARD_AD_SCHEME and KEY_INTER_AD_SCHEME are both "scheme", and the new_user keys for
     * reward ads, interstitials, daily bonus and victory bonus are all "new_user"; the same key
     * text is shared across these events.
     */
    public static final String KEY_REWARD_AD_SCHEME = "scheme";
    public static final String KEY_REWARD_AD_NEW_USER = "new_user";

    public static final String VIDEO_MAGIC = "magic-video";//魔法次数加成
    public static final String VIDEO_THEME = "theme-video";//主题解锁
    public static final String VIDEO_SOLUTION = "solution-video";//解决方案
    public static final String VIDEO_DRAW3 = "draw3-video";//draw3新用户
    public static final String VIDEO_DRAW1 = "draw1-video";//draw1新用户
    public static final String KEY_VIDEO_TYPE = "video type";

    public static final String INTER_AD_SHOW = "inter-play";//插屏广告展示次数
    public static final String INTER_AD_CLICK = "inter-click";//插屏广告点击次数
    public static final String INTER_AD_SOURCE_ADMOB_NATIVE = "admob_native";
    public static final String INTER_AD_SOURCE_UNKNOWN = "unknown";
    public static final String KEY_INTER_AD_NEW_USER = "new_user";

    public static final String KEY_INTER_AD_SCHEME = "scheme";//插屏广告用户方案
    public static final String KEY_INTER_AD_SOURCE = "source";//插屏广告来源
    public static final String KEY_INTER_AD_TYPE = "type";//插屏广告的类型

    /**
     * KEY_MAGIC_CHANGE_COUNT, KEY_COIN_BALANCE_COUNT and KEY_COIN_CHANGE_COUNT all hold "count",
     * so an event cannot carry two of them as separate parameters.
     */
    public static final String KEY_MAGIC_CHANGE_COUNT = "count";//魔术变动的数值
    /**
     * MAGIC_CHANGE and WAND both hold "wand", so an event named with either is recorded as the
     * same event.
     */
    public static final String MAGIC_CHANGE = "wand";//魔法棒次数变化
    public static final String WAND = "wand";

    public static final String KEY_TEXT_TYPE = "text_type";//文字的类型
    public static final String KEY_GAME_LAND = "land";
    public static final String KEY_GAME_SCORING_MODE = "scoring";//游戏计分模式
    /**
     * Same text "land" as KEY_GAME_LAND; the two constants name one parameter.
     */
    public static final String KEY_GAME_STATE_ORIENTATION_LAND = "land";//游戏旋转的方向

    public static final String CHANGE_DIRECTION = "change_direction";
    public static final String CHANGE_DIRECTION_MODE = "mode";

    public static final String WIN_STATE_2 = "win-state-2";
    public static final String KEY_GAME_STATE_TIME_MOVE="Times/Moves";
    public static final String GAME_STATE_1 = "game-state-1";
    public static final String KEY_GAME_STATE_LANGUAGE="Game language1";
    public static final String KEY_GAME_STATE_SYSTEM_LANGUAGE="system language";
    public static final String KEY_LANGUAGE_SAME_AS_SYSTEM="same";
    public static final String GAME_STATE_2 = "game-state-2";
    public static final String KEY_GAME_STATE_SCORE_EFFECT="score_effect";
    public static final String KEY_GAME_STATE_CONGRATULATION_SCREEN="congratulation_screen";
    public static final String KEY_GAME_STATE_AUTO_HINT="auto_hint";
    public static final String GAME_STATE_3 = "game-state-3";
    public static final String KEY_GAME_STATE_DRAW3="draw3";
    public static final String KEY_GAME_STATE_LOCK_ORIENTATION="lock_orientation";
    public static final String KEY_GAME_STATE_LEFT_HAND="left_hand";
    public static final String KEY_GAME_STATE_TAP_MOVE="tap_move";
    public static final String KEY_GAME_STATE_SOUND="sound";
    public static final String GAME_STATE_EXPERIMENT = "game-state-experiment";
    public static final String KEY_GAME_STATE_DEAL = "deal";
    public static final String KEY_GAME_STATE_LONGEST_RUN = "longest_run";
    public static final String KEY_GAME_STATE_LONGEST_RUN_FACEUP = "longest_run_faceup";
    /**
     * The GAME_STATE_DEAL_* values here are what getGameModeStr returns for the numeric deal
     * modes. EXPERIMENT_1 and EXPERIMENT are interleaved with them but are never returned by it.
     */
    public static final String GAME_STATE_DEAL_DAILY = "daily";
    public static final String EXPERIMENT_1 = "experiment_1";
    public static final String GAME_STATE_DEAL_RANDOM = "random";
    public static final String EXPERIMENT = "experiment";
    public static final String GAME_STATE_DEAL_SPIDER = "spider";
    public static final String GAME_STATE_DEAL_VEGAS = "vegas";
    public static final String GAME_STATE_DEAL_UNKNOWN = "unknown";
    public static final String GAME_STATE_DEAL_WINNING = "winning";

    public static final String KEY_GAME_STATE_WIN="win";
    public static final String KEY_GAME_STATE_UNDO="undo";
    public static final String KEY_GAME_STATE_HINT_COUNT="hint_count";
    public static final String KEY_GAME_STATE_MAGIC_COUNT="wand_count";
    public static final String KEY_GAME_STATE_CARDBACK="cardback";
    public static final String KEY_GAME_STATE_CARDFACE="cardface";
    public static final String KEY_GAME_STATE_BACKGROUND="background";
    public static final String KEY_COIN_BALANCE_COUNT = "count";//金币余额
    /**
     * One %s slot, so each balance produces its own event name: 500 coins formats to
     * "coin-balance-500".
     */
    public static final String COIN_BALANCE_FORMAT = "coin-balance-%s";
    public static final String KEY_SCREEN_SIZE = "width*height";//手机的分辨率

    public static final String KEY_COIN_CHANGE_COUNT = "count";//金币变动的数值
    public static final String COIN_CHANGE = "coin";//金币点数
    public static final String SCREEN_SIZE = "screen_size";//手机的分辨率
    public static final String SCREEN_SIZE_ONCE = "device_screen_size";

    /**
     * The day index fills %s, so day 3 formats to "daily-bonus-claim-3".
     */
    public static final String DAILY_BONUS_CLAIM_FORMAT = "daily-bonus-claim-%s";//第几天
    /**
     * Two %s slots in order; "super" and "true" would give "victory-click-time-super-true".
     */
    public static final String VICTORY_CLICK_TIME_FORMAT = "victory-click-time-%s-%s";//胜利弹框中的点击时间
    public static final String KEY_VICTORY_CLICK_TIME = "time";
    /**
     * A hyphen before the first argument and an underscore before the second:
     * PLACEHOLDER_VICTORY_SUPER_BONUS and PLACEHOLDER_VICTORY_BONUS_MODE_1 give
     * "victory-bonus-super_draw1".
     */
    public static final String VICTORY_BONUS_FORMAT = "victory-bonus-%s_%s";

    public static final String DAILY_BONUS_SCHEME_FORMAT = "daily-bonus-%s";//每日奖励新老用户和方案
    /**
     * Two %s slots; PLACEHOLDER_DAILY_BONUS_SCHEME_NEW_USER and a scheme "a" give
     * "daily-bonus-scheme-new-a".
     */
    public static final String DAILY_BONUS_ONCE_SCHEME_FORMAT = "daily-bonus-scheme-%s-%s";//每日奖励新老用户方案分别对应的用户数量
    /**
     * %b prints a Boolean argument as "true" or "false", prints null as "false", and prints any
     * other non-null object as "true". So a reward of 50 and true give
     * "daily-bonus-select-50-true".
     */
    public static final String DAILY_BONUS_SELECT_FORMAT = "daily-bonus-select-%s-%b";//用户观看视频之后，得到的奖励的大小和新老用户
    public static final String DAILY_BONUS_SELECT = "daily-bonus-select";//用户观看视频之后，得到的总的奖励
    /**
     * "new" and "old" recur in the theme-unlock, victory and generic user placeholders (and "new"
     * in PLACEHOLDER_VICTORY_NEW_RECORD), so the recorded value alone does not tell which constant
     * produced it.
     */
    public static final String PLACEHOLDER_DAILY_BONUS_SCHEME_NEW_USER = "new";
    public static final String PLACEHOLDER_DAILY_BONUS_SCHEME_OLD_USER = "old";

    public static final String DAILY_PROMPT_SHOW = "daily_prompt_show";//弹窗的次数
    public static final String DAILY_PROMPT_OK = "daily_prompt_ok";//OK点击的次数
    public static final String DAILY_PROMPT_CLOSE = "daily_prompt_close";//CLOSE点击的次数
    public static final String KEY_NOTIFICATION_LAUNCH_STYLE = "style";//点击通知的样式

    public static final String MAGIC_WHERE_GAME = "game";//魔术点击的地点的状态
    public static final String MAGIC_WHERE_DEAD = "dead";//魔术点击的地点的状态

    public static final String VICTORY_SUPER_BONUS_ENTER = "enter-super-bonus";//胜利弹窗点击videoclick的次数
    /**
     * Shares the text "source" with KEY_INTER_AD_SOURCE; values for it are meant to pass through
     * getUserSourceStr, which turns a missing source into "other".
     */
    public static final String KEY_USER_SOURCE = "source";//用户的来源
    public static final String PLACEHOLDER_VICTORY_BONUS_SUPER = "videoclick";//视频加成
    public static final String PLACEHOLDER_VICTORY_SUPER_BONUS = "super";
    public static final String PLACEHOLDER_VICTORY_BONUS_NORMAL = "newgame";//普通加成
    public static final String PLACEHOLDER_VICTORY_NORMAL = "normal";//普通加成
    public static final String PLACEHOLDER_VICTORY_BONUS_MODE_1 = "draw1";
    public static final String PLACEHOLDER_VICTORY_BONUS_MODE_3 = "draw3";

    public static final String PLACEHOLDER_NEW_USER = "new";
    public static final String PLACEHOLDER_OLD_USER = "old";

    public static final String KEY_MODE = "mode";//不同的游戏模式，自由模式，daily挑战，wonning挑战

    /**
     * The store origin fills %s in all three patterns: PLACEHOLDER_MAGIC_STORE_FROM_HINT gives
     * "hint-store", "hint-store-click" and "hint-buy_wand".
     */
    public static final String MAGIC_STORE_ENTER = "%s-store";//魔法商店
    public static final String MAGIC_STORE_CLICK_FORMAT = "%s-store-click";
    public static final String MAGIC_STORE_PURCHASE_FORMAT = "%s-buy_wand";

    public static final String MAGIC_WAND_CLICK = "wand_button_click";
    public static final String KEY_MAGIC_STORE_TYPE = "type";//魔法棒模式
    public static final String KEY_REWARD_COUNT="reward_count";
    public static final String PLACEHOLDER_MAGIC_STORE_FROM_DESKTOP = "desk";//魔法商店
    public static final String PLACEHOLDER_MAGIC_STORE_FROM_HINT = "hint";//魔法商店

    public static final String KEY_BEGINNER_GUIDANCE_PAGE = "page";

    /**
     * Formatting with PLACEHOLDER_THEME_UNLOCK_NEW_USER gives "theme_unlock_new"; with the
     * old-user placeholder it gives "theme_unlock_old".
     */
    public static final String THEME_UNLOCK = "theme_unlock_%s";
    public static final String KEY_THEME_UNLOCK_NAME = "name";

    public static final String PLACEHOLDER_THEME_UNLOCK_NEW_USER = "new";
    public static final String PLACEHOLDER_THEME_UNLOCK_OLD_USER = "old";


    public static final String KEY_DAILY_BONUS_CLAIM = "claim";//每日领取的金币数量
    public static final String KEY_DAILY_BONUS_NEW_USER = "new_user";//是否新用户
    public static final String KEY_DAILY_BONUS_PROGRESS = "progress";//每日奖励进度
    public static final String KEY_DAILY_BONUS_WATCH = "watch";//观看视频

    public static final String HELP_ENTER = "rules-click";//游戏的帮助
    public static final String GAME_HINT_CLICK = "hint-click";//点击hint按钮
    public static final String GAME_MAGIC_CONSUME = "desk-wanduse";//消耗了wand的时候
    public static final String GAME_UNDO_CLICK = "undo-click";//点击undo

    public static final String GAME_REWARD_AD_CLICK = "desk-videoclick";//点击magic+1
    public static final String GAME_REWARD_AD_SHOW = "desk-video";//显示magic+1广告

    public static final String NO_HINT_CLICK_MAGIC = "hint-wandclick";//点击魔术显示hint
    public static final String NO_HINT_ENTER = "hint-information";//进入手动hint魔术棒
    public static final String NO_HINT_MAGIC_CONSUME = "hint-wanduse";//消耗使用了魔术棒
    public static final String SKIP_EXPERIENCE_CLICK = "skip-experience-click";

    private static final String KEY_COUNTRY = "country";//国家

    /**
     * These three values are what getGameScoringModeStr returns; "vegas" is also the text of
     * GAME_STATE_DEAL_VEGAS.
     */
    public static final String GAME_SCORING_MODE_STANDARD="standard";
    public static final String GAME_SCORING_MODE_VEGAS="vegas";
    public static final String GAME_SCORING_MODE_VEGAS_CUMULATIVE="vegas_cumulative";

    //Vegas 模式无提示实验相关逻辑
    public static final String KEY_DRAW = "draw";
    public static final String KEY_EASY_DEAL = "easy_deal";
    public static final String KEY_DEAD_TIP = "dead_tip";

    //bonus条目的优势实验相关
    public static final String KEY_GAP = "gap";
    public static final String GAP_EXPERIMENT = "gap-experiment";

    //提示魔术按钮实验相关
    public static final String KEY_WAND = "wand";

    //通知实验相关
    public static final String KEY_NOTIFICATION_STYLE = "notification_style";

    /**
     * 卡片牌背实验相关
     */
    public static final String KEY_CARD_STRATEGY = "card_strategy";
    /**
     * 新手引导实验相关
     */
    public static final String KEY_GUIDE_STRATEGY = "guide_strategy";
    /**
     * 弹出框实验相关
     */
    public static final String KEY_POPUP_STRATEGY = "popup_strategy";

    /**
     * 胜利弹框变化相关
     */
    public static final String KEY_VICTORY_BONUS_NEW_USER = "new_user";//胜利弹窗新老用户数量
    public static final String PLACEHOLDER_VICTORY_NEW_RECORD = "new";//胜利弹窗新纪录
    /**
     * 胜利弹框变化相关
     */
    public static final String KEY_HOUR = "hour";
    /**
     * 进入每日挑战新游戏的按钮
     */
    public static final String DAILY_CHALLENGE_NEXT_NEW_GAME = "new_game";
    public static final String DAILY_CHALLENGE_NEXT_CALENDAR = "calendar";
    /**
     * openAd插屏模排发放点相关
     */
    public static final String INTER_AD_SOURCE_ADMOB = "admob";
    /**
     * The INTER_AD_SOURCE_* strings are what toStr(ADProvider) returns; INTER_AD_SOURCE_UNKNOWN
     * covers every provider not listed there.
     */
    public static final String INTER_AD_SOURCE_FB = "fb";
    /**
     * "new_game" is also the text of DAILY_CHALLENGE_NEXT_NEW_GAME.
     */
    public static final String INTER_AD_TYPE_NEW_GAME = "new_game";
    public static final String INTER_AD_TYPE_AFTER_WIN = "after_win";
    public static final String INTER_AD_TYPE_SETTING = "close_setting";
    public static final String INTER_AD_TYPE_THEME = "close_theme";
    public static final String INTER_AD_TYPE_DIALOG = "dialog";
    public static final String INTER_AD_TYPE_OTHER = "other";
    public static final String KEY_INTER_COUNT = "inter_count";
    /**
     * 退出教程的时候
     */
    public static final String BEGINNER_GUIDANCE_EXIT = "guide1-exit";

    /**
     * The private constructor leaves only the static members usable.
     */
    private Flurry42() {}

    /**
     * Sends an event with a null Bundle, so the event carries no parameters.
     */
    private static void logEvent(String eventName) {
        FirebaseAnalytics.getInstance(SS_App.SS_getAppContext()).logEvent(eventName, null);
    }

    /**
     * params must be non-null, because calling keySet on null throws. Each entry is copied into
     * the Bundle with putString, so every parameter reaches Firebase as text, and a null value is
     * stored as a null string.
     */
    private static void logEvent(String eventName, @NonNull Map<String, String> params) {
        Bundle bundle = new Bundle();
        // Each key is looked up a second time with get. The Bundle keeps the map's keys, so the
        // order of the parameters does not affect the event.
        for (String key : params.keySet()) {
            bundle.putString(key, params.get(key));
        }
        FirebaseAnalytics.getInstance(SS_App.SS_getAppContext()).logEvent(eventName, bundle);
    }

    private static void toast(String description) {
        toast(description, null);
    }

    /**
     * Builds one message by appending each entry as a new line "key:value": "win" with
     * {mode=draw1} becomes "win\nmode:draw1". A null map leaves the description unchanged.
     */
    private static void toast(String description, Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                description += "\n" + entry.getKey() + ":" + entry.getValue();
            }
        }
        // The full message goes to logcat under the tag "hhh" before the toast, so it can still be
        // read after the toast disappears.
        Log.d("hhh", description);
        // Toast.makeText needs a thread with a Looper, so this path must run on the main thread or
        // on another looper thread.
        Toast.makeText(SS_App.SS_getAppContext(), description, Toast.LENGTH_LONG).show();
    }

    // mode: 1 winning, 2 random, 3 daily, 4 vegas, 100 spider
    private static String getGameModeStr(int mode) {
        // Each code is checked in turn and returns as soon as it matches: 3 gives "daily" and 100
        // gives "spider". Any code not in the comment's list, such as 0 or 5, gives "unknown".
        if (mode == 2) {
            return GAME_STATE_DEAL_RANDOM;
        }
        if (mode == 1) {
            return GAME_STATE_DEAL_WINNING;
        }
        if (mode == 3) {
            return GAME_STATE_DEAL_DAILY;
        }
        if (mode == 4) {
            return GAME_STATE_DEAL_VEGAS;
        }
        if (mode == 100) {
            return GAME_STATE_DEAL_SPIDER;
        }
        return GAME_STATE_DEAL_UNKNOWN;
    }

    /**
     * isCumulative matters only when isVegasMode is true: (true, true) gives "vegas_cumulative",
     * (true, false) gives "vegas", and (false, either) gives "standard".
     */
    private static String getGameScoringModeStr(boolean isVegasMode, boolean isCumulative){
        if(isVegasMode){
            if(isCumulative){
                return GAME_SCORING_MODE_VEGAS_CUMULATIVE;
            }else {
                return GAME_SCORING_MODE_VEGAS;
            }
        }else {
            return GAME_SCORING_MODE_STANDARD;
        }
    }

    /**
     * Package-private. null and "" both become "other"; any other text, including blanks, is
     * returned as it is.
     */
    static String getUserSourceStr(String userSource) {
        return TextUtils.isEmpty(userSource) ? "other" : userSource;
    }

    private static String toStr(AbstractAd.ADProvider provider) {
        // Switching on a null provider throws NullPointerException. Providers other than the three
        // cases leave the switch without a match and reach the "unknown" return.
        switch (provider) {
            case ADP_ADMOB:
                return INTER_AD_SOURCE_ADMOB;
            case ADP_FACEBOOK:
                return INTER_AD_SOURCE_FB;
            case ADP_ADMOB_NATIVE:
                return INTER_AD_SOURCE_ADMOB_NATIVE;
        }
        return INTER_AD_SOURCE_UNKNOWN;
    }

    /**
     * The reward-ad type is mapped to its video event constant, for example DRAW3 to
     * "draw3-video". A null type throws NullPointerException at the switch.
     */
    private static String toStr(SS_RewardAdHelper.TYPE type) {
        switch (type) {
            case MAGIC:
                return VIDEO_MAGIC;
            case THEME:
                return VIDEO_THEME;
            case DRAW1:
                return VIDEO_DRAW1;
            case DRAW3:
                return VIDEO_DRAW3;
            case SOLUTION:
                return VIDEO_SOLUTION;
            // Any type without a case returns null rather than a placeholder, so a caller that
            // puts the result into a parameter map gets a null value.
            default:
                return null;
        }
    }

    public static void logAppLaunch() {
    }

    public static void logRt(int winCount, @NonNull String stage, @NonNull String action, String phase) {
    }

    public static void logErrorLoseData(int winCount, int errorCount) {
    }

    public static void logErrorSameTime(int winCount, int errorCount) {
    }

    public static void logErrorStepLessThan52(int winCount, int errorCount) {
    }

    public static void logErrorInsufficientInter(int winCount, int errorCount) {
    }

    public static void logUnlockTheme(SS_ImageResourceManager.SS_Image image, boolean newUser) {
    }

    public static void logPlayClick() {
    }

    public static void logSettingClick() {
    }

    public static void logThemeClick() {
    }

    public static void logEnterStatistics() {
    }

    /**
     * The two checks are independent: a user in both experiments produces two events per finished
     * game, and a user in neither produces none. For a UI strategy string s, the event name is
     * "game_state_ui_" followed by s.
     */
    public static void logGameFinish() {
        if(UIExperiment.getInstance().isExperimentUser()){
            // getInstance is called twice, so the membership check and the strategy string both
            // come from whatever instance the singleton returns at each call.
            logEvent("game_state_ui_"+UIExperiment.getInstance().getStrategyStr());
        }
        if(DealExperiment.getInstance().isExperimentUser()){
            logEvent("game_state_deal2_"+DealExperiment.getInstance().getStrategyStr());
        }
    }

    /**
     * Logs "experiment_ui_" followed by the strategy string, and only when the user is in the UI
     * experiment. This pairs with the "game_state_ui_" and "inter_play_ui_" events, which use the
     * same suffix.
     */
    public static void logUIExperiment() {
        if(UIExperiment.getInstance().isExperimentUser()){
            logEvent("experiment_ui_"+UIExperiment.getInstance().getStrategyStr());
        }
    }

    /**
     * Mirrors logUIExperiment for DealExperiment with the prefix "experiment_deal2_". The same
     * strategy string also ends the "game_state_deal2_" and "inter_play_deal2_" event names, so
     * the suffix has to stay stable for those counts to line up.
     */
    public static void logDealExperiment() {
        if(DealExperiment.getInstance().isExperimentUser()){
            logEvent("experiment_deal2_"+DealExperiment.getInstance().getStrategyStr());
        }
    }

    public static void logGameUndoClick(boolean enable) {
    }

    public static void logGameHintClick(boolean enable) {
    }

    public static void logGameWin() {
    }

    public static void logMagicGameConsume(boolean enable) {

    }

    public static void logRewardAdClickContent() {
    }

    public static void logShowRewardAd(SS_RewardAdHelper.TYPE type) {
    }

    public static void logObtainRewardAd(SS_RewardAdHelper.TYPE type) {
    }

    public static void logShowOpenAd() {
    }

    public static void logCoinChange(int newCount) {
    }

    public static void logMagicChange(int magicCount) {
    }

    public static void logMagicStoreEnter(String pageName) {
    }

    public static void logMagicUse(String where) {
    }

    public static void logMagicWandClick() {
    }

    public static void logMagicStoreClick(String name, int coin) {
    }

    public static void logMagicStorePurchase(String where, int magic) {
    }

    public static void startLogActiveTime(String page, boolean activeWinningUser) {
    }

    public static void endLogActiveTime(String page, boolean activeWinningUser) {
    }

    public static void logVictoryButtonClick(boolean financePage, boolean newRecord, boolean algorithm2048) {
    }

    public static void logVictoryClickTime(boolean financePage, boolean newRecord, long duration) {
    }

    public static void logDailyBonusScheme(String scheme, boolean active) {
    }

    public static void logDailyBonusOnceScheme(String scheme, boolean active) {
    }

    public static void logDailyBonusClaim(boolean active, int index, String scheme) {
    }

    public static void logDailyBonusSelect() {
    }

    public static void logDailyBonusSelect(int reward, String scheme, boolean active) {
    }

    public static void logDailyBackupNewer(int oldCount, int newCount) {
    }

    public static void logDailyDatLost() {
    }

    public static void logDailyDatPathChanged(String oldPath, String newPath) {
    }

    public static void logDailyDatReadError(long size, String message) {
    }

    public static void logDailyRestore(int oldCount, int newCount, String source) {
    }

    public static void logNoneDailyGameContinueGame() {
    }

    public static void logNoneDailyGameContinueBtnClick() {
    }

    public static void logEnterVictorySuperBonus(boolean active) {
    }

    public static void logAutoNoHintExperiment(String type){
    }

    public static void logMagicWandExperiment(String type){
    }

    public static void logNoHintMagicClick(){
    }

    public static void logNoHintMagicConsume(){
    }

    public static void logSkipExperienceClick(){
    }

    public static void logSpiderGameFinish(SpiderSolitaire solitaire) {
    }

    public static void logEnterHelp() {
    }

    public static void logEnterNoHint() {
    }

    public static void logOpenFromNotification(int clickPosition) {
    }

    public static void logOpenFromNotification(int notificationStyle, String notificationCase) {
    }

    public static void logNotificationExperiment(String name) {
    }

    public static void logDailyChallengeNext(String where) {

    }

    public static void logDirectionChanged(int direction) {
    }

    public static void logDailyPromtShow() {
    }

    public static void logDailyPromtClose() {
    }

    public static void logDailyPromtOk() {
    }

    public static void logExitBeginnerGuidance(int page) {
    }

    public static void logVisibleGameReward(boolean reward){
    }

    public static void logClickGameReward(boolean reward){
    }

    public static void logGapExperiment(String name){
    }

    /**
     * Counts interstitial displays per experiment group: one "inter_play_ui_" event for
     * UI-experiment users and one "inter_play_deal2_" event for deal-experiment users, each ending
     * in that experiment's strategy string. The events are sent without parameters.
     */
    public static void logShowInterAd(String type, AbstractAd.ADProvider provider){
        if(UIExperiment.getInstance().isExperimentUser()){
            logEvent("inter_play_ui_"+UIExperiment.getInstance().getStrategyStr());
        }
        // Checked separately from the UI experiment, so a user in both groups produces two events
        // for one interstitial display.
        if(DealExperiment.getInstance().isExperimentUser()){
            logEvent("inter_play_deal2_"+DealExperiment.getInstance().getStrategyStr());
        }
    }

    public static void logClickInterAd(String type, AbstractAd.ADProvider provider) {
    }

    public static void logCardExperiment(String name){
    }

    public static void logEasyBoardExperiment(String name){
    }

    public static void logPopupExperiment(String name){
    }

}
