/*
 * Connects SS_RtDialog to its layout. The constructor looks up the five views the dialog uses and
 * assigns them to its package-visible fields. It also attaches debouncing click listeners to
 * vgSubmit, flContainer and vgClose, and each of them calls SS_clickHandle. The click views are
 * kept so unbind can detach their listeners; unbind clears every field, then the base binding, and
 * may run only once.
 */
package com.evvitra.game.klondike.ui.rt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_RtDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SS_RtDialog target;

  private View vgSubmitView;

  private View flContainerView;

  private View vgCloseView;

  @UiThread
  public SS_RtDialog_ViewBinding(SS_RtDialog target) {
    // Uses the decor view so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_RtDialog_ViewBinding(final SS_RtDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or, for the typed ones, belongs to another
    // view class.
    target.rtView = Utils.findRequiredViewAsType(source, R.id.rateView, "field 'rtView'", SS_RtView.class);
    target.ivStarAnim = Utils.findRequiredViewAsType(source, R.id.ivStarAnim, "field 'ivStarAnim'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // vgSubmit is both a field and a click source, so one lookup feeds the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.vgSubmit, "field 'vgSubmit' and method 'SS_clickHandle'");
    target.vgSubmit = Utils.castView(view, R.id.vgSubmit, "field 'vgSubmit'", ViewGroup.class);
    vgSubmitView = view;
    // Debouncing drops clicks that follow too closely, so a quick double tap on submit reaches
    // SS_clickHandle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandle(p0);
      }
    });
    target.vLight = Utils.findRequiredView(source, R.id.vLight, "field 'vLight'");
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
    SS_RtDialog target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtView = null;
    target.ivStarAnim = null;
    target.tvTitle = null;
    target.vgSubmit = null;
    target.vLight = null;

    // Listeners are detached so the views no longer call into a dialog whose fields are now null.
    vgSubmitView.setOnClickListener(null);
    vgSubmitView = null;
    flContainerView.setOnClickListener(null);
    flContainerView = null;
    vgCloseView.setOnClickListener(null);
    vgCloseView = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
