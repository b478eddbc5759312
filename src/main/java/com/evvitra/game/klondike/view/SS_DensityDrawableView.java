/*
 * Sets the view's background from a drawable attribute, loading it at the density given by
 * SS_ScreenAdaptive rather than the device density. If that lookup throws NotFoundException, it
 * loads the same drawable at the default density. When the attribute is missing, no background is
 * set.
 */
package com.evvitra.game.klondike.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.util.screen.SS_ScreenAdaptive;

/**
 * 加载 drawable 时自行指定使用的 density 的 View.
 */
public class SS_DensityDrawableView extends View {

    private static final int DESIGN_SIZE = 360;
    private static final int DESIGN_SIZE_4_3 = 480;

    public SS_DensityDrawableView(Context context) {
        this(context, null);
    }

    public SS_DensityDrawableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SS_DensityDrawableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SS_DensityDrawableView);
        // Index 0 is the first attribute in the styleable; 0 means unset, so the constructor
        // returns without a background.
        final int drawableId = a.getResourceId(0, 0);
        int density = SS_ScreenAdaptive.getDensity(getContext());
        // Recycled before the drawable is loaded, since only the id and density are needed
        // afterwards.
        a.recycle();
        if (drawableId == 0) {
            return;
        }

        try {
            final Drawable drawable = getResources().getDrawableForDensity(drawableId, density);
            setBackground(drawable);
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
            final Drawable drawable = getResources().getDrawable(drawableId);
            setBackground(drawable);
        }
    }
}
