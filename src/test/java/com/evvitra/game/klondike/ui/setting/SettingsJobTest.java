/*
 * Exercises the settings screen and each screen it opens, in the UI variant a subclass returns
 * from uiStrategy. Before every test the UI is pinned and the SS_KlondikeSettings singleton is
 * cleared by reflection, so it is built again for that test. The static helpers click,
 * openSettings and text are also used by LanguageJobTest; click asserts the view exists, clicks it
 * and idles. Tests that open a confirm dialog first peek the intent that starts it, answer the
 * dialog and return its result with that intent, so the opening screen sees the answer. Where the
 * variants differ, newUi picks the view ids and expected texts.
 */
package com.evvitra.game.klondike.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.daily.challenge.HonorRoomDialog;
import com.evvitra.game.klondike.game.SS_GameData;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.model.SS_GameStat;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.dialog.SS_NewGameDialog;
import com.evvitra.game.klondike.ui.game.dialog.ScoringModeDialog;
import com.evvitra.game.klondike.ui.rt.SS_InviteFeedbackDialog;
import com.evvitra.game.klondike.ui.rt.SS_InviteGooglePlayDialog;
import com.evvitra.game.klondike.ui.rt.SS_RtDialog;
import com.evvitra.game.klondike.ui.rt.SS_RtDialog_UI2;
import com.evvitra.game.klondike.ui.rule.SS_BeginnerGuidanceRuleDialog;
import com.evvitra.game.klondike.ui.rule.SS_RuleDialog;
import com.evvitra.game.klondike.ui.rule.UI2_RuleDialog;
import com.evvitra.game.klondike.view.SS_CardView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Settings and the screens it opens, run in each UI variant by the subclasses. */
public abstract class SettingsJobTest {
    /** UIExperiment strategy: 1 = UI2 screens, other = old screens. */
    abstract int uiStrategy();

    /**
     * True only for strategy 1; the branches below choose ids and expected strings by it.
     */
    boolean newUi() {
        return uiStrategy() == 1;
    }

    @Before
    public void pin() throws ReflectiveOperationException {
        AppDriver.pinUi(uiStrategy());
        // The settings store is a singleton on the first test's preferences: let it read this test's.
        Field instance = SS_KlondikeSettings.class.getDeclaredField("instance");
        // The field is private, so access is forced; a static field is set with a null target
        // object.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        // The id's resource entry name is the failure message, so a view missing in one variant
        // names itself.
        assertNotNull(screen.getResources().getResourceEntryName(id), view);
        view.performClick();
        // Idling after every click lets work queued by the click run before the caller checks
        // anything.
        AppDriver.idle();
    }

    static SS_SettingDialog openSettings(SS_KlondikeActivity game) {
        click(game, R.id.ll_setting);
        // The returned dialog is the one started from the game's settings entry.
        return AppDriver.openNext(game, SS_SettingDialog.class);
    }

