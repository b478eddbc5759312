/*
 * Butter Knife binding for SS_AskDailyChallengeDialog: the base dialog binding runs first, then
 * clicks on the close and play views go to the dialog's onViewClicked. No dialog fields are
 * assigned here.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_AskDailyChallengeDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private SS_AskDailyChallengeDialog target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View view7f0a0534;

  private View view7f0a053b;

  @UiThread
  public SS_AskDailyChallengeDialog_ViewBinding(SS_AskDailyChallengeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_AskDailyChallengeDialog_ViewBinding(final SS_AskDailyChallengeDialog target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both ids are required, so the lookup throws if the dialog's layout lacks either one.
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'onViewClicked'");
    view7f0a0534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgPlay, "method 'onViewClicked'");
    view7f0a053b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears this class's listeners before the base binding unbinds, which reverses the
    // constructor's order; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0534.setOnClickListener(null);
    view7f0a0534 = null;
    view7f0a053b.setOnClickListener(null);
    view7f0a053b = null;

    super.unbind();
  }
}
