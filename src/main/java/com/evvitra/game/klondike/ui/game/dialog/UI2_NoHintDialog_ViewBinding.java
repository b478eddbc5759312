/*
 * Binds a UI2_NoHintDialog to its inflated views. Six view fields on the dialog are looked up by
 * resource id and assigned. Six clickable views get debounced listeners that all forward to the
 * dialog's single clickHandler, which has to tell them apart by the view it receives. The
 * clickable views are kept in fields only so that unbind can detach their listeners. The
 * constructor must run after the dialog's content exists, and unbind may run once, after it.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;
import com.evvitra.game.klondike.ui.magic.store.view.SS_MagicCountView;

public class UI2_NoHintDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
    /**
     * The dialog whose fields are filled; set to null by unbind, which marks the binding as
     * cleared.
     */
    private UI2_NoHintDialog target;

    private View flContainerView;
    private View dialogView;
    private View vgCloseView;
    private View btnMsgView;
    private View vgBoosterView;
    private View vgNewGameView;

    @UiThread
    public UI2_NoHintDialog_ViewBinding(UI2_NoHintDialog target) {
        // Uses the window's decor view as the lookup root, so the dialog's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UI2_NoHintDialog_ViewBinding(final UI2_NoHintDialog target, View source) {
        // The base dialog binding does its own lookups before this subclass does its lookups.
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing or the view is not of the given class;
        // the quoted text names the field in that error.
        target.magicCountView = Utils.findRequiredViewAsType(source, R.id.magicCountView, "field 'magicCountView'", SS_MagicCountView.class);
        target.mFLIcon = Utils.findRequiredViewAsType(source, R.id.fl_icon, "field 'mFLIcon'", FrameLayout.class);
        target.mTvPopup = Utils.findRequiredViewAsType(source, R.id.tv_popup, "field 'mTvPopup'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
        target.mTvBooster = Utils.findRequiredViewAsType(source, R.id.tv_booster, "field 'mTvBooster'", TextView.class);
        target.mIvAdSign = Utils.findRequiredViewAsType(source, R.id.iv_ad_sign, "field 'mIvAdSign'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.flContainer, "method 'clickHandler'");
        // Kept only so unbind can remove the listener later.
        flContainerView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches clickHandler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickHandler(clicked);
            }
        });
        // The dialog root and the outer container both forward to the same handler, so
        // clickHandler must check the view's id to react differently to them.
        view = Utils.findRequiredView(source, R.id.dialog, "method 'clickHandler'");
        dialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickHandler(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.vgClose, "method 'clickHandler'");
        vgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickHandler(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_msg, "method 'clickHandler'");
        btnMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickHandler(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.vgBooster, "method 'clickHandler'");
        vgBoosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickHandler(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.vgNewGame, "method 'clickHandler'");
        vgNewGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickHandler(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Local copy, because the field is nulled before the dialog's view fields are cleared.
        UI2_NoHintDialog target = this.target;
        if (target == null) {
            // A second unbind throws instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.magicCountView = null;
        target.mFLIcon = null;
        target.mTvPopup = null;
        target.mTvMessage = null;
        target.mTvBooster = null;
        target.mIvAdSign = null;

        // Each listener is removed before its reference is dropped, so the views stop holding
        // listeners that point back to the dialog.
        flContainerView.setOnClickListener(null);
        flContainerView = null;
        dialogView.setOnClickListener(null);
        dialogView = null;
        vgCloseView.setOnClickListener(null);
        vgCloseView = null;
        btnMsgView.setOnClickListener(null);
        btnMsgView = null;
        vgBoosterView.setOnClickListener(null);
        vgBoosterView = null;
        vgNewGameView.setOnClickListener(null);
        vgNewGameView = null;

        // The base binding is cleared last, after this subclass's own views.
        super.unbind();
    }
}
