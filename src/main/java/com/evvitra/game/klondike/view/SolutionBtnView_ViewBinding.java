/*
 * Implements ButterKnife's Unbinder for SolutionBtnView. The constructors look up the hint
 * container and icon by id inside source and store them in the view's package-visible fields.
 * unbind releases them. Each lookup fails with an exception if the id is missing or has the wrong
 * type.
 */
package com.evvitra.game.klondike.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class SolutionBtnView_ViewBinding implements Unbinder {
  private SolutionBtnView target;

  @UiThread
  public SolutionBtnView_ViewBinding(SolutionBtnView target) {
    // Uses the view itself as the search root, since the hint layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public SolutionBtnView_ViewBinding(SolutionBtnView target, View source) {
    this.target = target;

    target.mFlExclamationMark = Utils.findRequiredViewAsType(source, R.id.fl_exclamation_mark, "field 'mFlExclamationMark'", FrameLayout.class);
    target.mIvExclamationMark = Utils.findRequiredViewAsType(source, R.id.iv_exclamation_mark, "field 'mIvExclamationMark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolutionBtnView target = this.target;
    // A second unbind is an error, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlExclamationMark = null;
    target.mIvExclamationMark = null;
  }
}
