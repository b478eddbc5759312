/*
 * Central store for the Klondike user settings, kept in one private SharedPreferences file and
 * reached through the lazily created singleton from SS_getInstance. Each getter reads one key with
 * a default, and some defaults depend on the install version from SS_AppVersion or on UI,
 * card-face and board experiment groups, but a stored value always takes precedence. Most setters
 * read the current effective value through the matching getter, return early when nothing changes,
 * write with apply() and then call SS_dispatchChange so that each registered
 * SS_OnSettingChangeListener receives the changed key. The listener list is copy-on-write, so a
 * listener can register or unregister during a dispatch without breaking the loop.
 */
package com.evvitra.game.klondike.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.ArrayUtils;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.strategy.CardExperiment_v2_2_0;
import com.evvitra.game.klondike.strategy.EasyBoardExperiment;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.util.SS_AppVersion;
import com.evvitra.game.klondike.util.SS_GameUtility;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 所有klondike的设置均从这里获取，不要在其他地方写重复的逻辑
 */
public class SS_KlondikeSettings {
    /**
     * Stored as an int under KEY_SCORING_MODE through setScoringMode, and getScoringMode falls
     * back to SCORING_MODE_STANDARD when nothing is stored.
     */
    public static final int SCORING_MODE_STANDARD = 0;
    public static final int SCORING_MODE_VEGAS = 1;
    public static final int SCORING_MODE_VEGAS_CUMULATIVE = 2;

    /**
     * Sound is stored as one of these strings rather than a boolean, and SS_isSound compares
     * against VALUE_TRUE, so any other stored string reads as off.
     */
    public final static String VALUE_TRUE = "1";
    public final static String VALUE_FALSE = "0";

    /**
     * Returned when neither the language_COUNTRY tag nor the bare language of the system locale
     * appears in mLanguageISOArr.
     */
    public static final String DEFAULT_LANGUAGE = "en";
    // 选中的语言，以_分割，前面是语言缩写，后面是国家缩写
    public static final String KEY_LANGUAGE = "key_language";
    // 第一次运行版本时默认的语言，以_分割，前面是语言缩写，后面是国家缩写
    public static final String KEY_DEFAULT_LANGUAGE = "key_default_language";
    // 是否显示胜利牌面动画
    public static final String KEY_SHOW_VICTORY_ANIMATION = "key_show_victory_animation";
    public static final String KEY_SHOW_SCORE_ANIMATION = "key_show_score_animation";
    // 是否使用左手模式
    public static final String KEY_LEFT_HAND = "key_left_hand";
    public static final String KEY_BACKGROUND = "background";
    //发牌数目
    public static final String KEY_DRAW_3 = "draw3";
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_SOUND_VALUE = "sound_value";
    public static final String KEY_CARD_BACK = "cardback";
    public static final String KEY_TAP_MOVE = "tapmove";
    public static final String KEY_TIME_MOVES = "timemoves";
    public static final String KEY_HINTS = "hints";
    public static final String KEY_USER_DEFINE_CARD_BACK = "userdefined-backcard";
    public static final String KEY_USER_DEFINE_BACKGROUND = "userdefined-background";
    public static final String KEY_USER_DEFINE_CARD_BACK_TIME = "userdefined-backcard-time";
    public static final String KEY_USER_DEFINE_BACKGROUND_TIME = "userdefined-background-time";

    public static final String KEY_SCORING_MODE = "scoring_mode";
    /**
     * Set to true by each real change in SS_setCardBackName, and SS_getSpiderBackCardName reads it
     * to decide between its own fixed back and the chosen one.
     */
    public static final String KEY_HAS_CHANGE_CARDBACK_SINCE_SPIDER = "has_change_cardback_since_spider";
    /**
     * The stored key string differs from the constant name, and it holds the int card-face index
     * that SS_getNewCardFile reads.
     */
    public static final String KEY_NEW_CARD_FACE = "new_card_file";
    public static final String KEY_QUICK_PLAY = "quick_play";


    @Deprecated
    public static final String KEY_CLASSICAL_CARD_FACE = "classic";

    /**
     * SS_getOrientation defaults only to the first three values, and the upside-down values appear
     * only when a caller passes them to SS_setOrientation.
     */
    public static final String VALUE_ORIENTATION_UNSPECIFIED = "0";
    public static final String VALUE_ORIENTATION_PORTRAIT = "1";
    public static final String VALUE_ORIENTATION_LANDSCAPE = "2";
    public static final String VALUE_ORIENTATION_PORTRAIT_UPSIDE_DOWN = "1_upside_down";
    public static final String VALUE_ORIENTATION_LANDSCAPE_UPSIDE_DOWN = "2_upside_down";

