/*
 * Binds an SS_StatisticsDialog_UI2 to its layout. The constructor looks up views by resource id in
 * the source tree, stores fifteen of them into the dialog's fields, and attaches click listeners
 * to five views, all of which forward to the dialog's single clickHandler. Those five views are
 * also kept here so that unbind can detach their listeners later. unbind reverses the constructor
 * and may run only once per binding instance.
 */
package com.evvitra.game.klondike.ui.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_StatisticsDialog_UI2_ViewBinding extends SS_BaseDialog_ViewBinding {
  /**
   * Non-null from construction until unbind. Setting it to null is the marker that the bindings
   * were already cleared.
   */
  private SS_StatisticsDialog_UI2 target;

  /**
   * Kept because unbind nulls target.mBtnDraw1 but still needs this view to remove its click
   * listener.
   */
  private View btnDraw1View;

  private View btnDraw3View;

  /**
   * flContainer, tvReset1 and vgClose get no field on the dialog, so these references are the only
   * way unbind can reach their listeners.
   */
  private View flContainerView;

  private View tvReset1View;

  private View vgCloseView;

  @UiThread
  public SS_StatisticsDialog_UI2_ViewBinding(SS_StatisticsDialog_UI2 target) {
    // Searches the dialog window's whole decor view tree, so every required id must be somewhere
    // inside that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_StatisticsDialog_UI2_ViewBinding(final SS_StatisticsDialog_UI2 target, View source) {
    // The base binding runs first, and unbind undoes it last, so the teardown mirrors the setup in
    // reverse order.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted string only names the field in that error. Several resource ids differ from the field
    // names, for example tvShortWinTime1 fills tvMinWinTime1.
    target.mIvWinRate1 = Utils.findRequiredViewAsType(source, R.id.pb_win_rate_1, "field 'mIvWinRate1'", ProgressBar.class);
    target.tvWin1 = Utils.findRequiredViewAsType(source, R.id.tvWin1, "field 'tvWin1'", TextView.class);
    target.tvLose1 = Utils.findRequiredViewAsType(source, R.id.tvLose1, "field 'tvLose1'", TextView.class);
    target.tvMinWinTime1 = Utils.findRequiredViewAsType(source, R.id.tvShortWinTime1, "field 'tvMinWinTime1'", TextView.class);
    target.tvMaxWinTime1 = Utils.findRequiredViewAsType(source, R.id.tvLongWinTime1, "field 'tvMaxWinTime1'", TextView.class);
    target.tvAvgWinTime1 = Utils.findRequiredViewAsType(source, R.id.tvAverageWinTime1, "field 'tvAvgWinTime1'", TextView.class);
    target.tvMinMove1 = Utils.findRequiredViewAsType(source, R.id.tvShortMove1, "field 'tvMinMove1'", TextView.class);
    target.tvMaxMove1 = Utils.findRequiredViewAsType(source, R.id.tvMostMove1, "field 'tvMaxMove1'", TextView.class);
    target.tvWinWithoutUndo1 = Utils.findRequiredViewAsType(source, R.id.tvWinWithoutUndo1, "field 'tvWinWithoutUndo1'", TextView.class);
    target.tvHighestScore1 = Utils.findRequiredViewAsType(source, R.id.tvHighestScore1, "field 'tvHighestScore1'", TextView.class);
    target.tvHighestVegasScore1 = Utils.findRequiredViewAsType(source, R.id.tvHighestVegasScore1, "field 'tvHighestVegasScore1'", TextView.class);
    target.mFlTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'mFlTitle'", FrameLayout.class);
    // The view is looked up once and then cast separately, because the same view serves both as a
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.btn_draw_1, "field 'mBtnDraw1' and method 'clickHandler'");
    target.mBtnDraw1 = Utils.castView(view, R.id.btn_draw_1, "field 'mBtnDraw1'", TextView.class);
    btnDraw1View = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches clickHandler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so clickHandler must tell its sources apart by
        // the view it receives.
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_draw_3, "field 'mBtnDraw3' and method 'clickHandler'");
    target.mBtnDraw3 = Utils.castView(view, R.id.btn_draw_3, "field 'mBtnDraw3'", TextView.class);
    btnDraw3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    // Typed only as View, so any widget class at scroll_view satisfies this lookup.
    target.mScrollView = Utils.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    view = Utils.findRequiredView(source, R.id.flContainer, "method 'clickHandler'");
    flContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReset1, "method 'clickHandler'");
    tvReset1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'clickHandler'");
    vgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SS_StatisticsDialog_UI2 target = this.target;
    // A second unbind call finds target already null and fails here instead of dereferencing
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWinRate1 = null;
    target.tvWin1 = null;
    target.tvLose1 = null;
    target.tvMinWinTime1 = null;
    target.tvMaxWinTime1 = null;
    target.tvAvgWinTime1 = null;
    target.tvMinMove1 = null;
    target.tvMaxMove1 = null;
    target.tvWinWithoutUndo1 = null;
    target.tvHighestScore1 = null;
    target.tvHighestVegasScore1 = null;
    target.mFlTitle = null;
    target.mBtnDraw1 = null;
    target.mBtnDraw3 = null;
    target.mScrollView = null;

    // The listeners hold the dialog through their anonymous classes, so detaching them drops that
    // reference from the views.
    btnDraw1View.setOnClickListener(null);
    btnDraw1View = null;
    btnDraw3View.setOnClickListener(null);
    btnDraw3View = null;
    flContainerView.setOnClickListener(null);
    flContainerView = null;
    tvReset1View.setOnClickListener(null);
    tvReset1View = null;
    vgCloseView.setOnClickListener(null);
    vgCloseView = null;

    super.unbind();
  }
}
