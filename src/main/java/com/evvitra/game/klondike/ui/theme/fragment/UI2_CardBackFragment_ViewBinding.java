/*
 * Binds the card back fragment's fields to its view. The constructor looks up rvContent as a
 * RecyclerView, failing if the view is missing, and reads the column count from resources. unbind
 * clears only the RecyclerView reference; calling it a second time throws IllegalStateException.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class UI2_CardBackFragment_ViewBinding implements Unbinder {
  private UI2_CardBackFragment target;

  @UiThread
  public UI2_CardBackFragment_ViewBinding(UI2_CardBackFragment target, View source) {
    this.target = target;

    target.rvCardBack = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvCardBack'", RecyclerView.class);
    target.spanCount = source.getContext().getResources().getInteger(R.integer.ui2_theme_card_back_list_span_count);
  }

  @Override
  @CallSuper
  public void unbind() {
    UI2_CardBackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCardBack = null;
  }
}
