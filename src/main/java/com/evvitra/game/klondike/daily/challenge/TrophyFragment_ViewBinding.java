/*
 * Binds TrophyFragment's recycler view, year label and two arrow images from the inflated layout,
 * and routes clicks on both arrows to the fragment's onClick. The arrow views are kept in their
 * own fields so unbind can detach their listeners after it clears the fragment's fields. unbind
 * succeeds once; a second call throws.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class TrophyFragment_ViewBinding implements Unbinder {
  private TrophyFragment target;

  private View viewIvArrowLeft;

  private View viewIvArrowRight;

  @UiThread
  public TrophyFragment_ViewBinding(final TrophyFragment target, View source) {
    this.target = target;

    View view;
    target.mRvTrophy = Utils.findRequiredViewAsType(source, R.id.recycler_view_trophy, "field 'mRvTrophy'", RecyclerView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    // The arrow is looked up as a plain View first, so the same reference gets both the cast field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_arrow_left, "field 'mIvArrowLeft' and method 'onClick'");
    target.mIvArrowLeft = Utils.castView(view, R.id.iv_arrow_left, "field 'mIvArrowLeft'", ImageView.class);
    viewIvArrowLeft = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // normally changes the year once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight' and method 'onClick'");
    target.mIvArrowRight = Utils.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
    viewIvArrowRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrophyFragment target = this.target;
    // Clearing target first makes any later unbind call fail at the null check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTrophy = null;
    target.mTvYear = null;
    target.mIvArrowLeft = null;
    target.mIvArrowRight = null;

    // Removing the listeners drops the reference to the fragment that they hold through target.
    viewIvArrowLeft.setOnClickListener(null);
    viewIvArrowLeft = null;
    viewIvArrowRight.setOnClickListener(null);
    viewIvArrowRight = null;
  }
}
