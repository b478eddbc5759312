/*
 * Connects SS_ThemeDialog to its layout: the constructor finds each required view by id, casts it
 * and stores it in the dialog's fields. The seven clickable views also get a debouncing listener
 * that forwards to clickHandler, and each is kept in a field so unbind can detach it. unbind nulls
 * the dialog's fields and listeners, then defers to the base binding; a second call throws.
 */
package com.evvitra.game.klondike.ui.theme;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;

public class SS_ThemeDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a repeated call.
   */
  private SS_ThemeDialog target;

  private View clRootView;

  private View dialogView;

  private View coinCountClickView;

  private View ivCardFaceView;

  private View ivCardBackView;

  private View ivBackgroundView;

  private View closeView;

  @UiThread
  public SS_ThemeDialog_ViewBinding(SS_ThemeDialog target) {
    // The window's decor view is the search root, so the whole content hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_ThemeDialog_ViewBinding(final SS_ThemeDialog target, View source) {
    // Base dialog views are bound first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.cl_container, "field 'mClRoot' and method 'clickHandler'");
    target.mClRoot = Utils.castView(view, R.id.cl_container, "field 'mClRoot'", ConstraintLayout.class);
    clRootView = view;
    // The debouncing listener suppresses rapid repeat taps, so one tap cannot, for example, open
    // two reward alerts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    // mFlContent and mClTag are only bound; they have no click handling.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'mFlContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog, "field 'mClDialog' and method 'clickHandler'");
    target.mClDialog = Utils.castView(view, R.id.dialog, "field 'mClDialog'", ConstraintLayout.class);
    dialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    target.mClTag = Utils.findRequiredViewAsType(source, R.id.cl_tag, "field 'mClTag'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.coinCountView, "field 'coinCountView' and method 'clickHandler'");
    target.coinCountView = Utils.castView(view, R.id.coinCountView, "field 'coinCountView'", SS_CoinCountView.class);
    coinCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCardFace, "field 'ivCardFace' and method 'clickHandler'");
    target.ivCardFace = Utils.castView(view, R.id.ivCardFace, "field 'ivCardFace'", ImageView.class);
    ivCardFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    target.ivCardFaceRedPoint = Utils.findRequiredViewAsType(source, R.id.ivCardFaceRedPoint, "field 'ivCardFaceRedPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivCardBack, "field 'ivCardBack' and method 'clickHandler'");
    target.ivCardBack = Utils.castView(view, R.id.ivCardBack, "field 'ivCardBack'", ImageView.class);
    ivCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    target.ivCardBackRedPoint = Utils.findRequiredViewAsType(source, R.id.ivCardBackRedPoint, "field 'ivCardBackRedPoint'", ImageView.class);
    // The ivContent id fills the ivBackground field, matching clickHandler's mapping of ivContent
    // to BACKGROUND.
    view = Utils.findRequiredView(source, R.id.ivContent, "field 'ivBackground' and method 'clickHandler'");
    target.ivBackground = Utils.castView(view, R.id.ivContent, "field 'ivBackground'", ImageView.class);
    ivBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    target.ivBackgroundRedPoint = Utils.findRequiredViewAsType(source, R.id.ivBackgroundRedPoint, "field 'ivBackgroundRedPoint'", ImageView.class);
    // vgClose has no field; it only gets a listener, and clickHandler treats it as a close.
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'clickHandler'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SS_ThemeDialog target = this.target;
    // Clearing target first makes any later call fail here rather than touch views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the dialog from holding views after unbinding.
    target.mClRoot = null;
    target.mFlContent = null;
    target.mClDialog = null;
    target.mClTag = null;
    target.coinCountView = null;
    target.ivCardFace = null;
    target.ivCardFaceRedPoint = null;
    target.ivCardBack = null;
    target.ivCardBackRedPoint = null;
    target.ivBackground = null;
    target.ivBackgroundRedPoint = null;

    // Listeners are removed through the kept view references, because the dialog's fields are
    // already null.
    clRootView.setOnClickListener(null);
    clRootView = null;
    dialogView.setOnClickListener(null);
    dialogView = null;
    coinCountClickView.setOnClickListener(null);
    coinCountClickView = null;
    ivCardFaceView.setOnClickListener(null);
    ivCardFaceView = null;
    ivCardBackView.setOnClickListener(null);
    ivCardBackView = null;
    ivBackgroundView.setOnClickListener(null);
    ivBackgroundView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // Base bindings are released last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
