/*
 * Decides whether a player's win count earns an Adjust milestone event, and holds back the event
 * while the interstitial count is too low. logGameWin checks a win count against the milestone
 * set, the invalid-win counters and the interstitial count. If the interstitial count is the only
 * failing check, it stores the win count in shared preferences under a key built from the required
 * interstitial count. onInterShow later looks up that key with the current interstitial count and
 * sends the stored event once. sendEvent maps each milestone to its event token.
 */
package com.evvitra.game.klondike.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.db.WinGameBeanUtil;
import com.evvitra.game.klondike.game.SS_GameData;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Adjust上报工具类
 */
public class AdjustReport {

    /**
     * Win counts that can trigger an event; sendEvent has a token for each of the six.
     */
    private static HashSet<Integer> winReportLimit = new HashSet<>(Arrays.asList(10, 20, 50, 120, 250, 500));
    private static final String KEY_EVENT_INSUFFICIENT_INTER = "insufficient inter %s";
    private static final String WIN_COUNT = "Win Count %s";
    private static final String SP_NAME = "adjust_report";

    public static void logGameWin() {
        int winCountTapjoy = SS_GameData.getInstance().getWinCountTapjoy();
        // Non-milestone win counts only log and return, so the counters below are read only at
        // milestones.
        if (!winReportLimit.contains(winCountTapjoy)) {
            Log.d("adjust","获胜次数:"+winCountTapjoy);
            return;
        }

        int dataLoseCount = WinGameBeanUtil.getDataLoseCount(winCountTapjoy);
        int stepInvalidCount = WinGameBeanUtil.getStepInvalidCount(winCountTapjoy);
        int winTimeInvalidCount = WinGameBeanUtil.getWinTimeInvalidCount(winCountTapjoy);
        int interCount = SS_GameData.getInstance().getInterCount();

        Log.d("adjust", "dataLoseCount: " + dataLoseCount);
        Log.d("adjust", "stepInvalidCount: " + stepInvalidCount);
        Log.d("adjust", "timeInvalidCount: " + winTimeInvalidCount);
        Log.d("adjust", "interCount: " + interCount);

        // Valid only if none of the three invalid-win counters is nonzero and enough interstitials
        // were shown.
        boolean isValid = true;
        isValid &= dataLoseCount == 0;
        isValid &= stepInvalidCount == 0;
        isValid &= winTimeInvalidCount == 0;
        // 所需插屏次数为获胜次数的1.5倍
        int requiredInter = (int) (1.5f * winCountTapjoy);
        isValid &= interCount >= requiredInter;

        if (isValid) {
            sendEvent(winCountTapjoy);
        } else {
            if (dataLoseCount != 0) {
                Flurry42.logErrorLoseData(winCountTapjoy, dataLoseCount);
            }
            if (stepInvalidCount != 0) {
                Flurry42.logErrorStepLessThan52(winCountTapjoy, stepInvalidCount);
            }
            if (winTimeInvalidCount != 0) {
                Flurry42.logErrorSameTime(winCountTapjoy, winTimeInvalidCount);
            }
            if (interCount < requiredInter) {
                Flurry42.logErrorInsufficientInter(winCountTapjoy, interCount);
            }
            // 如果是插屏使用异常
            boolean onlyInsufficientInter = dataLoseCount == 0 && stepInvalidCount == 0 && winTimeInvalidCount == 0;
            // Any invalid-win counter drops the event for good, even if interstitials are also
            // short.
            if (!onlyInsufficientInter) {
                return;
            }
            // The key uses the required count, not the current one, so onInterShow fires when the
            // interstitial count reaches exactly that number, e.g. 15 for 10 wins.
            storeEventForInsufficientInter(winCountTapjoy, requiredInter);
        }
    }

    /**
     * Called with the running interstitial count; a matching stored entry sends its milestone
     * event.
     */
    public static void onInterShow(int interCount) {
        SharedPreferences sharedPreferences = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String key = String.format(KEY_EVENT_INSUFFICIENT_INTER, interCount);
        if (!sharedPreferences.contains(key)) {
            return;
        }
        int winCount = sharedPreferences.getInt(key, 0);
        // Removing the key before sending means a later call with the same count finds nothing and
        // sends no second event.
        sharedPreferences.edit().remove(key).apply();

        if (!winReportLimit.contains(winCount)) {
            return;
        }
        sendEvent(winCount);
    }

    private static void sendEvent(int winCount) {
        // Repeats the milestone check, so a stored value outside the set sends nothing.
        if (!winReportLimit.contains(winCount)) {
            return;
        }
        String eventName = null;
        switch (winCount) {
            case 10:
                eventName = "ycli6r";
                break;
            case 20:
                eventName = "jrdyln";
                break;
            case 50:
                eventName = "2qdddm";
                break;
            case 120:
                eventName = "p72vic";
                break;
            case 250:
                eventName = "wo8vtd";
                break;
            case 500:
                eventName = "dvtj5b";
                break;
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        Adjust.trackEvent(adjustEvent);
        Log.d("adjust", "Adjust事件: WINCOUNT" + winCount);
    }

    /**
     * Reuses the interstitial-count key format, so a later store with the same required count
     * overwrites the earlier win count.
     */
    static void storeEventForInsufficientInter(int winCount, int interCount) {
        SharedPreferences sharedPreferences = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String key = String.format(KEY_EVENT_INSUFFICIENT_INTER, interCount);
        sharedPreferences.edit().putInt(key, winCount).apply();

    }
}
