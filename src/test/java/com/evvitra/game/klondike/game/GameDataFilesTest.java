/*
 * Checks the bundled data files by reading each through the code that parses it. Every line of the
 * board files is decoded with BoardDecode and must give a full deck. The two board providers then
 * deal from those files, with preference values set to steer which deal comes next. The level
 * table is exercised through PlayerLevelManager's titles, experience and rewards. daily_format is
 * loaded once through a callback and once by the game screen's presenter, whose daily deal must
 * depend only on the date.
 */
package com.evvitra.game.klondike.game;

import static com.evvitra.game.klondike.game.KlondikeRecordsTest.presenter;
import static com.evvitra.game.klondike.game.KlondikeRulesTest.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.level.ExpBean;
import com.evvitra.game.klondike.game.level.GameType;
import com.evvitra.game.klondike.game.level.PlayerLevelManager;
import com.evvitra.game.klondike.game.level.Title;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.presenter.SS_GamePresenter;
import com.evvitra.game.klondike.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The data files, each read through the class that parses it: the board files through the board providers, the
 *  level table through PlayerLevelManager, and daily_format through the daily challenge deal. */
@RunWith(RobolectricTestRunner.class)
public class GameDataFilesTest {

    /**
     * Sorts a copy so the caller's deal keeps its order, then requires the 52 smallest values to
     * be 1 to 52 in turn; a repeated card or a 0 puts some slot off by one and fails with the
     * label in what.
     */
    static void assertDeal(String what, int[] board) {
        assertNotNull(what, board);
        int[] sorted = board.clone();
        Arrays.sort(sorted);
        for (int i = 0; i < 52; i++) assertEquals(what + " is not a deck", i + 1, sorted[i]);
    }

