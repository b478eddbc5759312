/*
 * Shows step progress by marking the children of an inflated row as selected. The constructor
 * caches those children once, in layout order, and setProgress selects every child whose 1-based
 * position is at or below the stored progress. Their drawables presumably use the selected state
 * to show filled steps.
 */
package com.evvitra.game.klondike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.game.klondike.R;

public class StepProgressView extends LinearLayoutCompat {
    private View[] childViews;

    @BindView(R.id.root)
    LinearLayoutCompat mRoot;

    private int progress;

    public StepProgressView(Context context) {
        this(context, null);
    }

    public StepProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_step_progress, this);
        ButterKnife.bind(this);
        // The children are cached once, so children added to mRoot later are ignored.
        childViews = new View[mRoot.getChildCount()];
        for(int i = 0; i < mRoot.getChildCount(); i++) {
            childViews[i] = mRoot.getChildAt(i);
        }
    }

    public void setProgress(int progress) {
        if(childViews == null) return;
        this.progress = progress;
        updateProgress();
    }

    private void updateProgress() {
        if(childViews == null) return;
        for(int i = 0; i < childViews.length; i++) {
            // With 4 steps, progress 2 selects indices 0 and 1. Progress 0 or below selects none,
            // and a value above the count selects all.
            childViews[i].setSelected(i + 1 <= progress);
        }
    }
}
