/*
 * Connects a GainExpDialog's view fields to the views in its window and sends taps on the skip
 * label to the dialog's onClick through ButterKnife's debouncing listener. The constructor looks
 * up each view by id and throws if one is missing or has the wrong type. unbind clears those
 * fields, detaches the listener and then runs the base cleanup. A binding can be unbound only
 * once, because a second call throws.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.view.LevelView;

public class GainExpDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private GainExpDialog target;

  /**
   * The skip view is kept separately so unbind can remove its click listener even after the
   * dialog's field has been cleared.
   */
  private View viewTvTapToSkip;

  @UiThread
  public GainExpDialog_ViewBinding(GainExpDialog target) {
    // Binds against the window's decor view, so the dialog's content must already be set;
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    GainExpDialog target = this.target;
    // The target is cleared before anything else, so a repeated unbind fails at this check instead
    // of touching fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClContainer = null;
    target.mLevelView = null;
    target.mTvGainExpFrom = null;
    target.mLlExp = null;
    target.mIvGainExp = null;
    target.mTvGainExp = null;
    target.mTvTapToSkip = null;

    viewTvTapToSkip.setOnClickListener(null);
    viewTvTapToSkip = null;

    // The base cleanup runs last, after this subclass has released its own views and listener.
    super.unbind();
  }

  @UiThread
  public GainExpDialog_ViewBinding(final GainExpDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.level_view, "field 'mLevelView'", LevelView.class);
    target.mTvGainExpFrom = Utils.findRequiredViewAsType(source, R.id.tv_gain_exp_from, "field 'mTvGainExpFrom'", TextView.class);
    target.mLlExp = Utils.findRequiredViewAsType(source, R.id.ll_exp, "field 'mLlExp'", LinearLayout.class);
    target.mIvGainExp = Utils.findRequiredViewAsType(source, R.id.iv_gain_exp, "field 'mIvGainExp'", ImageView.class);
    target.mTvGainExp = Utils.findRequiredViewAsType(source, R.id.tv_gain_exp, "field 'mTvGainExp'", TextView.class);
    // The skip view is found once as a plain View, which serves both as the listener host kept for
    // unbind and, after a cast, as the dialog's TextView field.
    view = Utils.findRequiredView(source, R.id.tv_tap_to_skip, "field 'mTvTapToSkip' and method 'onClick'");
    target.mTvTapToSkip = Utils.castView(view, R.id.tv_tap_to_skip, "field 'mTvTapToSkip'", TextView.class);
    viewTvTapToSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }
}
