/*
 * Connects a UI2_RuleDialog to its views. The constructor fills the rvRule, indicatorView and
 * mTvNext fields. It sets click listeners on four views that all pass the clicked view to the
 * dialog's SS_clickHandle, which picks the action by view id. The base binding runs first, and
 * unbind clears the fields and listeners before releasing the base last. Each binding can be
 * unbound only once.
 */
package com.evvitra.game.klondike.ui.rule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class UI2_RuleDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
    private UI2_RuleDialog target;

    private View view7f0a00dd;

    private View view7f0a0185;

    private View view7f0a012c;

    private View view7f0a0534;

    @UiThread
    public UI2_RuleDialog_ViewBinding(UI2_RuleDialog target) {
        // Looks views up from the window's decor view, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UI2_RuleDialog_ViewBinding(final UI2_RuleDialog target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.rvRule = Utils.findRequiredViewAsType(source, R.id.rvRule, "field 'rvRule'", RecyclerView.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", SS_IndicatorView.class);
        // The next button is both a field and a click target, so one lookup serves both. It is
        // found once, cast to TextView for mTvNext, and then given the listener.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mTvNext' and method 'SS_clickHandle'");
        target.mTvNext = Utils.castView(view, R.id.btn_next, "field 'mTvNext'", TextView.class);
        view7f0a00dd = view;
        // The debouncing listener handles a quick double tap as a single click, so each tap on
        // next triggers only one call to SS_clickHandle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flContainer, "method 'SS_clickHandle'");
        view7f0a0185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog, "method 'SS_clickHandle'");
        view7f0a012c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vgClose, "method 'SS_clickHandle'");
        view7f0a0534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandle(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UI2_RuleDialog target = this.target;
        // Calling unbind twice throws here instead of failing later on view fields that were
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRule = null;
        target.indicatorView = null;
        target.mTvNext = null;

        // Every listener is removed before its field is set to null, so none of the four views can
        // still call into the released dialog.
        view7f0a00dd.setOnClickListener(null);
        view7f0a00dd = null;
        view7f0a0185.setOnClickListener(null);
        view7f0a0185 = null;
        view7f0a012c.setOnClickListener(null);
        view7f0a012c = null;
        view7f0a0534.setOnClickListener(null);
        view7f0a0534 = null;

        super.unbind();
    }
}
