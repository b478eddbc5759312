/*
 * Connects an SS_RuleDialog to its views. The constructor finds the rule RecyclerView and stores
 * it in the dialog's rvRule field. It then gives three views click listeners that all pass the
 * clicked view to the dialog's SS_clickHandle, which tells them apart. unbind undoes this and may
 * run only once per binding. The base binding is set up first and released last.
 */
package com.evvitra.game.klondike.ui.rule;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_RuleDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
    private SS_RuleDialog target;

    private View view7f0a0185;

    private View view7f0a012c;

    private View view7f0a0534;

    @UiThread
    public SS_RuleDialog_ViewBinding(SS_RuleDialog target) {
        // With no source given, views are looked up from the dialog window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SS_RuleDialog_ViewBinding(final SS_RuleDialog target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each findRequiredView call throws if its id is absent from the source view, so the
        // layout must contain every one of these ids.
        target.rvRule = Utils.findRequiredViewAsType(source, R.id.rvRule, "field 'rvRule'", RecyclerView.class);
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
        SS_RuleDialog target = this.target;
        // A second unbind finds target already cleared and throws, instead of calling
        // setOnClickListener on view fields that are now null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRule = null;

        // Clearing each listener drops its reference to the dialog, so the view no longer forwards
        // clicks after unbinding.
        view7f0a0185.setOnClickListener(null);
        view7f0a0185 = null;
        view7f0a012c.setOnClickListener(null);
        view7f0a012c = null;
        view7f0a0534.setOnClickListener(null);
        view7f0a0534 = null;

        super.unbind();
    }
}
