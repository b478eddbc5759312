/*
 * Lays out like a RelativeLayout but never reports a height above the value SS_dipToPix returns
 * for dp_150.
 */
package com.evvitra.game.klondike.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.util.SS_DimensionUtils;

public class SS_BannerContainer extends RelativeLayout {

    public SS_BannerContainer(@NonNull Context context) {
        super(context);
    }

    public SS_BannerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SS_BannerContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SS_BannerContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super pass measures children with the original spec; only this container's own
        // height is clamped afterwards. For example, a 400 px result against a 300 px cap reports
        // 300 px, while a 120 px result is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int maxHeight = SS_DimensionUtils.SS_dipToPix(getContext(),R.dimen.dp_150);
        setMeasuredDimension(width, Math.min(height, maxHeight));
    }
}
