/*
 * A thin divider drawn as two strips side by side, each filled with its own vertical gradient that
 * fades out at the top and bottom. Both gradients are rebuilt from the view's height whenever
 * layout changes its bounds. onDraw paints the left half with the first gradient and the right
 * half with the second.
 */
package com.evvitra.game.klondike.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 垂直分割线
 */
public class SS_VerticalSplitLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * ARGB values: the first and last entries have zero alpha, so each strip is transparent at its
     * ends and partly opaque in the middle.
     */
    private static final int TOP_GRADIENT_COLORS[] = new int[]{
            0x142600,
            0x80142600,
            0x80142600,
            0x142600,
    };

    private static final int BOTTOM_GRADIENT_COLORS[] = new int[]{
            0x66ff66,
            0x3366ff66,
            0x3366ff66,
            0x66ff66,
    };

    /**
     * The colour stops fade in over the first 20% of the height, hold until 80% and fade out over
     * the rest; at 100 px that is 0 to 20 fading in, 20 to 80 steady and 80 to 100 fading out.
     */
    private static final float GRADIENT_POSITIONS[] = new float[]{
            0.0f,
            0.2f,
            0.8f,
            1.0f,
    };

    private LinearGradient topGradient;
    private LinearGradient bottomGradient;

    public SS_VerticalSplitLine(Context context) {
        super(context);
    }

    public SS_VerticalSplitLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SS_VerticalSplitLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SS_VerticalSplitLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both gradients run from y 0 to height in the view's own coordinates, and CLAMP keeps the end
     * colours beyond that range.
     */
    private void SS_updateGradient(int height) {
        topGradient = new LinearGradient(
                0,
                0,
                0,
                height,
                TOP_GRADIENT_COLORS,
                GRADIENT_POSITIONS,
                Shader.TileMode.CLAMP
        );

        bottomGradient = new LinearGradient(
                0,
                0,
                0,
                height,
                BOTTOM_GRADIENT_COLORS,
                GRADIENT_POSITIONS,
                Shader.TileMode.CLAMP
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer halving, so a width of 3 gives the left strip 1 px and the right strip 2 px.
        int splitX = getWidth() / 2;
        int splitY = getHeight();

        paint.setShader(topGradient);
        canvas.drawRect(
                0,
                0,
                splitX,
                splitY,
                paint
        );

        paint.setShader(bottomGradient);
        canvas.drawRect(
                splitX,
                0,
                getWidth(),
                getHeight(),
                paint
        );
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The gradients depend only on the height, so they are rebuilt only when the bounds
        // change.
        if (changed) {
            SS_updateGradient(bottom - top);
        }
    }
}
