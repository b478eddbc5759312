/*
 * Binds SS_BeginnerGuidanceRuleDialog's view fields and click handler to views found under a
 * source view, on top of the base dialog's bindings. The constructor looks up each required view,
 * stores it on the target or in a private field, and routes clicks from the two arrows, the
 * container, the dialog and the close button to SS_clickHandle through debouncing listeners.
 * unbind reverses this: it clears the target's fields and detaches the five listeners before the
 * base class clears its own.
 */
package com.evvitra.game.klondike.ui.rule;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_BeginnerGuidanceRuleDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
    private SS_BeginnerGuidanceRuleDialog target;
    private View vgArrowLeftView;
    private View vgArrowRightView;
    private View flContainerView;
    private View dialogView;
    private View vgCloseView;

    @UiThread
    public SS_BeginnerGuidanceRuleDialog_ViewBinding(SS_BeginnerGuidanceRuleDialog target) {
        // Searches the whole window's decor view. Each required view must exist there, or the
        // lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SS_BeginnerGuidanceRuleDialog_ViewBinding(final SS_BeginnerGuidanceRuleDialog target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The description strings only label the error thrown when a view is missing or of the
        // wrong type.
        target.rvRule = Utils.findRequiredViewAsType(source, R.id.rvRule, "field 'rvRule'", RecyclerView.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'",
                SS_IndicatorView.class);
        view = Utils.findRequiredView(source, R.id.vgArrowLeft, "field 'vgArrowLeft' and method 'SS_clickHandle'");
        target.vgArrowLeft = view;
        vgArrowLeftView = view;
        // The debouncing listener ignores further clicks until it is re-enabled by a post to the
        // main thread, so a fast double tap on an arrow runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.SS_clickHandle(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vgArrowRight, "field 'vgArrowRight' and method 'SS_clickHandle'");
        target.vgArrowRight = view;
        vgArrowRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.SS_clickHandle(v);
            }
        });
        // Container, dialog and close views have no target field and are kept here only so unbind
        // can detach their listeners.
        view = Utils.findRequiredView(source, R.id.flContainer, "method 'SS_clickHandle'");
        flContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.SS_clickHandle(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog, "method 'SS_clickHandle'");
        dialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.SS_clickHandle(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vgClose, "method 'SS_clickHandle'");
        vgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.SS_clickHandle(v);
            }
        });
    }

    @Override
    public void unbind() {
        SS_BeginnerGuidanceRuleDialog target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRule = null;
        target.indicatorView = null;
        target.vgArrowLeft = null;
        target.vgArrowRight = null;

        vgArrowLeftView.setOnClickListener(null);
        vgArrowLeftView = null;
        vgArrowRightView.setOnClickListener(null);
        vgArrowRightView = null;
        flContainerView.setOnClickListener(null);
        flContainerView = null;
        dialogView.setOnClickListener(null);
        dialogView = null;
        vgCloseView.setOnClickListener(null);
        vgCloseView = null;

        // Base bindings are cleared last, after this class's own.
        super.unbind();
    }
}
