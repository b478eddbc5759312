/*
 * Connects the language dialog's fields and click handlers to views found by resource ID, and
 * later disconnects them. The constructors fill the title and list fields and route clicks on
 * three views to onViewClicked through debouncing listeners. unbind clears all of it and may run
 * only once per binding.
 */
package com.evvitra.game.klondike.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_SelectLanguageDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
    private SS_SelectLanguageDialog target;

    private View dialogView;
    private View closeView;
    private View containerView;

    @UiThread
    public SS_SelectLanguageDialog_ViewBinding(SS_SelectLanguageDialog target) {
        // Searches for views in the dialog window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SS_SelectLanguageDialog_ViewBinding(final SS_SelectLanguageDialog dialog, View source) {
        super(dialog, source);

        target = dialog;

        // The required lookups fail at bind time if the ID is absent or the view has the wrong
        // type; the text names the field for the error.
        dialog.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        dialog.mRvLanguage = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'mRvLanguage'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.dialog, "method 'onViewClicked'");
        dialogView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
        // onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.vgClose, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.flContainer, "method 'onViewClicked'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SS_SelectLanguageDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvLanguage = null;

        // Removing the listeners drops the views' references to the dialog through the anonymous
        // handlers.
        dialogView.setOnClickListener(null);
        dialogView = null;

        closeView.setOnClickListener(null);
        closeView = null;

        containerView.setOnClickListener(null);
        containerView = null;

        // The base class clears its own bindings after this class's are cleared.
        super.unbind();
    }
}
