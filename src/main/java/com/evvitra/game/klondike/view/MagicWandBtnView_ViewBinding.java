/*
 * Binds the four views of MagicWandBtnView by id, checking each against its field type; unbind
 * clears them and may run only once.
 */
package com.evvitra.game.klondike.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class MagicWandBtnView_ViewBinding implements Unbinder {
  private MagicWandBtnView target;

  @UiThread
  public MagicWandBtnView_ViewBinding(MagicWandBtnView target) {
    // The button inflates into itself, so it is both target and search root.
    this(target, target);
  }

  @UiThread
  public MagicWandBtnView_ViewBinding(MagicWandBtnView target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message when the id is absent from the
    // layout.
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mFlRoot'", FrameLayout.class);
    target.mIvRimLight = Utils.findRequiredViewAsType(source, R.id.iv_rim_light, "field 'mIvRimLight'", ImageView.class);
    target.mIvMagicWand = Utils.findRequiredViewAsType(source, R.id.iv_magic_wand, "field 'mIvMagicWand'", ImageView.class);
    target.mTvMagicWandCount = Utils.findRequiredViewAsType(source, R.id.tv_magic_wand_count, "field 'mTvMagicWandCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagicWandBtnView target = this.target;
    // Clearing the target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlRoot = null;
    target.mIvRimLight = null;
    target.mIvMagicWand = null;
    target.mTvMagicWandCount = null;
  }
}
