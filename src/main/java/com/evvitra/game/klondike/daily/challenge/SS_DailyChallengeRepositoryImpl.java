/*
 * Stores finished daily challenges as date strings in a Daily object that is loaded from a file
 * and saved back to it, and answers per-month and total queries over them. finishChallenge adds a
 * date to the passed-days collection, and also to the current-day collection when the date is
 * today, then saves at once. While a snapshot taken by stashDaily(true) exists, listChallengeDate
 * reads from it. Days finished after the snapshot therefore stay out of monthly lists and counts
 * until stashDaily(false) clears it.
 */
package com.evvitra.game.klondike.daily.challenge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvitra.game.klondike.model.Daily;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.threeten.bp.DateTimeException;
import org.threeten.bp.LocalDate;

public class SS_DailyChallengeRepositoryImpl implements SS_DailyChallengeRepository {

    private final Daily daily;

    private Set<String> stashCurrentDayPassedSet;
    private Set<String> stashPassedSet;

    SS_DailyChallengeRepositoryImpl() {
        Daily daily = Daily.readDailyFromFile();
        // A null read falls back to a new Daily, so daily is never null.
        this.daily = daily == null ? new Daily() : daily;
    }

    @NonNull
    public static String formatLocalDateToString(LocalDate date) {
        // Month is stored zero-based, so 5 March 2020 becomes "2020-2-5"; parseStringToLocalDate
        // adds the 1 back, so the two methods must change together.
        return date.getYear() + "-" + (date.getMonthValue() - 1) + "-" + date.getDayOfMonth();
    }

    @Override
    public void finishChallenge(LocalDate date, LocalDate today) {
        final String s = formatLocalDateToString(date);
        daily.getPassedDays().add(s);
        if (date.equals(today)) {
            daily.getCurrentDayPassed().add(s);
        }
        Daily.saveDailyToFile(daily);
    }

    @Override
    public int getChallengeCount(int year, int month) {
        final List<SS_DailyChallengeDate> list = listChallengeDate(year, month);
        return list.size();
    }

    @Override
    public int getTotalChallengeCount() {
        // Copying into a set counts each distinct date string once, even if finishChallenge added
        // it more than once.
        Set<String> set = new HashSet<>(daily.getPassedDays());
        return set.size();
    }

    @Override
    public boolean isChallenged(LocalDate date) {
        final String s = formatLocalDateToString(date);
        // Reads the live collections, never the stash.
        return daily.getPassedDays().contains(s) || daily.getCurrentDayPassed().contains(s);
    }

    @Override
    public List<SS_DailyChallengeDate> listChallengeDate(int year, int month) {
        Set<String> currentDayPassedSet = stashCurrentDayPassedSet;
        Set<String> passedSet = stashPassedSet;
        // The stash is used only when both sets are present; otherwise fresh copies of the live
        // collections are read.
        if (currentDayPassedSet == null || passedSet == null) {
            currentDayPassedSet = new HashSet<>(daily.getCurrentDayPassed());
            passedSet = new HashSet<>(daily.getPassedDays());
        }
        List<SS_DailyChallengeDate> dateList = new ArrayList<>();
        for (String s : passedSet) {
            final LocalDate date = parseStringToLocalDate(s);
            // Entries that do not parse are skipped rather than failing the whole list.
            if (date == null) {
                continue;
            }
            final boolean sameDay = currentDayPassedSet.contains(s);
            // month is 1-based here (getMonthValue), unlike the zero-based month in the stored
            // string.
            if (date.getYear() == year && date.getMonthValue() == month) {
                dateList.add(new SS_DailyChallengeDate(date, sameDay));
            }
        }
        // Sorted by ascending date, since iterating a HashSet gives no defined order.
        Collections.sort(dateList, (date1, date2) -> date1.getDate().compareTo(date2.getDate()));
        return dateList;
    }

    @Override
    public void stashDaily(boolean needStash) {
        if (needStash) {
            stashCurrentDayPassedSet = new HashSet<>(daily.getCurrentDayPassed());
            stashPassedSet = new HashSet<>(daily.getPassedDays());
        } else {
            stashCurrentDayPassedSet = null;
            stashPassedSet = null;
        }
    }

    @Nullable
    public static LocalDate parseStringToLocalDate(String s) {
        final String[] codes = s.split("-");
        // Anything without exactly three dash-separated parts is rejected.
        if (codes.length != 3) {
            return null;
        }
        try {
            // Example: "2020-2-5" gives 5 March 2020; a stored month of 12 or a day past the month
            // end throws DateTimeException, which returns null.
            return LocalDate.of(Integer.parseInt(codes[0]), Integer.parseInt(codes[1]) + 1, Integer.parseInt(codes[2]));
        } catch (NumberFormatException | DateTimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Holder idiom: the JVM creates the single instance, and so reads the file, only on first
     * access to this class.
     */
    static class RepositoryHolder {

        static final SS_DailyChallengeRepository repository = new SS_DailyChallengeRepositoryImpl();
    }
}
