/*
 * Drives the daily challenge calendar screen. For one month at a time it reads finished days from
 * the repository, picks a selected date, builds a grid of day cells and publishes counts, medal,
 * month and button states through LiveData. init sets the challenging date and the month to show.
 * After a victory on a day not yet listed, init also emits an animation event and sets
 * isAnimStarted. While that flag is set, month navigation, day clicks, newGame and cancel do
 * nothing until animFinish clears the flag and the repository stash and then rebuilds. Every
 * rebuild runs through update.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.livedata.EventLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.DateTimeFormatter;

public class SS_DailyChallengeViewModel extends AndroidViewModel {

    private static final Object EVENT = new Object();
    /**
     * One shared placeholder instance fills every leading blank cell of the grid.
     */
    private static final DayOfMonth EMPTY_DAY_OF_MONTH = new EmptyDayOfMonth();
    private final MutableLiveData<Integer> totalChallengeCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> monthChallengeCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> monthMaxChallengeCount = new MutableLiveData<>();
    private final MutableLiveData<DailyChallengeReward> medal = new MutableLiveData<>();
    private final MutableLiveData<LocalDate> selectedDate = new MutableLiveData<>();
    private final MutableLiveData<NormalDayOfMonth> selectedDayOfMonth = new MutableLiveData<>();
    private final MutableLiveData<Integer> month = new MutableLiveData<>();
    private final MutableLiveData<List<DayOfMonth>> dayOfMonthList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> preMonthButtonEnable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> nextMonthButtonEnable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> newGameButtonEnable = new MutableLiveData<>();
    private final EventLiveData<ChallengeState> animEvent = new EventLiveData<ChallengeState>(true);
    private final EventLiveData<LocalDate> finishEvent = new EventLiveData<LocalDate>(true);
    private final MutableLiveData<Boolean> fromVictory = new MutableLiveData<>();

    /**
     * Captured once in the constructor; disabling future days, the default selection and the
     * this-month checks all compare against it, not the live clock.
     */
    private final LocalDate now;
    private final SS_DailyChallengeRepository repository;

    /**
     * Date whose challenge was just played, set by init (null for none); it steers the default
     * selection whenever its month is shown.
     */
    private LocalDate challengingDate;
    private YearMonth currentYearMonth;
    private boolean isAnimStarted;

    public SS_DailyChallengeViewModel(@NonNull Application application) {
        super(application);
        now = LocalDate.now();
        repository = DailyChallengeRepositories.getRepository();
    }

    /**
     * An explicit date always wins. Otherwise, if the shown month holds the challenging date, the
     * search starts from that date; if not, it starts from today in the current month or from the
     * last day of any other month. The result is never null and always lies in the shown month.
     */
    private static LocalDate decideSelectedDate(Map<LocalDate, SS_DailyChallengeDate> map, int year, int month, LocalDate date, LocalDate now, LocalDate challengingDate) {
        if (date != null) {
            return date;
        }
        boolean thisMonth = now.getYear() == year && now.getMonthValue() == month;
        if (challengingDate == null) {
            return findRecentlyNoChallengeDate(thisMonth, year, month, now, map);
        }
        boolean fromChallenge = challengingDate.getYear() == year && challengingDate.getMonthValue() == month;
        if (!fromChallenge) {
            return findRecentlyNoChallengeDate(thisMonth, year, month, now, map);
        }
        return findRecentlyNoChallengeDateFromChallengeDate(challengingDate, now, map);
    }

    /**
     * Walks back to the latest unfinished day at or before the start point. Example: a 28-day
     * February with the 28th and 27th finished yields the 26th. If every day back to the 1st is
     * finished, the start point itself is returned.
     */
    private static LocalDate findRecentlyNoChallengeDate(boolean thisMonth, int year, int month, LocalDate now, Map<LocalDate, SS_DailyChallengeDate> map) {
        if (thisMonth) {
            LocalDate noChallenge = findRecentlyNoChallengeDate(now, map);
            if (noChallenge != null) {
                return noChallenge;
            }
            return now;
        }
        LocalDate date = LocalDate.of(year, month, YearMonth.of(year, month).lengthOfMonth());
        LocalDate noChallenge = findRecentlyNoChallengeDate(date, map);
        if (noChallenge != null) {
            return noChallenge;
        }
        return date;
    }

    /**
     * Searches forward first, up to today and the month end, for the first unfinished day, then
     * backward from the challenging date down to day 1. Example: challenge on the 10th, the 10th
     * and 11th finished, today the 15th, so the result is the 12th. If both walks find only
     * finished days, the challenging date is returned.
     */
    private static LocalDate findRecentlyNoChallengeDateFromChallengeDate(LocalDate challengingDate, LocalDate now, Map<LocalDate, SS_DailyChallengeDate> map) {
        // try plus
        LocalDate date = LocalDate.of(challengingDate.getYear(), challengingDate.getMonthValue(), challengingDate.getDayOfMonth());
        // The today limit means a future day is never chosen.
        while (date != null && !date.isAfter(now)) {
            if (map.containsKey(date)) {
                final LocalDate plus1 = date.plusDays(1);
                // Stepping past the month end ends the forward walk with null.
                if (plus1.getMonthValue() == date.getMonthValue()) {
                    date = plus1;
                } else {
                    date = null;
                }
                continue;
            }
            return date;
        }
        // try minus
        date = LocalDate.of(challengingDate.getYear(), challengingDate.getMonthValue(), challengingDate.getDayOfMonth());
        while (date != null) {
            if (map.containsKey(date)) {
                final LocalDate minus1 = date.minusDays(1);
                // Stepping before day 1 ends the backward walk with null.
                if (minus1.getMonthValue() == date.getMonthValue()) {
                    date = minus1;
                } else {
                    date = null;
                }
                continue;
            }
            return date;
        }
        return challengingDate;
    }

    /**
     * Builds one cell per day: it marks the selected day, disables days after now and takes the
     * challenge state from map. It then prepends blank cells so day 1 sits under its weekday
     * column.
     */
    private List<DayOfMonth> getCalendar(Map<LocalDate, SS_DailyChallengeDate> map, int year, int month, LocalDate date) {
        // 日历
        int lengthOfMonth = YearMonth.of(year, month).lengthOfMonth();
        List<DayOfMonth> calendar = new ArrayList<>();
        for (int i = 1; i <= lengthOfMonth; i++) {
            LocalDate tempDate = LocalDate.of(year, month, i);
            boolean selected = tempDate.equals(date);
            boolean enable = !tempDate.isAfter(now);

            ChallengeState still;
            SS_DailyChallengeDate dailyChallengeDate = map.get(tempDate);
            if (dailyChallengeDate == null) {
                still = ChallengeState.NONE;
            } else {
                // Days finished on their own date get a separate state from days finished later.
                if (dailyChallengeDate.isSameDay()) {
                    still = ChallengeState.SAME_DAY_CHALLENGED;
                } else {
                    still = ChallengeState.CHALLENGED;
                }
            }
            calendar.add(new NormalDayOfMonth(tempDate, selected, enable, still));
        }

        // 根据本月第一天是星期几，在前面填空
        DayOfWeek dayOfWeek = LocalDate.of(year, month, 1).getDayOfWeek();
        // ISO values run from Monday=1 to Sunday=7, so modulo 7 gives Sunday 0 blanks and Monday
        // 1, and weeks start on Sunday. Example: a month starting on Wednesday (3) gets 3 blanks.
        int empty = dayOfWeek.getValue() % 7;
        for (int i = 0; i < empty; i++) {
            calendar.add(0, EMPTY_DAY_OF_MONTH);
        }
        return calendar;
    }

    /**
     * Reads the repository directly and LocalDate.now() afresh. In the month of currentDate, or of
     * today when currentDate is null, it returns decideSelectedDate's pick with currentDate as the
     * challenging date: the first unfinished day found forward, then backward, from it.
     */
    public static LocalDate getNextChallengeDate(LocalDate currentDate) {
        SS_DailyChallengeRepository repository = DailyChallengeRepositories.getRepository();
        final LocalDate now = LocalDate.now();
        YearMonth defaultYear = YearMonth.from(currentDate == null ? now : currentDate);

        final int year = defaultYear.getYear();
        final int month = defaultYear.getMonthValue();
        final List<SS_DailyChallengeDate> list = repository.listChallengeDate(year, month);
        final Map<LocalDate, SS_DailyChallengeDate> map = new HashMap<>(list.size());
        for (SS_DailyChallengeDate date : list) {
            map.put(date.getDate(), date);
        }
        return decideSelectedDate(map, year, month, null, now, currentDate);
    }

    /**
     * Needs a non-null challengingDate from init; the repository also marks it same-day when it
     * equals the today read here.
     */
    private void savePassedDaily() {
        SS_DailyChallengeRepository repository = DailyChallengeRepositories.getRepository();
        LocalDate today = LocalDate.now();
        repository.finishChallenge(challengingDate, today);
    }

    /**
     * Rebuilds all published state for yearMonth. An explicit date must lie in that month or a
     * RuntimeException is thrown; null lets decideSelectedDate choose.
     */
    private void update(YearMonth yearMonth, LocalDate date) {
        if (date != null) {
            YearMonth totalMonth = YearMonth.from(date);
            if (!totalMonth.equals(yearMonth)) {
                throw new RuntimeException("select date not equal year month");
            }
        }

        currentYearMonth = yearMonth;

        int year = yearMonth.getYear();
        int month = yearMonth.getMonthValue();
        this.month.setValue(month);

        final List<SS_DailyChallengeDate> list = repository.listChallengeDate(year, month);
        final Map<LocalDate, SS_DailyChallengeDate> map = new HashMap<>(list.size());
        for (SS_DailyChallengeDate d : list) {
            map.put(d.getDate(), d);
        }
        LocalDate selectedDate = decideSelectedDate(map, year, month, date, now, this.challengingDate);
        this.selectedDate.setValue(selectedDate);

        // The selected date always lies in this month, so exactly one cell is marked selected and
        // the loop below finds it.
        List<DayOfMonth> calendar = getCalendar(map, year, month, selectedDate);
        for (DayOfMonth dayOfMonth : calendar) {
            if (dayOfMonth.isSelected()) {
                selectedDayOfMonth.setValue((NormalDayOfMonth) dayOfMonth);
                break;
            }
        }
        dayOfMonthList.setValue(calendar);
        totalChallengeCount.setValue(repository.getTotalChallengeCount());

        boolean isThisMonth = now.getYear() == year && now.getMonthValue() == month;
        // Forward navigation stops at the month of now.
        nextMonthButtonEnable.setValue(!isThisMonth);
        // Backward navigation stops at January 2019: the button is enabled only for months after
        // it.
        LocalDate minDate = LocalDate.parse("2019-1-1", DateTimeFormatter.ofPattern("yyyy-M-d"));
        YearMonth minMonth = YearMonth.of(minDate.getYear(), minDate.getMonthValue());
        preMonthButtonEnable.setValue(this.currentYearMonth.compareTo(minMonth) > 0);
        newGameButtonEnable.setValue(selectedDate != null);
        // The maximum is the month length, for example 28 or 29 for February.
        int max = this.currentYearMonth.lengthOfMonth();
        monthMaxChallengeCount.setValue(max);
        int monthCount = repository.getChallengeCount(yearMonth.getYear(), yearMonth.getMonthValue());
        monthChallengeCount.setValue(monthCount);
        // Gold needs every day of the month and is checked first, so a full 31-day month earns
        // gold, not silver. Otherwise 20 or more earns silver (25 of 31, for example), 10 or more
        // copper, and fewer earns none (null).
        if (monthCount == max) {
            medal.setValue(DailyChallengeReward.MEDAL_GOLD);
        } else if (monthCount >= 20) {
            medal.setValue(DailyChallengeReward.MEDAL_SILVER);
        } else if (monthCount >= 10) {
            medal.setValue(DailyChallengeReward.MEDAL_COPPER);
        } else {
            medal.setValue(null);
        }
    }

    /**
     * Acts only after init has started a victory animation. Clearing the stash makes
     * listChallengeDate read the live sets, so the rebuilt month shows days finished since the
     * snapshot; any explicit selection is dropped.
     */
    public void animFinish() {
        if (!isAnimStarted) {
            return;
        }
        isAnimStarted = false;
        DailyChallengeRepositories.getRepository().stashDaily(false);
        update(currentYearMonth, null);
    }

    public void cancel() {
        if (isAnimStarted) {
            return;
        }
        // LocalDate.MIN is posted instead of a real date, which tells this event apart from the
        // one newGame posts.
        finishEvent.setValue(LocalDate.MIN);
    }

    public LiveData<ChallengeState> eventAnim() {
        return animEvent;
    }

    public LiveData<LocalDate> eventFinish() {
        return finishEvent;
    }

    /**
     * Index in the full grid, leading blanks included. Example: a month starting on Wednesday with
     * the 5th selected gives 3 blanks + 4 = 7. update must have run first, because the list is
     * read without a null check. NormalDayOfMonth does not override equals, so indexOf finds the
     * very cell object that update stored.
     */
    public int getCurrentSelectedIndex() {
        final List<DayOfMonth> list = dayOfMonthList.getValue();
        final NormalDayOfMonth selected = selectedDayOfMonth.getValue();
        return list.indexOf(selected);
    }

    public YearMonth getCurrentYearMonth() {
        return currentYearMonth;
    }

    public MutableLiveData<Boolean> getFromVictory() {
        return fromVictory;
    }

    public MutableLiveData<DailyChallengeReward> getMedal() {
        return medal;
    }

    public LiveData<Integer> getMonth() {
        return month;
    }

    public LiveData<Integer> getMonthChallengeCount() {
        return monthChallengeCount;
    }

    public LiveData<Integer> getMonthMaxChallengeCount() {
        return monthMaxChallengeCount;
    }

    public LiveData<LocalDate> getSelectedDate() {
        return selectedDate;
    }

    public LiveData<NormalDayOfMonth> getSelectedDayOfMonth() {
        return selectedDayOfMonth;
    }

    public LiveData<Integer> getTotalChallengeCount() {
        return totalChallengeCount;
    }

    /**
     * Sets the challenging date (null for none) and shows its month, or today's month, before
     * deciding the animation. firstAdd stays true when the date is not among the month's listed
     * days. With fromVictory that starts the animation, which then needs a non-null date.
     */
    public void init(LocalDate date, boolean fromVictory) {
        if (date != null) {
            Log.d("hhh", "ChallengingDate:" + date.toString());
        }
        challengingDate = date;
        currentYearMonth = YearMonth.from(date == null ? now : date);
        Log.d("hhh", "YearMonth:" + currentYearMonth.toString());
        update(currentYearMonth, null);

        int year = currentYearMonth.getYear();
        int month = currentYearMonth.getMonthValue();
        boolean firstAdd = true;
        // This list comes from the repository's stash when one is set, so a day finished after the
        // snapshot still counts as a first add.
        final List<SS_DailyChallengeDate> list = repository.listChallengeDate(year, month);
        for (SS_DailyChallengeDate dalDate : list) {
            if (dalDate.getDate().equals(date)) {
                firstAdd = false;
                break;
            }
        }
        this.fromVictory.setValue(fromVictory);
        if (fromVictory && firstAdd) {
            final ChallengeState state;
            // Same-day state applies when the played date equals the captured now.
            if (date.equals(now)) {
                state = ChallengeState.SAME_DAY_CHALLENGED;
            } else {
                state = ChallengeState.CHALLENGED;
            }
            animEvent.setValue(state);
            isAnimStarted = true;
        } else {
            animEvent.setValue(ChallengeState.NONE);
        }
    }

    public LiveData<Boolean> isNewGameButtonEnable() {
        return newGameButtonEnable;
    }

    public LiveData<Boolean> isNextMonthButtonEnable() {
        return nextMonthButtonEnable;
    }

    public LiveData<Boolean> isPreMonthButtonEnable() {
        return preMonthButtonEnable;
    }

    public LiveData<List<DayOfMonth>> listDayOfMonth() {
        return dayOfMonthList;
    }

    public void newGame() {
        if (isAnimStarted) {
            return;
        }

        final LocalDate date = selectedDate.getValue();
        // Throws if no date has been selected yet.
        Objects.requireNonNull(date, "challenge date == null");
        finishEvent.setValue(date);
    }

    public void nextMonth() {
        if (isAnimStarted) {
            return;
        }

        Boolean enable = nextMonthButtonEnable.getValue();
        // A button state not yet published (null) counts as disabled.
        if (enable == null || !enable) {
            return;
        }
        update(currentYearMonth.plusMonths(1), null);
    }

    /**
     * Rebuilds without an explicit date, so a day picked by click gives way to the default
     * selection.
     */
    public void onOrientationChange() {
        update(currentYearMonth, null);
    }

    public void preMonth() {
        if (isAnimStarted) {
            return;
        }

        Boolean enable = preMonthButtonEnable.getValue();
        if (enable == null || !enable) {
            return;
        }
        update(currentYearMonth.minusMonths(1), null);
    }

    /**
     * Steps back one day at a time while the day is finished, and returns null once the walk would
     * leave the month, so callers fall back to their start date.
     */
    private static LocalDate findRecentlyNoChallengeDate(LocalDate date, Map<LocalDate, SS_DailyChallengeDate> map) {
        while (date != null && map.containsKey(date)) {
            final LocalDate minus1 = date.minusDays(1);
            if (minus1.getMonthValue() == date.getMonthValue()) {
                date = minus1;
            } else {
                date = null;
            }
        }
        return date;
    }

    public interface DayOfMonth {

        ChallengeState getChallengeState();

        int getIndex();

        boolean isEnable();

        boolean isSelected();

        void onClick();
    }

    public enum DailyChallengeReward {
        CROWN,
        MEDAL_COPPER,
        MEDAL_SILVER,
        MEDAL_GOLD
    }

    public enum ChallengeState {
        NONE,
        SAME_DAY_CHALLENGED,
        CHALLENGED
    }

    /**
     * Inner (non-static) class so onClick can read isAnimStarted and call the enclosing update.
     */
    public class NormalDayOfMonth implements DayOfMonth {

        private final LocalDate date;
        private final boolean enable;
        private final boolean selected;
        private final ChallengeState challengeState;

        private NormalDayOfMonth(LocalDate date, boolean selected, boolean enable, ChallengeState challengeState) {
            this.date = date;
            this.selected = selected;
            this.enable = enable;
            this.challengeState = challengeState;
        }

        @Override
        public ChallengeState getChallengeState() {
            return challengeState;
        }

        public LocalDate getDate() {
            return date;
        }

        @Override
        public int getIndex() {
            // 1-based day of month; blank cells return 0 instead.
            return date.getDayOfMonth();
        }

        @Override
        public boolean isEnable() {
            return enable;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void onClick() {
            if (isAnimStarted) {
                return;
            }

            // Clicking the already selected cell does nothing; any other cell rebuilds the month
            // with this date selected.
            if (!selected) {
                SS_DailyChallengeViewModel.this.update(currentYearMonth, date);
            }
        }
    }

    /**
     * Blank grid cell before day 1: never enabled or selected, index 0, and clicks are ignored.
     */
    public static class EmptyDayOfMonth implements DayOfMonth {

        @Override
        public ChallengeState getChallengeState() {
            return ChallengeState.NONE;
        }

        @Override
        public int getIndex() {
            return 0;
        }

        @Override
        public boolean isEnable() {
            return false;
        }

        @Override
        public boolean isSelected() {
            return false;
        }

        @Override
        public void onClick() {
        }
    }
}
