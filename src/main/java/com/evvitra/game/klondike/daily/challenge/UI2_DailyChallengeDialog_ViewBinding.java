/*
 * Binds the daily challenge dialog's views into its fields and sends clicks on five views (the two
 * arrows, the start button, the close area and the trophy icon) to the dialog's one onViewClicked
 * handler, each through a debouncing listener. The constructor looks up every view by id under the
 * given root and fails if one is missing or has the wrong type. unbind undoes this: it nulls the
 * dialog's view fields and removes the five listeners. It may run only once. The base dialog
 * binding is set up before these views and torn down after them.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.view.View;
import android.widget.FrameLayout;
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

public class UI2_DailyChallengeDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  /**
   * Dialog being bound; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private UI2_DailyChallengeDialog target;

  /**
   * The five clickable views are kept here so unbind can remove their listeners; the close and
   * trophy views have no dialog field, so these are their only references.
   */
  private View viewArrowLeft;

  private View viewArrowRight;

  private View viewStartChallenge;

  private View viewClose;

  private View viewTrophy;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's window must already
   * exist.
   */
  @UiThread
  public UI2_DailyChallengeDialog_ViewBinding(UI2_DailyChallengeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The given source view is the root searched for every id below.
   */
  @UiThread
  public UI2_DailyChallengeDialog_ViewBinding(final UI2_DailyChallengeDialog target, View source) {
    // The superclass binds the base dialog's own views before this class binds the rest.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mFlTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'mFlTitle'", FrameLayout.class);
    target.mBgMain = Utils.findRequiredView(source, R.id.bg_main, "field 'mBgMain'");
    target.mBgCalendar = Utils.findRequiredView(source, R.id.bg_calendar, "field 'mBgCalendar'");
    target.mBgProgress = Utils.findRequiredView(source, R.id.bg_progress, "field 'mBgProgress'");
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    // The local view variable is reused for each clickable view: it is found once, cast for the
    // field, kept for unbind, and then given a listener.
    View view = Utils.findRequiredView(source, R.id.iv_arrow_left, "field 'mIvArrowLeft' and method 'onViewClicked'");
    target.mIvArrowLeft = Utils.castView(view, R.id.iv_arrow_left, "field 'mIvArrowLeft'", ImageView.class);
    viewArrowLeft = view;
    // The debouncing listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same handler with the clicked view, so the dialog has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight' and method 'onViewClicked'");
    target.mIvArrowRight = Utils.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
    viewArrowRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'mRvWeek'", RecyclerView.class);
    target.mRvDay = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'mRvDay'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mIvProgressCopperMedal = Utils.findRequiredViewAsType(source, R.id.iv_progress_copper_medal, "field 'mIvProgressCopperMedal'", ImageView.class);
    target.mIvProgressSilverMedal = Utils.findRequiredViewAsType(source, R.id.iv_progress_silver_medal, "field 'mIvProgressSilverMedal'", ImageView.class);
    target.mIvProgressGoldMedal = Utils.findRequiredViewAsType(source, R.id.iv_progress_gold_medal, "field 'mIvProgressGoldMedal'", ImageView.class);
    target.mTvProgressAll = Utils.findRequiredViewAsType(source, R.id.tv_progress_all, "field 'mTvProgressAll'", TextView.class);
    target.mTvProgressCopper = Utils.findRequiredViewAsType(source, R.id.tv_progress_copper, "field 'mTvProgressCopper'", TextView.class);
    target.mTvProgressSilver = Utils.findRequiredViewAsType(source, R.id.tv_progress_silver, "field 'mTvProgressSilver'", TextView.class);
    target.mTvProgressGold = Utils.findRequiredViewAsType(source, R.id.tv_progress_gold, "field 'mTvProgressGold'", TextView.class);
    // The start button is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.btn_start_challenge, "field 'mBtnStartChallenge' and method 'onViewClicked'");
    target.mBtnStartChallenge = view;
    viewStartChallenge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close area is bound only for its click and gets no dialog field.
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_trophy, "method 'onViewClicked'");
    viewTrophy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UI2_DailyChallengeDialog target = this.target;
    // A second unbind throws here because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails the check above.
    this.target = null;

    target.mClRoot = null;
    target.mFlTitle = null;
    target.mBgMain = null;
    target.mBgCalendar = null;
    target.mBgProgress = null;
    target.mTvDate = null;
    target.mTvMonth = null;
    target.mIvArrowLeft = null;
    target.mIvArrowRight = null;
    target.mRvWeek = null;
    target.mRvDay = null;
    target.mProgressBar = null;
    target.mIvProgressCopperMedal = null;
    target.mIvProgressSilverMedal = null;
    target.mIvProgressGoldMedal = null;
    target.mTvProgressAll = null;
    target.mTvProgressCopper = null;
    target.mTvProgressSilver = null;
    target.mTvProgressGold = null;
    target.mBtnStartChallenge = null;

    // Each listener captures the dialog, so removing the listeners stops the views from keeping a
    // reference to it.
    viewArrowLeft.setOnClickListener(null);
    viewArrowLeft = null;
    viewArrowRight.setOnClickListener(null);
    viewArrowRight = null;
    viewStartChallenge.setOnClickListener(null);
    viewStartChallenge = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewTrophy.setOnClickListener(null);
    viewTrophy = null;

    // The superclass unbinds last, after this class's views are released.
    super.unbind();
  }
}
