/*
 * Butter Knife binding for HonorRoomDialog: it finds views under the given root, assigns them to
 * the activity's fields and sends clicks on both tab buttons and the close view to onClick. unbind
 * reverses this and may run only once.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class HonorRoomDialog_ViewBinding implements Unbinder {
  private HonorRoomDialog target;

  /**
   * Views that were given click listeners are kept so unbind can detach them; the close view has
   * no matching activity field.
   */
  private View view7f0a00e8;

  private View view7f0a00cf;

  private View view7f0a0534;

  @UiThread
  public HonorRoomDialog_ViewBinding(HonorRoomDialog target) {
    // Binds against the window's decor view, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HonorRoomDialog_ViewBinding(final HonorRoomDialog target, View source) {
    this.target = target;

    View view;
    // fl_title is optional and stays null when a layout lacks it; the required lookups throw if
    // their id is missing.
    target.mFlTitle = Utils.findOptionalViewAsType(source, R.id.fl_title, "field 'mFlTitle'", FrameLayout.class);
    target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_trophy, "field 'mBtnTrophy' and method 'onClick'");
    target.mBtnTrophy = Utils.castView(view, R.id.btn_trophy, "field 'mBtnTrophy'", TextView.class);
    view7f0a00e8 = view;
    // Butter Knife's debouncing listener suppresses a click that follows another too quickly and
    // forwards accepted clicks to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collection, "field 'mBtnCollection' and method 'onClick'");
    target.mBtnCollection = Utils.castView(view, R.id.btn_collection, "field 'mBtnCollection'", TextView.class);
    view7f0a00cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'onClick'");
    view7f0a0534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HonorRoomDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlTitle = null;
    target.mFlFragmentContainer = null;
    target.mBtnTrophy = null;
    target.mBtnCollection = null;

    view7f0a00e8.setOnClickListener(null);
    view7f0a00e8 = null;
    view7f0a00cf.setOnClickListener(null);
    view7f0a00cf = null;
    view7f0a0534.setOnClickListener(null);
    view7f0a0534 = null;
  }
}
