/*
 * Computes the victory bonus for a won game and keeps two pieces of state: a timed multiplier, and
 * a persisted skip counter that decides whether the super bonus may be offered. SS_countDownMulti
 * starts a timer whose multiplier raises the result of SS_calculate while it runs. Its remaining
 * time is published through the LiveData from SS_observeCountDown, which holds null when no
 * countdown is active. SS_checkSuperBonus reads and decrements a remaining-skip counter kept in
 * its own preferences file, and both SS_closeVictroyDialogWithoutDouble and SS_resetSkipWinCount
 * set that counter back to 1.
 */
package com.evvitra.game.klondike.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.util.SS_AppVersion;

public class SS_VictoryRewardCalculator {

    /**
     * Created eagerly when the class loads, so the countdown and its LiveData are shared by every
     * caller.
     */
    private static final SS_VictoryRewardCalculator INSTANCE = new SS_VictoryRewardCalculator();
    private static final String VICTROY_BONUS_SP_NAME = "victroy-bonus";
    /**
     * 胜利奖励基准值：draw 1
     */
    private static final int VICTORY_BASE_BONUS_DRAW_1 = 10;
    /**
     * 胜利奖励基准值：draw 3
     */
    private static final int VICTORY_BASE_BONUS_DRAW_3 = 20;
    private static final String KEY_SKIP_WIN_COUNT = "key_skip_win_count";
    /**
     * 剩余跳过超级奖励判断的次数
     */
    private static final String KEY_REMAINING_SKIP_WIN_COUNT = "key_remaining_skip_win_count";

    public static SS_VictoryRewardCalculator getInstance() {
        return INSTANCE;
    }

    private RewardCountDown countDown = null;
    private final MutableLiveData<Long> countDownLiveData = new MutableLiveData<>();

    /**
     * Ticks every 500 ms. Its callbacks use LiveData.setValue, which must run on the main thread,
     * so the timer should be started from the main thread.
     */
    private class RewardCountDown extends CountDownTimer {
        final float multiplier;

        private RewardCountDown(long millisInFuture, float multiplier) {
            super(millisInFuture, 500L);
            this.multiplier = multiplier;
        }

        @Override
        public void onFinish() {
            // Clearing the field makes SS_calculate return the base value again.
            countDown = null;
            countDownLiveData.setValue(null);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countDownLiveData.setValue(millisUntilFinished);
        }
    }

    private SS_VictoryRewardCalculator() {
        // Starts at null so that observers see that no countdown is active before any countdown
        // starts.
        countDownLiveData.setValue(null);
    }

    public int SS_calculate(boolean isDraw3) {
        int base = isDraw3 ? VICTORY_BASE_BONUS_DRAW_3 : VICTORY_BASE_BONUS_DRAW_1;
        // For example, draw 3 with a multiplier of 1.5 gives 20 × 2.5 = 50. Draw 1 with a
        // multiplier of 0.25 gives 12.5, which the cast truncates to 12.
        return null != countDown ? (int) (base * (1 + countDown.multiplier)) : base;
    }

    /**
     * 判断本次能否展示超级奖励；剩余跳过次数大于0时消耗一次并返回false
     *
     * @return 用户是否有可能通过观看广告实现超级胜利奖励
     */
    public boolean SS_checkSuperBonus(Context context, int winCount) {
        Log.d("hhh", "checkSuperBonus");
        // At install version 1 or later, the first three wins return false without touching the
        // skip counter.
        if (SS_AppVersion.SS_getInstallVersion() >= 1 && winCount <= 3) {
            Log.d("hhh", "newUser winCount <= 3");
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(VICTROY_BONUS_SP_NAME, Context.MODE_PRIVATE);
        int remainedSkipWinCount = preferences.getInt(KEY_REMAINING_SKIP_WIN_COUNT, 0);
        Log.d("hhh", "remainingSkipWinCount:" + remainedSkipWinCount);

        // A counter of 1 suppresses only the next eligible check. After that, checks return true
        // until the counter is set again.
        if (remainedSkipWinCount > 0) {
            preferences.edit().putInt(KEY_REMAINING_SKIP_WIN_COUNT, remainedSkipWinCount - 1).apply();
            return false;
        }
        return true;
    }

    public void SS_closeVictroyDialogWithoutDouble(Context context) {
        Log.d("hhh", "closeVictroyDialogWithoutDouble");
        // Sets the remaining skips to 1, so the next SS_checkSuperBonus call that passes the
        // new-user gate returns false.
        context.getSharedPreferences(VICTROY_BONUS_SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_SKIP_WIN_COUNT, 1)
                .putInt(KEY_REMAINING_SKIP_WIN_COUNT, 1)
                .apply();
        Log.d("hhh", "skipWinCount:" + 1);
    }

    public void SS_countDownMulti(long millis, float multiplier) {
        // cancel() does not call onFinish, so the field is cleared here, and only one timer ever
        // updates the LiveData.
        if (null != countDown) {
            countDown.cancel();
            countDown = null;
        }
        countDown = new RewardCountDown(millis, multiplier);
        countDown.start();
    }

    public LiveData<Long> SS_observeCountDown() {
        return countDownLiveData;
    }

    /**
     * 重置跳过次数
     */
    public void SS_resetSkipWinCount(Context context) {
        Log.d("hhh", "resetSkipWinCount");
        context.getSharedPreferences(VICTROY_BONUS_SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_SKIP_WIN_COUNT, 1)
                .putInt(KEY_REMAINING_SKIP_WIN_COUNT, 1)
                .apply();
    }
}
