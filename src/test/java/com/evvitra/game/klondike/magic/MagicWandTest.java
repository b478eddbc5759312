package com.evvitra.game.klondike.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.db.DbManager;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.spider.Card;
import com.evvitra.game.klondike.spider.SpiderSolitaire;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.dialog.SS_NewGameDialog;
import com.evvitra.game.klondike.util.SS_ToastUtil;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The magic wand of the wand group: on a dead Klondike board and on a Spider board it moves cards and costs one
 *  wand from the wallet; undo puts the cards back. */
@RunWith(RobolectricTestRunner.class)
public class MagicWandTest {
    /** Tops 3♥ 3♦ 3♣ 3♠ 5♥ 5♦ 5♣; every ace, 2 and 4 face down; the stock holds 5♠ and 8 to K: no move at all. */
    static final int[] DEAD_DEAL = {
            c(3, 2), c(1, 0), c(3, 1), c(1, 1), c(1, 2), c(3, 0), c(1, 3), c(2, 0), c(2, 1), c(3, 3),
            c(2, 2), c(2, 3), c(4, 0), c(4, 1), c(5, 2), c(4, 2), c(4, 3), c(6, 0), c(6, 1), c(6, 2), c(5, 1),
            c(6, 3), c(7, 0), c(7, 1), c(7, 2), c(7, 3), c(8, 0), c(5, 0),
            c(5, 3), c(8, 1), c(8, 2), c(8, 3), c(9, 0), c(9, 1), c(9, 2), c(9, 3), c(10, 0), c(10, 1), c(10, 2),
            c(10, 3), c(11, 0), c(11, 1), c(11, 2), c(11, 3), c(12, 0), c(12, 1), c(12, 2), c(12, 3), c(13, 0),
            c(13, 1), c(13, 2), c(13, 3)};

    private static int c(int rank, int suit) {
        return suit * 13 + rank;
    }

    /** Drops what an earlier test of this JVM left in statics (the wallet, the database, the event bus with the
     *  screens registered on it, the toast, the last click time, ButterKnife's click lock whose release was still
     *  queued), as a new process of the app starts without them. */
    public static void freshStart() {
        try {
            Field instance = SS_TransactionManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            DbManager.sInstance = null;
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field toast = SS_ToastUtil.class.getDeclaredField("sInstance");
            toast.setAccessible(true);
            toast.set(null, null);
            AppDriver.allowClicks();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks a view a while after the last click, as a user does: the app's double-click guard drops a click
     *  within a second of the last one, so the guard is told its last click was long ago. */
    public static void clickLater(View view) {
        AppDriver.allowClicks();
        view.performClick();
        AppDriver.idle();
    }

    /** Stores the group of the magic wand experiment that shows the wand. */
    static void wandGroup() {
        RuntimeEnvironment.getApplication().getSharedPreferences("magic_wand_experiment_v2.13.0", Context.MODE_PRIVATE)
                .edit().putInt("strategy", 1).commit();
    }

    @Before
    public void pin() {
        freshStart();
        AppDriver.pinUi(0);
        wandGroup();
    }

    static SS_TransactionManager wallet() {
        return SS_TransactionManager.SS_getInstance(RuntimeEnvironment.getApplication());
    }

    static void giveWands(int count) {
        wallet().SS_commit(new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getMagicChange() {
                return count;
            }
        });
    }

    static int wands() {
        return wallet().SS_getMagicCount().getValue();
    }

    static int foundationCards(SS_Klondike klondike) {
        int up = 0;
        for (int i = 0; i < 4; i++) up += klondike.SS_foundation(i).size();
        return up;
    }

    /** Starts once (first start), then saves the dead deal as the game in progress and starts again to resume it. */
    static SS_KlondikeActivity startOnDeadBoard() {
        AppDriver.close(AppDriver.startGame());
        SS_Klondike dead = new SS_Klondike((int[][]) null);
        dead.SS_freshGame(DEAD_DEAL);
        dead.SS_setGameMode(SS_Klondike.GAME_MODE_WINNING);
        dead.SS_save(RuntimeEnvironment.getApplication());
        SS_KlondikeActivity game = AppDriver.launch();
        Intent next;
        while ((next = shadowOf(game).getNextStartedActivity()) != null) {
            System.out.println("also opened: " + next.getComponent());
        }
        return game;
    }

    @Test
    public void wandOnADeadKlondikeBoardMovesAnAceUpAndCostsOneWand() {
        SS_KlondikeActivity game = startOnDeadBoard();
        SS_Klondike klondike = AppDriver.klondike(game);
        assertEquals("3♠ top", 3, klondike.SS_tableau(3).get(3).SS_getRank());
        assertTrue(klondike.SS_hintActions().isEmpty());
        assertFalse(klondike.SS_isDrawCard());
        giveWands(2);
        assertEquals("2", ((TextView) game.findViewById(R.id.tv_magic_wand_count)).getText().toString());

        clickLater(game.findViewById(R.id.magic_wand_btn_view));

        assertEquals(1, foundationCards(klondike));
        assertEquals(3, klondike.SS_tableau(3).size());
        assertEquals(1, wands());
        assertEquals("1", ((TextView) game.findViewById(R.id.tv_magic_wand_count)).getText().toString());

        game.findViewById(R.id.ll_undo).performClick();
        AppDriver.idle();
        SS_Card back = klondike.SS_tableau(3).get(0);
        assertEquals(1, back.SS_getRank());
        assertFalse(back.SS_isFaceUp());
        assertEquals(4, klondike.SS_tableau(3).size());
        assertEquals(0, foundationCards(klondike));
        assertEquals("undo gives no wand back", 1, wands());
    }

    @Test
    public void wandOnASpiderBoardGathersCardsAndUndoPutsThemBack() {
        SS_KlondikeActivity game = AppDriver.startGame();
        clickLater(game.findViewById(R.id.ll_new_game));
        Intent started = shadowOf(game).peekNextStartedActivity();
        SS_NewGameDialog choice = AppDriver.openNext(game, SS_NewGameDialog.class);
        choice.findViewById(R.id.vgSpider).performClick();
        AppDriver.returnResult(game, started, choice);
        AppDriver.idle();
        SpiderSolitaire spider = AppDriver.spider(game).getGame();
        List<String> dealt = tableau(spider);
        int moves = spider.getMoves();
        giveWands(1);
        AppDriver.idle();

        clickLater(game.findViewById(R.id.magic_wand_btn_view));

        assertEquals(0, wands());
        assertEquals(moves + 1, spider.getMoves());
        assertFalse(dealt.equals(tableau(spider)));

        game.findViewById(R.id.ll_undo).performClick();
        AppDriver.idle();
        assertEquals(dealt, tableau(spider));
    }

    private static List<String> tableau(SpiderSolitaire spider) {
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            StringBuilder column = new StringBuilder();
            for (Card card : spider.tableau(i)) {
                column.append(card.getSuit()).append(card.getRank()).append(card.isFaceUp() ? "+ " : "- ");
            }
            cards.add(column.toString());
        }
        return cards;
    }
}
