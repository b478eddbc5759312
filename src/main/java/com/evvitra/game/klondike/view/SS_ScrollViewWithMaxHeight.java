/*
 * A ScrollView whose height can be capped by a pixel limit, taken from a layout attribute or set
 * in code. When the parent measures with an upper bound, the limit replaces any larger bound; -1
 * means no cap.
 */
package com.evvitra.game.klondike.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.evvitra.game.klondike.R;

/**
 * 最大高度彈性垂直滑動视图
 */
public class SS_ScrollViewWithMaxHeight extends ScrollView {
    /**
     * Marks "no limit"; it is also the value used when the attribute is absent.
     */
    public static int WITHOUT_MAX_HEIGHT_VALUE = -1;

    private int maxHeight = WITHOUT_MAX_HEIGHT_VALUE;

    public SS_ScrollViewWithMaxHeight(Context context) {
        super(context);
    }

    public SS_ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview the attributes are not read, so no cap applies there.
        if (!isInEditMode()) {
            SS_init(context, attrs);
        }
    }

    public SS_ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            SS_init(context, attrs);
        }
    }

    private void SS_init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            maxHeight = a.getDimensionPixelSize(0, WITHOUT_MAX_HEIGHT_VALUE);
            a.recycle();
        }
    }

    /**
     * No new layout is requested here; the new limit takes effect on the next measure pass.
     */
    public void SS_setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int hSize = MeasureSpec.getSize(heightMeasureSpec);
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            //当高度不确定
            if (hMode == MeasureSpec.AT_MOST) {
                //当最大高度有效并且比当前高度大
                if (maxHeight != WITHOUT_MAX_HEIGHT_VALUE && hSize > maxHeight) {
                    hSize = maxHeight;
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(hSize, MeasureSpec.AT_MOST);
            }
        } catch (Exception ex) {
        } finally {
            // Kept in finally so the superclass measure always runs and sets the measured size,
            // even if the spec handling throws.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
