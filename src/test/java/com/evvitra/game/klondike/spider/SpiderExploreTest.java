package com.evvitra.game.klondike.spider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.dialog.SS_NewGameDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpiderExploreTest {
    @Test
    public void explore() {
        int ui = Integer.getInteger("ui", 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("ui_experiment_v2.15.0", Context.MODE_PRIVATE).edit().putInt("strategy", ui).commit();
        SS_KlondikeActivity game = AppDriver.startGame();
        AppDriver.idle();
        game.findViewById(R.id.ll_new_game).performClick();
        Intent started = shadowOf(game).peekNextStartedActivity();
        SS_NewGameDialog dlg = AppDriver.openNext(game, SS_NewGameDialog.class);
        dlg.findViewById(R.id.vgSpider).performClick();
        AppDriver.returnResult(game, started, dlg);
        AppDriver.idle();
        SpiderSolitaire s = AppDriver.spider(game).getGame();
        for (int i = 0; i < 10; i++) System.out.println("col " + i + " " + s.tableau(i));
        for (int i = 0; i < 5; i++) System.out.println("stock " + i + " " + s.stock(i).size());
        Intent next;
        while ((next = shadowOf(game).getNextStartedActivity()) != null) System.out.println("started " + next);
    }
}
