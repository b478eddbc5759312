package com.evvitra.game.klondike.ui.daily.bonus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.c;

import klondike.solitaire.card.games.free.patience.spider.freecell.classic.R;

/**
 * Binds six fragment_bonus_result views into fields. No click listeners are set, so unbinding only
 * nulls fields.
 */
public class SS_CommonBonusResultFragment_ViewBinding implements Unbinder {
    private SS_CommonBonusResultFragment target;

    @UiThread
    public SS_CommonBonusResultFragment_ViewBinding(SS_CommonBonusResultFragment target, View source) {
        this.target = target;

        target.tvTitle = c.e(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivLight = c.e(source, R.id.ivLight, "field 'ivLight'", ImageView.class);
        target.ivBonusBig = c.e(source, R.id.ivBonusBig, "field 'ivBonusBig'", ImageView.class);
        target.ivBonusSmall = c.e(source, R.id.ivBonusSmall, "field 'ivBonusSmall'", ImageView.class);
        target.tvBonusCount = c.e(source, R.id.tvBonusCount, "field 'tvBonusCount'", TextView.class);
        target.ivDouble = c.e(source, R.id.ivDouble, "field 'ivDouble'", ImageView.class);
    }

    @Override
    @CallSuper
    public void a() {
        SS_CommonBonusResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.ivLight = null;
        target.ivBonusBig = null;
        target.ivBonusSmall = null;
        target.tvBonusCount = null;
        target.ivDouble = null;

    }
}