    static String text(Activity screen, int id) {
        // Unchecked cast: the id must name a TextView on that screen, or the test fails with an
        // exception instead of an assertion.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Index order is relied on below: 0 draw 3, 1 sound, 2 time and moves, 3 orientation lock, 6
     * left hand and 9 quick play.
     */
    private static final int[] SWITCHES = {R.id.switchCard, R.id.switchSound, R.id.switchTimeMove,
            R.id.switchLockOrientation, R.id.switchTapMove, R.id.switchAutoHint, R.id.switchLeftHand,
            R.id.switchVictoryAnim, R.id.switchScoreAnim, R.id.switchQuickPlay};

    /**
     * Collects the x positions of card views under card_parent in child order, skipping other
     * children, so two layouts can be compared before and after the left-hand switch.
     */
    private static List<Integer> cardLefts(SS_KlondikeActivity game) {
        ViewGroup cards = game.findViewById(R.id.card_parent);
        List<Integer> lefts = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i) instanceof SS_CardView) lefts.add((int) cards.getChildAt(i).getX());
        }
        return lefts;
    }

    @Test
    public void switchesAreKeptAcrossARestartAndChangeTheGameScreen() {
        SS_KlondikeActivity game = AppDriver.startGame();
        // Taken before any switch flips, as the right-handed baseline.
        List<Integer> rightHanded = cardLefts(game);
        SS_SettingDialog settings = openSettings(game);
        boolean[] wanted = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            ToggleButton toggle = settings.findViewById(SWITCHES[i]);
            // Each switch is flipped once from its current state; wanted holds the state each must
            // still show after the restart.
            wanted[i] = !toggle.isChecked();
            toggle.performClick();
            AppDriver.idle();
        }
        // Defaults the test relies on: time and moves start on, so the flip hides them, and left
        // hand starts off, so the flip turns it on.
        assertFalse("time/moves on by default", wanted[2]);
        assertTrue("left hand off by default", wanted[6]);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.tv_move).getVisibility());
        assertNotEquals("cards laid out for the left hand", rightHanded, cardLefts(game));
        // The lock switch is on exactly when the activity requests an orientation other than
        // FULL_USER.
        assertEquals(wanted[3], game.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("user_setting", Context.MODE_PRIVATE);
        // The default passed is the opposite of the expected value, so a missing key fails instead
        // of passing by chance.
        assertEquals(wanted[0], stored.getBoolean("draw3", !wanted[0]));
        // Sound is stored as the string "1" or "0", not as a boolean.
        assertEquals(wanted[1] ? "1" : "0", stored.getString("sound_value", null));
        assertEquals(wanted[9], stored.getBoolean("quick_play", !wanted[9]));

        // The close control differs by variant: tv_done in UI2, vgClose in the old UI.
        click(settings, newUi() ? R.id.tv_done : R.id.vgClose);
        assertTrue(settings.isFinishing());
        AppDriver.close(settings);
        AppDriver.close(game);

        SS_KlondikeActivity again = AppDriver.startGame();
        // The new start hides the time view before settings is opened, so the stored switch is
        // applied at start.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.tv_time).getVisibility());
        SS_SettingDialog reopened = openSettings(again);
        for (int i = 0; i < SWITCHES.length; i++) {
            // Each failure names its switch by resource entry.
            assertEquals(reopened.getResources().getResourceEntryName(SWITCHES[i]), wanted[i],
                    ((ToggleButton) reopened.findViewById(SWITCHES[i])).isChecked());
        }
    }

    /** Records one won and two lost draw-1 games, opens the statistics, asks for a reset and answers it. */
    private void statisticsReset(int answer, String lostShown) {
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_GameStat stat = SS_GameStat.SS_getInstance(game);
        // The stat is reset first so only the games added here count: one draw-1 win and two
        // losses give 1 win of 3, shown as 33%.
        stat.SS_reset();
        // The test reads 75 back as the shortest win time 1:15, 75 seconds, and 90 as the fewest
        // moves.
        stat.SS_getDraw1().SS_updateStat(75, 600, 90, 0);
        stat.SS_getDraw1().SS_setLostCnt(2);
        // Saved before the screen opens, so the statistics screen reads these values.
        stat.SS_saveToFile(game);

        SS_SettingDialog settings = openSettings(game);
        click(settings, R.id.flStatistics);
        Activity statistics = newUi() ? AppDriver.openNext(settings, SS_StatisticsDialog_UI2.class)
                : AppDriver.openNext(settings, SS_StatisticsDialog.class);
        // The same 1 win of 3 is formatted rate first in UI2 and count first in the old UI.
        assertEquals(newUi() ? "33%(1)" : "1(33%)", text(statistics, R.id.tvWin1));
        assertEquals("2", text(statistics, R.id.tvLose1));
        assertEquals("90", text(statistics, R.id.tvShortMove1));
        assertEquals("1:15", text(statistics, R.id.tvShortWinTime1));

        click(statistics, newUi() ? R.id.tvReset1 : R.id.vgReset);
        // Peeked so the alert's result can be returned to the statistics screen under this intent.
        Intent asked = shadowOf(statistics).peekNextStartedActivity();
        SS_AlertDialog alert = AppDriver.openNext(statistics, SS_AlertDialog.class);
        assertEquals(statistics.getString(R.string.confirm_reset_game_stat), text(alert, R.id.tvMessage));
        click(alert, answer);
        AppDriver.returnResult(statistics, asked, alert);
        // Once the answer has gone back, the shown lost count and the stored one must agree: 0
        // after yes, 2 after no.
        assertEquals(lostShown, text(statistics, R.id.tvLose1));
        assertEquals(lostShown, String.valueOf(SS_GameStat.SS_getInstance(game).SS_getDraw1().SS_getLostCnt()));
    }

    @Test
    public void statisticsShowTheRecordedGamesAndResetOnYes() {
        statisticsReset(R.id.vgPositive, "0");
    }

    @Test
    public void statisticsResetAnsweredNoKeepsThem() {
        statisticsReset(R.id.vgNegative, "2");
    }

    @Test
    public void helpPagesThroughTheRules() {
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_SettingDialog settings = openSettings(game);
        click(settings, R.id.flHelp);
        if (newUi()) {
            UI2_RuleDialog rules = AppDriver.openNext(settings, UI2_RuleDialog.class);
            RecyclerView pages = rules.findViewById(R.id.rvRule);
            // UI2 pages with one button: four next clicks go from page 1 to page 5, where the
            // label turns to done and one more click finishes the dialog.
            assertEquals(5, pages.getAdapter().getItemCount());
            assertEquals(rules.getString(R.string.next), text(rules, R.id.btn_next));
            for (int page = 1; page < 5; page++) click(rules, R.id.btn_next);
            assertEquals(rules.getString(R.string.done), text(rules, R.id.btn_next));
            assertFalse(rules.isFinishing());
            click(rules, R.id.btn_next);
            assertTrue(rules.isFinishing());
        } else {
            SS_RuleDialog rules = AppDriver.openNext(settings, SS_RuleDialog.class);
            RecyclerView list = rules.findViewById(R.id.rvRule);
            // The old UI shows all 16 rules in one list.
            assertEquals(16, list.getAdapter().getItemCount());
            // Child 0 is the first laid-out row, which is rule 0 while the list is at the top.
            TextView first = list.getChildAt(0).findViewById(R.id.tvRule);
            assertEquals(rules.getString(R.string.rule_0_text), first.getText().toString());
            click(rules, R.id.vgClose);
            assertTrue(rules.isFinishing());
        }
    }

    @Test
    public void firstStartShowsTheBeginnerGuidanceAndDealsWhenItCloses() {
        // Starts from the launcher intent and follows each started screen until the game activity
        // opens, as a real first start would.
        Activity opened = AppDriver.open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        while (!(opened instanceof SS_KlondikeActivity)) opened = AppDriver.open(shadowOf(opened).getNextStartedActivity());
        SS_KlondikeActivity game = (SS_KlondikeActivity) opened;
        Intent asked = shadowOf(game).peekNextStartedActivity();
        Activity guidance;
        if (newUi()) {
            guidance = AppDriver.openNext(game, UI2_RuleDialog.class);
        } else {
            guidance = AppDriver.openNext(game, SS_BeginnerGuidanceRuleDialog.class);
            // The old guidance opens on page 1 with no left arrow; five right-arrow clicks reach
            // page 6, where the right arrow hides and the left one shows.
            assertEquals(View.INVISIBLE, guidance.findViewById(R.id.vgArrowLeft).getVisibility());
            for (int page = 1; page < 6; page++) click(guidance, R.id.vgArrowRight);
            assertEquals(View.VISIBLE, guidance.findViewById(R.id.vgArrowLeft).getVisibility());
            assertEquals(View.INVISIBLE, guidance.findViewById(R.id.vgArrowRight).getVisibility());
        }
        click(guidance, R.id.vgClose);
        assertTrue(guidance.isFinishing());
        // The deal is checked after the guidance's result reaches the game: column 6 holds 7
        // cards, and the stock holds the 24 left of 52 after 1+2+...+7 = 28 are dealt.
        AppDriver.returnResult(game, asked, guidance);
        assertEquals(7, AppDriver.klondike(game).SS_tableau(6).size());
        assertEquals(24, AppDriver.klondike(game).SS_stock().size());
    }

    @Test
    public void scoringModeAppliesToTheNextGameAndItsResetAsksFirst() {
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_SettingDialog settings = openSettings(game);
        click(settings, R.id.flScoringMode);
        ScoringModeDialog scoring = AppDriver.openNext(settings, ScoringModeDialog.class);
        // Standard is on at first; picking Vegas cumulative turns it off and stores scoring mode
        // 2.
        assertTrue(((ToggleButton) scoring.findViewById(R.id.switch_standard)).isChecked());
        click(scoring, R.id.switch_vegas_cumulative);
        assertFalse(((ToggleButton) scoring.findViewById(R.id.switch_standard)).isChecked());
        assertEquals(2, SS_KlondikeSettings.SS_getInstance(game).getScoringMode());
        assertEquals(settings.getString(R.string.scoring_mode_vegas_cumulative), text(settings, R.id.tv_scoring_mode));

        // A score of -40 lets the two answers be told apart: no keeps -40, yes sets 0.
        SS_GameData.getInstance().setVegasCumulativeScore(1, -40);
        // No is answered first, so the yes round still has -40 to clear.
        for (int answer : new int[]{R.id.vgNegative, R.id.vgPositive}) {
            click(scoring, R.id.vgReset);
            Intent asked = shadowOf(scoring).peekNextStartedActivity();
            SS_AlertDialog alert = AppDriver.openNext(scoring, SS_AlertDialog.class);
            click(alert, answer);
            AppDriver.returnResult(scoring, asked, alert);
            assertEquals(answer == R.id.vgPositive ? 0 : -40, SS_GameData.getInstance().getVegasCumulativeScore(1));
        }
        click(scoring, R.id.vgClose);
        click(settings, R.id.vgClose);
        // The mode change must not reach the game already on the table; 4 is the mode the test
        // expects the next deal to get.
        assertNotEquals("the game on the table keeps its mode", 4, AppDriver.klondike(game).SS_getGameMode());

        // Only a new random deal, returned to the game through the new-game dialog, picks up the
        // cumulative Vegas mode.
        click(game, R.id.ll_new_game);
        Intent asked = shadowOf(game).peekNextStartedActivity();
        SS_NewGameDialog newGame = AppDriver.openNext(game, SS_NewGameDialog.class);
        click(newGame, R.id.vgRandomDeal);
        AppDriver.returnResult(game, asked, newGame);
        assertEquals(4, AppDriver.klondike(game).SS_getGameMode());
        assertTrue(AppDriver.klondike(game).isVegasCumulative());
    }

    @Test
    public void rateUsFeedbackAndPrivacySendTheirIntents() {
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_SettingDialog settings = openSettings(game);

        click(settings, R.id.flRateUs);
        Activity rate = newUi() ? AppDriver.openNext(settings, SS_RtDialog_UI2.class) : AppDriver.openNext(settings, SS_RtDialog.class);
        ViewGroup stars = rate.findViewById(R.id.llStart);
        // The fifth star leads to the store invite; the old screen also needs its submit click.
        stars.getChildAt(4).performClick();
        AppDriver.idle();
        if (!newUi()) click(rate, R.id.vgSubmit);
        SS_InviteGooglePlayDialog store = AppDriver.openNext(rate, SS_InviteGooglePlayDialog.class);
        click(store, R.id.vgPositive);
        Intent market = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString(), market.getDataString().endsWith("details?id=" + game.getPackageName()));

        click(settings, R.id.flFeedback);
        SS_InviteFeedbackDialog feedback = AppDriver.openNext(settings, SS_InviteFeedbackDialog.class);
        click(feedback, R.id.vgPositive);
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail goes to the first EXTRA_EMAIL address, taken from common_feedback_email, with
        // the subject from common_feedback_email_title.
        assertEquals(feedback.getString(R.string.common_feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(feedback.getString(R.string.common_feedback_email_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(settings, R.id.flPrivacyPolicy);
        // With no activity that can view an http link, the policy click starts nothing.
        assertNull("no browser, nothing sent", shadowOf(settings).getNextStartedActivity());
        // Registers a browser activity in the shadow package manager with a default-category
        // ACTION_VIEW filter for http, so the same click then finds a handler.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(browser, web);
        click(settings, R.id.flPrivacyPolicy);
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Only the end of the URL is checked.
        assertTrue(policy.getDataString(), policy.getDataString().endsWith("policy.html"));
    }

    @Test
    public void honorRoomOpensOnItsTrophyPage() {
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_SettingDialog settings = openSettings(game);
        click(settings, R.id.flHonorRoom);
        HonorRoomDialog honor = AppDriver.openNext(settings, HonorRoomDialog.class);
        RecyclerView trophies = honor.findViewById(R.id.recycler_view_trophy);
        assertNotNull(trophies);
        assertEquals(View.VISIBLE, trophies.getVisibility());
        // The room opens on its trophy tab: the trophy list is visible with 12 entries and
        // btn_trophy is selected without any click.
        assertEquals(12, trophies.getAdapter().getItemCount());
        assertTrue(honor.findViewById(R.id.btn_trophy).isSelected());
    }
}
