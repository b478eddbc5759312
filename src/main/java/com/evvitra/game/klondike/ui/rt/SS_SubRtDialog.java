/*
 * Serves as the base for a modal dialog whose title, message and positive-button text are left for
 * subclasses to fill. It picks the layout from the UI experiment and applies a bundled font to the
 * title. The close button calls the negative hook and then finishes. The positive button only
 * calls its hook, and back presses are ignored, so subclasses decide when a positive click ends
 * the dialog.
 */
package com.evvitra.game.klondike.ui.rt;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.util.SS_FontUtils;

public abstract class SS_SubRtDialog extends SS_BaseDialog {

    @BindView(R.id.vgClose)
    View vgClose;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.tvPositive)
    TextView tvPositive;

    @OnClick({R.id.flContainer, R.id.vgClose, R.id.vgPositive})
    void SS_clickHandler(View view) {
        switch (view.getId()) {
            // The container has a listener that does nothing, so taps on it are consumed here.
            case R.id.flContainer:
                // do nothing
                break;
            case R.id.vgPositive:
                // Leaves the dialog open; the subclass must call finish if it should close.
                SS_onClickPositiveButton();
                break;
            case R.id.vgClose:
                // The hook runs before finish, while the dialog is still alive.
                SS_onClickNegativeButton();
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
    	// back press is ignored
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resId;
        
        if (UIExperiment.getInstance().useNewUI()) {
        	resId = R.layout.dialog_sub_rate_ui2;
        } else {
        	resId = R.layout.dialog_sub_rate;
        }
        
        // Both layouts must provide every id bound to this class's fields and clicks.
        setContentView(resId);
        // The title field is used right after setContentView, so it must already be bound by then.
        SS_FontUtils.SS_setTypeface(tvTitle, "font/erasbd.ttf");
    }

    protected abstract void SS_onClickNegativeButton();

    protected abstract void SS_onClickPositiveButton();

}
