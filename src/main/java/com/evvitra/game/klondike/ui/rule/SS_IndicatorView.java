/*
 * Horizontal row of indicator views, one per page, with the child at the current index marked
 * selected. SS_setItemCount grows or shrinks the row to the requested count and re-applies
 * selection, and SS_setCurrentIndex moves the selection. Tapping a child reports its position to
 * the listener, and child order is the only record of each indicator's index.
 */
package com.evvitra.game.klondike.ui.rule;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;

public class SS_IndicatorView extends LinearLayout {
    public interface SS_OnIndicatorClickListener {
        void SS_onClick(int index);
    }

    private SS_OnIndicatorClickListener listener;
    /**
     * Starts at 0, so after the first SS_setItemCount the first indicator is selected.
     */
    private int currentIndex;

    public SS_IndicatorView(Context context) {
        super(context);
        SS_init();
    }

    public SS_IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SS_init();
    }

    public SS_IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SS_init();
    }

    @TargetApi(21)
    public SS_IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        SS_init();
    }

    private void SS_init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * The layout follows the UI experiment at the moment each indicator is added.
     */
    private void SS_addIndicator() {
        int indicatorLayoutId = UIExperiment.getInstance().useNewUI() ? R.layout.ui2_item_rule_indicator
                : R.layout.item_rule_indicator;
        View indicator = LayoutInflater.from(getContext()).inflate(indicatorLayoutId, this, false);
        indicator.setOnClickListener(view -> SS_onIndicatorClick(view));
        addView(indicator);
    }

    private void SS_onIndicatorClick(View view) {
        // The position is read from child order at click time, so no index is stored on the view.
        int index = indexOfChild(view);
        if (listener != null) {
            listener.SS_onClick(index);
        }
    }

    private void SS_updateIndicator() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // An index outside the child range leaves every indicator unselected.
            view.setSelected(i == currentIndex);
        }
    }

    public void SS_setCurrentIndex(int index) {
        this.currentIndex = index;
        SS_updateIndicator();
    }

    public void SS_setItemCount(int count) {
        int childCount = getChildCount();
        if (childCount == count) {
            return;
        }

        // Reused as the number of views to add or remove. Going from 6 to 4 removes the last 2,
        // and going from 0 to 6 adds 6.
        childCount = Math.abs(count - childCount);
        if (count > getChildCount()) {
            for (int i = 0; i < childCount; i++) {
                SS_addIndicator();
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                // Removal is from the end, so the remaining indicators keep their positions.
                removeViewAt(getChildCount() - 1);
            }
        }

        SS_updateIndicator();
    }

    public void SS_setOnIndicatorClickListener(@Nullable SS_OnIndicatorClickListener listener) {
        this.listener = listener;
    }
}
