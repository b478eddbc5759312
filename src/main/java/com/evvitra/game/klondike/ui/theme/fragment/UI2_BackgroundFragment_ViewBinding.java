/*
 * Connects the fragment's annotated fields to its view and resources: the constructor sets the
 * grid view and the span count, and unbind clears the view reference exactly once.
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

public class UI2_BackgroundFragment_ViewBinding implements Unbinder {
  private UI2_BackgroundFragment target;

  @UiThread
  public UI2_BackgroundFragment_ViewBinding(UI2_BackgroundFragment target, View source) {
    this.target = target;

    // If rvContent is missing or is not a RecyclerView, this call throws, so a layout without it
    // fails at bind time.
    target.rvBackground = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvBackground'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.spanCount = res.getInteger(R.integer.ui2_theme_background_list_span_count);
  }

  @Override
  @CallSuper
  public void unbind() {
    UI2_BackgroundFragment target = this.target;
    // A second unbind throws instead of passing quietly. spanCount is not reset because only the
    // view reference is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBackground = null;
  }
}