    //set default value
    private static final boolean DEFAULT_DRAW_3 = false;
    private static final String DEFAULT_SOUND = VALUE_TRUE;
    private static final boolean DEFAULT_TAP_MOVE = true;
    private static final boolean DEFAULT_TIME_MOVES = true;
    private static final boolean DEFAULT_HINTS = true;
    private static final boolean DEFAULT_LEFT_HAND = false;
    private static final boolean DEFAULT_SHOW_VICTORY_ANIMATION = true;
    /**
     * The score animation defaults to off, while the victory animation defaults to on.
     */
    private static final boolean DEFAULT_SHOW_SCORE_ANIMATION = false;
    private static final int DEFAULT_SCORING_MODE = SCORING_MODE_STANDARD;
    private static final int DEFAULT_NEW_CARD_FACE = 0;
    private static final boolean DEFAULT_QUICK_PLAY = false;

    /**
     * Name of the private preferences file that holds every key in this class.
     */
    private static final String STORE_NAME = "user_setting";
    /**
     * Assigned only inside SS_getInstance, so the Context passed on the first call fixes the
     * preferences and the language list for the rest of the process.
     */
    private static SS_KlondikeSettings instance = null;
    /**
     * Language tags loaded once from resources, each in the form "xx_YY" or "xx", and used to
     * match the system locale.
     */
    private final String[] mLanguageISOArr;
    private final SharedPreferences preferences;
    /**
     * Dispatch iterates a snapshot of this list. Adding does not check for duplicates, so a
     * listener that is registered twice is notified twice per change.
     */
    private final List<SS_OnSettingChangeListener> listenerList = new CopyOnWriteArrayList<SS_OnSettingChangeListener>();

    private SS_KlondikeSettings(Context context) {
        preferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
        mLanguageISOArr = context.getResources().getStringArray(R.array.language_iso);
    }

    /**
     * 通知listenerList中的所有监听器设置已改变
     */
    private void SS_dispatchChange(String key) {
        // Runs each listener synchronously on the caller's thread after apply() has updated the
        // in-memory preferences, so a listener that reads the setting back sees the new value.
        for (SS_OnSettingChangeListener mListener : listenerList) {
            mListener.SS_onSettingChange(key);
        }
    }

    /**
     * Synchronized so that two threads reaching the first call together create only one instance.
     */
    public static synchronized SS_KlondikeSettings SS_getInstance(Context context) {
        if (instance == null) {
            instance = new SS_KlondikeSettings(context);
        }
        return instance;
    }

    public String SS_getBackCardName() {
        // The new UI has its own default back and skips both the version-based default and the
        // retired-back fallback below.
        if (UIExperiment.getInstance().useNewUI()) {
            return preferences.getString(KEY_CARD_BACK, "cardback47");
        }
        String defaultBackCard;
        // Installs whose version number is 3 or less default to one back, and all later installs
        // default to another.
        if (SS_AppVersion.SS_getInstallVersion() <= 3) {
            defaultBackCard = "cardback44";
        } else {
            defaultBackCard = "cardback45";
        }
        String back = preferences.getString(KEY_CARD_BACK, defaultBackCard);
        // cardback26、cardback27 不再使用，回退到默认卡背
        if (back.equals("cardback26") || back.equals("cardback27")) {
            back = defaultBackCard;
        }
        return back;
    }

    public String SS_getDefaultLanguageISO() {
        // KEY_DEFAULT_LANGUAGE is written only by SS_getLanguageISO while no language is stored,
        // so until that first call this returns an empty string.
        if (preferences.contains(KEY_DEFAULT_LANGUAGE)) {
            return preferences.getString(KEY_DEFAULT_LANGUAGE, DEFAULT_LANGUAGE);
        }
        return "";
    }

    public String SS_getGameBackground() {
        if (UIExperiment.getInstance().useNewUI()) {
            return preferences.getString(KEY_BACKGROUND, "bg16");
        }
        return preferences.getString(KEY_BACKGROUND, "bg0");
    }

