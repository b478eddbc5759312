/*
 * Generated-style binding for SpiderRuleDialog finds rvRule and three clickable views in the
 * window's decor view. It routes each of those views' clicks to SS_clickHandle through a
 * debouncing listener. unbind reverses every assignment.
 */
package com.evvitra.game.klondike.spider.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SpiderRuleDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SpiderRuleDialog target;

  /**
   * These fields keep the clicked views only so that unbind can detach their listeners.
   */
  private View view7f0a0185;

  private View view7f0a012c;

  private View view7f0a0534;

  @UiThread
  public SpiderRuleDialog_ViewBinding(SpiderRuleDialog target) {
    // Binds against the whole window, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpiderRuleDialog_ViewBinding(final SpiderRuleDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if a required view is missing, so all four ids must exist in the
    // layout.
    target.rvRule = Utils.findRequiredViewAsType(source, R.id.rvRule, "field 'rvRule'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.flContainer, "method 'SS_clickHandle'");
    view7f0a0185 = view;
    // The debouncing listener drops rapid repeat clicks before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog, "method 'SS_clickHandle'");
    view7f0a012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'SS_clickHandle'");
    view7f0a0534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpiderRuleDialog target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRule = null;

    // All three views were found as required, so they are not null-checked here.
    view7f0a0185.setOnClickListener(null);
    view7f0a0185 = null;
    view7f0a012c.setOnClickListener(null);
    view7f0a012c = null;
    view7f0a0534.setOnClickListener(null);
    view7f0a0534 = null;

    super.unbind();
  }
}
