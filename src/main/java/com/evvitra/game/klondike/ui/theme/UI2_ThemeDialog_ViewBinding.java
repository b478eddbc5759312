/*
 * Connects UI2_ThemeDialog to its layout. The constructor looks up each required view under the
 * source view and assigns it to the matching field of the target. Five clickable views each get a
 * debouncing listener that calls clickHandler. The one-argument constructor uses the window's
 * decor view as its source. unbind clears the fields and listeners and can run only once.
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

/**
 * Keeps the target and each clickable view so unbind can remove the listeners it set.
 */
public class UI2_ThemeDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
    private UI2_ThemeDialog target;

    private View coinCountViewClickable;
    private View ivCardFaceClickable;
    private View ivCardBackClickable;
    private View ivContentClickable;
    private View vgCloseClickable;

    @UiThread
    public UI2_ThemeDialog_ViewBinding(UI2_ThemeDialog target) {
        // Searches the whole window hierarchy, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UI2_ThemeDialog_ViewBinding(final UI2_ThemeDialog target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws with the given description if its id is missing or has the
        // wrong type, so a layout without one of these views stops binding.
        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'mClRoot'", ConstraintLayout.class);
        target.mFlTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'mFlTitle'", FrameLayout.class);
        target.mBgContentFake = Utils.findRequiredView(source, R.id.bg_content_fake, "field 'mBgContentFake'");

        View view;
        // Found once as a plain View and then cast for the field. The same View is kept for
        // listener removal, and the description names both the field and the method for error
        // messages.
        view = Utils.findRequiredView(source, R.id.coinCountView, "field 'coinCountView' and method 'clickHandler'");
        target.coinCountView = Utils.castView(view, R.id.coinCountView, "field 'coinCountView'", SS_CoinCountView.class);
        coinCountViewClickable = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a burst of taps reaches clickHandler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });

        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'mFlContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCardFace, "field 'ivCardFace' and method 'clickHandler'");
        // The tab views are stored as plain Views, which matches their field types.
        target.ivCardFace = view;
        ivCardFaceClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivCardBack, "field 'ivCardBack' and method 'clickHandler'");
        target.ivCardBack = view;
        ivCardBackClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });

        // The ivContent id is bound to the field ivBackground.
        view = Utils.findRequiredView(source, R.id.ivContent, "field 'ivBackground' and method 'clickHandler'");
        target.ivBackground = view;
        ivContentClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });

        target.mIvBackgroundPreview = Utils.findRequiredViewAsType(source, R.id.iv_background_preview, "field 'mIvBackgroundPreview'", ImageView.class);
        target.mIvCardSpade13 = Utils.findRequiredViewAsType(source, R.id.iv_card_spade_13, "field 'mIvCardSpade13'", ImageView.class);
        target.mIvCardBack1 = Utils.findRequiredViewAsType(source, R.id.iv_card_back_1, "field 'mIvCardBack1'", ImageView.class);
        target.mIvCardBack2 = Utils.findRequiredViewAsType(source, R.id.iv_card_back_2, "field 'mIvCardBack2'", ImageView.class);
        target.mIvCardSpade11 = Utils.findRequiredViewAsType(source, R.id.iv_card_spade_11, "field 'mIvCardSpade11'", ImageView.class);
        target.mIvCardBack3 = Utils.findRequiredViewAsType(source, R.id.iv_card_back_3, "field 'mIvCardBack3'", ImageView.class);
        target.mIvCardSpade10 = Utils.findRequiredViewAsType(source, R.id.iv_card_spade_10, "field 'mIvCardSpade10'", ImageView.class);
        target.mIvCardBack4 = Utils.findRequiredViewAsType(source, R.id.iv_card_back_4, "field 'mIvCardBack4'", ImageView.class);

        // The close button has no field; only its view is kept, for listener removal.
        view = Utils.findRequiredView(source, R.id.vgClose, "method 'clickHandler'");
        vgCloseClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });
    }

    @Override
    public void unbind() {
        UI2_ThemeDialog target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mClRoot = null;
        target.mFlTitle = null;
        target.mBgContentFake = null;
        target.coinCountView = null;
        target.mFlContent = null;
        target.ivCardFace = null;
        target.ivCardBack = null;
        target.ivBackground = null;
        target.mIvBackgroundPreview = null;
        target.mIvCardSpade13 = null;
        target.mIvCardBack1 = null;
        target.mIvCardBack2 = null;
        target.mIvCardSpade11 = null;
        target.mIvCardBack3 = null;
        target.mIvCardSpade10 = null;
        target.mIvCardBack4 = null;

        // Removing the listeners means the views no longer hold callbacks into the target after
        // unbinding.
        coinCountViewClickable.setOnClickListener(null);
        coinCountViewClickable = null;
        ivCardFaceClickable.setOnClickListener(null);
        ivCardFaceClickable = null;
        ivCardBackClickable.setOnClickListener(null);
        ivCardBackClickable = null;
        ivContentClickable.setOnClickListener(null);
        ivContentClickable = null;
        vgCloseClickable.setOnClickListener(null);
        vgCloseClickable = null;

        // The base class unbinds last, after this class's fields and listeners are cleared.
        super.unbind();
    }
}