    public String SS_getLanguageISO() {
        // This branch runs on every call until SS_setLanguageISO stores a choice, and each call
        // re-detects the language and overwrites KEY_DEFAULT_LANGUAGE, so a change of system
        // locale in that period changes the result. For a locale of pt_BR, the result is "pt_BR"
        // if the array lists that tag, "pt" if the array lists only that, and otherwise "en".
        if (!preferences.contains(KEY_LANGUAGE)) {
            // 未设置语言时，按系统语言取默认语言，并记录下来
            // LANGUAGE_DEFAULT=en
            String defaultISO = DEFAULT_LANGUAGE;
            String language = Locale.getDefault().getLanguage().toLowerCase();
            String country = Locale.getDefault().getCountry().toUpperCase();
            if (ArrayUtils.contains(mLanguageISOArr, language + "_" + country)) {
                defaultISO = language + "_" + country;
            } else if (ArrayUtils.contains(mLanguageISOArr, language)) {
                defaultISO = language;
            }
            // Only the detected default is recorded, for SS_getDefaultLanguageISO, and
            // KEY_LANGUAGE itself stays unset.
            preferences.edit().putString(KEY_DEFAULT_LANGUAGE, defaultISO).apply();
            return defaultISO;
        }
        // 已设置过语言，返回设置的值
        return preferences.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public int SS_getNewCardFile() {
        // Under the new UI the default is 12, whatever the install version or card experiment
        // group.
        if (UIExperiment.getInstance().useNewUI()) {
            return preferences.getInt(KEY_NEW_CARD_FACE, 12);
        }
        int version = SS_AppVersion.SS_getInstallVersion();
        int defaultCardFace;
        // The default depends on the install version: 3 or less gives 0, from 4 up to 20206 gives
        // 10, and anything higher gives 11. For example, version 500 gives 10 unless the group A
        // override below applies.
        if (version <= 3) {
            defaultCardFace = 0;
        } else if (version <= 20206) {
            defaultCardFace = 10;
        } else {
            defaultCardFace = 11;
        }
        // 卡面实验A组
        // 将 defaultCardFace 写死为 11
        if (CardExperiment_v2_2_0.getInstance().isGroupAUser()) {
            defaultCardFace = 11;
        }
        // A stored face always takes precedence, so the defaults and the experiment override
        // affect only users who never picked a face.
        return preferences.getInt(KEY_NEW_CARD_FACE, defaultCardFace);
    }

    public String SS_getOrientation() {
        int versionNum = SS_AppVersion.SS_getInstallVersion();
        // From install version 10 on, the default follows the device's orientation at the moment
        // of the call, so until a value is stored the result can change as the device rotates.
        if (versionNum >= 10) {
            boolean isLandscape = SS_App.SS_getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            String defValue = isLandscape ? VALUE_ORIENTATION_LANDSCAPE : VALUE_ORIENTATION_PORTRAIT;
            return preferences.getString(KEY_ORIENTATION, defValue);
        }

        // Older installs take their default from the build flag SS_GameUtility.version, and builds
        // that match neither branch get VALUE_ORIENTATION_UNSPECIFIED.
        if (SS_GameUtility.version == SS_GameUtility.Version.zbnetwork) {
            return preferences.getString(KEY_ORIENTATION, VALUE_ORIENTATION_PORTRAIT);
        } else if (SS_GameUtility.version == SS_GameUtility.Version.amber_moore) {
            return preferences.getString(KEY_ORIENTATION, VALUE_ORIENTATION_LANDSCAPE);
        }
        return preferences.getString(KEY_ORIENTATION, VALUE_ORIENTATION_UNSPECIFIED);
    }

    public String SS_getSpiderBackCardName() {
        if (UIExperiment.getInstance().useNewUI()) {
            return SS_getBackCardName();
        }
        // 只有当更改过卡背，才用更改的卡背，否则用原来默认的卡背
        if (preferences.getBoolean(KEY_HAS_CHANGE_CARDBACK_SINCE_SPIDER, false)) {
            return SS_getBackCardName();
        }
        // 原来默认的卡背
        return "cardback46";
    }

    public long SS_getUserDefinedBackgroundTime() {
        // 0 means no time is recorded. Because the setter compares against this value, setting a
        // time of 0 while nothing is stored counts as no change.
        return preferences.getLong(KEY_USER_DEFINE_BACKGROUND_TIME, 0L);
    }

    public long SS_getUserDefinedCardBackTime() {
        return preferences.getLong(KEY_USER_DEFINE_CARD_BACK_TIME, 0L);
    }

    public boolean SS_isAutoOn() {
        // The auto setting is read from the tap-move key.
        return preferences.getBoolean(KEY_TAP_MOVE, DEFAULT_TAP_MOVE);
    }

    public boolean SS_isCardBackUserDefined() {
        return preferences.getBoolean(KEY_USER_DEFINE_CARD_BACK, false);
    }

    public boolean SS_isDraw3() {
        return preferences.getBoolean(KEY_DRAW_3, DEFAULT_DRAW_3);
    }

    public boolean SS_isGameBackUserDefined() {
        return preferences.getBoolean(KEY_USER_DEFINE_BACKGROUND, false);
    }

    /**
     * 是否开启了左手模式
     *
     * @return true:开启
     */
    public boolean SS_isLeftHandMode() {
        return preferences.getBoolean(KEY_LEFT_HAND, DEFAULT_LEFT_HAND);
    }

    public boolean SS_isShowHint() {
        return preferences.getBoolean(KEY_HINTS, DEFAULT_HINTS);
    }

    public boolean SS_isShowScoreAnimation() {
        return preferences.getBoolean(KEY_SHOW_SCORE_ANIMATION, DEFAULT_SHOW_SCORE_ANIMATION);
    }

    public boolean SS_isShowVictoryAnimation() {
        return preferences.getBoolean(KEY_SHOW_VICTORY_ANIMATION, DEFAULT_SHOW_VICTORY_ANIMATION);
    }

    public boolean SS_isSound() {
        return preferences.getString(KEY_SOUND_VALUE, DEFAULT_SOUND).equals(VALUE_TRUE);
    }

    /**
     * 是否开启了时间模式
     *
     * @return true:开启
     */
    public boolean SS_isTimeMoves() {
        return preferences.getBoolean(KEY_TIME_MOVES, DEFAULT_TIME_MOVES);
    }

    public void SS_registerChangeListener(@NonNull SS_OnSettingChangeListener mListener) {
        // No duplicate check is made, so see listenerList for the effect of registering twice.
        listenerList.add(mListener);
    }

    public void SS_setAutoOn(boolean value) {
        // The comparison is with the effective value, which includes the default. For example,
        // SS_setAutoOn(true) on a fresh install writes nothing and dispatches nothing, so the key
        // stays absent and later default rules still apply.
        boolean oldValue = SS_isAutoOn();
        if (value == oldValue) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_TAP_MOVE, value);
        editor.apply();
        SS_dispatchChange(KEY_TAP_MOVE);
    }

