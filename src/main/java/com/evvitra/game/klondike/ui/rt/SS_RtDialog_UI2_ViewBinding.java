/*
 * Connects SS_RtDialog_UI2 to its layout. The constructor finds rateView and stores it in the
 * dialog's rtView field, then routes clicks on flContainer and vgClose through debouncing
 * listeners to SS_clickHandle. unbind reverses all of this and may run only once.
 */
package com.evvitra.game.klondike.ui.rt;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_RtDialog_UI2_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SS_RtDialog_UI2 target;

  private View flContainerView;

  private View vgCloseView;

  @UiThread
  public SS_RtDialog_UI2_ViewBinding(SS_RtDialog_UI2 target) {
    // Binds against the dialog window's decor view, so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_RtDialog_UI2_ViewBinding(final SS_RtDialog_UI2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequired lookups throw if the layout lacks the id or holds another view class, so a
    // layout mismatch fails at bind time.
    target.rtView = Utils.findRequiredViewAsType(source, R.id.rateView, "field 'rtView'", SS_RtView.class);
    view = Utils.findRequiredView(source, R.id.flContainer, "method 'SS_clickHandle'");
    flContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'SS_clickHandle'");
    vgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SS_RtDialog_UI2 target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtView = null;

    // Removing the listeners drops the references they hold to the dialog.
    flContainerView.setOnClickListener(null);
    flContainerView = null;
    vgCloseView.setOnClickListener(null);
    vgCloseView = null;

    super.unbind();
  }
}
