package com.evvitra.game.klondike.ui.daily.bonus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.c;

import klondike.solitaire.card.games.free.patience.spider.freecell.classic.R;

/**
 * Binds the fragment_select_bonus views. vgNegative and vgPositive are stored as fields and also
 * send clicks to SS_clickHandle.
 */
public class SS_SelectBonusFragment_ViewBinding implements Unbinder {
    private SS_SelectBonusFragment target;

    private View vgNegativeView;
    private View vgPositiveView;

    @UiThread
    public SS_SelectBonusFragment_ViewBinding(SS_SelectBonusFragment target, View source) {
        this.target = target;

        View view;
        target.ivTreasureLightSmall = c.e(source, R.id.ivTreasureLightSmall, "field 'ivTreasureLightSmall'", ImageView.class);
        target.ivTreasure = c.e(source, R.id.ivTreasure, "field 'ivTreasure'", ImageView.class);
        target.tvMessage = c.e(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        view = c.d(source, R.id.vgNegative, "field 'vgNegative' and method 'SS_clickHandle'");
        target.vgNegative = c.b(view, R.id.vgNegative, "field 'vgNegative'", ViewGroup.class);
        vgNegativeView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.SS_clickHandle(p0);
            }
        });
        view = c.d(source, R.id.vgPositive, "field 'vgPositive' and method 'SS_clickHandle'");
        target.vgPositive = c.b(view, R.id.vgPositive, "field 'vgPositive'", ViewGroup.class);
        // Each clickable view is kept separately from its field so unbinding can detach the
        // listener after the fields are nulled.
        vgPositiveView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.SS_clickHandle(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void a() {
        SS_SelectBonusFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivTreasureLightSmall = null;
        target.ivTreasure = null;
        target.tvMessage = null;
        target.vgNegative = null;
        target.vgPositive = null;

        vgNegativeView.setOnClickListener(null);
        vgNegativeView = null;
        vgPositiveView.setOnClickListener(null);
        vgPositiveView = null;

    }
}
