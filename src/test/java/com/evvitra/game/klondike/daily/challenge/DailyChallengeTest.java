/*
 * Drives the daily-challenge calendar through the real screens. It opens the calendar the way the
 * pinned UI does, selects and starts dates, and checks the deals that result. One run wins today's
 * deal, checks the crown, the progress counts and the trophy list, follows the calendar on to the
 * next date, and restores a deleted daily.dat from its backup. The static helpers share the game
 * screen and the main looper with AppDriver and are reused with other calendar and UI arguments.
 */
package com.evvitra.game.klondike.daily.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.game.DailyChallengeBackup;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.game.SS_MoveInfo;
import com.evvitra.game.klondike.model.Daily;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_MoveAction;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.dialog.SS_NewGameDialog;
import com.evvitra.game.klondike.ui.game.presenter.AnimatorEnum;
import com.evvitra.game.klondike.ui.game.presenter.SS_GamePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.threeten.bp.LocalDate;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The daily challenge of the old UI: calendar, a chosen date's deal, the win recorded and kept; the helpers here
 *  also drive the UI2 calendar (DailyChallengeUi2Test). */
@RunWith(RobolectricTestRunner.class)
public class DailyChallengeTest {

    @Test
    public void todaysChallengeWonIsMarkedOnTheCalendarAndKeptAfterRestart() {
        // The old UI's calendar, its total-crown button for the trophies, and the gold round crown
        // expected on today's cell.
        playTodayWinAndSeeItKept(0, SS_DailyChallengeDialog.class, R.id.ll_total_crown, R.drawable.ic_crown_round_gold);
    }

    @Test
    public void laterDatesAreRefusedAndEarlierMonthsPage() {
        AppDriver.pinUi(0);
        SS_KlondikeActivity game = AppDriver.startGame();
        Activity calendar = openCalendar(game, SS_DailyChallengeDialog.class);
        LocalDate today = LocalDate.now();
        TextView month = calendar.findViewById(R.id.tv_month);
        String thisMonth = month.getText().toString();

        // Runs from tomorrow to the month's end: with today the 30th of a 31-day month, only the
        // 31st is checked; on the last day nothing is.
        for (int d = today.getDayOfMonth() + 1; d <= today.lengthOfMonth(); d++) {
            View later = day(calendar, today.withDayOfMonth(d));
            assertFalse(later.isEnabled());
            // A touch rather than performClick, since a disabled view swallows a touch without
            // clicking.
            tap(later);
            assertFalse(later.findViewById(R.id.tv_date).isSelected());
        }
        assertFalse(calendar.findViewById(R.id.iv_arrow_right).isEnabled());
        // performClick calls the listener even on a disabled view, so the unchanged month below
        // shows that the handler itself refuses to page forward.
        calendar.findViewById(R.id.iv_arrow_right).performClick();
        AppDriver.idle();
        assertEquals(thisMonth, month.getText().toString());

        calendar.findViewById(R.id.iv_arrow_left).performClick();
        AppDriver.idle();
        assertNotEquals(thisMonth, month.getText().toString());
        // Day 1 is taken after stepping back a month, so the date exists whatever today's day is.
        LocalDate earlier = today.minusMonths(1).withDayOfMonth(1);
        View first = day(calendar, earlier);
        assertTrue(first.isEnabled());
        tap(first);
        assertTrue(day(calendar, earlier).findViewById(R.id.tv_date).isSelected());
        // The date comes back in the calendar's result, and the game keeps it as the repository's
        // formatted string.
        assertEquals(earlier, start(game, calendar));
        assertEquals(SS_DailyChallengeRepositoryImpl.formatLocalDateToString(earlier),
                AppDriver.klondike(game).getCurrentSelectedDate());
        AppDriver.close(game); // unregisters it from the event bus the next test's calendar posts on
    }

    @Test
    public void aDateAlwaysDealsTheSameBoard() {
        AppDriver.pinUi(0);
        SS_KlondikeActivity game = AppDriver.startGame();
        LocalDate date = start(game, openCalendar(game, SS_DailyChallengeDialog.class));
        SS_Klondike klondike = AppDriver.klondike(game);
        assertTrue(klondike.SS_isDaily());
        // Tableau and stock together, so the whole order of the dealt deck is compared.
        List<String> board = deal(klondike);

        presenter(game).SS_onPlayRandomGameClick();
        AppDriver.idle();
        assertNotEquals(board, deal(AppDriver.klondike(game)));
        // the calendar opened from a daily game selects that game's date
        assertEquals(date, start(game, openCalendar(game, SS_DailyChallengeDialog.class)));
        assertEquals(board, deal(AppDriver.klondike(game)));
        // The day before deals a board that differs from the chosen date's.
        presenter(game).SS_playDailyChallengeGame(date.minusDays(1));
        AppDriver.idle();
        assertNotEquals(board, deal(AppDriver.klondike(game)));
        AppDriver.close(game);
    }

