package com.evvitra.game.klondike.daily.challenge;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface SS_DailyChallengeRepository {
  void stashDaily(boolean stash);

  void finishChallenge(LocalDate date, LocalDate today);

  /**
   * The parameter order is month then year here, but year then month in listChallengeDate.
   */
  int getChallengeCount(int month, int year);

  int getTotalChallengeCount();

  boolean isChallenged(LocalDate date);

  List<SS_DailyChallengeDate> listChallengeDate(int sourceYear, int sourceMonth);
}
