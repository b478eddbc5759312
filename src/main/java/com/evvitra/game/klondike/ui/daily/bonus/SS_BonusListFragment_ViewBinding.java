package com.evvitra.game.klondike.ui.daily.bonus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.c;

import klondike.solitaire.card.games.free.patience.spider.freecell.classic.R;

/**
 * Binds the fragment_bonus_list views into SS_BonusListFragment fields and sends clicks on vgClose
 * and vgButton to clickhandler.
 */
public class SS_BonusListFragment_ViewBinding implements Unbinder {
    private SS_BonusListFragment target;

    private View vgCloseView;
    private View vgButtonView;

    @UiThread
    public SS_BonusListFragment_ViewBinding(final SS_BonusListFragment target, View source) {
        this.target = target;

        View view;
        target.tvTitle = c.e(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rvBonus = c.e(source, R.id.rvBonus, "field 'rvBonus'", RecyclerView.class);
        view = c.d(source, R.id.vgClose, "field 'vgClose' and method 'clickhandler'");
        target.vgClose = c.b(view, R.id.vgClose, "field 'vgClose'", ViewGroup.class);
        vgCloseView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickhandler(p0);
            }
        });
        // vgButton has no field. Its view is kept only so unbinding can remove the click listener.
        view = c.d(source, R.id.vgButton, "method 'clickhandler'");
        vgButtonView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickhandler(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void a() {
        SS_BonusListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.rvBonus = null;
        target.vgClose = null;

        vgCloseView.setOnClickListener(null);
        vgCloseView = null;
        vgButtonView.setOnClickListener(null);
        vgButtonView = null;

    }
}
