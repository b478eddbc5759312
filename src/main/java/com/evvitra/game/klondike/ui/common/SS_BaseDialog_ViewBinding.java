/*
 * Looks up the optional flContainer and dialog views by id in a view tree and assigns them to the
 * dialog's fields; unbind clears both fields and may be called only once.
 */
package com.evvitra.game.klondike.ui.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class SS_BaseDialog_ViewBinding implements Unbinder {
  private SS_BaseDialog target;

  @UiThread
  public SS_BaseDialog_ViewBinding(SS_BaseDialog target) {
    // Uses the window's decor view as the root to search, so views anywhere in the activity's
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_BaseDialog_ViewBinding(SS_BaseDialog target, View source) {
    this.target = target;

    target.mFlContainer = Utils.findOptionalViewAsType(source, R.id.flContainer, "field 'mFlContainer'", ViewGroup.class);
    target.dialog = Utils.findOptionalViewAsType(source, R.id.dialog, "field 'dialog'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SS_BaseDialog target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
    target.dialog = null;
  }
}
