/*
 * Fills SS_VictoryBonusResultFragment's icon and message fields from a root view and routes clicks
 * on vgDone to SS_clickHandle through a debouncing listener. unbind clears the fields and the
 * listener and throws if called a second time.
 */
package com.evvitra.game.klondike.ui.daily.bonus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class SS_VictoryBonusResultFragment_ViewBinding implements Unbinder {
    private SS_VictoryBonusResultFragment target;

    private View vgDoneView;

    @UiThread
    public SS_VictoryBonusResultFragment_ViewBinding(SS_VictoryBonusResultFragment target, View source) {
        this.target = target;

        View view;
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        // vgDone has no field, only a click binding, so its View is kept here just so unbind can
        // detach the listener.
        view = Utils.findRequiredView(source, R.id.vgDone, "method 'SS_clickHandle'");
        vgDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandle(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SS_VictoryBonusResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields, so a repeated unbind throws at the check above.
        this.target = null;

        target.ivIcon = null;
        target.tvMessage = null;

        // Removing the listener releases the anonymous object that holds the fragment reference.
        vgDoneView.setOnClickListener(null);
        vgDoneView = null;

    }
}
