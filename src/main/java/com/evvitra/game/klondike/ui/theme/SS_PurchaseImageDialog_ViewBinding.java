/*
 * Binds SS_PurchaseImageDialog's three ImageViews and sends clicks on clContainer through a
 * debouncing listener to clickHandler. unbind may run once: it nulls those fields, detaches the
 * listener and then runs the base unbind.
 */
package com.evvitra.game.klondike.ui.theme;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_PurchaseImageDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SS_PurchaseImageDialog target;

  /**
   * Only the container is stored here, because it alone carries a listener that unbind must
   * remove.
   */
  private View viewClContainer;

  @UiThread
  public SS_PurchaseImageDialog_ViewBinding(SS_PurchaseImageDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    SS_PurchaseImageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLight = null;
    target.ivImage = null;
    target.ivFrame = null;

    viewClContainer.setOnClickListener(null);
    viewClContainer = null;

    super.unbind();
  }

  @UiThread
  public SS_PurchaseImageDialog_ViewBinding(final SS_PurchaseImageDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.ivLight, "field 'ivLight'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
    // clContainer is not kept on the dialog, but its id must still exist in the layout or binding
    // throws.
    view = Utils.findRequiredView(source, R.id.clContainer, "method 'clickHandler'");
    viewClContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHandler(v);
      }
    });
  }
}
