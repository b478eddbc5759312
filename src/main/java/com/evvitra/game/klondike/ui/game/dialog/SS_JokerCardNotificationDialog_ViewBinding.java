/*
 * Connects SS_JokerCardNotificationDialog's six view fields to views in its window and registers a
 * debounced click listener on four views. All four listeners call the dialog's onViewClicked,
 * which decides by view id what a tap does. Those four views are held only here, since the dialog
 * has no fields for them, so unbind can detach their listeners before calling the base unbind.
 * Every lookup throws if its id is absent or has the wrong type, and unbind throws if called
 * twice.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.ui.magic.store.view.SS_MagicCountView;

public class SS_JokerCardNotificationDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SS_JokerCardNotificationDialog target;

  /**
   * These four views are kept here so unbind can detach their listeners, since the dialog has no
   * fields for them.
   */
  private View viewFlContainer;

  private View viewDialog;

  private View viewVgClose;

  private View viewVgConfirm;

  @UiThread
  public SS_JokerCardNotificationDialog_ViewBinding(SS_JokerCardNotificationDialog target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    SS_JokerCardNotificationDialog target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicCountView = null;
    target.mLlMagic = null;
    target.mTvMagicCount = null;
    target.mIvArrow = null;
    target.mLlJoker = null;
    target.mTvJokerCount = null;

    // Listeners are removed after the dialog's fields are cleared, and the base unbind runs only
    // after all four are detached.
    viewFlContainer.setOnClickListener(null);
    viewFlContainer = null;
    viewDialog.setOnClickListener(null);
    viewDialog = null;
    viewVgClose.setOnClickListener(null);
    viewVgClose = null;
    viewVgConfirm.setOnClickListener(null);
    viewVgConfirm = null;

    super.unbind();
  }

  @UiThread
  public SS_JokerCardNotificationDialog_ViewBinding(final SS_JokerCardNotificationDialog target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.magicCountView = Utils.findRequiredViewAsType(source, R.id.magicCountView, "field 'magicCountView'", SS_MagicCountView.class);
    target.mLlMagic = Utils.findRequiredViewAsType(source, R.id.ll_magic, "field 'mLlMagic'", LinearLayout.class);
    target.mTvMagicCount = Utils.findRequiredViewAsType(source, R.id.tv_magic_count, "field 'mTvMagicCount'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mLlJoker = Utils.findRequiredViewAsType(source, R.id.ll_joker, "field 'mLlJoker'", LinearLayout.class);
    target.mTvJokerCount = Utils.findRequiredViewAsType(source, R.id.tv_joker_count, "field 'mTvJokerCount'", TextView.class);
    // Looked up only for its click listener, so the lookup message names the method alone.
    view = Utils.findRequiredView(source, R.id.flContainer, "method 'onViewClicked'");
    viewFlContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The body gets a listener too, which consumes taps so they do not fall through to the
    // container behind it.
    view = Utils.findRequiredView(source, R.id.dialog, "method 'onViewClicked'");
    viewDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Close and confirm are wired the same way; the dialog finishes on either.
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'onViewClicked'");
    viewVgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_confirm, "method 'onViewClicked'");
    viewVgConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }
}
