/*
 * Looks up the victory dialog's views by id, stores them in the dialog's fields, and sends clicks
 * on three of them to the dialog's clickHandler. The two-argument constructor does all the binding
 * after the base binding has run. unbind undoes it by clearing every field and listener, then
 * calling the base unbind. The clickable views are also kept here, so their listeners can still be
 * removed after the dialog's own fields are nulled.
 */
package com.evvitra.game.klondike.ui.victory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;
import com.evvitra.game.klondike.ui.victory.view.SS_WinView;

public class SS_VictoryDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
    private SS_VictoryDialog target;
    /**
     * Clickable views kept apart from the dialog's fields, so unbind can detach their listeners.
     */
    private View vgDoneView;
    private View vgVideoView;
    private View tvBackToDailyChallengeView;

    @UiThread
    public SS_VictoryDialog_ViewBinding(SS_VictoryDialog target) {
        // Binds against the dialog window's decor view, so the window must exist when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        SS_VictoryDialog target = this.target;
        // target also serves as the bound flag: a second unbind throws here instead of failing on
        // null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRlDialog = null;
        target.mWinView = null;
        target.mFlDialogContent = null;
        target.coinCountView = null;
        target.flContent = null;
        target.mLlBtnContainer = null;
        target.vgDone = null;
        target.tvDone = null;
        target.vLightDone = null;
        target.vgVideo = null;
        target.vLightVideo = null;
        target.mFlConfettiContainer = null;
        target.tvBackToDailyChallenge = null;
        // Each listener captures the dialog, so clearing it stops these views from keeping the
        // dialog reachable.
        this.vgDoneView.setOnClickListener(null);
        this.vgDoneView = null;
        this.vgVideoView.setOnClickListener(null);
        this.vgVideoView = null;
        this.tvBackToDailyChallengeView.setOnClickListener(null);
        this.tvBackToDailyChallengeView = null;
        // Base unbind runs last, the reverse of the constructor, where the base runs first.
        super.unbind();
    }

    @UiThread
    public SS_VictoryDialog_ViewBinding(final SS_VictoryDialog target, View source) {
        // Base bindings run first, before this class adds the victory-specific fields.
        super(target, source);
        this.target = target;
        // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing
        // or the view is not of the given class.
        target.mRlDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mRlDialog'", RelativeLayout.class);
        target.mWinView = Utils.findRequiredViewAsType(source, R.id.winView, "field 'mWinView'", SS_WinView.class);
        target.mFlDialogContent = Utils.findRequiredViewAsType(source, R.id.fl_dialog_content, "field 'mFlDialogContent'", FrameLayout.class);
        target.coinCountView = Utils.findRequiredViewAsType(source, R.id.coinCountView, "field 'coinCountView'", SS_CoinCountView.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
        target.mLlBtnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'mLlBtnContainer'", LinearLayout.class);
        // Looking up and then casting, instead of one typed call, keeps the untyped View for the
        // listener and for vgDoneView.
        View view = Utils.findRequiredView(source, R.id.vgDone, "field 'vgDone' and method 'clickHandler'");
        target.vgDone = Utils.castView(view, R.id.vgDone, "field 'vgDone'", ViewGroup.class);
        this.vgDoneView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable,
        // posted to the main thread, has run. A fast double tap therefore reaches clickHandler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });
        target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
        target.vLightDone = Utils.findRequiredView(source, R.id.vLightDone, "field 'vLightDone'");
        // The local view is reused here, since vgDoneView already holds the previous one.
        view = Utils.findRequiredView(source, R.id.vgVideo, "field 'vgVideo' and method 'clickHandler'");
        target.vgVideo = Utils.castView(view, R.id.vgVideo, "field 'vgVideo'", ViewGroup.class);
        this.vgVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });
        target.vLightVideo = Utils.findRequiredView(source, R.id.vLightVideo, "field 'vLightVideo'");
        target.mFlConfettiContainer = Utils.findRequiredViewAsType(source, R.id.fl_confetti_container, "field 'mFlConfettiContainer'", FrameLayout.class);
        // Third clickable view, bound and stored the same way as vgDone and vgVideo.
        view = Utils.findRequiredView(source, R.id.tv_back_to_daily_challenge, "field 'tvBackToDailyChallenge' and method 'clickHandler'");
        target.tvBackToDailyChallenge = Utils.castView(view, R.id.tv_back_to_daily_challenge, "field 'tvBackToDailyChallenge'", TextView.class);
        this.tvBackToDailyChallengeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });
    }
}
