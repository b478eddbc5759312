/*
 * Connects SS_BonusListFragment's annotated fields and click handler to the views under a given
 * root. The constructor fills tvTitle, rvBonus and vgClose and routes clicks on vgClose and
 * vgButton to clickhandler. unbind undoes both and must be called once only, because a second call
 * throws.
 */
package com.evvitra.game.klondike.ui.daily.bonus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class SS_BonusListFragment_ViewBinding implements Unbinder {
    private SS_BonusListFragment target;

    private View vgCloseView;
    private View vgButtonView;

    @UiThread
    public SS_BonusListFragment_ViewBinding(final SS_BonusListFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type makes the lookup throw with the quoted
        // description, so a layout mismatch fails here instead of as a later null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rvBonus = Utils.findRequiredViewAsType(source, R.id.rvBonus, "field 'rvBonus'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.vgClose, "field 'vgClose' and method 'clickhandler'");
        target.vgClose = Utils.castView(view, R.id.vgClose, "field 'vgClose'", ViewGroup.class);
        vgCloseView = view;
        // The debouncing listener drops a rapid repeat click, so one double tap does not run
        // clickhandler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickhandler(p0);
            }
        });
        // vgButton has a click binding but no field, so only its View is kept, to detach the
        // listener in unbind.
        view = Utils.findRequiredView(source, R.id.vgButton, "method 'clickhandler'");
        vgButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickhandler(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SS_BonusListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so a repeated unbind reaches the
        // IllegalStateException above.
        this.target = null;

        target.tvTitle = null;
        target.rvBonus = null;
        target.vgClose = null;

        // Detaching the listeners releases the anonymous listener objects, which hold a reference
        // to the fragment.
        vgCloseView.setOnClickListener(null);
        vgCloseView = null;
        vgButtonView.setOnClickListener(null);
        vgButtonView = null;

    }
}
