/*
 * Connects LevelView to its layout. Each bound id is looked up under the source view, checked
 * against the field's type and stored in the matching field. The title text, arrow and mask also
 * get click listeners that call LevelView.onClick. The description strings name the field and
 * method in the error raised when an id is missing. unbind reverses all of this once, clearing
 * fields and listeners.
 */
package com.evvitra.game.klondike.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class LevelView_ViewBinding implements Unbinder {
  private LevelView target;

  /**
   * Views that received listeners, kept so that unbind can detach them.
   */
  private View viewTitleArrow;

  private View viewTitle;

  private View viewMask;

  @UiThread
  public LevelView_ViewBinding(LevelView target) {
    // LevelView inflates its layout into itself, so it serves as both target and search root.
    this(target, target);
  }

  @UiThread
  public LevelView_ViewBinding(final LevelView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    viewTitle = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap does not flip the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_arrow, "field 'mIvTitleArrow' and method 'onClick'");
    target.mIvTitleArrow = Utils.castView(view, R.id.iv_title_arrow, "field 'mIvTitleArrow'", ImageView.class);
    viewTitleArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
    target.mProgressBarExp = Utils.findRequiredViewAsType(source, R.id.progress_bar_exp, "field 'mProgressBarExp'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask' and method 'onClick'");
    // The mask field is a plain View, so no cast is needed.
    target.mViewMask = view;
    viewMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mFlTitleList = Utils.findRequiredViewAsType(source, R.id.fl_title_list, "field 'mFlTitleList'", FrameLayout.class);
    target.mRvTitleList = Utils.findRequiredViewAsType(source, R.id.rv_title_list, "field 'mRvTitleList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelView target = this.target;
    // Clearing target first makes a second unbind fail here rather than touch fields already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvTitleArrow = null;
    target.mTvLevel = null;
    target.mTvExp = null;
    target.mProgressBarExp = null;
    target.mViewMask = null;
    target.mFlTitleList = null;
    target.mRvTitleList = null;

    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewTitleArrow.setOnClickListener(null);
    viewTitleArrow = null;
    viewMask.setOnClickListener(null);
    viewMask = null;
  }
}