    public void SS_setCardBackName(String cardBackName) {
        // The comparison uses the effective name, which includes the UI default and the
        // retired-back fallback. If "cardback26" is stored and the caller passes the default back,
        // the early return leaves "cardback26" stored.
        String oldCardBackName = SS_getBackCardName();
        if (oldCardBackName.equals(cardBackName)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_CARD_BACK, cardBackName);
        // Records that the user picked a back, so SS_getSpiderBackCardName switches from its fixed
        // back to this one.
        editor.putBoolean(KEY_HAS_CHANGE_CARDBACK_SINCE_SPIDER, true);
        editor.apply();
        SS_dispatchChange(KEY_CARD_BACK);
    }

    public void SS_setCardBackUserDefined(long time) {
        // Only the time is compared. Each new time sets the flag to true again, and no method in
        // this class sets it back to false.
        long oldTime = SS_getUserDefinedCardBackTime();
        if (time == oldTime) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_USER_DEFINE_CARD_BACK, true);
        editor.putLong(KEY_USER_DEFINE_CARD_BACK_TIME, time);
        editor.apply();
        SS_dispatchChange(KEY_USER_DEFINE_CARD_BACK);
    }

    public void SS_setDraw3(boolean value) {
        boolean oldValue = SS_isDraw3();
        if (value == oldValue) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_DRAW_3, value);
        editor.apply();
        SS_dispatchChange(KEY_DRAW_3);
    }

    public void SS_setGameBackGround(String name) {
        String oldValue = SS_getGameBackground();
        if (oldValue.equals(name)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_BACKGROUND, name);
        editor.apply();
        SS_dispatchChange(KEY_BACKGROUND);
    }

    public void SS_setGameBackUserDefined(long time) {
        long oldTime = SS_getUserDefinedBackgroundTime();
        if (time == oldTime) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_USER_DEFINE_BACKGROUND, true);
        editor.putLong(KEY_USER_DEFINE_BACKGROUND_TIME, time);
        editor.apply();
        SS_dispatchChange(KEY_USER_DEFINE_BACKGROUND);
    }

    public void SS_setLanguageISO(String languageISO) {
        // Reading the old value can itself record KEY_DEFAULT_LANGUAGE. If the requested tag
        // equals the detected default while nothing is stored, the method returns without storing
        // KEY_LANGUAGE, so the language keeps following system detection. A null argument throws a
        // NullPointerException from equals.
        String oldValue = SS_getLanguageISO();
        if (languageISO.equals(oldValue)) {
            return;
        }
        preferences.edit().putString(KEY_LANGUAGE, languageISO).apply();
        // 语言改变不通知监听器
    }

    public void SS_setLeftHandMode(boolean value) {
        boolean oldValue = SS_isLeftHandMode();
        if (value == oldValue) {
            return;
        }
        preferences.edit().putBoolean(KEY_LEFT_HAND, value).apply();
        SS_dispatchChange(KEY_LEFT_HAND);
    }

    public void SS_setNewCardFile(int value) {
        // The comparison is with the effective face, which includes the version and experiment
        // defaults, so picking the current default writes nothing.
        int oldValue = SS_getNewCardFile();
        if (value == oldValue) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_NEW_CARD_FACE, value);
        editor.apply();
        SS_dispatchChange(KEY_NEW_CARD_FACE);
    }

    public void SS_setOrientation(String value) {
        // When nothing is stored, the old value can come from the device's current orientation, so
        // passing that same orientation stores nothing.
        String oldValue = SS_getOrientation();
        if (oldValue.equals(value)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_ORIENTATION, value);
        editor.apply();
        SS_dispatchChange(KEY_ORIENTATION);
    }

    public void SS_setShowHint(boolean value) {
        boolean oldValue = SS_isShowHint();
        if (value == oldValue) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_HINTS, value);
        editor.apply();
        SS_dispatchChange(KEY_HINTS);
    }

    public void SS_setShowScoreAnimation(boolean value) {
        boolean oldValue = SS_isShowScoreAnimation();
        if (value == oldValue) {
            return;
        }
        preferences.edit().putBoolean(KEY_SHOW_SCORE_ANIMATION, value).apply();
        SS_dispatchChange(KEY_SHOW_SCORE_ANIMATION);
    }

    public void SS_setSound(boolean value) {
        boolean oldValue = SS_isSound();
        if (value == oldValue) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // The boolean is saved in the string form that SS_isSound expects.
        editor.putString(KEY_SOUND_VALUE, value ? VALUE_TRUE : VALUE_FALSE);
        editor.apply();
        SS_dispatchChange(KEY_SOUND_VALUE);
    }

    public void SS_setTimeMoves(boolean value) {
        boolean oldValue = SS_isTimeMoves();
        if (value == oldValue) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_TIME_MOVES, value);
        editor.apply();
        SS_dispatchChange(KEY_TIME_MOVES);
    }

    public void SS_setVictoryAnimationMode(boolean value) {
        boolean oldValue = SS_isShowVictoryAnimation();
        if (value == oldValue) {
            return;
        }
        preferences.edit().putBoolean(KEY_SHOW_VICTORY_ANIMATION, value).apply();
        SS_dispatchChange(KEY_SHOW_VICTORY_ANIMATION);
    }

    /**
     * 从listenerList中移除
     */
    public void SS_unregisterChangeListener(@NonNull SS_OnSettingChangeListener listener) {
        // CopyOnWriteArrayList.remove drops only the first occurrence, so a listener registered
        // twice still receives one notification per change after one unregister call.
        if (listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
    }

    public int getScoringMode() {
        // No range check is made, so any stored int is returned as it is, not only the three
        // SCORING_MODE constants.
        return preferences.getInt(KEY_SCORING_MODE, DEFAULT_SCORING_MODE);
    }

    public boolean isQuickPlay() {
        // 难度实验策略为 2 时，默认开启 quick play
        boolean defaultValue = EasyBoardExperiment.getInstance().getStrategy() == 2;
        // A stored choice takes precedence over the experiment default.
        return preferences.getBoolean(KEY_QUICK_PLAY, defaultValue);
    }

    public void setQuickPlay(boolean quickPlay) {
        // Unlike the other setters, this one writes and dispatches even when the value is
        // unchanged, so listeners can receive KEY_QUICK_PLAY with no real change.
        preferences.edit().putBoolean(KEY_QUICK_PLAY, quickPlay).apply();
        SS_dispatchChange(KEY_QUICK_PLAY);
    }

    public void setScoringMode(int scoringMode) {
        // Writes and dispatches without comparing against the old value, and it accepts any int.
        preferences.edit().putInt(KEY_SCORING_MODE, scoringMode).apply();
        SS_dispatchChange(KEY_SCORING_MODE);
    }

    /**
     * Receives the KEY_ constant of the setting that changed, for example KEY_DRAW_3. In the shown
     * code, KEY_LANGUAGE is never sent.
     */
    public interface SS_OnSettingChangeListener {
        void SS_onSettingChange(String key);
    }
}
