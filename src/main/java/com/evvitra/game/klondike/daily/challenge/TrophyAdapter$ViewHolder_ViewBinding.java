/*
 * Fills the four view fields of a TrophyAdapter.ViewHolder from its item view by id, checking each
 * view's type, and clears them again on unbind. The constructor must run before the holder's
 * bindView touches the fields. unbind drops the held target on its first call, so it can succeed
 * only once.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class TrophyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrophyAdapter.ViewHolder target;

  @UiThread
  public TrophyAdapter$ViewHolder_ViewBinding(TrophyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mIvTrophy = Utils.findRequiredViewAsType(source, R.id.iv_trophy, "field 'mIvTrophy'", ImageView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrophyAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, rather than clearing nothing
    // without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTrophy = null;
    target.mTvMonth = null;
    target.mProgressBar = null;
    target.mTvProgress = null;
  }
}
