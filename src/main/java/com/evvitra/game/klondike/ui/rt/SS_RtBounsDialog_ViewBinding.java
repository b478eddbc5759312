/*
 * Connects SS_RtBounsDialog's fields to views in its layout and routes clicks on the close and
 * positive views to clickHandler. The constructor does the lookups and listener setup. unbind
 * reverses them once, clearing the target's fields and detaching the two listeners before
 * delegating to the superclass.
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
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;

public class SS_RtBounsDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SS_RtBounsDialog target;

  private View closeView;
  private View positiveView;

  @UiThread
  public SS_RtBounsDialog_ViewBinding(SS_RtBounsDialog target) {
    // Binds against the dialog window's decor view, so setContentView must already have been
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_RtBounsDialog_ViewBinding(final SS_RtBounsDialog target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup checks that the id exists and has the expected type. The quoted
    // description names the field in the error raised on failure.
    target.coinCountView = Utils.findRequiredViewAsType(source, R.id.coinCountView, "field 'coinCountView'", SS_CoinCountView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.vgClose, "field 'vgClose' and method 'clickHandler'");
    target.vgClose = Utils.castView(view, R.id.vgClose, "field 'vgClose'", ViewGroup.class);
    closeView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a quick double tap on close or
    // positive calls clickHandler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });

    target.ivBonus = Utils.findRequiredViewAsType(source, R.id.ivBonus, "field 'ivBonus'", ImageView.class);
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tvBonus, "field 'tvBonus'", TextView.class);

    view = Utils.findRequiredView(source, R.id.vgPositive, "field 'vgPositive' and method 'clickHandler'");
    target.vgPositive = Utils.castView(view, R.id.vgPositive, "field 'vgPositive'", ViewGroup.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });

    target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositive'", TextView.class);
  }

  @Override
  public void unbind() {
    SS_RtBounsDialog target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinCountView = null;
    target.tvTitle = null;
    target.vgClose = null;
    target.ivBonus = null;
    target.tvBonus = null;
    target.vgPositive = null;
    target.tvPositive = null;

    // Detaching the listeners drops their references to the dialog, so the views no longer keep
    // the dialog reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;

    super.unbind();
  }
}
