/*
 * Draws a horizontal divider of two bands, a dark translucent top half and a light green
 * translucent bottom half, each fading to transparent toward both ends. onLayout rebuilds both
 * gradients when the bounds change, and onDraw paints each half with its shader, so the gradients
 * match the width of the last layout.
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

public class SS_HorizontalSplitLine extends View {

    /**
     * Top band reaches alpha 0x80, about half opacity; bottom band reaches 0x33, about a fifth;
     * both ends are fully transparent.
     */
    private static final int[] TOP_GRADIENT_COLORS = {0x00142600, 0x80142600, 0x80142600, 0x00142600};
    private static final int[] BOTTOM_GRADIENT_COLORS = {0x0066FF66, 0x3366FF66, 0x3366FF66, 0x0066FF66};
    /**
     * Fades over the first and last 20% of the width; on a 200 pixel line the ramps cover 0 to 40
     * and 160 to 200.
     */
    private static final float[] GRADIENT_POSITIONS = {0.0f, 0.2f, 0.8f, 1.0f};

    private LinearGradient topGradient;
    private LinearGradient bottomGradient;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SS_HorizontalSplitLine(Context context) {
        super(context);
    }

    public SS_HorizontalSplitLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SS_HorizontalSplitLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SS_HorizontalSplitLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void SS_updateGradient(final int width) {
        topGradient = new LinearGradient(
                0, 0, width, 0,
                TOP_GRADIENT_COLORS,
                GRADIENT_POSITIONS,
                Shader.TileMode.CLAMP);

        bottomGradient = new LinearGradient(
                0, 0, width, 0,
                BOTTOM_GRADIENT_COLORS,
                GRADIENT_POSITIONS,
                Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        // Integer halving gives the bottom band the odd row: a height of 5 splits into 2 top rows
        // and 3 bottom rows.
        final int middle = height/2;
        paint.setShader(topGradient);
        canvas.drawRect(0, 0, width, middle, paint);
        paint.setShader(bottomGradient);
        canvas.drawRect(0, middle, getWidth(), getHeight(), paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilt only when the bounds change, because the gradients span the view's width.
        if (changed) {
            SS_updateGradient(right - left);
        }
    }
}
