/*
 * Connects one title-row holder to its layout: the constructor finds three child views by id and
 * stores them in the holder's fields, and unbind drops those references again. The constructor
 * must run before unbind.
 */
package com.evvitra.game.klondike.ui.level;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;

public class PlayerTitleAdapter$PlayerTitleViewHolder_ViewBinding implements Unbinder {
    private PlayerTitleAdapter.PlayerTitleViewHolder target;

    @UiThread
    public PlayerTitleAdapter$PlayerTitleViewHolder_ViewBinding(PlayerTitleAdapter.PlayerTitleViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // puts the quoted field name in the error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvCurrentTitle = Utils.findRequiredViewAsType(source, R.id.iv_current_title, "field 'mIvCurrentTitle'", ImageView.class);
        target.mTvTitleStartLevel = Utils.findRequiredViewAsType(source, R.id.tv_title_start_level, "field 'mTvTitleStartLevel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerTitleAdapter.PlayerTitleViewHolder target = this.target;
        // target is set to null on the first call, so a second unbind always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvCurrentTitle = null;
        target.mTvTitleStartLevel = null;
    }
}
