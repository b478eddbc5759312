/*
 * Fills the six annotated view fields of SS_CommonBonusResultFragment with views found by id under
 * a root view, and clears them again in unbind. There are no click bindings, so only the target
 * reference has to be tracked between the two calls.
 */
package com.evvitra.game.klondike.ui.daily.bonus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class SS_CommonBonusResultFragment_ViewBinding implements Unbinder {
    private SS_CommonBonusResultFragment target;

    @UiThread
    public SS_CommonBonusResultFragment_ViewBinding(SS_CommonBonusResultFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field description if the id is missing or the view
        // has another type, so a layout that lacks one of these views fails at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivLight = Utils.findRequiredViewAsType(source, R.id.ivLight, "field 'ivLight'", ImageView.class);
        target.ivBonusBig = Utils.findRequiredViewAsType(source, R.id.ivBonusBig, "field 'ivBonusBig'", ImageView.class);
        target.ivBonusSmall = Utils.findRequiredViewAsType(source, R.id.ivBonusSmall, "field 'ivBonusSmall'", ImageView.class);
        target.tvBonusCount = Utils.findRequiredViewAsType(source, R.id.tvBonusCount, "field 'tvBonusCount'", TextView.class);
        target.ivDouble = Utils.findRequiredViewAsType(source, R.id.ivDouble, "field 'ivDouble'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SS_CommonBonusResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields are cleared, so a second unbind call hits the check
        // above and throws instead of running twice.
        this.target = null;

        target.tvTitle = null;
        target.ivLight = null;
        target.ivBonusBig = null;
        target.ivBonusSmall = null;
        target.tvBonusCount = null;
        target.ivDouble = null;

    }
}
