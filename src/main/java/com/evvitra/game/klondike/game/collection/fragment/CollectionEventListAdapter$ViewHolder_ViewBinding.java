/*
 * Connects the event-row view holder to its layout: the constructor finds four views by id in the
 * row and stores them in the holder's fields, and unbind nulls those fields again. Each lookup is
 * required, so a missing or wrong-typed view fails as soon as the holder is built.
 */
package com.evvitra.game.klondike.game.collection.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class CollectionEventListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private CollectionEventListAdapter.ViewHolder target;

  @UiThread
  public CollectionEventListAdapter$ViewHolder_ViewBinding(CollectionEventListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'mTvEventName'", TextView.class);
    target.mTvInProgress = Utils.findRequiredViewAsType(source, R.id.tv_in_progress, "field 'mTvInProgress'", TextView.class);
    target.mTvEventStartDate = Utils.findRequiredViewAsType(source, R.id.tv_event_start_date, "field 'mTvEventStartDate'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionEventListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above and throws.
    this.target = null;

    target.mTvEventName = null;
    target.mTvInProgress = null;
    target.mTvEventStartDate = null;
    target.mRecyclerView = null;
  }
}
