package com.evvitra.game.klondike.ui.game.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.evvitra.game.klondike.ui.victory.SS_VictoryDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The victory animation after a win, on each route (picked by seeding the animations' shared Random): it plays
 *  over the won board's card views, and its end, also when a tap cancels it, opens the victory screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class VictoryAnimationTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> routes() {
        // Seeds: SS_decideUse(14) then SS_generateAnimator's pick 0..14 (shape 0-6, path 7, dirty 8-10, special 11-14).
        return Arrays.asList(new Object[][]{{"card shape", 3L}, {"svg shape", 10L}, {"svg path", 60L},
                {"dirty path", 35L}, {"special", 43L}});
    }

    private final boolean svg;
    private final long seed;

    public VictoryAnimationTest(String route, long seed) {
        this.svg = !route.equals("card shape");
        this.seed = seed;
    }

    @Test
    public void animationEndsAndOpensTheVictoryScreen() {
        SS_KlondikeActivity game = winWhileAnimating();
        AppDriver.idle();
        AppDriver.idle();
        assertLedOn(game);
    }

    @Test
    public void tapCancelsTheAnimationWhichStillOpensTheVictoryScreen() {
        SS_KlondikeActivity game = winWhileAnimating();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        game.dispatchTouchEvent(down);
        idle(200);
        assertLedOn(game);
    }

    /** Plays the last king of a nearly won game to its foundation and returns once the victory animation runs. */
    private SS_KlondikeActivity winWhileAnimating() {
        AppDriver.pinUi(UIExperiment.STRATEGY_S);
        saveNearlyWon();
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_Klondike klondike = AppDriver.klondike(game);
        // Frames only as the clock is advanced, so the animation can be seen while it runs.
        ShadowChoreographer.setPaused(true);
        ViewAnimatorRes.random.setSeed(seed);
        tap(game.SS_findCardViewByCard(klondike.SS_tableau(0).get(0)));
        View ace = game.SS_findCardViewByCard(klondike.SS_foundation(0).get(0));
        for (int i = 0; i < 30 && !klondike.SS_isWon(); i++) {
            idle(100);
        }
        idle(300);
        assertTrue(klondike.SS_isWon());
        assertEquals(svg ? View.INVISIBLE : View.VISIBLE, ace.getVisibility());
        assertTrue(svg || ace.getTranslationX() != 0 || ace.getTranslationY() != 0);
        assertNull(shadowOf(game).peekNextStartedActivity());
        return game;
    }

    private static void assertLedOn(SS_KlondikeActivity game) {
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SS_VictoryDialog.class.getName(), next.getComponent().getClassName());
        SS_Klondike klondike = AppDriver.klondike(game);
        for (int f = 0; f < 4; f++) {
            for (SS_Card card : klondike.SS_foundation(f)) {
                View view = game.SS_findCardViewByCard(card);
                assertEquals(View.VISIBLE, view.getVisibility());
                assertEquals(0, view.getTranslationX(), 0);
                assertEquals(0, view.getTranslationY(), 0);
            }
        }
    }

    /** Saves a game whose 51 cards lie on the foundations and whose last king lies face up alone on the first column. */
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
                else assertTrue(game.SS_movedCardToFoundation(card, card.SS_getSuit()));
            }
        }
        game.SS_didDropCardOnTableau(last, 0);
        game.SS_save(RuntimeEnvironment.getApplication());
    }

    static void tap(View v) {
        AppDriver.tap(v);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
