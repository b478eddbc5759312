/*
 * Binds SS_CardFaceFragment's annotated fields from an inflated view and clears the view reference
 * again in unbind.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class SS_CardFaceFragment_ViewBinding implements Unbinder {
  private SS_CardFaceFragment target;

  @UiThread
  public SS_CardFaceFragment_ViewBinding(SS_CardFaceFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rvContent view of type RecyclerView.
    target.rvCardFace = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvCardFace'", RecyclerView.class);
    target.spanCount = source.getContext().getResources().getInteger(R.integer.theme_list_span_count);
  }

  @Override
  @CallSuper
  public void unbind() {
    SS_CardFaceFragment target = this.target;
    // A second unbind call is an error; only the view reference is cleared, as spanCount is a
    // primitive.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCardFace = null;
  }
}
