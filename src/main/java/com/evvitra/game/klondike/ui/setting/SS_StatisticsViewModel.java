/*
 * Builds display-ready statistics for the two Klondike draw modes and three Spider variants and
 * publishes them through LiveData. The inflate methods read raw counters from the shared game-stat
 * singleton and turn each into an immutable view object; the Klondike objects also get a highest
 * Vegas score from the game data. The show methods then post those cached objects, so an inflate
 * call must come before the matching show or null is posted. Single-mode show calls also record
 * which LiveData was posted last, and reset uses that record to refill and repost only that mode.
 */
package com.evvitra.game.klondike.ui.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.game.SS_GameData;
import com.evvitra.game.klondike.model.SS_GameStat;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.util.SS_DrawStat;
import com.evvitra.game.klondike.util.SS_TimeFormatUtil;

public class SS_StatisticsViewModel extends AndroidViewModel {

  /**
   * Shared statistics store; every inflate call reads fresh counters from it, and reset clears it.
   */
  private final SS_GameStat gameStat;

  /**
   * Cached view objects, null until the matching inflate method runs.
   */
  private SS_ViewObject viewObjectDraw1;
  private SS_ViewObject viewObjectDraw3;
  private SS_ViewObject viewObjectSpider1;
  private SS_ViewObject viewObjectSpider2;
  private SS_ViewObject viewObjectSpider4;

  /**
   * Last LiveData posted by a single-mode show method, compared by reference in SS_reset; showAll
   * leaves it unchanged.
   */
  private MutableLiveData<SS_ViewObject> currentStatData;

  public final MutableLiveData<SS_ViewObject> draw1;
  public final MutableLiveData<SS_ViewObject> draw3;
  public final MutableLiveData<SS_ViewObject> spider1;
  public final MutableLiveData<SS_ViewObject> spider2;
  public final MutableLiveData<SS_ViewObject> spider4;

  public SS_StatisticsViewModel(@NonNull Application application) {
    super(application);

    draw1 = new MutableLiveData<>();
    draw3 = new MutableLiveData<>();
    spider1 = new MutableLiveData<>();
    spider2 = new MutableLiveData<>();
    spider4 = new MutableLiveData<>();

    gameStat = SS_GameStat.SS_getInstance(getApplication());
  }

  public void SS_inflateAllData() {
    SS_inflateKlondikeData();
    SS_inflateSpiderData();
  }

  public void SS_inflateKlondikeData() {
    viewObjectDraw1 = SS_convertToViewObject(gameStat.SS_getDraw1());
    // The first argument matches the draw count (1 here, 3 below). Spider objects never get this
    // call, so their Vegas score stays null.
    viewObjectDraw1.SS_setHighestVegasScore(
        String.valueOf(SS_GameData.getInstance().getVegasHighestScore(1, true)));

    viewObjectDraw3 = SS_convertToViewObject(gameStat.SS_getDraw3());
    viewObjectDraw3.SS_setHighestVegasScore(
        String.valueOf(SS_GameData.getInstance().getVegasHighestScore(3, true)));
  }

  public void SS_inflateSpiderData() {
    viewObjectSpider1 = SS_convertToViewObject(gameStat.SS_getSpider1());
    viewObjectSpider2 = SS_convertToViewObject(gameStat.SS_getSpider2());
    viewObjectSpider4 = SS_convertToViewObject(gameStat.SS_getSpider4());
  }

  /**
   * With the new UI, only the group holding the last-shown mode is re-read and only that mode is
   * reposted. If no single-mode show has run yet, currentStatData is null, no branch matches, and
   * nothing is reposted after the clear. The old UI rebuilds and reposts all five.
   */
  public void SS_reset() {
    gameStat.SS_reset();
    if (UIExperiment.getInstance().useNewUI()) {
      if (currentStatData == draw1) {
        SS_inflateKlondikeData();
        showDraw1();
      } else if (currentStatData == draw3) {
        SS_inflateKlondikeData();
        showDraw3();
      } else if (currentStatData == spider1) {
        SS_inflateSpiderData();
        showSpider1();
      } else if (currentStatData == spider2) {
        SS_inflateSpiderData();
        showSpider2();
      } else if (currentStatData == spider4) {
        SS_inflateSpiderData();
        showSpider4();
      }
    } else {
      SS_inflateAllData();
      showAll();
    }
  }

