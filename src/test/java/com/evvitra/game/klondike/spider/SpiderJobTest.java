/*
 * Plays Spider solitaire on the real game screen under Robolectric through AppDriver, with each
 * subclass fixing the stored UI experiment group. Every test calls start, which pins that group
 * and resets the settings an earlier test may have changed, then reaches Spider from the new game
 * screen. From there the test acts as a user would: clicks spaced past the game's one-second click
 * filter, touches dispatched to card views, and results of dialog screens returned by hand.
 * Several tests first rearrange the cards in the model with takeAll, take and layOut. They then
 * check the model, the toast, the statistics and where the card views sit. start stores the screen
 * in game so that settle can close it after each test.
 */
package com.evvitra.game.klondike.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.model.SS_GameStat;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.spider.ui.SpiderRuleDialog;
import com.evvitra.game.klondike.spider.ui.SpiderSettingDialog;
import com.evvitra.game.klondike.spider.ui.UI2_SpiderRuleDialog;
import com.evvitra.game.klondike.ui.game.KlondikeTable;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.dialog.SS_NewGameDialog;
import com.evvitra.game.klondike.ui.game.dialog.SS_NoHintDialog;
import com.evvitra.game.klondike.ui.game.dialog.UI2_NoHintDialog;
import com.evvitra.game.klondike.ui.magic.store.SS_MagicStoreDialog;
import com.evvitra.game.klondike.ui.setting.SS_SettingDialog;
import com.evvitra.game.klondike.ui.setting.SS_SpiderStatisticsDialog_UI2;
import com.evvitra.game.klondike.ui.setting.SS_StatisticsDialog;
import com.evvitra.game.klondike.ui.victory.SS_VictoryDialog;
import com.evvitra.game.klondike.ui.victory.UI2_VictoryDialog;
import com.evvitra.game.klondike.util.SS_ToastUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** Spider played on the game screen as a user reaches it; the two subclasses pin the UI variant. */
public abstract class SpiderJobTest {
    /**
     * Set by start, and again in the restart test, so that settle closes the screen that is
     * current at the end.
     */
    private SS_KlondikeActivity game;

    /** The stored group of the UI experiment: UIExperiment.STRATEGY_A (1) = the UI2 screens, 0 = the old ones. */
    abstract int uiStrategy();

    private boolean newUi() {
        return uiStrategy() == 1;
    }

    /** The screen class of the pinned variant. */
    private Class<? extends Activity> variant(Class<? extends Activity> ui2, Class<? extends Activity> old) {
        return newUi() ? ui2 : old;
    }

    /** Runs what the last clicks posted (ButterKnife lets clicks through again only then) and closes the game. */
    @After
    public void settle() {
        AppDriver.idle();
        AppDriver.close(game);
    }

    private SS_KlondikeActivity start() {
        // Pinned before the game screen starts, so the screen is created under that group.
        AppDriver.pinUi(uiStrategy());
        Context app = RuntimeEnvironment.getApplication();
        // Stores group 1 in the wand experiment's preference file, so the wand test meets the same
        // group on every run.
        app.getSharedPreferences("magic_wand_experiment_v2.13.0", Context.MODE_PRIVATE).edit().putInt("strategy", 1).commit();
        // No hints of their own after 16 idle seconds: they would come on the machine's clock.
        SS_KlondikeSettings.SS_getInstance(app).SS_setShowHint(false);
        // One suit and no unlimited deal, as on a first start (the settings object outlives an earlier test).
        SpiderSettings.getInstance(app).setSpiderMode(0);
        SpiderSettings.getInstance(app).setSpiderUnlimitedDeal(false);
        // The returned screen is also kept in game for settle.
        return game = AppDriver.startGame();
    }

    /** New game screen, then the option with that id; the game screen plays the answer. */
    private static void newGame(SS_KlondikeActivity game, int option) {
        click(game, R.id.ll_new_game);
        // The intent is peeked, not taken, so it is still there for openNext; returnResult needs
        // it to deliver the dialog's answer to the game screen.
        Intent started = shadowOf(game).peekNextStartedActivity();
        SS_NewGameDialog dialog = AppDriver.openNext(game, SS_NewGameDialog.class);
        // The option id chooses the game; the tests below use R.id.vgSpider or R.id.vgRandomDeal.
        dialog.findViewById(option).performClick();
        AppDriver.returnResult(game, started, dialog);
        AppDriver.idle();
    }

