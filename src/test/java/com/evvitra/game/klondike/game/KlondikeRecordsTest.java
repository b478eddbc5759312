/*
 * Runs the Klondike game screen through AppDriver and checks what it keeps beyond one game. The
 * saved game must come back after the screen closes and reopens, with its board, score, counters,
 * settings and undo history. The draw-1 statistics must change after a loss and a win, read
 * through SS_StatisticsViewModel and the statistics file, and be zeroed by reset. The wallet must
 * refuse transactions that would take coins or magic wands below zero and keep its balances after
 * its singleton is cleared. The presenter helper is shared with GameDataFilesTest.
 */
package com.evvitra.game.klondike.game;

import static com.evvitra.game.klondike.game.KlondikeRulesTest.WINNABLE_BOARD;
import static com.evvitra.game.klondike.game.KlondikeRulesTest.snapshot;
import static com.evvitra.game.klondike.game.KlondikeRulesTest.tapStock;
import static com.evvitra.game.klondike.game.KlondikeRulesTest.top;
import static com.evvitra.game.klondike.game.KlondikeRulesTest.turnUpAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.model.SS_GameStat;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.spider.GameHep;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.presenter.SS_GamePresenter;
import com.evvitra.game.klondike.ui.setting.SS_StatisticsViewModel;
import com.evvitra.game.klondike.util.SS_DrawStat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the Klondike game keeps in the running app: the saved game it resumes, the statistics that a win and a
 *  loss change (as the statistics screen reads them) and their reset, and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class KlondikeRecordsTest {

    /**
     * Reads the activity's private mPresenter field; if that field is renamed, every caller fails
     * with a reflection error.
     */
    static SS_GamePresenter presenter(SS_KlondikeActivity game) throws ReflectiveOperationException {
        Field field = SS_KlondikeActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        return (SS_GamePresenter) field.get(game);
    }

    @Test
    public void aGameLeftMidwayResumesFromTheFileTheAppReads() {
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_Klondike k = AppDriver.klondike(game);
        // a Vegas draw-3 game as the presenter deals one, with some play
        k.SS_setDraw3(true);
        // Draw setting first, then the board, then the Vegas mode, the same order the deal helper
        // in KlondikeRulesTest follows.
        k.SS_freshGame(BoardProvider.generateRandomBoard());
        k.syncVegasSetting(SS_Klondike.GAME_MODE_VEGAS, false, 0);
        tapStock(k);
        // Taps the top of each column once; a tap with no move returns null and is ignored.
        for (int i = 0; i < 7; i++) k.SS_autoAction(top(k.SS_tableau(i)));
        // The board and score before the last stock tap, compared later with the resumed game
        // after its undo.
        String beforeLast = snapshot(k);
        int scoreBeforeLast = k.SS_getScores();
        tapStock(k);
        String saved = snapshot(k);
        int score = k.SS_getScores(), moves = k.SS_getMoves(), undos = k.SS_getUndos();

        // A new screen must restore the game exactly as snapshotted, with the same score, moves,
        // undos, draw-3 setting and mode.
        AppDriver.close(game);
        SS_Klondike resumed = AppDriver.klondike(AppDriver.startGame());
        assertEquals(saved, snapshot(resumed));
        assertEquals(score, resumed.SS_getScores());
        assertEquals(moves, resumed.SS_getMoves());
        assertEquals(undos, resumed.SS_getUndos());
        assertTrue(resumed.SS_isDraw3());
        assertEquals(SS_Klondike.GAME_MODE_VEGAS, resumed.SS_getGameMode());
        // the undo history came along: the last deal goes back to the stock
        resumed.SS_undoAction();
        assertEquals(beforeLast, snapshot(resumed));
        assertEquals(scoreBeforeLast, resumed.SS_getScores());
    }

    @Test
    public void aWinAndALossChangeTheStatisticsUntilReset() throws Exception {
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_GamePresenter presenter = presenter(game);
        Application app = RuntimeEnvironment.getApplication();
        SS_DrawStat before = SS_GameStat.SS_getInstance(app).SS_getDraw1();
        // Counts taken before the test, since earlier games may already be recorded; the checks
        // below expect one more than each.
        int won = before.SS_getWonCnt(), lost = before.SS_getLostCnt();

        // a game left after a move counts as lost
        SS_Klondike k = presenter.mGame;
        // Draw 1, so that the loss and the win below land in the draw-1 record that is read back.
        k.SS_setDraw3(false);
        tapStock(k);
        presenter.SS_onPlayRandomGameClick();
        AppDriver.idle();

        // a game played out counts as won
        k = presenter.mGame;
        k.SS_setDraw3(false);
        k.SS_freshGame(WINNABLE_BOARD);
        turnUpAll(k);
        // Moves at the start of auto-complete; the recorded least moves must exceed this, since
        // completing the game adds moves.
        int moves = k.SS_getMoves();
        presenter.SS_eachCompleteMove(true);
        AppDriver.idle();
        assertTrue(k.SS_alreadyDone());
        assertTrue(k.SS_isWon());

        SS_StatisticsViewModel statistics = new SS_StatisticsViewModel(app);
        statistics.SS_inflateAllData();
        statistics.showDraw1();
        SS_StatisticsViewModel.SS_ViewObject draw1 = statistics.draw1.getValue();
        assertEquals(won + 1, draw1.SS_getWin());
        // The view object gives wins as an int but losses, least moves and wins without undo as
        // strings.
        assertEquals(String.valueOf(lost + 1), draw1.SS_getLose());
        assertTrue(Integer.parseInt(draw1.SS_getMinMove()) > moves);
        // Wins without undo must equal all draw-1 wins, this one included.
        assertEquals(String.valueOf(won + 1), draw1.SS_getWinWithoutUndo());
        // kept in the statistics file
        assertEquals(won + 1, GameHep.readGameStatFromFile().SS_getDraw1().SS_getWonCnt());

        // Reset must zero both what the view object shows and the total game count in the file.
        statistics.SS_reset();
        draw1 = statistics.draw1.getValue();
        assertEquals(0, draw1.SS_getWin());
        assertEquals("0", draw1.SS_getLose());
        assertEquals(0, GameHep.readGameStatFromFile().SS_getTotalGameCount());
    }

    @Test
    public void theWalletRefusesToGoBelowZero() throws Exception {
        // Clearing the static sInstance makes the next SS_getInstance build a new wallet, which
        // reads the stored balances.
        Field instance = SS_TransactionManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null); // a new process: the wallet of an earlier test's app goes
        SS_KlondikeActivity game = AppDriver.startGame();
        Application app = RuntimeEnvironment.getApplication();
        SS_TransactionManager wallet = SS_TransactionManager.SS_getInstance(app);
        int coins = wallet.SS_getCoinCount().getValue(), magic = wallet.SS_getMagicCount().getValue();
        // A one-slot array, so the anonymous transaction below can record a call to SS_onSuccess.
        final boolean[] paid = new boolean[1];

        assertTrue(wallet.SS_commit(new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getCoinChange() {
                return 50;
            }
        }));
        assertEquals(coins + 50, (int) wallet.SS_getCoinCount().getValue());
        // a purchase over the balance, and one that is covered in coins but not in magic wands
        assertFalse(wallet.SS_commit(new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getCoinChange() {
                // One coin more than the balance of coins + 50, so the commit returns false and
                // SS_onSuccess never sets paid.
                return -(coins + 51);
            }

            @Override
            protected void SS_onSuccess() {
                paid[0] = true;
            }
        }));
        // The 10 coins are covered but the magic change is one past the balance, so the whole
        // commit fails and neither count moves.
        assertFalse(wallet.SS_commit(new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getCoinChange() {
                return -10;
            }

            @Override
            public int SS_getMagicChange() {
                return -(magic + 1);
            }
        }));
        assertFalse(paid[0]);
        assertEquals(coins + 50, (int) wallet.SS_getCoinCount().getValue());
        assertEquals(magic, (int) wallet.SS_getMagicCount().getValue());

        // the game's joker: none in the wallet places none; one bought is placed on column 0
        SS_GamePresenter presenter = presenter(game);
        SS_Klondike k = presenter.mGame;
        int jokers = wallet.SS_getJokerCount().getValue();
        // Subtracts the current joker count to bring it to exactly zero.
        wallet.SS_commit(new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getJokerChange() {
                return -jokers;
            }
        });
        int size = k.SS_tableau(0).size();
        // With no joker, column 0 keeps its size and the count stays at zero.
        presenter.useJokerCard();
        assertEquals(size, k.SS_tableau(0).size());
        assertEquals(0, (int) wallet.SS_getJokerCount().getValue());
        wallet.SS_commit(new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getJokerChange() {
                return 1;
            }
        });
        // With one bought, the joker becomes the top of column 0 and the count goes back to zero.
        presenter.useJokerCard();
        AppDriver.idle();
        assertTrue(top(k.SS_tableau(0)).SS_isJokerCard());
        assertEquals(0, (int) wallet.SS_getJokerCount().getValue());

        // kept across a restart of the process
        instance.set(null, null);
        SS_TransactionManager restarted = SS_TransactionManager.SS_getInstance(app);
        assertNotNull(restarted.SS_getCoinCount().getValue());
        assertEquals(coins + 50, (int) restarted.SS_getCoinCount().getValue());
        assertEquals(magic, (int) restarted.SS_getMagicCount().getValue());
    }
}
