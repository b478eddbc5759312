/*
 * Tracks the player's place in a seven-slot daily bonus cycle in private SharedPreferences and
 * drives the bonus dialog through LiveData. The constructor reads the last claim day and count
 * once, fixes today's index and claimed flag, and builds the seven list items from them.
 * onButtonClicked saves the claim; the positive path waits for an ad to report through
 * onAdFinished, the negative path goes straight on, and both end in showResult, which credits the
 * coins through SS_TransactionManager and publishes the result.
 */
package com.evvitra.game.klondike.ui.daily.bonus;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.livedata.EventLiveData;
import com.evvitra.game.klondike.model.SS_TransactionManager;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily bonus: a cycle of seven days, one bonus a day, the one of the seventh day a victory
 * bonus. Flow: BONUS_LIST (claim) -> SELECT (double it with a rewarded ad, or not) -> RESULT
 * (the coins are credited) -> finish.
 */
public class BonusViewModel extends AndroidViewModel {
    private static final String SP_NAME = "daily_bonus";
    /**
     * The day is stored as an epoch day, so the checks below are plain long arithmetic; the count
     * is how many slots of the current cycle have been claimed.
     */
    private static final String KEY_LAST_CLAIM_DAY = "last_claim_day";
    private static final String KEY_CLAIMED_DAYS = "claimed_days";
    private static final int[] DAY_COINS = {20, 40, 60, 80, 100, 150, 200};
    /**
     * This is 6 with seven entries; changing the length of DAY_COINS moves the victory bonus to
     * the new last slot.
     */
    private static final int VICTORY_DAY = DAY_COINS.length - 1;

    public enum DialogState {BONUS_LIST, SELECT, RESULT}

    private final MutableLiveData<Boolean> mButtonsEnabled = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> mTreasureOpened = new MutableLiveData<>(false);
    private final MutableLiveData<List<BonusItem>> mBonuses = new MutableLiveData<>();
    private final MutableLiveData<BonusResult> mResult = new MutableLiveData<>();
    private final MutableLiveData<DialogState> mState = new MutableLiveData<>(DialogState.BONUS_LIST);

    public final LiveData<Boolean> buttonsEnabled = mButtonsEnabled;
    public final LiveData<Boolean> treasureOpened = mTreasureOpened;
    public final EventLiveData<Object> showAdEvent = new EventLiveData<>(true);
    public final EventLiveData<Object> finishEvent = new EventLiveData<>(true);
    public final MutableLiveData<Boolean> adState = new MutableLiveData<>(false);
    public final LiveData<List<BonusItem>> bonuses = mBonuses;
    public final LiveData<BonusResult> result = mResult;
    public final LiveData<DialogState> state = mState;

    private final SharedPreferences mPreferences;
    /** Index (0..6) of today's bonus in the cycle. */
    private final int mTodayIndex;
    /** Today's bonus was credited already: it shows claimed and is not credited again. */
    private final boolean mClaimedToday;

    public BonusViewModel(@NonNull Application application) {
        super(application);
        mPreferences = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        long today = LocalDate.now().toEpochDay();
        // Long.MIN_VALUE marks a player who never claimed: it equals neither today nor today - 1,
        // so the cycle starts at index 0.
        long lastClaimDay = mPreferences.getLong(KEY_LAST_CLAIM_DAY, Long.MIN_VALUE);
        int claimedDays = mPreferences.getInt(KEY_CLAIMED_DAYS, 0);
        mClaimedToday = lastClaimDay == today;
        if (mClaimedToday) {
            // Claimed already today: today's slot is the last claimed one.
            mTodayIndex = claimedDays - 1;
        } else if (lastClaimDay != today - 1 || claimedDays >= DAY_COINS.length) {
            // A missed day, or a finished cycle, starts the cycle again.
            mTodayIndex = 0;
        } else {
            // Example: last claim yesterday with 3 claimed gives index 3, the 80-coin fourth slot;
            // a claim two days ago, or yesterday with all 7 claimed, gives 0; a third-slot claim
            // made today stored 3, so a reopen gives index 2.
            mTodayIndex = claimedDays;
        }
        List<BonusItem> items = new ArrayList<>();
        for (int i = 0; i < DAY_COINS.length; i++) {
            // A slot is masked when it lies before today, or is today and already claimed; with
            // index 3 unclaimed, slots 0 to 2 are masked and slot 3 glows.
            items.add(new BonusItem(i, i == mTodayIndex, i < mTodayIndex || mClaimedToday && i == mTodayIndex));
        }
        mBonuses.setValue(items);
    }

