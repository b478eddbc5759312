/*
 * Connects the dialog's text field and two buttons to the dialog. The one-argument constructor
 * binds against the window's decor view, and unbind reverses every step. Both buttons route
 * through a DebouncingOnClickListener to the single SS_clickHandler, which switches on the view
 * id, so a double tap does not run the handler twice.
 */
package com.evvitra.game.klondike.ui.rt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_RtSpecialDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SS_RtSpecialDialog target;

  private View vgPositiveView;

  private View vgCloseView;

  @UiThread
  public SS_RtSpecialDialog_ViewBinding(SS_RtSpecialDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_RtSpecialDialog_ViewBinding(final SS_RtSpecialDialog target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView, so every layout used must
    // contain it.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vgPositive, "method 'SS_clickHandler'");
    vgPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'SS_clickHandler'");
    vgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandler(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SS_RtSpecialDialog target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    // Removing the listeners drops the views' references to the dialog, whose field was nulled
    // above.
    vgPositiveView.setOnClickListener(null);
    vgPositiveView = null;
    vgCloseView.setOnClickListener(null);
    vgCloseView = null;

    super.unbind();
  }
}
