/*
 * Connects SS_SelectBonusFragment's annotated views and SS_clickHandle to the views under a given
 * root. The constructor fills the three image and text fields and the two button containers, and
 * attaches one debouncing click listener to each button. unbind clears the fields and listeners
 * and may run only once.
 */
package com.evvitra.game.klondike.ui.daily.bonus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class SS_SelectBonusFragment_ViewBinding implements Unbinder {
    private SS_SelectBonusFragment target;

    private View vgNegativeView;
    private View vgPositiveView;

    @UiThread
    public SS_SelectBonusFragment_ViewBinding(SS_SelectBonusFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted description when the id is missing or has
        // the wrong view type.
        target.ivTreasureLightSmall = Utils.findRequiredViewAsType(source, R.id.ivTreasureLightSmall, "field 'ivTreasureLightSmall'", ImageView.class);
        target.ivTreasure = Utils.findRequiredViewAsType(source, R.id.ivTreasure, "field 'ivTreasure'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        // The description names both the field and the method, because this view serves as the
        // vgNegative field and as a click source.
        view = Utils.findRequiredView(source, R.id.vgNegative, "field 'vgNegative' and method 'SS_clickHandle'");
        target.vgNegative = Utils.castView(view, R.id.vgNegative, "field 'vgNegative'", ViewGroup.class);
        vgNegativeView = view;
        // The debouncing listener drops a rapid second tap, so SS_clickHandle is not called twice
        // by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SS_clickHandle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vgPositive, "field 'vgPositive' and method 'SS_clickHandle'");
        target.vgPositive = Utils.castView(view, R.id.vgPositive, "field 'vgPositive'", ViewGroup.class);
        vgPositiveView = view;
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
        SS_SelectBonusFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail at the null check above.
        this.target = null;

        target.ivTreasureLightSmall = null;
        target.ivTreasure = null;
        target.tvMessage = null;
        target.vgNegative = null;
        target.vgPositive = null;

        // Removing the listeners releases the anonymous listener objects, which keep a reference
        // to the fragment.
        vgNegativeView.setOnClickListener(null);
        vgNegativeView = null;
        vgPositiveView.setOnClickListener(null);
        vgPositiveView = null;

    }
}
