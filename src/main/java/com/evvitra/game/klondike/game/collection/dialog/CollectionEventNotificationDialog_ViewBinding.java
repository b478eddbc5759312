/*
 * ButterKnife binding for CollectionEventNotificationDialog. The constructor finds the title and
 * message TextViews and the positive button in the view tree, assigns the two TextViews into the
 * dialog's fields, and routes button clicks to its onClick. unbind reverses each step and may run
 * only once. The dialog's fields stay null until this constructor has run.
 */
package com.evvitra.game.klondike.game.collection.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class CollectionEventNotificationDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  private CollectionEventNotificationDialog target;

  private View btnPositiveView;

  @UiThread
  public CollectionEventNotificationDialog_ViewBinding(CollectionEventNotificationDialog target) {
    // The window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionEventNotificationDialog_ViewBinding(final CollectionEventNotificationDialog target,
      View source) {
    // The base binding is done first, for the views of the parent class.
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_positive, "method 'onClick'");
    btnPositiveView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so onClick runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionEventNotificationDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMsg = null;

    // Removing the listener stops the button from holding a reference to the dialog.
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;

    super.unbind();
  }
}
