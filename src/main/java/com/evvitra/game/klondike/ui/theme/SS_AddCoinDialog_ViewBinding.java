/*
 * Binds SS_AddCoinDialog's six annotated views into its fields and routes clicks on vgDone through
 * a debouncing listener to clickHandler. unbind clears those fields and the listener and then
 * defers to the base binding, and it may run only once.
 */
package com.evvitra.game.klondike.ui.theme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;

public class SS_AddCoinDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SS_AddCoinDialog target;

  private View viewVgDone;

  @UiThread
  public SS_AddCoinDialog_ViewBinding(SS_AddCoinDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    SS_AddCoinDialog target = this.target;
    // The first unbind nulled target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinCountView = null;
    target.tvMessage = null;
    target.tvDone = null;
    target.ivCoinIcon = null;
    target.tvReward = null;
    target.vgDone = null;

    // The listener is removed before the only stored reference to the view is dropped.
    viewVgDone.setOnClickListener(null);
    viewVgDone = null;

    super.unbind();
  }

  @UiThread
  public SS_AddCoinDialog_ViewBinding(final SS_AddCoinDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.coinCountView = Utils.findRequiredViewAsType(source, R.id.coinCountView, "field 'coinCountView'", SS_CoinCountView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    target.ivCoinIcon = Utils.findRequiredViewAsType(source, R.id.ivCoinIcon, "field 'ivCoinIcon'", ImageView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'tvReward'", TextView.class);
    // vgDone is both a field and a click target, so it is found once and then cast; castView
    // throws IllegalStateException if the view in the layout is not a ViewGroup.
    view = Utils.findRequiredView(source, R.id.vgDone, "field 'vgDone' and method 'clickHandler'");
    target.vgDone = Utils.castView(view, R.id.vgDone, "field 'vgDone'", ViewGroup.class);
    viewVgDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHandler(v);
      }
    });
  }
}