    @Test
    public void boardProvidersDealFromEachBoardFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // every line of every file decodes to a full deck, as the providers decode it
        String[][] files = {{"board/game_draw_1.txt", BoardDecode.board_map_v21400, "15018"},
                {"board/game_draw_3.txt", BoardDecode.board_map_v21400, "1"},
                {"board/newbie_deal.txt", BoardDecode.board_map_v21500, "1"},
                {"board/pro_deal.txt", BoardDecode.board_map_v21500, "1"}};
        // Each row holds the asset path, the BoardDecode map passed to getDecodeBoard, and the
        // least number of lines that file must hold, which is parsed after the file is read.
        for (String[] file : files) {
            int lines = 0;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open(file[0])))) {
                for (String line; (line = in.readLine()) != null; lines++) {
                    // Trimming first keeps trailing blanks from making an empty last field; the
                    // encoded board is the last whitespace-separated field, so any fields before
                    // it are skipped.
                    String[] fields = line.trim().split("\\s+");
                    assertDeal(file[0] + ":" + (lines + 1), BoardDecode.getDecodeBoard(fields[fields.length - 1], file[1]));
                }
            }
            // lines ends as the count of lines read, because the for update adds one after each
            // decoded line.
            assertTrue(file[0] + " has " + lines + " boards", lines >= Integer.parseInt(file[2]));
        }

        // the providers deal from them, draw 1 at the first and the last level
        BoardProviderV21400 v21400 = BoardProviderV21400.getInstance();
        v21400.loadBoards(app);
        assertDeal("draw 1", v21400.getBoard(false));
        assertDeal("draw 3", v21400.getBoard(true));
        // With user_level set to 10 in the board_provider_k3 preferences, the draw-1 index must
        // fall from 14007 up to 15017, inside the 15018 lines game_draw_1.txt is required to have.
        SPUtils.getInstance("board_provider_k3").put("user_level", 10);
        int index = v21400.getIndex(false);
        assertTrue(index >= 14007 && index < 15018);
        assertDeal("draw 1, level 10", v21400.getBoard(false));

        BoardProviderV21500 v21500 = BoardProviderV21500.getInstance();
        v21500.loadBoards(app);
        // getBoard moves the newbie index on by one, so the expected value is read before the
        // deal.
        int next = v21500.getNewbieIndex() + 1;
        int[] newbie = v21500.getBoard();
        assertDeal("newbie", newbie);
        assertEquals(next, v21500.getNewbieIndex());
        // Sets pro to true in the board_provider_v2.15.0 preferences before the next deal, which
        // must still be a full deck.
        SPUtils.getInstance("board_provider_v2.15.0").put("pro", true);
        assertDeal("pro", v21500.getBoard());

        // a provided board deals a game
        SS_Klondike game = KlondikeRulesTest.deal(newbie, false, false);
        // Columns get 1 to 7 cards, 28 in all, leaving 52 - 28 = 24 for the stock.
        for (int i = 0; i < 7; i++) assertEquals(i + 1, game.SS_tableau(i).size());
        assertEquals(24, game.SS_stock().size());
    }

    @Test
    public void levelTableGivesLevelsTitlesAndRewards() {
        Application app = RuntimeEnvironment.getApplication();
        PlayerLevelManager levels = PlayerLevelManager.getInstance();
        assertEquals(0, levels.getLevel());
        assertEquals(0, levels.findTitle(0).getStartLevel());
        // each title of level.csv has its title_ text, with the tier where the title has tiers
        for (Title title : levels.getAllTitles()) {
            String text = levels.getTitleText(app, title.getStartLevel());
            assertTrue(title.getName(), text.length() > 0);
            // At a title's start level, the text ends in " 1" exactly when that level has tiers.
            assertEquals(title.getName(), levels.isLevelHasTier(title.getStartLevel()), text.endsWith(" 1"));
            assertEquals(title, levels.findTitle(title.getEndLevel()));
            assertTrue(levels.getLevelTotalExp(title.getStartLevel()) > 0);
            assertTrue(levels.getLevelUpReward(title.getStartLevel()) > 0);
        }
        assertEquals(app.getString(R.string.title_novice), levels.getTitleText(app, 0));

        // wins raise the level once their experience passes the first level's need
        int need = levels.getLevelTotalExp(0);
        int gained = 0;
        // Ends draw-3 games until the level moves, adding up the experience each one reports
        // through getLastExpList.
        while (levels.getLevel() == 0) {
            levels.onGameEnd(app, GameType.KlondikeDraw3);
            for (ExpBean exp : levels.getLastExpList()) gained += exp.expAmount;
        }
        assertEquals(1, levels.getLevel());
        // Experience past the first level's need carries into level 1: if need were 100 and three
        // games gave 40 each, 120 - 100 = 20 would remain.
        assertEquals(gained - need, levels.getCurrentLevelExp());
        assertEquals(levels.getTitleName(1), levels.getTitleName());
    }

    @Test
    public void dailyFormatDealsTheSameBoardForTheSameDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The callback may run on another thread, so a one-count latch and a one-slot array hand
        // its result back; await gives up after 30 seconds.
        CountDownLatch loaded = new CountDownLatch(1);
        int[][][] boards = new int[1][][];
        BoardProvider.loadBoards(app, R.raw.daily_format, list -> {
            boards[0] = list;
            loaded.countDown();
        });
        assertTrue(loaded.await(30, TimeUnit.SECONDS));
        assertTrue(boards[0].length >= 4000);
        for (int[] board : boards[0]) assertDeal("daily", board);

        SS_KlondikeActivity game = AppDriver.startGame();
        SS_GamePresenter presenter = presenter(game);
        // the game screen loads the same file on a worker thread
        Field daily = SS_GamePresenter.class.getDeclaredField("mDailyChallengeBoards");
        daily.setAccessible(true);
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (daily.get(presenter) == null && System.nanoTime() < deadline) Thread.yield();
        assertNotNull(daily.get(presenter));

        // Deals for one date, then another, then the first again; each snapshot is taken after
        // AppDriver.idle, and only the first and last must match.
        presenter.SS_playDailyChallengeGame(LocalDate.of(2024, 3, 5));
        AppDriver.idle();
        assertTrue(presenter.mGame.SS_isDaily());
        String first = snapshot(presenter.mGame);
        presenter.SS_playDailyChallengeGame(LocalDate.of(2024, 3, 6));
        AppDriver.idle();
        assertNotEquals(first, snapshot(presenter.mGame));
        presenter.SS_playDailyChallengeGame(LocalDate.of(2024, 3, 5));
        AppDriver.idle();
        assertEquals(first, snapshot(presenter.mGame));
    }
}
