/*
 * Butter Knife binding for SS_DailyChallengeDialog. After the base dialog binding, it assigns the
 * month header, week and day lists, trophy and medal progress views, and reward views to the
 * dialog's fields. It sends clicks on the two month arrows, the start button, the close view and
 * the total crown row to onViewClicked. unbind nulls every assigned field, detaches each listener,
 * then unbinds the base, and it throws if called twice.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.view.SS_ShineImageView;

public class SS_DailyChallengeDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  /**
   * Kept apart from the base binding's own target so this class can clear its fields in unbind.
   */
  private SS_DailyChallengeDialog target;

  /**
   * One field for each of the five views given a click listener, so unbind can detach them; the
   * close view and the total crown row are not assigned to any dialog field.
   */
  private View view7f0a022b;

  private View view7f0a022c;

  private View view7f0a0534;

  private View view7f0a00e5;

  private View view7f0a02be;

  @UiThread
  public SS_DailyChallengeDialog_ViewBinding(SS_DailyChallengeDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_DailyChallengeDialog_ViewBinding(final SS_DailyChallengeDialog target, View source) {
    // The base binding runs before any field here is assigned.
    super(target, source);

    this.target = target;

    View view;
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    // Each arrow view is found once and then both assigned to a field and given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_arrow_left, "field 'mIvArrowLeft' and method 'onViewClicked'");
    target.mIvArrowLeft = Utils.castView(view, R.id.iv_arrow_left, "field 'mIvArrowLeft'", ImageView.class);
    view7f0a022b = view;
    // Debounced, so a rapid repeat tap is suppressed; accepted clicks reach onViewClicked with the
    // tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight' and method 'onViewClicked'");
    target.mIvArrowRight = Utils.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
    view7f0a022c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This binding only assigns the RecyclerViews; it sets no adapter or layout manager on them.
    target.mRvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'mRvWeek'", RecyclerView.class);
    target.mRvDay = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'mRvDay'", RecyclerView.class);
    target.mClTrophy = Utils.findRequiredViewAsType(source, R.id.cl_trophy, "field 'mClTrophy'", ConstraintLayout.class);
    // Every lookup in this constructor is required, so a layout missing any of these ids throws.
    target.mIvTrophyCopper = Utils.findRequiredViewAsType(source, R.id.iv_trophy_copper, "field 'mIvTrophyCopper'", ImageView.class);
    target.mIvTrophySilver = Utils.findRequiredViewAsType(source, R.id.iv_trophy_silver, "field 'mIvTrophySilver'", ImageView.class);
    target.mIvTrophyGold = Utils.findRequiredViewAsType(source, R.id.iv_trophy_gold, "field 'mIvTrophyGold'", ImageView.class);
    target.mClProgress = Utils.findRequiredViewAsType(source, R.id.cl_progress, "field 'mClProgress'", ConstraintLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mIvProgressCopperMedal = Utils.findRequiredViewAsType(source, R.id.iv_progress_copper_medal, "field 'mIvProgressCopperMedal'", ImageView.class);
    target.mIvProgressSilverMedal = Utils.findRequiredViewAsType(source, R.id.iv_progress_silver_medal, "field 'mIvProgressSilverMedal'", ImageView.class);
    target.mIvProgressGoldMedal = Utils.findRequiredViewAsType(source, R.id.iv_progress_gold_medal, "field 'mIvProgressGoldMedal'", ImageView.class);
    target.mTvProgressAll = Utils.findRequiredViewAsType(source, R.id.tv_progress_all, "field 'mTvProgressAll'", TextView.class);
    target.mIvProgressCrown = Utils.findRequiredViewAsType(source, R.id.iv_progress_crown, "field 'mIvProgressCrown'", ImageView.class);
    target.mTvProgressGold = Utils.findRequiredViewAsType(source, R.id.tv_progress_gold, "field 'mTvProgressGold'", TextView.class);
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mTvHistory'", TextView.class);
    target.mTvStartChallenge = Utils.findRequiredViewAsType(source, R.id.tv_start_challenge, "field 'mTvStartChallenge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_challenge, "field 'mBtnStartChallenge' and method 'onViewClicked'");
    // The start button is cast to SS_ShineImageView, so the layout must declare that type at this
    // id or castView throws.
    target.mBtnStartChallenge = Utils.castView(view, R.id.btn_start_challenge, "field 'mBtnStartChallenge'", SS_ShineImageView.class);
    view7f0a00e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvRewardLight = Utils.findRequiredViewAsType(source, R.id.iv_reward_light, "field 'mIvRewardLight'", ImageView.class);
    target.mIvReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'mIvReward'", ImageView.class);
    target.mIvCrown = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'mIvCrown'", ImageView.class);
    // The close view gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'onViewClicked'");
    view7f0a0534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The total crown row is likewise click-only.
    view = Utils.findRequiredView(source, R.id.ll_total_crown, "method 'onViewClicked'");
    view7f0a02be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is cleared, so the dialog's views can still be
    // nulled below; a second call finds null and throws.
    SS_DailyChallengeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClRoot = null;
    target.mTvMonth = null;
    target.mIvArrowLeft = null;
    target.mIvArrowRight = null;
    target.mRvWeek = null;
    target.mRvDay = null;
    target.mClTrophy = null;
    target.mIvTrophyCopper = null;
    target.mIvTrophySilver = null;
    target.mIvTrophyGold = null;
    target.mClProgress = null;
    target.mProgressBar = null;
    target.mIvProgressCopperMedal = null;
    target.mIvProgressSilverMedal = null;
    target.mIvProgressGoldMedal = null;
    target.mTvProgressAll = null;
    target.mIvProgressCrown = null;
    target.mTvProgressGold = null;
    target.mTvHistory = null;
    target.mTvStartChallenge = null;
    target.mBtnStartChallenge = null;
    target.mIvRewardLight = null;
    target.mIvReward = null;
    target.mIvCrown = null;

    // The listeners hold the dialog, so removing them means the views no longer reference it after
    // unbinding.
    view7f0a022b.setOnClickListener(null);
    view7f0a022b = null;
    view7f0a022c.setOnClickListener(null);
    view7f0a022c = null;
    view7f0a00e5.setOnClickListener(null);
    view7f0a00e5 = null;
    view7f0a0534.setOnClickListener(null);
    view7f0a0534 = null;
    view7f0a02be.setOnClickListener(null);
    view7f0a02be = null;

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
