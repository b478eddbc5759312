/*
 * Connects the fragment's root layout, empty-state stub and event list to its fields by id, and
 * clears them on unbind. Each lookup is required, so a missing or wrong-typed view fails when
 * binding starts.
 */
package com.evvitra.game.klondike.game.collection.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class CollectionEventListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw instead of silently doing nothing.
   */
  private CollectionEventListFragment target;

  @UiThread
  public CollectionEventListFragment_ViewBinding(CollectionEventListFragment target, View source) {
    this.target = target;

    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mViewStubEmpty = Utils.findRequiredViewAsType(source, R.id.view_stub_empty, "field 'mViewStubEmpty'", ViewStub.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_collection_event, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionEventListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind call fails at the null check above.
    this.target = null;

    target.mClRoot = null;
    target.mViewStubEmpty = null;
    target.mRecyclerView = null;
  }
}
