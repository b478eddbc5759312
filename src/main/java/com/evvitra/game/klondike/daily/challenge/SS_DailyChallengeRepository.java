/*
 * Storage contract for daily challenge results: marking a date finished, checking one date,
 * counting per month or overall, and listing a month's dates.
 */
package com.evvitra.game.klondike.daily.challenge;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface SS_DailyChallengeRepository {
  void stashDaily(boolean stash);

  void finishChallenge(LocalDate date, LocalDate today);

  int getChallengeCount(int year, int month);

  int getTotalChallengeCount();

  boolean isChallenged(LocalDate date);

  List<SS_DailyChallengeDate> listChallengeDate(int sourceYear, int sourceMonth);
}
