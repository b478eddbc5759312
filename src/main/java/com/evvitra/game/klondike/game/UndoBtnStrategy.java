/*
 * Counts quick undo-button taps and posts a LongPressUndoPromptEvent on the default EventBus at
 * the fifth tap in a run where each tap follows the previous one within one second. The count and
 * the timestamp are static, so they are shared by all callers for the life of the process, while
 * the shown flag is persisted, so after one post this method returns at its first check.
 */
package com.evvitra.game.klondike.game;

import android.content.Context;

import com.evvitra.game.klondike.SS_App;

import de.greenrobot.event.EventBus;

/**
 * 连续快速点击撤销按钮5次后，发送长按撤销提示事件（只提示一次）
 */
public class UndoBtnStrategy {
    private static final String SP_NAME = "";
    private static final String KEY_HAS_SHOWED_LONG_PRESS_UNDO_PROMPT = "has_showed_long_press_undo_prompt";

    private static long lastUndoBtnClickTime;
    private static int undoBtnContinuousClickCount;

    private static boolean hasShowedLongPressUndoPrompt() {
        return SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_HAS_SHOWED_LONG_PRESS_UNDO_PROMPT, false);
    }

    public static void onUndoBtnClick() {
        if (hasShowedLongPressUndoPrompt()) {
            return;
        }
        long now = System.currentTimeMillis();
        // On the first call the timestamp is 0, so the count resets. Taps at 0, 400, 900, 1300 and
        // 1700 ms post the event on the fifth tap, but any gap of 1000 ms or more restarts the
        // count at 1.
        if (now - lastUndoBtnClickTime >= 1000) {
            undoBtnContinuousClickCount = 0;
        }
        undoBtnContinuousClickCount++;
        lastUndoBtnClickTime = now;
        if (undoBtnContinuousClickCount >= 5) {
            EventBus.getDefault().post(new LongPressUndoPromptEvent());
            // The flag is persisted right after posting, so every later call returns before it
            // counts anything.
            setHasShowedLongPressUndoPrompt();
        }
    }

    private static void setHasShowedLongPressUndoPrompt() {
        SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_HAS_SHOWED_LONG_PRESS_UNDO_PROMPT, true)
                .apply();
    }

    public static class LongPressUndoPromptEvent {
    }
}
