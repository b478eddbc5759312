/*
 * Binds the message dialog's views: the text view is stored in the dialog's mTvMsg field, and taps
 * on the done view are forwarded, debounced, to onViewClicked. This sits on top of the base
 * dialog's own bindings, and unbind undoes both.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_MessageDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
    private SS_MessageDialog target;

    private View doneView;

    @UiThread
    public SS_MessageDialog_ViewBinding(SS_MessageDialog target) {
        // Required lookups throw if an id is absent, so the dialog's content must already be set
        // when the decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SS_MessageDialog_ViewBinding(final SS_MessageDialog target, View source) {
        super(target, source);

        this.target = target;

        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
        doneView = Utils.findRequiredView(source, R.id.vgDone, "method 'onViewClicked'");
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SS_MessageDialog target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMsg = null;

        doneView.setOnClickListener(null);
        doneView = null;

        super.unbind();
    }
}
