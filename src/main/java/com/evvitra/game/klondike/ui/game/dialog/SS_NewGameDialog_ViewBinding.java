/*
 * Wires the new-game dialog's layout to its fields and its click handler. Each view found by id is
 * stored in the dialog's field, where the dialog uses it for enabling and hiding, and in this
 * object, so unbind can remove its listener. Every clickable view, including the dialog body and
 * the container, forwards to clickhandler through a debouncing listener. Required lookups throw
 * when the id is missing; the level view alone is optional and is left null when absent.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.view.LevelView;

public class SS_NewGameDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
    private SS_NewGameDialog target;

    private View randomDealView;
    private View winDealView;
    private View dailyChallengeView;
    private View spiderView;
    private View replayView;
    private View dialogView;
    private View closeView;
    private View containerView;

    @UiThread
    public SS_NewGameDialog_ViewBinding(SS_NewGameDialog target) {
        // The content must already be set before the decor view is searched, because required
        // lookups throw on a missing id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SS_NewGameDialog_ViewBinding(final SS_NewGameDialog target, View source) {
        super(target, source);

        this.target = target;

        target.mIvDailyRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_daily_challenge_red_point, "field 'mIvDailyRedPoint'", ImageView.class);
        target.mIvSpiderRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_spider_red_point, "field 'mIvSpiderRedPoint'", ImageView.class);
        // This field can be null, and the dialog's old-UI code reads it.
        target.mLevelView = Utils.findOptionalViewAsType(source, R.id.level_view, "field 'mLevelView'", LevelView.class);
        randomDealView = Utils.findRequiredView(source, R.id.vgRandomDeal, "field 'vgRandomDeal' and method 'clickhandler'");
        target.vgRandomDeal = randomDealView;
        // Butter Knife's debouncing is shared by all these listeners: after one click, others are
        // ignored until the main thread runs its next posted task.
        randomDealView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed so clickhandler can branch on its id.
                target.clickhandler(p0);
            }
        });
        winDealView = Utils.findRequiredView(source, R.id.vgWinDeal, "field 'vgWinDeal' and method 'clickhandler'");
        target.vgWinDeal = winDealView;
        winDealView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickhandler(p0);
            }
        });
        dailyChallengeView = Utils.findRequiredView(source, R.id.vgDailyChallenge, "field 'vgDailyChallenge' and method 'clickhandler'");
        target.vgDailyChallenge = dailyChallengeView;
        dailyChallengeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickhandler(p0);
            }
        });
        spiderView = Utils.findRequiredView(source, R.id.vgSpider, "field 'vgSpider' and method 'clickhandler'");
        target.vgSpider = spiderView;
        spiderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickhandler(p0);
            }
        });
        replayView = Utils.findRequiredView(source, R.id.vgReplay, "field 'vgReplay' and method 'clickhandler'");
        target.vgReplay = replayView;
        replayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickhandler(p0);
            }
        });
        // The dialog body, close button and container are bound only for clicks and have no field
        // on the dialog.
        dialogView = Utils.findRequiredView(source, R.id.dialog, "method 'clickhandler'");
        dialogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickhandler(p0);
            }
        });
        closeView = Utils.findRequiredView(source, R.id.vgClose, "method 'clickhandler'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickhandler(p0);
            }
        });
        containerView = Utils.findRequiredView(source, R.id.flContainer, "method 'clickhandler'");
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickhandler(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SS_NewGameDialog target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the dialog's references to these views.
        target.mIvDailyRedPoint = null;
        target.mIvSpiderRedPoint = null;
        target.mLevelView = null;
        target.vgRandomDeal = null;
        target.vgWinDeal = null;
        target.vgDailyChallenge = null;
        target.vgSpider = null;
        target.vgReplay = null;

        // Each listener refers to the dialog, so removing it detaches the dialog from the views.
        randomDealView.setOnClickListener(null);
        randomDealView = null;
        winDealView.setOnClickListener(null);
        winDealView = null;
        dailyChallengeView.setOnClickListener(null);
        dailyChallengeView = null;
        spiderView.setOnClickListener(null);
        spiderView = null;
        replayView.setOnClickListener(null);
        replayView = null;
        dialogView.setOnClickListener(null);
        dialogView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        containerView.setOnClickListener(null);
        containerView = null;

        // The base bindings are released last.
        super.unbind();
    }
}
