/*
 * Binds ScoringModeDialog's three scoring toggles and wires four clickable views (flContainer,
 * vgClose, dialog and vgReset) to its onClick handler. The constructor stores a private reference
 * to each clickable view, and unbind uses it to detach the listener and clear the toggle fields.
 * Unbind may be called only once: the target is set to null first, and a second call throws
 * IllegalStateException.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class ScoringModeDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private ScoringModeDialog target;

  private View flContainerView;

  private View vgCloseView;

  private View dialogView;

  private View vgResetView;

  @UiThread
  public ScoringModeDialog_ViewBinding(ScoringModeDialog target) {
    // Searches from the window's decor view, so views anywhere in the dialog window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoringModeDialog_ViewBinding(final ScoringModeDialog b, View source) {
    super(b, source);

    this.target = b;

    View view;
    // Required lookups throw if the id is missing or is not a ToggleButton, so both scoring
    // layouts must contain all three toggles.
    b.switchStandard = Utils.findRequiredViewAsType(source, R.id.switch_standard, "field 'switchStandard'", ToggleButton.class);
    b.switchVegas = Utils.findRequiredViewAsType(source, R.id.switch_vegas, "field 'switchVegas'", ToggleButton.class);
    b.switchVegasCumulative = Utils.findRequiredViewAsType(source, R.id.switch_vegas_cumulative, "field 'switchVegasCumulative'", ToggleButton.class);
    // These clickable views are kept only in this class, so the dialog itself has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.flContainer, "method 'onClick'");
    flContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'onClick'");
    vgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog, "method 'onClick'");
    dialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgReset, "method 'onClick'");
    vgResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ScoringModeDialog target = this.target;
    // Fails fast on a second unbind instead of trying to clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchStandard = null;
    target.switchVegas = null;
    target.switchVegasCumulative = null;

    // Detaching each listener drops the view's link to the listener, which captures the dialog.
    flContainerView.setOnClickListener(null);
    flContainerView = null;
    vgCloseView.setOnClickListener(null);
    vgCloseView = null;
    dialogView.setOnClickListener(null);
    dialogView = null;
    vgResetView.setOnClickListener(null);
    vgResetView = null;

    super.unbind();
  }
}
