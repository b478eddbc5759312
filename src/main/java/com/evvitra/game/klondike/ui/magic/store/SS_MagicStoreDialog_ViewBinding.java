/*
 * Connects SS_MagicStoreDialog to its layout by looking up each required view by id, casting it,
 * and writing it into the dialog's fields. The close button, the container and the dialog body all
 * get debouncing click listeners that forward to SS_clickHandler. unbind undoes all of this in
 * reverse and then lets the base binding clear its own part.
 */
package com.evvitra.game.klondike.ui.magic.store;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.ui.magic.store.view.SS_MagicCountView;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;

public class SS_MagicStoreDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SS_MagicStoreDialog target;

  private View flContainerView;

  private View dialogView;

  private View closeView;

  @UiThread
  public SS_MagicStoreDialog_ViewBinding(SS_MagicStoreDialog target) {
    // With no source view given, the lookups run against the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_MagicStoreDialog_ViewBinding(final SS_MagicStoreDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.magicCountView = Utils.findRequiredViewAsType(source, R.id.magicCountView, "field 'magicCountView'", SS_MagicCountView.class);
    target.coinCountView = Utils.findRequiredViewAsType(source, R.id.coinCountView, "field 'coinCountView'", SS_CoinCountView.class);
    // This view fills a field and also takes a click handler, so it is looked up once, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.flContainer, "field 'flContainer' and method 'SS_clickHandler'");
    target.flContainer = Utils.castView(view, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    flContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandler(p0);
      }
    });
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    // The dialog body is kept only so its listener can be cleared later; no field receives it.
    view = Utils.findRequiredView(source, R.id.dialog, "method 'SS_clickHandler'");
    dialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'SS_clickHandler'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SS_clickHandler(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SS_MagicStoreDialog target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.magicCountView = null;
    target.coinCountView = null;
    target.flContainer = null;
    target.rvItem = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the dialog.
    flContainerView.setOnClickListener(null);
    flContainerView = null;
    dialogView.setOnClickListener(null);
    dialogView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
