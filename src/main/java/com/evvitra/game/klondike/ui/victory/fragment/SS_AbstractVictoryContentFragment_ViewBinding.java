/*
 * Binds the abstract victory fragment's view fields in the Butter Knife style. The constructor
 * looks up each view by id under the given root and assigns it to the fragment. Required lookups
 * throw if the view is missing or has the wrong type, while the beat-players view may come back
 * null. unbind clears every field and may run only once per binding.
 */
package com.evvitra.game.klondike.ui.victory.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class SS_AbstractVictoryContentFragment_ViewBinding implements Unbinder {
  private SS_AbstractVictoryContentFragment target;

  @UiThread
  public SS_AbstractVictoryContentFragment_ViewBinding(
      SS_AbstractVictoryContentFragment target,
      View source) {
    this.target = target;

    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvMaxScore = Utils.findRequiredViewAsType(source, R.id.tvMaxScore, "field 'tvMaxScore'", TextView.class);
    // This is the one optional lookup, so layouts without tv_beat_player bind the field to null
    // instead of failing.
    target.mTvBeatPlayer = Utils.findOptionalViewAsType(source, R.id.tv_beat_player, "field 'mTvBeatPlayer'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvMoveCount = Utils.findRequiredViewAsType(source, R.id.tvMoveCount, "field 'tvMoveCount'", TextView.class);
    target.ivCoinIcon = Utils.findRequiredViewAsType(source, R.id.ivCoinIcon, "field 'ivCoinIcon'", ImageView.class);
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tvBonus, "field 'tvBonus'", TextView.class);
    target.ivDouble = Utils.findRequiredViewAsType(source, R.id.ivDouble, "field 'ivDouble'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SS_AbstractVictoryContentFragment target = this.target;
    // Clearing target first makes a second unbind call fail here rather than silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree so it is not kept
    // alive after the views are destroyed.
    target.tvScore = null;
    target.tvMaxScore = null;
    target.mTvBeatPlayer = null;
    target.tvTime = null;
    target.tvMoveCount = null;
    target.ivCoinIcon = null;
    target.tvBonus = null;
    target.ivDouble = null;
  }
}
