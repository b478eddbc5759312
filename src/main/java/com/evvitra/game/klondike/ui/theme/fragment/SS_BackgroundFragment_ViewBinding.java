/*
 * Connects SS_BackgroundFragment to its inflated view: the constructor looks up the required
 * RecyclerView and reads the span-count integer, and unbind clears the view reference exactly
 * once.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class SS_BackgroundFragment_ViewBinding implements Unbinder {
  private SS_BackgroundFragment target;

  @UiThread
  public SS_BackgroundFragment_ViewBinding(SS_BackgroundFragment target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView with this id.
    target.rvBackground = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvBackground'", RecyclerView.class);
    Context context = source.getContext();
    target.spanCount = context.getResources().getInteger(R.integer.theme_list_span_count);
  }

  @Override
  @CallSuper
  public void unbind() {
    SS_BackgroundFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBackground = null;
  }
}
