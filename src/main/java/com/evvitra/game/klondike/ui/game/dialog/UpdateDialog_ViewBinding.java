/*
 * Binds an UpdateDialog's four text views and attaches debounced listeners to the cancel and
 * confirm containers. Both listeners call onViewClicked, which switches on the view id. The
 * containers are kept only for unbind, which clears the dialog's fields, detaches both listeners
 * and throws if it is called a second time.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class UpdateDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
    private UpdateDialog target;

    private View vgCancelView;
    private View vgConfirmView;

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog target) {
        // Looks views up from the decor view, so the content layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the inflated layout, whichever of the two
        // layouts that is.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvNegative = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvNegative'", TextView.class);
        target.mTvPositive = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvPositive'", TextView.class);
        View view;
        // The click target is the vg_cancel view, not the tv_cancel text view that shows the
        // label.
        view = Utils.findRequiredView(source, R.id.vg_cancel, "method 'onViewClicked'");
        vgCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_confirm, "method 'onViewClicked'");
        vgConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a repeated call reaches the exception above.
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvNegative = null;
        target.mTvPositive = null;

        // Detaching stops clicks from reaching a dialog whose view fields are now null.
        vgCancelView.setOnClickListener(null);
        vgCancelView = null;
        vgConfirmView.setOnClickListener(null);
        vgConfirmView = null;

        super.unbind();
    }
}
