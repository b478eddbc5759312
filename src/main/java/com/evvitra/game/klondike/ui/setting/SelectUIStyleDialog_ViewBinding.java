/*
 * Binds the dialog's layout views to its fields by id and wires its click handling, using Butter
 * Knife's binding utilities. The constructor looks up each required view in source and casts it
 * wherever a field is assigned. For five of the views it attaches a debouncing listener that
 * forwards to target.onViewClicked. Those five views are kept so unbind can remove their
 * listeners; unbind then clears every field and may run only once.
 */
package com.evvitra.game.klondike.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class SelectUIStyleDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SelectUIStyleDialog target;

  private View viewFlContainer;

  private View viewDialog;

  private View viewLlClassic;

  private View viewLlModern;

  private View viewVgConfirm;

  /**
   * Runs after the base binding. source must contain every id below, because findRequiredView
   * throws when one is missing, and its message names the field or method that needed it.
   */
  @UiThread
  public SelectUIStyleDialog_ViewBinding(final SelectUIStyleDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.flContainer, "field 'mClRoot' and method 'onViewClicked'");
    target.mClRoot = Utils.castView(view, R.id.flContainer, "field 'mClRoot'", ConstraintLayout.class);
    viewFlContainer = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog, "field 'mClDialog' and method 'onViewClicked'");
    target.mClDialog = Utils.castView(view, R.id.dialog, "field 'mClDialog'", ConstraintLayout.class);
    viewDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only need a field; their clicks are not handled.
    target.mIvClassic = Utils.findRequiredViewAsType(source, R.id.iv_classic, "field 'mIvClassic'", ImageView.class);
    target.mIvModern = Utils.findRequiredViewAsType(source, R.id.iv_modern, "field 'mIvModern'", ImageView.class);
    target.mGroupClassicSelected = Utils.findRequiredViewAsType(source, R.id.group_classic_selected, "field 'mGroupClassicSelected'", Group.class);
    target.mGroupModernSelected = Utils.findRequiredViewAsType(source, R.id.group_modern_selected, "field 'mGroupModernSelected'", Group.class);
    target.mTvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'mTvContent2'", TextView.class);
    target.mTvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'mTvContent3'", TextView.class);
    // The option rows and the confirm button have no field. Only the listener is attached, and the
    // view is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.ll_classic, "method 'onViewClicked'");
    viewLlClassic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modern, "method 'onViewClicked'");
    viewLlModern = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_confirm, "method 'onViewClicked'");
    viewVgConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call fails with IllegalStateException instead of working on
   * fields that are already null.
   */
  @Override
  public void unbind() {
    SelectUIStyleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClRoot = null;
    target.mClDialog = null;
    target.mIvClassic = null;
    target.mIvModern = null;
    target.mGroupClassicSelected = null;
    target.mGroupModernSelected = null;
    target.mTvContent2 = null;
    target.mTvContent3 = null;

    // Each anonymous listener holds target. Removing the listeners stops these views from keeping
    // the dialog reachable.
    viewFlContainer.setOnClickListener(null);
    viewFlContainer = null;
    viewDialog.setOnClickListener(null);
    viewDialog = null;
    viewLlClassic.setOnClickListener(null);
    viewLlClassic = null;
    viewLlModern.setOnClickListener(null);
    viewLlModern = null;
    viewVgConfirm.setOnClickListener(null);
    viewVgConfirm = null;

    // The base class unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
