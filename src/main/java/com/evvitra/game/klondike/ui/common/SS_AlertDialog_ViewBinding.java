/*
 * Butter Knife binding for SS_AlertDialog. The constructor finds the dialog's message text, two
 * button labels, an optional ad-sign image and a spacer under the given root view and assigns them
 * to the dialog's fields. It then routes clicks on four containers to target.SS_clickHandle
 * through debouncing listeners. unbind reverses this, clearing the fields and listeners before the
 * superclass binding unbinds, and the superclass constructor binds its own views before any of
 * this.
 */
package com.evvitra.game.klondike.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class SS_AlertDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SS_AlertDialog target;

  private View flContainerView;

  private View dialogView;

  private View vgNegativeView;

  private View vgPositiveView;

  @UiThread
  public SS_AlertDialog_ViewBinding(SS_AlertDialog target) {
    // Searches the whole dialog window from its decor view; a required id that is missing there
    // makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_AlertDialog_ViewBinding(final SS_AlertDialog target, View source) {
    super(target, source);

    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tvNegative, "field 'tvNegative'", TextView.class);
    target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositive'", TextView.class);
    // This lookup is optional: if iv_ad_sign is not in the layout, ivAdSign is set to null instead
    // of throwing, so the dialog may see it as null.
    target.ivAdSign = Utils.findOptionalViewAsType(source, R.id.iv_ad_sign, "field 'ivAdSign'", ImageView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    View view;
    // Each clickable view is kept in a field only so unbind can detach its listener; the same
    // local variable is reused for all four views.
    view = Utils.findRequiredView(source, R.id.flContainer, "method 'SS_clickHandle'");
    flContainerView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls SS_clickHandle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog, "method 'SS_clickHandle'");
    dialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgNegative, "method 'SS_clickHandle'");
    vgNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgPositive, "method 'SS_clickHandle'");
    vgPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SS_AlertDialog target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvNegative = null;
    target.tvPositive = null;
    target.ivAdSign = null;
    target.space = null;

    flContainerView.setOnClickListener(null);
    flContainerView = null;
    dialogView.setOnClickListener(null);
    dialogView = null;
    vgNegativeView.setOnClickListener(null);
    vgNegativeView = null;
    vgPositiveView.setOnClickListener(null);
    vgPositiveView = null;

    // The superclass unbinds last, after this class has cleared its own references.
    super.unbind();
  }
}
