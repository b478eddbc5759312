package com.evvitra.game.klondike.daily.challenge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyExploreTest {
    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " en=" + v.isEnabled() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void explore() {
        int ui = Integer.getInteger("ui", 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("ui_experiment_v2.15.0", Context.MODE_PRIVATE).edit().putInt("strategy", ui).commit();
        SS_KlondikeActivity game = AppDriver.startGame();
        game.findViewById(R.id.ll_daily_challenge).performClick();
        Intent started = shadowOf(game).peekNextStartedActivity();
        System.out.println("started " + started);
        Activity dlg = AppDriver.open(shadowOf(game).getNextStartedActivity());
        dump(dlg.getWindow().getDecorView(), "");
        dlg.findViewById(R.id.btn_start_challenge).performClick();
        AppDriver.returnResult(game, started, dlg);
        System.out.println("daily " + AppDriver.klondike(game).SS_isDaily() + " " + AppDriver.klondike(game).getCurrentSelectedDate());
    }
}
