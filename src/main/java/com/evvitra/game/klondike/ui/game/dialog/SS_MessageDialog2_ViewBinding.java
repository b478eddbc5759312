/*
 * Connects SS_MessageDialog2's title and message TextViews to views in its window and sends taps
 * on the Done view to the dialog's onViewClicked. A lookup throws if an id is missing or has the
 * wrong type. unbind clears both fields, removes the listener and then calls the base unbind, and
 * it throws on a second call.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_MessageDialog2_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SS_MessageDialog2 target;

  /**
   * The Done view has no dialog field, so it is kept here for unbind to detach its listener.
   */
  private View viewVgDone;

  @UiThread
  public SS_MessageDialog2_ViewBinding(SS_MessageDialog2 target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    SS_MessageDialog2 target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMsg = null;

    viewVgDone.setOnClickListener(null);
    viewVgDone = null;

    super.unbind();
  }

  @UiThread
  public SS_MessageDialog2_ViewBinding(final SS_MessageDialog2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // Looked up only as a click target, not assigned to any dialog field.
    view = Utils.findRequiredView(source, R.id.vgDone, "method 'onViewClicked'");
    viewVgDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onViewClicked takes no arguments, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }
}
