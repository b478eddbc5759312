/*
 * Builds the trophy screen's list of monthly medals for one year at a time and publishes it
 * through LiveData, along with the year label and the enabled state of the previous-year and
 * next-year buttons. init must run first: it calls update for the current year, and update sets
 * currentYear. nextYear and preYear then move that year by one, but only when the matching flag is
 * already true, so calling either before init does nothing because both flags are still null. Each
 * update recomputes everything, reading each month's challenge count from the shared repository
 * and grading it against the month's length.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Year;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.DateTimeFormatter;

public class TrophyViewModel extends AndroidViewModel {
    private final SS_DailyChallengeRepository repository;
    private final MutableLiveData<List<Trophy>> trophyList;
    private final MutableLiveData<String> yearText;
    private final MutableLiveData<Boolean> preYearButtonEnable;
    private final MutableLiveData<Boolean> nextYearButtonEnable;

    /**
     * Captured once in the constructor; update compares the shown year and month against this
     * date, not against a fresh clock reading.
     */
    private LocalDate now;

    /**
     * Year currently shown; null until init runs update, after which nextYear and preYear step
     * from it.
     */
    private Year currentYear;

    public TrophyViewModel(@NonNull Application application) {
        super(application);
        nextYearButtonEnable = new MutableLiveData<>();
        preYearButtonEnable = new MutableLiveData<>();
        yearText = new MutableLiveData<>();
        trophyList = new MutableLiveData<>();
        repository = DailyChallengeRepositories.getRepository();
        now = LocalDate.now();
    }

    private void update(Year year) {
        currentYear = year;
        yearText.setValue(String.valueOf(year));

        // The next-year button is enabled for every year except the present one, e.g. showing 2021
        // when now is in 2023 enables it, showing 2023 disables it.
        boolean isCurrentYear = now.getYear() == currentYear.getValue();
        nextYearButtonEnable.setValue(!isCurrentYear);

        // January 2019 is the earliest challenge month; preYear stays enabled only while the shown
        // year is later than 2019, so 2019 is the oldest year reachable.
        LocalDate target = LocalDate.parse("2019-1-1", DateTimeFormatter.ofPattern("yyyy-M-d"));
        YearMonth targetYearMonth = YearMonth.of(target.getYear(), target.getMonthValue());
        preYearButtonEnable.setValue(currentYear.getValue() > targetYearMonth.getYear());

        List<Trophy> result = new ArrayList<>();
        // Months are listed newest first, limited by the current month and the first challenge month
        int start = 12;
        int min = 1;
        // In the present year the list starts at the current month, e.g. in May it covers months 5
        // down to 1. In 2019 it stops at the first challenge month, which is 1, so all 12 months
        // appear. Any other year lists 12 down to 1.
        if (isCurrentYear) {
            start = now.getMonthValue();
        } else if (currentYear.getValue() == targetYearMonth.getYear()) {
            min = targetYearMonth.getMonthValue();
        }
        for (int i = start; i >= min; i--) {
            YearMonth yearMonth = YearMonth.of(year.getValue(), i);
            // Month i is passed as 1 to 12 for the shown year; the count is compared with the real
            // day count from YearMonth, which accounts for leap-year February.
            int count = repository.getChallengeCount(currentYear.getValue(), i);
            int total = yearMonth.lengthOfMonth();
            SS_DailyChallengeViewModel.DailyChallengeReward dailyChallengeReward = null;
            // Gold needs every day of the month, e.g. 30 of 30 in April. Otherwise 20 or more
            // gives silver and 10 to 19 gives copper. Below 10 the reward stays null. In a 28-day
            // February, counts from 20 to 27 give silver.
            if (count == total) {
                dailyChallengeReward = SS_DailyChallengeViewModel.DailyChallengeReward.MEDAL_GOLD;
            } else if (count >= 20) {
                dailyChallengeReward = SS_DailyChallengeViewModel.DailyChallengeReward.MEDAL_SILVER;
            } else if (count >= 10) {
                dailyChallengeReward = SS_DailyChallengeViewModel.DailyChallengeReward.MEDAL_COPPER;
            }
            // Rows are added newest month first, so index 0 is the latest month shown.
            result.add(new Trophy(dailyChallengeReward, i, count, total));
        }
        trophyList.setValue(result);
    }

    public LiveData<List<Trophy>> getTrophyList() {
        return trophyList;
    }

    public LiveData<String> getYearText() {
        return yearText;
    }

    public void init() {
        update(Year.from(LocalDate.now()));
    }

    public LiveData<Boolean> isNextYearButtonEnable() {
        return nextYearButtonEnable;
    }

    public LiveData<Boolean> isPreYearButtonEnable() {
        return preYearButtonEnable;
    }

    /**
     * Acts only when the flag is exactly true, which also skips the null value the flag has before
     * init.
     */
    public void nextYear() {
        Boolean value = nextYearButtonEnable.getValue();
        if (value != null && value) {
            update(currentYear.plusYears(1));
        }
    }

    /**
     * Mirrors nextYear; the flag set by update keeps the year from going below 2019.
     */
    public void preYear() {
        Boolean value = preYearButtonEnable.getValue();
        if (value != null && value) {
            update(currentYear.minusYears(1));
        }
    }

    /**
     * Read-only row for one month: its number, completed count, day count and medal, which is null
     * when fewer than 10 challenges were done.
     */
    public static class Trophy {
        private int month;
        private int count;
        private int totalCount;
        private SS_DailyChallengeViewModel.DailyChallengeReward dailyChallengeReward;

        public Trophy(SS_DailyChallengeViewModel.DailyChallengeReward dailyChallengeReward, int month, int count, int totalCount) {
            this.dailyChallengeReward = dailyChallengeReward;
            this.month = month;
            this.count = count;
            this.totalCount = totalCount;
        }

        public int getCount() {
            return count;
        }

        public SS_DailyChallengeViewModel.DailyChallengeReward getDailyChallengeReward() {
            return dailyChallengeReward;
        }

        public int getMonth() {
            return month;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