    private static SpiderSolitaire spider(SS_KlondikeActivity game) {
        return AppDriver.spider(game).getGame();
    }

    private static View view(SS_KlondikeActivity game, Card card) {
        return AppDriver.spider(game).findCardViewByCard(card);
    }

    /** A finger put on the card, moved by (dx, dy) and lifted. */
    private static void touch(SS_KlondikeActivity game, Card card, int dx, int dy) {
        View v = view(game, card);
        // Within the view, as its parent hands the events on.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A plain tap sends no move, so the down and the up fall on the same point. All three
        // events share the time t.
        if (dx != 0 || dy != 0) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Less than the 2 s that a toast of the game stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static void tap(SS_KlondikeActivity game, Card card) {
        touch(game, card, 0, 0);
    }

    /** Drags the card (and the run on it) until it lies over the top card of column col. */
    private static void drag(SS_KlondikeActivity game, Card card, int col) {
        // The target is the top card view of column col.
        View from = view(game, card), to = view(game, spider(game).getTableauTopCard(col));
        // Lines up the left edges and lands a third of a card below the target's top. With from at
        // (100, 400), to at (220, 300) and a height of 90, the finger moves (120, 300 + 30 - 400)
        // = (120, -70).
        touch(game, card, to.getLeft() - from.getLeft(), to.getTop() + to.getHeight() / 3 - from.getTop());
    }

    /** A click on the view, a while after the last one: the game drops a click that follows another within a
     *  second. */
    private static void click(Activity screen, int id) {
        AppDriver.allowClicks();
        screen.findViewById(id).performClick();
        // Idling runs what the click posted, such as starting a screen, before the caller looks
        // for it.
        AppDriver.idle();
    }

    /** The text of the game's own toast, or null when none shows. */
    private static String toast() {
        try {
            // Reads the private mToastView of the SS_ToastUtil singleton.
            Field view = SS_ToastUtil.class.getDeclaredField("mToastView");
            view.setAccessible(true);
            View shown = (View) view.get(SS_ToastUtil.SS_getInstance());
            // A view that exists but has no parent counts as not shown, so a toast that was
            // already removed reads as null.
            return shown == null || shown.getParent() == null ? null
                    : ((TextView) shown.findViewById(R.id.tv_content)).getText().toString();
        } catch (ReflectiveOperationException e) {
            // Reflection errors are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gathers every card of the game into one list so that the caller can deal them out again.
     */
    private static List<Card> takeAll(SpiderSolitaire s) {
        List<Card> cards = new ArrayList<>();
        // Empties the 5 stock sets, then the 10 columns, then the 8 foundations, clearing the
        // model's lists in place.
        for (int i = 0; i < 5; i++) { cards.addAll(s.stock(i)); s.stock(i).clear(); }
        for (int i = 0; i < 10; i++) { cards.addAll(s.tableau(i)); s.tableau(i).clear(); }
        for (int i = 0; i < 8; i++) { cards.addAll(s.foundation(i)); s.foundation(i).clear(); }
        return cards;
    }

    /** Takes a card of that rank out of cards, turned face up or down. */
    private static Card take(List<Card> cards, int rank, boolean up) {
        // Takes the first card of that rank in list order. A one-suit deck holds eight cards of
        // each rank, as the win test's eight full runs show, so a rank can be taken up to eight
        // times.
        for (Card c : cards) {
            if (c.getRank() == rank) {
                // Returning straight after remove stops the for-each from going on over the list
                // it just changed.
                cards.remove(c);
                c.setFaceUp(up);
                return c;
            }
        }
        throw new AssertionError("no card of rank " + rank);
    }

    /** Lays the one-suit deck out again: column c = one face-down card, then the face-up ranks ups[c]; the rest
     *  face down under columns 4..9; the stock empty. The game screen is laid out anew, as after a rotation. */
    private static void layOut(SS_KlondikeActivity game, int[][] ups) {
        SpiderSolitaire s = spider(game);
        List<Card> cards = takeAll(s);
        for (int c = 0; c < 10; c++) {
            // Face-up ranks go in in the order given, so ups[c][0] lies deepest among the face-up
            // cards.
            for (int rank : ups[c]) s.tableau(c).add(take(cards, rank, true));
        }
        for (int i = 0; !cards.isEmpty(); i++) {
            Card card = cards.remove(0);
            card.setFaceUp(false);
            // Leftovers go under columns 4..9 in turn: card 0 under column 4, card 5 under column
            // 9, card 6 under column 4 again. add(0, …) puts each card beneath the ones already
            // there.
            s.tableau(4 + i % 6).add(0, card);
        }
        // One face-down card then moves from the bottom of each of columns 4..7 to the bottom of
        // columns 0..3, so those four columns also get the single face-down card the layout
        // promises.
        for (int c = 0; c < 4; c++) s.tableau(c).add(0, s.tableau(4 + c).remove(0));
        // Makes the presenter lay every card view out again from the changed model.
        AppDriver.spider(game).onConfigurationChanged(game.getResources().getConfiguration());
        AppDriver.idle();
    }

    /** The places SpiderPresenter.computeCardLayout gives the card views of the stock, the columns and the
     *  foundations (a portrait screen). */
    private static Map<View, Point> places(SS_KlondikeActivity game) throws ReflectiveOperationException {
        // Builds the expected places by calling the presenter's own private match methods with the
        // portrait points from its layout strategy: stock first, then columns 0..9, then the
        // foundations.
        SpiderPresenter p = AppDriver.spider(game);
        PointF[] s = new PointF[5], t = new PointF[10], f = new PointF[8];
        // The points depend on the left-hand setting, so it is read from the same settings the
        // screen uses.
        p.getLayoutStrategy().calPortPoints(SS_KlondikeSettings.SS_getInstance(game).SS_isLeftHandMode(), s, t, f);
        ArrayList<View> views = new ArrayList<>();
        ArrayList<Point> points = new ArrayList<>();
        ArrayList<Integer> order = new ArrayList<>();
        // getDeclaredMethod needs the declared parameter types exactly; ArrayList.class stands for
        // each list parameter.
        Class<?> list = ArrayList.class;
        Method stock = SpiderPresenter.class.getDeclaredMethod("matchStockViewsPoint",
                list, list, list, int.class, Point.class, PointF[].class, int.class);
        Method column = SpiderPresenter.class.getDeclaredMethod("matchTableauViewsPoint",
                list, list, list, int.class, Point.class, PointF.class, int.class);
        Method foundation = SpiderPresenter.class.getDeclaredMethod("matchFoundationViewsPoint",
                list, list, Point.class, PointF[].class);
        stock.setAccessible(true);
        column.setAccessible(true);
        foundation.setAccessible(true);
        stock.invoke(p, views, points, order, 0, new Point(), s, 0);
        // One call per column, each with its own point t[i] and index i.
        for (int i = 0; i < 10; i++) column.invoke(p, views, points, order, 5, new Point(), t[i], i);
        foundation.invoke(p, views, points, new Point(), f);
        Map<View, Point> places = new LinkedHashMap<>();
        // views and points grow in step, so index i pairs a card view with its place, and the
        // LinkedHashMap keeps that order.
        for (int i = 0; i < views.size(); i++) places.put(views.get(i), points.get(i));
        return places;
    }

    private static int[] run(int from, int to) {
        // Descending ranks from from down to to, inclusive: run(13, 3) gives the eleven ranks
        // 13..3, and run(2, 1) gives {2, 1}.
        int[] ranks = new int[from - to + 1];
        for (int i = 0; i < ranks.length; i++) ranks[i] = from - i;
        return ranks;
    }

    /** How many stock sets are left. */
    private static int sets(SpiderSolitaire s) {
        // lastSetIdx is the index of the last set left, so a full stock gives 4 + 1 = 5 and each
        // deal lowers the result by one.
        return s.lastSetIdx() + 1;
    }

    @Test
    public void spiderFromTheNewGameScreenIsPlayedToAWinAndCounted() {
        SS_KlondikeActivity game = start();
        newGame(game, R.id.vgSpider);
        SpiderSolitaire s = spider(game);
        assertEquals(View.VISIBLE, game.findViewById(R.id.spider_card_parent).getVisibility());
        for (int i = 0; i < 10; i++) {
            // A fresh deal gives columns 0..3 six cards and columns 4..9 five, 54 in all, leaving
            // 50 in five sets of ten.
            assertEquals(i < 4 ? 6 : 5, s.tableau(i).size());
            assertTrue(s.getTableauTopCard(i).isFaceUp());
        }
        assertEquals(5, sets(s));

        // Seven runs gathered already; K..2 in column 0, the ace alone in column 1: tapping it wins.
        List<Card> cards = takeAll(s);
        // Seven full runs K..A fill foundations 0..6 and use seven of the eight cards of each
        // rank.
        for (int f = 0; f < 7; f++) {
            for (int rank = 13; rank >= 1; rank--) s.foundation(f).add(take(cards, rank, true));
        }
        // The eighth run is split between K..2 in column 0 and its ace in column 1, so tapping the
        // ace completes it into foundation 7.
        for (int rank = 13; rank >= 2; rank--) s.tableau(0).add(take(cards, rank, true));
        s.tableau(1).add(take(cards, 1, true));
        // The win count is read before the tap, so the check holds whatever wins earlier runs
        // stored.
        int won = SS_GameStat.SS_getInstance(game).SS_getSpider1().SS_getWonCnt();
        tap(game, s.tableau(1).get(0));
        AppDriver.idle();
        assertTrue(s.isWon());
        assertEquals(13, s.foundation(7).size());
        assertEquals(won + 1, SS_GameStat.SS_getInstance(game).SS_getSpider1().SS_getWonCnt());

        // Peeked so that openNext can still take the same intent for the victory screen.
        Intent victory = shadowOf(game).peekNextStartedActivity();
        Activity screen = AppDriver.openNext(game, variant(UI2_VictoryDialog.class, SS_VictoryDialog.class));
        click(screen, R.id.vgDone);
        AppDriver.returnResult(game, victory, screen);
        // Then the way to the next game: the daily challenge asked for, or the new game screen.
        assertNotNull("nothing follows the victory screen", shadowOf(game).getNextStartedActivity());

        // The statistics show the win: the Spider columns of the old screen, the Spider screen of the UI2 settings.
        click(game, R.id.ll_setting);
        SS_SettingDialog settings = AppDriver.openNext(game, SS_SettingDialog.class);
        TextView wins;
        if (newUi()) {
            click(settings, R.id.flSpiderSolitaire);
            SpiderSettingDialog spiderSettings = AppDriver.openNext(settings, SpiderSettingDialog.class);
            click(spiderSettings, R.id.flStatistics);
            wins = AppDriver.openNext(spiderSettings, SS_SpiderStatisticsDialog_UI2.class).findViewById(R.id.tvWin1);
        } else {
            click(settings, R.id.flStatistics);
            wins = AppDriver.openNext(settings, SS_StatisticsDialog.class).findViewById(R.id.tvWinSpider1);
        }
        // contains rather than equals, since the label may hold more than the number; the text is
        // the failure message.
        assertTrue(wins.getText().toString(), wins.getText().toString().contains(String.valueOf(won + 1)));
    }

    @Test
    public void suitsAndUnlimitedDealChosenInTheSpiderSettingsReachTheNextDeal() {
        SS_KlondikeActivity game = start();
        click(game, R.id.ll_setting);
        SS_SettingDialog settings = AppDriver.openNext(game, SS_SettingDialog.class);
        click(settings, R.id.flSpiderSolitaire);
        SpiderSettingDialog spiderSettings = AppDriver.openNext(settings, SpiderSettingDialog.class);
        // Four suits and unlimited deal are chosen here; the next Spider deal must pick both up.
        click(spiderSettings, R.id.tv_level_4_suit);
        click(spiderSettings, R.id.switch_unlimited_deal);
        click(spiderSettings, R.id.flHelp);
        Activity rules = AppDriver.openNext(spiderSettings, variant(UI2_SpiderRuleDialog.class, SpiderRuleDialog.class));
        assertFalse(rules.isFinishing());
        click(spiderSettings, R.id.flStatistics);
        if (newUi()) {
            AppDriver.openNext(spiderSettings, SS_SpiderStatisticsDialog_UI2.class);
        } else {
            // The old screens start nothing from this button.
            assertNull(shadowOf(spiderSettings).getNextStartedActivity());
        }
        click(spiderSettings, R.id.vgClose);
        assertTrue(spiderSettings.isFinishing());
        click(settings, R.id.flSpiderSolitaire);
        SpiderSettingDialog again = AppDriver.openNext(settings, SpiderSettingDialog.class);
        // Reopening the settings shows the stored choice: four suits selected, one suit not.
        assertTrue(again.findViewById(R.id.tv_level_4_suit).isSelected());
        assertFalse(again.findViewById(R.id.tv_level_1_suit).isSelected());

        newGame(game, R.id.vgSpider);
        SpiderSolitaire s = spider(game);
        Set<Integer> suits = new TreeSet<>();
        // Suits from column 0 and the whole stock together must cover all four; getLevel reports 2
        // for this deal.
        for (Card card : s.tableau(0)) suits.add(card.getSuit());
        for (int i = 0; i < 5; i++) for (Card card : s.stock(i)) suits.add(card.getSuit());
        assertEquals(2, s.getLevel());
        assertEquals("[0, 1, 2, 3]", suits.toString());
        // Unlimited deal: a set is dealt even with an empty column.
        s.tableau(1).addAll(s.tableau(0));
        s.tableau(0).clear();
        // stock(4).get(9) is the tenth card of the last set.
        tap(game, s.stock(4).get(9));
        assertEquals(4, sets(s));
        assertEquals(1, s.tableau(0).size());
    }

    @Test
    public void aDealIsRefusedWhileAColumnIsEmptyAndUndoTakesADealBack() {
        SS_KlondikeActivity game = start();
        newGame(game, R.id.vgSpider);
        SpiderSolitaire s = spider(game);
        // The top card of column 1 before column 0 is piled onto it; its index is checked after
        // the deal and its undo.
        Card onTop = s.getTableauTopCard(1);
        s.tableau(1).addAll(s.tableau(0));
        s.tableau(0).clear();
        // start turned unlimited deal off, so with an empty column the deal is refused with the
        // can_not_deal toast and no set leaves the stock.
        tap(game, s.stock(4).get(9));
        assertEquals(game.getString(R.string.can_not_deal), toast());
        assertEquals(5, sets(s));
        AppDriver.idle();

        // Moving one card back into column 0 leaves no column empty, so the next tap deals.
        s.tableau(0).add(s.tableau(1).remove(s.tableau(1).size() - 1));
        tap(game, s.stock(4).get(9));
        assertNull(toast());
        assertEquals(4, sets(s));
        AppDriver.idle();
        for (int i = 0; i < 10; i++) assertTrue(s.getTableauTopCard(i).isFaceUp());
        click(game, R.id.ll_undo);
        assertEquals(5, sets(s));
        for (Card card : s.stock(4)) assertFalse(card.isFaceUp());
        // Column 1 held 6 cards with onTop at index 5, gained column 0's 6 and gave one back, 11
        // in all; size - 6 = 5 finds onTop again.
        assertEquals(onTop, s.tableau(1).get(s.tableau(1).size() - 6));
    }

    @Test
    public void runsAreHintedDraggedTappedGatheredAndUndone() throws ReflectiveOperationException {
        SS_KlondikeActivity game = start();
        newGame(game, R.id.vgSpider);
        SpiderSolitaire s = spider(game);
        // Column 0 holds K..3, column 1 the 2 and the ace, columns 2 and 3 a 9 and an 8; queens elsewhere.
        int[] q = {12};
        // Column 0 gets a face-down card under K..3 and column 1 one under 2 and the ace.
        layOut(game, new int[][]{run(13, 3), run(2, 1), {9}, {8}, q, q, q, q, q, q});

        click(game, R.id.ll_hint);
        String hint = game.SS_getHintLabel().getText().toString();
        // This layout offers two moves, the 8 onto the 9 and the 2 with the ace onto the 3; only
        // the " / 2" ending of the label is checked.
        assertTrue(hint, hint.endsWith(" / 2"));
        assertEquals(View.VISIBLE, game.SS_getHintLabel().getVisibility());

        // tableau(3).get(1) is the 8 over its face-down card. After the drag column 2 holds the
        // face-down card, the 9 and the 8, and column 3's remaining card is turned up.
        drag(game, s.tableau(3).get(1), 2);
        assertEquals(3, s.tableau(2).size());
        assertTrue(s.getTableauTopCard(3).isFaceUp());
        Card two = s.tableau(1).get(1);
        // Tapping the 2 carries it and the ace onto the 3, completing K..A. The run goes to
        // foundation 0 and column 0 is left with its face-down card, turned up.
        tap(game, two);
        AppDriver.idle();
        assertEquals(13, s.foundation(0).size());
        assertEquals(1, s.tableau(0).size());
        assertTrue(s.getTableauTopCard(0).isFaceUp());
        // The expected score is 500 at the start, 2 less for the drag and the tap, and 100 more
        // for the gathered run: 598.
        assertEquals(500 - 2 + 100, s.getScores());

        click(game, R.id.ll_undo);
        assertTrue(s.foundation(0).isEmpty());
        assertEquals(two, s.tableau(1).get(1));
        assertFalse(s.tableau(1).get(0).isFaceUp());
        // One undo takes back the tap and the gathered run together: column 0 is again its
        // face-down card plus K..3, 12 cards.
        assertEquals(12, s.tableau(0).size());
        // After the undo every card view must sit where the presenter's own layout code places it.
        KlondikeTable.assertCardsAt(game, places(game));
    }

    @Test
    public void aDeadGameOpensTheNoHintScreenAndTheWandIsUsedOrBought() {
        SS_KlondikeActivity game = start();
        newGame(game, R.id.vgSpider);
        SpiderSolitaire s = spider(game);
        int[] q = {12};
        // Fives on columns 0..3 and queens on the rest leave no move, so a hint finds nothing.
        layOut(game, new int[][]{{5}, {5}, {5}, {5}, q, q, q, q, q, q});

        click(game, R.id.ll_hint);
        Intent started = shadowOf(game).peekNextStartedActivity();
        Activity noHint = AppDriver.openNext(game, variant(UI2_NoHintDialog.class, SS_NoHintDialog.class));
        // The no-hint screen is dismissed with back, and its result is handed to the game by hand.
        noHint.onBackPressed();
        AppDriver.returnResult(game, started, noHint);

        SS_TransactionManager wallet = SS_TransactionManager.SS_getInstance(game);
        // The wallet starts with no wand, so the wand button opens the store instead of playing.
        assertEquals(0, (int) wallet.SS_getMagicCount().getValue());
        click(game, R.id.magic_wand_btn_view);
        AppDriver.openNext(game, SS_MagicStoreDialog.class);
        AppDriver.idle();

        // A transaction whose only change is one wand more.
        wallet.SS_commit(new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getMagicChange() {
                return 1;
            }
        });
        click(game, R.id.magic_wand_btn_view);
        // The wand is spent and no screen is started, so the wand played its move on the table.
        assertEquals(0, (int) wallet.SS_getMagicCount().getValue());
        assertNull(shadowOf(game).getNextStartedActivity());
        // The wand brought the jack down to the ace onto the first queen.
        assertTrue(s.canUndo());
        assertEquals(1, s.getTableauTopCard(4).getRank());
    }

    @Test
    public void aSavedSpiderGameIsResumedAfterARestartAndKlondikeComesBack() {
        SS_KlondikeActivity first = start();
        newGame(first, R.id.vgSpider);
        // One deal before the restart makes the saved game differ from a fresh deal and gives it
        // an undo step.
        tap(first, spider(first).stock(4).get(9));
        AppDriver.idle();
        // This description must be the same after the restart.
        String dealt = describe(spider(first));
        AppDriver.close(first);

        SS_KlondikeActivity again = game = AppDriver.startGame();
        assertEquals(View.VISIBLE, again.findViewById(R.id.spider_card_parent).getVisibility());
        assertEquals(dealt, describe(spider(again)));
        assertTrue(spider(again).canUndo());

        // Choosing a random deal from the new game screen leaves Spider for Klondike.
        newGame(again, R.id.vgRandomDeal);
        assertFalse(AppDriver.spider(again).isPlayingSpider());
        assertEquals(View.GONE, again.findViewById(R.id.spider_card_parent).getVisibility());
        // A Klondike deal puts 1 + 2 + … + 7 = 28 cards in the columns, leaving 52 - 28 = 24 in
        // the stock.
        assertEquals(24, AppDriver.klondike(again).SS_stock().size());
    }

    private static String describe(SpiderSolitaire s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Each card appears as its seq followed by + for face up or - for face down, each
            // column ends with |, and the set count closes the string.
            for (Card c : s.tableau(i)) b.append(c.getSeq()).append(c.isFaceUp() ? '+' : '-').append(' ');
            b.append('|');
        }
        return b.append(sets(s)).toString();
    }
}

