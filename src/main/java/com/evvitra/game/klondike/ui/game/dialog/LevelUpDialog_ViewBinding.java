/*
 * Connects LevelUpDialog's eleven view fields to views in its window and sends taps on the Done
 * and video buttons to the dialog's single onClick. That onClick tells the two buttons apart by
 * view id. Each lookup throws if the id is missing or the view has the wrong type. unbind reverses
 * this: it nulls every field, removes both listeners and then calls the base unbind, and it throws
 * if called twice.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;

public class LevelUpDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private LevelUpDialog target;

  /**
   * The two button views are kept here so unbind can detach their listeners after the dialog's own
   * fields have been nulled.
   */
  private View viewVgDone;

  private View viewVgVideo;

  @UiThread
  public LevelUpDialog_ViewBinding(LevelUpDialog target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelUpDialog target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLevelUpMedalLight = null;
    target.mTvLevel = null;
    target.mIvCoin = null;
    target.mTvRewardCoinCount = null;
    target.mTvTitle = null;
    target.mTvTitleLabel = null;
    target.mLlTitle = null;
    target.mViewMask = null;
    target.mCoinCountView = null;
    target.mVgDone = null;
    target.mVgVideo = null;

    viewVgDone.setOnClickListener(null);
    viewVgDone = null;
    viewVgVideo.setOnClickListener(null);
    viewVgVideo = null;

    super.unbind();
  }

  @UiThread
  public LevelUpDialog_ViewBinding(final LevelUpDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mIvLevelUpMedalLight = Utils.findRequiredViewAsType(source, R.id.iv_level_up_medal_light, "field 'mIvLevelUpMedalLight'", ImageView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mIvCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'mIvCoin'", ImageView.class);
    target.mTvRewardCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_reward_coin_count, "field 'mTvRewardCoinCount'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitleLabel = Utils.findRequiredViewAsType(source, R.id.tv_title_label, "field 'mTvTitleLabel'", TextView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    // The mask is bound with no cast, since the dialog's field is a plain View and any view type
    // is accepted.
    target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
    target.mCoinCountView = Utils.findRequiredViewAsType(source, R.id.coinCountView, "field 'mCoinCountView'", SS_CoinCountView.class);
    // The lookup message names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.vgDone, "field 'mVgDone' and method 'onClick'");
    target.mVgDone = Utils.castView(view, R.id.vgDone, "field 'mVgDone'", ViewGroup.class);
    viewVgDone = view;
    // The listener comes from ButterKnife and drops a tap that follows another too quickly, adding
    // a guard on top of the dialog's own disabling of the buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Both buttons route to the same onClick, which switches on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.vgVideo, "field 'mVgVideo' and method 'onClick'");
    target.mVgVideo = Utils.castView(view, R.id.vgVideo, "field 'mVgVideo'", ViewGroup.class);
    viewVgVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }
}