  /**
   * Posts all five cached objects without recording a current mode. It uses setValue, so it must
   * run on the main thread.
   */
  public void showAll() {
    draw1.setValue(viewObjectDraw1);
    draw3.setValue(viewObjectDraw3);
    spider1.setValue(viewObjectSpider1);
    spider2.setValue(viewObjectSpider2);
    spider4.setValue(viewObjectSpider4);
  }

  public void showDraw1() {
    draw1.setValue(viewObjectDraw1);
    currentStatData = draw1;
  }

  public void showDraw3() {
    draw3.setValue(viewObjectDraw3);
    currentStatData = draw3;
  }

  public void showSpider1() {
    spider1.setValue(viewObjectSpider1);
    currentStatData = spider1;
  }

  public void showSpider2() {
    spider2.setValue(viewObjectSpider2);
    currentStatData = spider2;
  }

  public void showSpider4() {
    spider4.setValue(viewObjectSpider4);
    currentStatData = spider4;
  }

  /**
   * Formats one mode's raw counters into display strings. Each time value yields a minute part and
   * a second part, joined by a colon.
   */
  private SS_ViewObject SS_convertToViewObject(final SS_DrawStat stat) {

    // Casting before dividing keeps the fraction: 3 wins and 1 loss give 3f/4 = 0.75. With no
    // games played, the float 0/0 gives NaN rather than throwing.
    float winRate =
        (float) stat.SS_getWonCnt() / (stat.SS_getWonCnt() + stat.SS_getLostCnt());

    return new SS_ViewObject(
        stat.SS_getWonCnt(), winRate, String.valueOf(stat.SS_getLostCnt()),
        String.format("%s:%s", SS_TimeFormatUtil.SS_formatMinute(stat.SS_getShortestWonTime()),
            SS_TimeFormatUtil.SS_formatSecond(stat.SS_getShortestWonTime())),
        String.format("%s:%s", SS_TimeFormatUtil.SS_formatMinute(stat.SS_getLongestWonTime()),
            SS_TimeFormatUtil.SS_formatSecond(stat.SS_getLongestWonTime())),
        String.format("%s:%s", SS_TimeFormatUtil.SS_formatMinute(stat.SS_getAverageWonTime()),
            SS_TimeFormatUtil.SS_formatSecond(stat.SS_getAverageWonTime())),
        String.valueOf(stat.SS_getFewestWonMoves()),
        String.valueOf(stat.SS_getMostWonMoves()),
        String.valueOf(stat.SS_getWonWithoutUndoCnt()),
        String.valueOf(stat.SS_getHighestStandardScore())
    );
  }

  /**
   * Immutable snapshot for one game mode, except the Vegas score, which the view model sets after
   * construction.
   */
  public static class SS_ViewObject {

    private final int win;
    private final float winRate;
    private final String lose;
    private final String minWinTime;
    private final String maxWinTime;
    private final String avgWinTime;
    private final String minMove;
    private final String maxMove;
    private final String winWithoutUndo;
    private final String highestStandardScore;
    private String highestVegasScore;

    public int SS_getWin() {
      return win;
    }

    public float SS_getWinRate() {
      return winRate;
    }

    public String SS_getLose() {
      return lose;
    }

    public String SS_getMinWinTime() {
      return minWinTime;
    }

    public String SS_getMaxWinTime() {
      return maxWinTime;
    }

    public String SS_getAvgWinTime() {
      return avgWinTime;
    }

    public String SS_getMinMove() {
      return minMove;
    }

    public String SS_getMaxMove() {
      return maxMove;
    }

    public String SS_getWinWithoutUndo() {
      return winWithoutUndo;
    }

    public String SS_getHighestStandardScore() {
      return highestStandardScore;
    }

    public String SS_getHighestVegasScore() {
      return highestVegasScore;
    }

    /**
     * Private, but the enclosing view model can still call it because it is a nested class.
     */
    private SS_ViewObject(int win, float winRate, String lose, String minWinTime, String maxWinTime,
        String avgWinTime, String minMove, String maxMove, String winWithoutUndo,
        String highestStandardScore) {
      this.win = win;
      this.winRate = winRate;
      this.lose = lose;
      this.minWinTime = minWinTime;
      this.maxWinTime = maxWinTime;
      this.avgWinTime = avgWinTime;
      this.minMove = minMove;
      this.maxMove = maxMove;
      this.winWithoutUndo = winWithoutUndo;
      this.highestStandardScore = highestStandardScore;
    }

    public void SS_setHighestVegasScore(String highestVegasScore) {
      this.highestVegasScore = highestVegasScore;
    }
  }
}
