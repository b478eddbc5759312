/*
 * Binds the four views of CollectionEventBtn by id from source into its package-private fields,
 * and clears them again in unbind. ButterKnife.bind finds this class from the view class's name.
 */
package com.evvitra.game.klondike.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class CollectionEventBtn_ViewBinding implements Unbinder {
  private CollectionEventBtn target;

  @UiThread
  public CollectionEventBtn_ViewBinding(CollectionEventBtn target) {
    // With one argument the view itself is the root searched for child ids.
    this(target, target);
  }

  @UiThread
  public CollectionEventBtn_ViewBinding(CollectionEventBtn target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name goes into that error.
    target.mIvRotateLight = Utils.findRequiredViewAsType(source, R.id.iv_rotate_light, "field 'mIvRotateLight'", ImageView.class);
    target.mIvRimLight = Utils.findRequiredViewAsType(source, R.id.iv_rim_light, "field 'mIvRimLight'", ImageView.class);
    target.mIvRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'mIvRedPoint'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionEventBtn target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the check above and throws.
    this.target = null;

    target.mIvRotateLight = null;
    target.mIvRimLight = null;
    target.mIvRedPoint = null;
    target.mTvTime = null;
  }
}
