/*
 * Fills the fragment's injected members. It looks up rvContent as a RecyclerView, failing if the
 * view is absent, and reads the span-count integer resource. unbind clears the view field and the
 * stored target, so the fragment no longer holds the view. A second call to unbind throws
 * IllegalStateException.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class SS_CardBackFragment_ViewBinding implements Unbinder {
    private SS_CardBackFragment target;

    @UiThread
    public SS_CardBackFragment_ViewBinding(SS_CardBackFragment target, View source) {
        this.target = target;

        target.rvCardBack = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvCardBack'", RecyclerView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // spanCount is a plain value, so unbind leaves it set.
        target.spanCount = res.getInteger(R.integer.theme_list_span_count);
    }

    @CallSuper
    @Override
    public void unbind() {
        SS_CardBackFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvCardBack = null;
    }
}