    /**
     * Shared by both UIs: ui is the group to pin, calendarType the calendar activity that opens,
     * trophyButton the id that opens the trophies, and crown the drawable expected on a won day.
     */
    static void playTodayWinAndSeeItKept(int ui, Class<? extends Activity> calendarType, int trophyButton, int crown) {
        AppDriver.pinUi(ui);
        SS_KlondikeActivity game = AppDriver.startGame();
        Activity calendar = openCalendar(game, calendarType);
        LocalDate today = LocalDate.now();
        View todayCell = day(calendar, today);
        assertTrue(todayCell.isEnabled());
        // Opened from a non-daily game, the calendar starts with today selected.
        assertTrue(todayCell.findViewById(R.id.tv_date).isSelected());
        assertEquals(today, start(game, calendar));
        SS_Klondike klondike = AppDriver.klondike(game);
        assertTrue(klondike.SS_isDaily());

        winDeal(game);
        assertTrue(klondike.SS_isWon());
        // The win starts the victory screen; it is opened from the game screen's next started
        // intent.
        Activity victory = AppDriver.open(shadowOf(game).getNextStartedActivity());
        victory.findViewById(R.id.vgDone).performClick();
        AppDriver.idle();
        Activity back = AppDriver.openNext(victory, calendarType);
        AppDriver.idle();
        // Each idle() runs three seconds of main-looper time, so the calendar's posted work gets
        // up to six seconds before the crown is read.
        AppDriver.idle();
        ImageView crownView = day(back, today).findViewById(R.id.iv_crown);
        // getCreatedFromResId ties the image shown to the crown resource passed in.
        assertEquals(crown, shadowOf(crownView.getDrawable()).getCreatedFromResId());
        assertTrue(((TextView) back.findViewById(R.id.tv_progress_all)).getText().toString().startsWith("1/"));

        back.findViewById(trophyButton).performClick();
        Activity honor = AppDriver.openNext(back, HonorRoomDialog.class);
        RecyclerView trophies = honor.findViewById(R.id.recycler_view_trophy);
        // One trophy row per month so far this year: in March, 3 rows.
        assertEquals(today.getMonthValue(), trophies.getAdapter().getItemCount());
        // The first row is the current month's: one win out of its days, such as "1/30" in a
        // 30-day month.
        assertEquals("1/" + today.lengthOfMonth(),
                ((TextView) trophies.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString());

        // the calendar reached from the victory deals the next unplayed date on the game screen
        back.findViewById(R.id.btn_start_challenge).performClick();
        AppDriver.idle();
        // Starting from this calendar deals the date that getNextChallengeDate gives after today,
        // not today again.
        assertEquals(SS_DailyChallengeRepositoryImpl.formatLocalDateToString(SS_DailyChallengeViewModel.getNextChallengeDate(today)),
                klondike.getCurrentSelectedDate());
        assertFalse(klondike.SS_isWon());

        // a restart reads daily.dat again; the backup copy made at start brings back a lost daily.dat
        AppDriver.close(game);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DailyChallengeBackup.init();
        // The delete must succeed, which shows daily.dat existed; the second init has to bring it
        // back from the backup for isChallenged to see today's win.
        assertTrue(new File(SS_App.SS_getAppContext().getFilesDir(), Daily.PATH_FILE).delete());
        DailyChallengeBackup.init();
        assertTrue(new SS_DailyChallengeRepositoryImpl().isChallenged(today));
    }

    /** Opens the calendar as the app does: the old UI's bottom bar, UI2's new-game screen. */
    static Activity openCalendar(SS_KlondikeActivity game, Class<? extends Activity> calendarType) {
        // Branches on the group stored by pinUi, which UIExperiment reads after AppDriver has
        // dropped its instance.
        if (UIExperiment.getInstance().useNewUI()) {
            game.findViewById(R.id.ll_new_game).performClick();
            // Kept so the new-game screen's result can be handed back once its daily-challenge
            // entry is pressed; that result makes the game screen open the calendar.
            Intent started = shadowOf(game).peekNextStartedActivity();
            SS_NewGameDialog newGame = AppDriver.openNext(game, SS_NewGameDialog.class);
            newGame.findViewById(R.id.vgDailyChallenge).performClick();
            AppDriver.returnResult(game, started, newGame);
        } else {
            game.findViewById(R.id.ll_daily_challenge).performClick();
        }
        return AppDriver.openNext(game, calendarType);
    }

    /** Presses the calendar's start button, hands its result to the game screen and returns the chosen date. */
    static LocalDate start(SS_KlondikeActivity game, Activity calendar) {
        // The result is handed back against a new intent naming the calendar's class.
        Intent started = new Intent(game, calendar.getClass());
        calendar.findViewById(R.id.btn_start_challenge).performClick();
        AppDriver.returnResult(game, started, calendar);
        // The start button finishes with result code 1 and the chosen date under key_select_date.
        assertEquals(1, shadowOf(calendar).getResultCode());
        return (LocalDate) shadowOf(calendar).getResultIntent().getSerializableExtra("key_select_date");
    }

    static View day(Activity calendar, LocalDate date) {
        RecyclerView days = calendar.findViewById(R.id.rv_day);
        // ISO weekdays run Monday 1 to Sunday 7, and % 7 turns Sunday into 0, giving a
        // Sunday-first grid. For a month starting on a Wednesday (3) there are 3 blank cells, day
        // 1 sits at position 3 and day 10 at position 12.
        int blanks = date.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        // findViewByPosition returns null when the cell is not attached, which the assertion
        // reports.
        View cell = days.getLayoutManager().findViewByPosition(blanks + date.getDayOfMonth() - 1);
        assertNotNull("no cell for " + date, cell);
        return cell;
    }

    /** A finger's tap: a disabled view takes it without clicking. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Down and up at (1, 1) in the view's own coordinates, 50 ms apart, sent straight to the
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.idle();
    }

    /** Lays the dealt cards out as a finished board and lets the presenter auto-complete it to the win. */
    static void winDeal(SS_KlondikeActivity game) {
        SS_Klondike klondike = AppDriver.klondike(game);
        klondike.SS_stock().clear();
        klondike.SS_waste().clear();
        // Every pile is emptied first so that each of the 52 cards ends up in exactly one place
        // below.
        for (ArrayList<SS_Card> pile : klondike.SS_getFoundation()) pile.clear();
        ArrayList<ArrayList<SS_Card>> tableau = klondike.SS_getTableau();
        for (ArrayList<SS_Card> pile : tableau) pile.clear();
        // Tableau piles 0 to 3 each get one suit face up from king down to ace, and piles 4 to 6
        // stay empty. Every pile then ends in an ace, so auto-complete can move all cards to the
        // foundations.
        for (int suit = 0; suit < 4; suit++) {
            for (int rank = 13; rank >= 1; rank--) {
                SS_Card card = SS_Klondike.SS_getCard(rank, suit);
                card.SS_setFaceUp(true);
                tableau.get(suit).add(card);
            }
        }
        SS_MoveAction.Position none = SS_MoveAction.Position.POS_NONE;
        // An empty move redraws the board from the rearranged model, so the views match it before
        // auto-complete is pressed.
        presenter(game).SS_updateGameView(new SS_MoveInfo(Collections.emptyList(), none, none, false),
                AnimatorEnum.MOVE, none, -1, 0);
        AppDriver.idle();
        game.findViewById(R.id.vgAutoComplete).performClick();
        // Ten idle runs give the auto-complete moves up to 30 seconds of looper time.
        for (int i = 0; i < 10; i++) AppDriver.idle();
    }

    /**
     * Tableau piles in order, then the stock, which is the whole dealt deck in a fixed order.
     */
    static List<String> deal(SS_Klondike klondike) {
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < 7; i++) for (SS_Card card : klondike.SS_tableau(i)) cards.add(card.SS_description());
        for (SS_Card card : klondike.SS_stock()) cards.add(card.SS_description());
        return cards;
    }

    /**
     * mPresenter is private, so it is read by reflection; a missing or inaccessible field becomes
     * an IllegalStateException.
     */
    static SS_GamePresenter presenter(SS_KlondikeActivity game) {
        try {
            Field presenter = SS_KlondikeActivity.class.getDeclaredField("mPresenter");
            presenter.setAccessible(true);
            return (SS_GamePresenter) presenter.get(game);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
