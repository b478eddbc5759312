/*
 * Binds StepProgressView's row container by id for ButterKnife. The constructor finds the
 * container inside source and stores it in mRoot, failing if it is missing or has the wrong type.
 * unbind clears both the view reference and the field.
 */
package com.evvitra.game.klondike.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class StepProgressView_ViewBinding implements Unbinder {
  private StepProgressView target;

  @UiThread
  public StepProgressView_ViewBinding(StepProgressView target) {
    this(target, target);
  }

  @UiThread
  public StepProgressView_ViewBinding(StepProgressView target, View source) {
    this.target = target;

    // Must run before the StepProgressView constructor reads mRoot's children.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
  }
}
