/*
 * Binds the abstract dialog's four view fields and its three click targets under a given root; the
 * one-argument constructor uses the window's decor view. vgClose is both a field and a click
 * target, so the same View goes into the dialog and into vgCloseView. Every click goes through a
 * DebouncingOnClickListener to the dialog's SS_clickHandler, which switches on the view id. unbind
 * nulls the dialog's fields, removes all three listeners and drops its own references; it may run
 * only once.
 */
package com.evvitra.game.klondike.ui.rt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_SubRtDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SS_SubRtDialog target;

  private View vgCloseView;

  private View flContainerView;

  private View vgPositiveView;

  @UiThread
  public SS_SubRtDialog_ViewBinding(SS_SubRtDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_SubRtDialog_ViewBinding(final SS_SubRtDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description text appears in the exception thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.vgClose, "field 'vgClose' and method 'SS_clickHandler'");
    target.vgClose = view;
    vgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandler(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositive'", TextView.class);
    // flContainer has no field but still needs a listener, so that its case in the click switch is
    // reached.
    view = Utils.findRequiredView(source, R.id.flContainer, "method 'SS_clickHandler'");
    flContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgPositive, "method 'SS_clickHandler'");
    vgPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandler(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SS_SubRtDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgClose = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvPositive = null;

    // Clearing the listeners drops the inner classes' captured reference to the dialog.
    vgCloseView.setOnClickListener(null);
    vgCloseView = null;
    flContainerView.setOnClickListener(null);
    flContainerView = null;
    vgPositiveView.setOnClickListener(null);
    vgPositiveView = null;

    super.unbind();
  }
}
