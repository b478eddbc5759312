package com.evvitra.game.klondike.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.view.SS_CardView;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A player's hands on the game screen: saved deals, taps and drags on card views. */
public final class KlondikeTable {
    private KlondikeTable() {
    }

    /** Pins the UI group (UIExperiment.STRATEGY_A = UI2 screens, -1 = old screens) before the app reads it. */
    static void pinUi(int strategy) {
        pin("ui_experiment_v2.15.0", strategy);
        try {
            // The app made the experiment before the test ran; a new one reads the pinned group.
            java.lang.reflect.Field instance = UIExperiment.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pins an experiment that reads its group from its prefs on every use. */
    public static void pin(String prefs, int strategy) {
        RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE)
                .edit().putInt("strategy", strategy).commit();
    }

    /** A deal that taps alone win: the 28 tableau cards are A..7 of each suit, each column holding the next
     *  cards to play top down, and the stock 8..K in playing order. Values are suit * 13 + rank. */
    public static int[] easyDeal() {
        int[] play = new int[28];
        for (int i = 0; i < 28; i++) play[i] = (i % 4) * 13 + i / 4 + 1;
        int[] deal = new int[52];
        int at = 0;
        for (int col = 0, start = 0; col < 7; start += ++col) {
            for (int k = col; k >= 0; k--) deal[at++] = play[start + k];
        }
        for (int i = 0; i < 24; i++) deal[at++] = (i % 4) * 13 + 8 + i / 4;
        return deal;
    }

    /** A deal with no move in it: red faces up on every column, every black card that could go on them and
     *  every ace face down, and a stock of cards that fit nowhere. */
    static int[] deadDeal() {
        int[] tops = {13 + 13, 26 + 13, 13 + 12, 26 + 12, 13 + 11, 26 + 11, 13 + 10};
        int[] hidden = {1, 14, 27, 40, 12, 11, 10, 9, 39 + 12, 39 + 11, 39 + 10, 39 + 9,
                26 + 10, 13 + 9, 26 + 9, 13 + 8, 26 + 8, 13 + 7, 26 + 7, 13 + 6, 26 + 6};
        int[] deal = new int[52];
        int at = 0, h = 0;
        for (int col = 0; col < 7; col++) {
            for (int k = 0; k < col; k++) deal[at++] = hidden[h++];
            deal[at++] = tops[col];
        }
        for (int suit = 0; suit < 4; suit++) {
            boolean black = suit == 0 || suit == 3;
            for (int rank = 2; rank <= (black ? 8 : 5); rank++) deal[at++] = suit * 13 + rank;
            if (black) deal[at++] = suit * 13 + 13;
        }
        return deal;
    }

    /** Saves a game of the given deal as the one the next start resumes (draw-1, winning-deal mode). */
    public static void saveDeal(int[] deal) {
        saveDeal(deal, false);
    }

    static void saveDeal(int[] deal, boolean vegas) {
        SS_Klondike game = new SS_Klondike((int[][]) null);
        game.SS_freshGame(deal);
        game.SS_setGameMode(SS_Klondike.GAME_MODE_WINNING);
        if (vegas) game.syncVegasSetting(SS_Klondike.GAME_MODE_VEGAS, false, 0);
        game.SS_save(RuntimeEnvironment.getApplication());
    }

    /** The player's pause between two button presses: the app's double-click guard drops a press within a second
     *  of the last one. */
    static void pause() {
        AppDriver.allowClicks();
    }

    /** Taps the stock: its top card, or the empty stock's place. */
    public static void tapStock(SS_KlondikeActivity game) {
        SS_Klondike k = AppDriver.klondike(game);
        if (k.SS_stock().isEmpty()) {
            View v = game.SS_getStockBottomView();
            touch(v, MotionEvent.ACTION_DOWN, 1, 1, v.getLeft() + 1, v.getTop() + 1);
            touch(v, MotionEvent.ACTION_UP, 1, 1, v.getLeft() + 1, v.getTop() + 1);
            AppDriver.idle();
        } else {
            tap(game, k.SS_stock().get(0));
        }
    }

    /** The text of the game's own toast window, the last one shown. */
    static String toastText() {
        try {
            java.lang.reflect.Field f = com.evvitra.game.klondike.util.SS_ToastUtil.class.getDeclaredField("mToastView");
            f.setAccessible(true);
            return text((View) f.get(com.evvitra.game.klondike.util.SS_ToastUtil.SS_getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String t = text(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    public static SS_Card top(SS_Klondike k, int column) {
        return k.SS_tableau(column).get(k.SS_tableau(column).size() - 1);
    }

    static SS_CardView view(SS_KlondikeActivity game, SS_Card card) {
        return game.SS_findCardViewByCard(card);
    }

    /** Taps a card: a press and a release at its centre. */
    public static void tap(SS_KlondikeActivity game, SS_Card card) {
        View v = view(game, card);
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        touch(v, MotionEvent.ACTION_DOWN, x, y, v.getLeft() + x, v.getTop() + y);
        touch(v, MotionEvent.ACTION_UP, x, y, v.getLeft() + x, v.getTop() + y);
        AppDriver.idle();
    }

    /** Taps, up to {@code taps} times, the lowest-ranked card on top of a tableau column (a deal that plays itself
     *  up to the foundations, as the easy deal does); stops when the tableau is empty. */
    public static void tapLowestTops(SS_KlondikeActivity game, int taps) {
        SS_Klondike k = AppDriver.klondike(game);
        for (int i = 0; i < taps; i++) {
            SS_Card next = null;
            for (int c = 0; c < 7; c++) {
                if (!k.SS_tableau(c).isEmpty()) {
                    SS_Card top = top(k, c);
                    if (next == null || top.SS_getRank() < next.SS_getRank()) next = top;
                }
            }
            if (next == null) break;
            tap(game, next);
        }
    }

    /** Drags a card (and the cards on it) so that its top-left corner lands on the target view's. */
    static void drag(SS_KlondikeActivity game, SS_Card card, View target) {
        View v = view(game, card);
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        float sx = v.getLeft() + x, sy = v.getTop() + y;
        float tx = sx + target.getLeft() - v.getLeft(), ty = sy + target.getTop() - v.getTop();
        touch(v, MotionEvent.ACTION_DOWN, x, y, sx, sy);
        touch(v, MotionEvent.ACTION_MOVE, x, y, tx, ty);
        touch(v, MotionEvent.ACTION_UP, x, y, tx, ty);
        AppDriver.idle();
    }

    /** After a layout pass of the screen, each card view stands at the place the game computed for it. */
    public static void assertCardsAt(Activity game, Map<? extends View, Point> places) {
        game.getWindow().getDecorView().requestLayout();
        AppDriver.idle();
        for (Map.Entry<? extends View, Point> place : places.entrySet()) {
            View v = place.getKey();
            assertEquals(String.valueOf(v), place.getValue(), new Point(v.getLeft(), v.getTop()));
        }
    }

    private static void touch(View v, int action, float x, float y, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        event.setLocation(x, y);
        assertTrue("touch not taken", v.dispatchTouchEvent(event) || action != MotionEvent.ACTION_DOWN);
        event.recycle();
    }
}
