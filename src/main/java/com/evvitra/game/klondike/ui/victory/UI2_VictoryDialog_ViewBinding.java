/*
 * Binds UI2_VictoryDialog's view fields to views found under a root view. A missing view or one of
 * the wrong type throws an exception that names the field. Taps on the done and video buttons are
 * routed to clickHandler through debouncing listeners. unbind reverses this: it clears every field
 * and both listeners, then calls the base unbind, and a second call throws.
 */
package com.evvitra.game.klondike.ui.victory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;

public class UI2_VictoryDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
    private UI2_VictoryDialog target;

    /**
     * The two button views are kept so unbind can remove their click listeners.
     */
    private View view2131363127;
    private View view2131363138;

    @UiThread
    public UI2_VictoryDialog_ViewBinding(UI2_VictoryDialog target) {
        // Uses the activity window's decor view as the root, so the content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UI2_VictoryDialog_ViewBinding(final UI2_VictoryDialog target, View source) {
        // The base class binds its own fields before this class binds the dialog's.
        super(target, source);

        this.target = target;

        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", ConstraintLayout.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mTvBestScore = Utils.findRequiredViewAsType(source, R.id.tv_best_score, "field 'mTvBestScore'", TextView.class);
        target.mIvBestScore = Utils.findRequiredViewAsType(source, R.id.iv_best_score, "field 'mIvBestScore'", ImageView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvBestTime = Utils.findRequiredViewAsType(source, R.id.tv_best_time, "field 'mTvBestTime'", TextView.class);
        target.mIvBestTime = Utils.findRequiredViewAsType(source, R.id.iv_best_time, "field 'mIvBestTime'", ImageView.class);
        target.mTvMove = Utils.findRequiredViewAsType(source, R.id.tv_move, "field 'mTvMove'", TextView.class);
        target.mTvBestMove = Utils.findRequiredViewAsType(source, R.id.tv_best_move, "field 'mTvBestMove'", TextView.class);
        target.mIvBestMove = Utils.findRequiredViewAsType(source, R.id.iv_best_move, "field 'mIvBestMove'", ImageView.class);
        target.coinCountView = Utils.findRequiredViewAsType(source, R.id.coinCountView, "field 'coinCountView'", SS_CoinCountView.class);
        target.mIvCoin = Utils.findRequiredViewAsType(source, R.id.ivCoinIcon, "field 'mIvCoin'", ImageView.class);
        target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tvBonus, "field 'tvBonus'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.vgDone, "field 'vgDone' and method 'clickHandler'");
        target.vgDone = view;
        view2131363127 = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a quick double tap does not run clickHandler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHandler(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vgVideo, "field 'vgVideo' and method 'clickHandler'");
        target.vgVideo = view;
        view2131363138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHandler(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UI2_VictoryDialog target = this.target;
        // target is cleared on the first call, so a repeated unbind fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialog = null;
        target.mTvScore = null;
        target.mTvBestScore = null;
        target.mIvBestScore = null;
        target.mTvTime = null;
        target.mTvBestTime = null;
        target.mIvBestTime = null;
        target.mTvMove = null;
        target.mTvBestMove = null;
        target.mIvBestMove = null;
        target.coinCountView = null;
        target.mIvCoin = null;
        target.tvBonus = null;
        target.vgDone = null;
        target.vgVideo = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which refer
        // to the dialog.
        view2131363127.setOnClickListener(null);
        view2131363127 = null;
        view2131363138.setOnClickListener(null);
        view2131363138 = null;

        // The base class unbinds last, after this class has released its own fields.
        super.unbind();
    }
}
