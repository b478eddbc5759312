package com.evvitra.game.klondike.ui.theme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeProbeTest {
    @Test
    public void probe() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ui_experiment_v2.15.0", Context.MODE_PRIVATE)
                .edit().putInt("strategy", -1).commit();
        SS_KlondikeActivity game = AppDriver.startGame();
        game.findViewById(R.id.ll_theme).performClick();
        SS_ThemeDialog theme = AppDriver.openNext(game, SS_ThemeDialog.class);
        dump(theme.getWindow().getDecorView(), "");
        theme.findViewById(R.id.ivCardBack).performClick();
        AppDriver.idle();
        dump(theme.getWindow().getDecorView(), "");
    }

    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v.isSelected() ? " SEL" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
