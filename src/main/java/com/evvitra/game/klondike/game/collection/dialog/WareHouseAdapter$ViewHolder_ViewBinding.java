/*
 * ButterKnife binding for WareHouseAdapter.ViewHolder. It looks up the iv_collection image view in
 * the item view and stores it in the holder's field; unbind clears that field and may run only
 * once.
 */
package com.evvitra.game.klondike.game.collection.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.view.SS_ShineImageView;

public class WareHouseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WareHouseAdapter.ViewHolder target;

  @UiThread
  public WareHouseAdapter$ViewHolder_ViewBinding(WareHouseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the item layout lacks iv_collection or it is not an SS_ShineImageView.
    target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'mIvCollection'", SS_ShineImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareHouseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCollection = null;
  }
}
