/*
 * Connects WareHouseDialog to its layout. The constructor runs the base binding, then looks up
 * each required view by id and stores it in the dialog's fields. It also attaches debouncing click
 * listeners to the close, collection and merge views, all of which call target.onClick. unbind
 * reverses this: it nulls the fields, detaches the listeners and then runs the base unbind; a
 * second call throws.
 */
package com.evvitra.game.klondike.game.collection.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.view.StepProgressView;

public class WareHouseDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  /**
   * Non-null from construction until unbind, so it also serves as the bound flag checked in
   * unbind.
   */
  private WareHouseDialog target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View viewClose;

  private View viewCollection;

  private View viewMerge;

  @UiThread
  public WareHouseDialog_ViewBinding(WareHouseDialog target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WareHouseDialog_ViewBinding(final WareHouseDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted field description, if the id is missing or
    // the view has a different type.
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mClProgressContainer = Utils.findRequiredViewAsType(source, R.id.cl_progress_container, "field 'mClProgressContainer'", ConstraintLayout.class);
    target.mTvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'mTvEventName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvCurrentLevelItem = Utils.findRequiredViewAsType(source, R.id.iv_current_level_item, "field 'mIvCurrentLevelItem'", ImageView.class);
    target.mIvNextLevelItem = Utils.findRequiredViewAsType(source, R.id.iv_next_level_item, "field 'mIvNextLevelItem'", ImageView.class);
    target.mProgressBarNextLevel = Utils.findRequiredViewAsType(source, R.id.progress_bar_next_level, "field 'mProgressBarNextLevel'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mStepProgressView = Utils.findRequiredViewAsType(source, R.id.view_step_progress, "field 'mStepProgressView'", StepProgressView.class);
    target.mBgRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_collection_item_bg, "field 'mBgRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_collection_item, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'onClick'");
    viewClose = view;
    // Butterknife's DebouncingOnClickListener shares one enabled flag across all its instances. A
    // click briefly disables it, so fast repeat taps on any of these three views are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collection, "method 'onClick'");
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_merge, "method 'onClick'");
    viewMerge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WareHouseDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClRoot = null;
    target.mClProgressContainer = null;
    target.mTvEventName = null;
    target.mTvTime = null;
    target.mIvCurrentLevelItem = null;
    target.mIvNextLevelItem = null;
    target.mProgressBarNextLevel = null;
    target.mTvProgress = null;
    target.mStepProgressView = null;
    target.mBgRecyclerView = null;
    target.mRecyclerView = null;

    // Detaching the listeners stops clicks from reaching onClick on a dialog whose fields are now
    // null.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewMerge.setOnClickListener(null);
    viewMerge = null;

    // The base binding is released last, reversing the constructor, which ran it first.
    super.unbind();
  }
}
