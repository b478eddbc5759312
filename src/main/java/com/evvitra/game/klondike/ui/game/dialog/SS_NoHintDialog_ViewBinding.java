/*
 * Binds the views of an SS_NoHintDialog layout to the dialog's fields and sends their clicks to
 * the dialog's handlers, then undoes all of it in unbind. The constructor looks up each view under
 * the root view, stores it on the target, and keeps its own reference to every clickable view so
 * unbind can later detach the listener. Required lookups throw if the id is missing or has the
 * wrong type, while magicCountView, ivGuidance and vgMagic may be absent and stay null. Construct
 * once and unbind once, because a second unbind throws IllegalStateException.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.ui.magic.store.view.SS_MagicCountView;

public class SS_NoHintDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  /**
   * The bound dialog, kept until unbind; null here means the bindings are already cleared.
   */
  private SS_NoHintDialog target;

  /**
   * These view references exist only so unbind can remove the click listeners, including those on
   * vgClose and flContainer, which have no field on the target.
   */
  private View dialogView;

  private View vgRandomDealView;

  private View vgWinDealView;

  private View vgDailyChallengeView;

  private View vgSpiderView;

  private View vgReplayView;

  private View ivSolutionView;

  private View vgCloseView;

  private View flContainerView;

  /**
   * Stays null when the layout has no vgMagic view, which is why unbind checks it before use.
   */
  private View vgMagicView;

  @UiThread
  public SS_NoHintDialog_ViewBinding(SS_NoHintDialog target) {
    // Uses the window's decor view as the root, so every lookup searches the whole dialog window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_NoHintDialog_ViewBinding(final SS_NoHintDialog b, View source) {
    // The base class binds its own fields first, before this subclass adds its bindings.
    super(b, source);

    this.target = b;

    View view;
    // The description string only feeds the exception message thrown when this required view is
    // missing.
    view = Utils.findRequiredView(source, R.id.dialog, "field 'mFlDialog' and method 'clickhandler'");
    b.mFlDialog = Utils.castView(view, R.id.dialog, "field 'mFlDialog'", FrameLayout.class);
    dialogView = view;
    // The debouncing listener drops a repeat click that arrives in quick succession, so a double
    // tap runs clickhandler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.clickhandler(clickedView);
      }
    });
    // Optional lookup: the field is null when the layout lacks this id, so code using
    // magicCountView must allow for null.
    b.magicCountView = Utils.findOptionalViewAsType(source, R.id.magicCountView, "field 'magicCountView'", SS_MagicCountView.class);
    b.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vgRandomDeal, "field 'vgRandomDeal' and method 'clickhandler'");
    b.vgRandomDeal = Utils.castView(view, R.id.vgRandomDeal, "field 'vgRandomDeal'", ViewGroup.class);
    vgRandomDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.clickhandler(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgWinDeal, "field 'vgWinDeal' and method 'clickhandler'");
    b.vgWinDeal = Utils.castView(view, R.id.vgWinDeal, "field 'vgWinDeal'", ViewGroup.class);
    vgWinDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.clickhandler(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgDailyChallenge, "field 'vgDailyChallenge' and method 'clickhandler'");
    b.vgDailyChallenge = Utils.castView(view, R.id.vgDailyChallenge, "field 'vgDailyChallenge'", ViewGroup.class);
    vgDailyChallengeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.clickhandler(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgSpider, "field 'vgSpider' and method 'clickhandler'");
    b.vgSpider = Utils.castView(view, R.id.vgSpider, "field 'vgSpider'", ViewGroup.class);
    vgSpiderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.clickhandler(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgReplay, "field 'vgReplay' and method 'clickhandler'");
    b.vgReplay = Utils.castView(view, R.id.vgReplay, "field 'vgReplay'", ViewGroup.class);
    vgReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.clickhandler(clickedView);
      }
    });
    // Optional like magicCountView, so ivGuidance can be null in layouts without it.
    b.ivGuidance = Utils.findOptionalViewAsType(source, R.id.ivGuidance, "field 'ivGuidance'", ImageView.class);
    b.mIvDailyRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_daily_challenge_red_point, "field 'mIvDailyRedPoint'", ImageView.class);
    b.mIvSpiderRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_spider_red_point, "field 'mIvSpiderRedPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_solution, "field 'mIvSolution' and method 'clickhandler'");
    b.mIvSolution = Utils.castView(view, R.id.iv_solution, "field 'mIvSolution'", ImageView.class);
    ivSolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.clickhandler(clickedView);
      }
    });
    b.mFlSolutionPopup = Utils.findRequiredViewAsType(source, R.id.fl_solution_popup, "field 'mFlSolutionPopup'", FrameLayout.class);
    // vgClose and flContainer are bound for clicks only and set no field on the dialog.
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'clickhandler'");
    vgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.clickhandler(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.flContainer, "method 'clickhandler'");
    flContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        b.clickhandler(clickedView);
      }
    });
    // Plain findViewById gives no error when vgMagic is absent, and clicks on it go to
    // SS_clickMagic rather than clickhandler.
    view = source.findViewById(R.id.vgMagic);
    if (view != null) {
      vgMagicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          b.SS_clickMagic();
        }
      });
    }
  }

  @Override
  public void unbind() {
    SS_NoHintDialog target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields drops its references to the views.
    target.mFlDialog = null;
    target.magicCountView = null;
    target.tvMessage = null;
    target.vgRandomDeal = null;
    target.vgWinDeal = null;
    target.vgDailyChallenge = null;
    target.vgSpider = null;
    target.vgReplay = null;
    target.ivGuidance = null;
    target.mIvDailyRedPoint = null;
    target.mIvSpiderRedPoint = null;
    target.mIvSolution = null;
    target.mFlSolutionPopup = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the dialog.
    dialogView.setOnClickListener(null);
    dialogView = null;
    vgRandomDealView.setOnClickListener(null);
    vgRandomDealView = null;
    vgWinDealView.setOnClickListener(null);
    vgWinDealView = null;
    vgDailyChallengeView.setOnClickListener(null);
    vgDailyChallengeView = null;
    vgSpiderView.setOnClickListener(null);
    vgSpiderView = null;
    vgReplayView.setOnClickListener(null);
    vgReplayView = null;
    ivSolutionView.setOnClickListener(null);
    ivSolutionView = null;
    vgCloseView.setOnClickListener(null);
    vgCloseView = null;
    flContainerView.setOnClickListener(null);
    flContainerView = null;
    // The null check mirrors the optional lookup of vgMagic in the constructor.
    if (vgMagicView != null) {
      vgMagicView.setOnClickListener(null);
      vgMagicView = null;
    }

    // The base class clears its bindings last, after this subclass has cleared its own.
    super.unbind();
  }
}