    public void onCloseClicked() {
        // Only the buttons are disabled; nothing is saved or credited here.
        mButtonsEnabled.setValue(false);
    }

    /** Claims today's bonus and offers to double it; once claimed today, the screen only closes. */
    public void onButtonClicked() {
        if (mClaimedToday) {
            finishEvent.setValue(new Object());
            return;
        }
        // Storing mTodayIndex + 1 makes tomorrow's constructor read it as the next slot, and a
        // reopen today read it as today's slot.
        mPreferences.edit().putLong(KEY_LAST_CLAIM_DAY, LocalDate.now().toEpochDay())
                .putInt(KEY_CLAIMED_DAYS, mTodayIndex + 1).apply();
        mState.setValue(DialogState.SELECT);
    }

    public void onPositiveClicked() {
        // The buttons stay disabled while the ad runs; its outcome comes back through
        // onAdFinished.
        mButtonsEnabled.setValue(false);
        showAdEvent.setValue(new Object());
    }

    public void onNegativeClicked() {
        mButtonsEnabled.setValue(false);
        showResult(false);
    }

    /** rewarded: the ad was watched to its end, the bonus is doubled. */
    public void onAdFinished(boolean rewarded) {
        showResult(rewarded);
    }

    public void onResultDone() {
        finishEvent.setValue(new Object());
    }

    private void showResult(boolean doubled) {
        mTreasureOpened.setValue(true);
        // Example: the seventh slot doubled gives 200 * 2 = 400 coins; the second slot not doubled
        // gives 40.
        final int coins = DAY_COINS[mTodayIndex] * (doubled ? 2 : 1);
        // coins is final so the anonymous transaction can capture it and report it as its coin
        // change.
        SS_TransactionManager.SS_getInstance(getApplication()).SS_commit(new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getCoinChange() {
                return coins;
            }
        });
        // The last slot reports a percent with the coins, so a doubled victory gives
        // VictoryResult(200, 400); other slots give CommonResult(coins, doubled).
        mResult.setValue(mTodayIndex == VICTORY_DAY
                ? new VictoryResult(doubled ? 200 : 100, coins)
                : new CommonResult(coins, doubled));
        // state changes only after mResult is set, so an observer reacting to RESULT finds the
        // result ready.
        mState.setValue(DialogState.RESULT);
    }

    public static class BonusItem {
        private final int index;
        private final boolean today;
        private final boolean claimed;

        BonusItem(int index, boolean today, boolean claimed) {
            this.index = index;
            this.today = today;
            this.claimed = claimed;
        }

        public String getDay() {
            return String.valueOf(index + 1);
        }

        @DrawableRes
        public int getBonusIcon() {
            // Only the seventh slot gets the victory icon; the others show a closed treasure.
            return index == VICTORY_DAY ? R.drawable.ic_daily_bonus_victory_1 : R.drawable.ic_victory_treasure_close;
        }

        public CharSequence getBonusText() {
            // The base amount is shown, never the doubled one.
            return "+" + DAY_COINS[index];
        }

        public boolean isMasked() {
            return claimed;
        }

        public boolean isGlowing() {
            return today;
        }

        @DrawableRes
        public int getBackground() {
            return R.drawable.bg_common_magic_coin_left;
        }

        /** Null hides the title. */
        public String getTitle() {
            return null;
        }

        public boolean isHighlighted() {
            return today;
        }
    }

    public abstract static class BonusResult {
    }

    public static class CommonResult extends BonusResult {
        private final int count;
        private final boolean doubled;

        CommonResult(int count, boolean doubled) {
            this.count = count;
            this.doubled = doubled;
        }

        @DrawableRes
        public int getBigIcon() {
            return R.drawable.ic_victory_treasure_open;
        }

        @DrawableRes
        public int getSmallIcon() {
            return R.drawable.ic_victory_treasure_close;
        }

        public int getCount() {
            return count;
        }

        public boolean isDoubled() {
            return doubled;
        }
    }

    public static class VictoryResult extends BonusResult {
        private final int percent;
        private final int bonus;

        VictoryResult(int percent, int bonus) {
            this.percent = percent;
            this.bonus = bonus;
        }

        /** 100, or 200 when doubled. */
        public int getPercent() {
            return percent;
        }

        public int getBonus() {
            return bonus;
        }
    }
}
