/*
 * Fills the bound view fields of SS_WinView by resource id and clears them again. Each lookup is
 * required, so a layout that lacks one of the six ids or holds the wrong type fails at bind time
 * with a message naming the field. The one-argument constructor searches the view itself, which
 * works because SS_WinView inflates its layout into itself.
 */
package com.evvitra.game.klondike.ui.victory.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.view.SS_ShineImageView;

public class SS_WinView_ViewBinding implements Unbinder {
  private SS_WinView target;

  @UiThread
  public SS_WinView_ViewBinding(SS_WinView target) {
    this(target, target);
  }

  @UiThread
  public SS_WinView_ViewBinding(SS_WinView target, View source) {
    this.target = target;

    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.mViewStubCharNormal = Utils.findRequiredViewAsType(source, R.id.view_stub_letter_you_won, "field 'mViewStubCharNormal'", ViewStub.class);
    target.mViewStubCharNewRecord = Utils.findRequiredViewAsType(source, R.id.view_stub_letter_new_record, "field 'mViewStubCharNewRecord'", ViewStub.class);
    target.mIvWheatLeft = Utils.findRequiredViewAsType(source, R.id.iv_wheat_left, "field 'mIvWheatLeft'", ImageView.class);
    target.mIvWheatRight = Utils.findRequiredViewAsType(source, R.id.iv_wheat_right, "field 'mIvWheatRight'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", SS_ShineImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SS_WinView target = this.target;
    // unbind may run only once. The target reference is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLight = null;
    target.mViewStubCharNormal = null;
    target.mViewStubCharNewRecord = null;
    target.mIvWheatLeft = null;
    target.mIvWheatRight = null;
    target.mIvIcon = null;
  }
}
