/*
 * Plays a third win in each UI variant and follows the rating screen it opens through to the
 * victory screen. winThirdGame stores two earlier wins, pins the level experiments, saves an easy
 * deal and plays it until the game is won. Each test then rates on the screen of its variant,
 * answers the follow-up invite and returns that invite's result to the game under the rating
 * screen's own intent, after which the victory screen of the same variant must open. RtUtil must
 * then report that no more rating prompts are shown.
 */
package com.evvitra.game.klondike.ui.rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.ui.game.KlondikeTable;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.victory.SS_VictoryDialog;
import com.evvitra.game.klondike.ui.victory.UI2_VictoryDialog;

import org.cydadex.library.hep.until.RtUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J1 win chain: on a device in Great Britain, the third win stored by RtUtil opens the rating screen of the UI
 *  variant between the win and the victory screen; the stars chosen pick feedback or the store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class RatingAfterWinTest {

    @Test
    public void oldUiLowStarsLeadToFeedbackThenVictory() {
        // With -1 the old rating screen, SS_RtDialog, is expected.
        SS_KlondikeActivity game = winThirdGame(-1);
        SS_RtDialog rate = AppDriver.openNext(game, SS_RtDialog.class);
        ((ViewGroup) rate.findViewById(R.id.llStart)).getChildAt(1).performClick();
        // The second star, child 1, is a low rating; submit then leads to the feedback invite
        // rather than the store.
        rate.findViewById(R.id.vgSubmit).performClick();
        AppDriver.idle();
        assertTrue(rate.isFinishing());
        SS_InviteFeedbackDialog feedback = AppDriver.openNext(rate, SS_InviteFeedbackDialog.class);
        feedback.findViewById(R.id.vgPositive).performClick();
        AppDriver.idle();
        // The feedback button starts an ACTION_SENDTO intent, the mail action.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(feedback).getNextStartedActivity().getAction());
        assertTrue(feedback.isFinishing());
        // The invite's result goes back to the game under the rating screen's intent, and the
        // victory screen is expected after it.
        AppDriver.returnResult(game, rate.getIntent(), feedback);
        AppDriver.openNext(game, SS_VictoryDialog.class);
        assertEquals("feedback given: no more prompts", RtUtil.TYPE_RATING_DISABLE, RtUtil.getInstance().getRatingType());
    }

    @Test
    public void newUiTopStarsLeadToTheStoreThenVictory() {
        SS_KlondikeActivity game = winThirdGame(1);
        SS_RtDialog_UI2 rate = AppDriver.openNext(game, SS_RtDialog_UI2.class);
        ((ViewGroup) rate.findViewById(R.id.llStart)).getChildAt(4).performClick();
        AppDriver.idle();
        assertTrue(rate.isFinishing());
        SS_InviteGooglePlayDialog store = AppDriver.openNext(rate, SS_InviteGooglePlayDialog.class);
        store.findViewById(R.id.vgPositive).performClick();
        AppDriver.idle();
        Intent market = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Only the end of the data string is checked, so any scheme and host before details?id=
        // pass.
        assertTrue(market.getDataString(), market.getDataString().endsWith("details?id=" + game.getPackageName()));
        AppDriver.returnResult(game, rate.getIntent(), store);
        AppDriver.openNext(game, UI2_VictoryDialog.class);
        assertEquals("rated: no more prompts", RtUtil.TYPE_RATING_DISABLE, RtUtil.getInstance().getRatingType());
    }

    /** Two wins already stored, no level screens (level group S); plays the easy deal to its win. */
    private static SS_KlondikeActivity winThirdGame(int ui) {
        // The UI is pinned before the game starts, so the win opens the rating screen of that
        // variant.
        AppDriver.pinUi(ui);
        KlondikeTable.pin("player_level_experiment_v2.10.0", 0);
        KlondikeTable.pin("player_level_experiment", 0);
        // Two stored wins make the win below the third, the total RtUtil.getWinTotal must then
        // report.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_setting", Context.MODE_PRIVATE)
                .edit().putInt("key_win_total_count", 2).commit();
        // The deal is saved before startGame, so it is in place when the game starts.
        KlondikeTable.saveDeal(KlondikeTable.easyDeal());
        SS_KlondikeActivity game = AppDriver.startGame();
        SS_Klondike k = AppDriver.klondike(game);
        // One stock tap, 28 taps through tapLowestTops and auto-complete finish the easy deal.
        KlondikeTable.tapStock(game);
        KlondikeTable.tapLowestTops(game, 28);
        game.findViewById(R.id.vgAutoComplete).performClick();
        // Several idle passes let the auto-complete moves and the win handling run before the
        // checks.
        for (int i = 0; i < 10; i++) AppDriver.idle();
        assertTrue(k.SS_isWon());
        assertEquals(3, RtUtil.getInstance().getWinTotal());
        return game;
    }
}
