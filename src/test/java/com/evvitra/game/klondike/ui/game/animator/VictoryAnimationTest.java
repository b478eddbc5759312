package com.evvitra.game.klondike.ui.game.animator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dev.svganimation.misc.ViewAnimatorRes;
import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VictoryAnimationTest {

    /** Saves a game whose 51 cards lie on the foundations and whose last king lies face up on the first column. */
    static void saveNearlyWon() {
        int[] deal = new int[52];
        for (int i = 0; i < 52; i++) deal[i] = i + 1;
        SS_Klondike game = new SS_Klondike((int[][]) null);
        game.SS_freshGame(deal);
        game.SS_setGameMode(SS_Klondike.GAME_MODE_WINNING);
        List<SS_Card> cards = new ArrayList<>();
        for (int i = 0; i < game.SS_getAllCard().size(); i++) cards.add(game.SS_getAllCard().valueAt(i));
        SS_Card last = null;
        for (int rank = 1; rank <= 13; rank++) {
            for (SS_Card card : cards) {
                if (card.SS_getRank() != rank) continue;
                card.SS_setFaceUp(true);
                if (game.SS_stock().remove(card)) game.SS_waste().add(card);
                if (rank == 13 && card.SS_getSuit() == 3) last = card;
                else if (!game.SS_movedCardToFoundation(card, card.SS_getSuit())) throw new IllegalStateException(card.SS_description());
            }
        }
        game.SS_didDropCardOnTableau(last, 0);
        game.SS_save(RuntimeEnvironment.getApplication());
    }

    static void tap(View v) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, v.getLeft() + x, v.getTop() + y, 0);
            event.setLocation(x, y);
            v.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void explore() {
        AppDriver.pinUi(UIExperiment.STRATEGY_S);
        saveNearlyWon();
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_Klondike k = AppDriver.klondike(game);
        System.out.println("XX F " + k.SS_foundation(0).size() + k.SS_foundation(1).size() + " T0 " + k.SS_tableau(0));
        SS_Card king = k.SS_tableau(0).get(k.SS_tableau(0).size() - 1);
        View kingView = game.SS_findCardViewByCard(king);
        long seed = Long.getLong("seed", 3);
        ViewAnimatorRes.random.setSeed(seed);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        tap(kingView);
        View ace = game.SS_findCardViewByCard(k.SS_foundation(0).get(0));
        for (int i = 0; i < 30; i++) {
            idle(i < 15 ? 20 : 400);
            Intent next = shadowOf(game).peekNextStartedActivity();
            System.out.println("XX t=" + (i * 200) + " won " + k.SS_isWon() + " ace vis " + ace.getVisibility() + " tx " + ace.getTranslationX() + " next " + (next == null ? null : next.getComponent().getShortClassName()));
        }
    }
}
