/*
 * Draws an animated ripple by painting one bitmap, read from the first SS_WaveView styled
 * attribute, as WAVE_COUNT copies centred on the view. startWave starts one endlessly repeating
 * animator per copy. Each animator's update listener writes that copy's target rectangle and alpha
 * into the shared lists, then invalidates. onDraw paints every copy from those lists, but only
 * while isWaving is set. stopWave and detaching from the window cancel the animators and hide the
 * drawing.
 */
package com.evvitra.game.klondike.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;

import java.util.ArrayList;
import java.util.List;

public class SS_WaveView extends View {

    /**
     * Shared by all copies; its alpha is reset per copy just before each draw.
     */
    private Paint mPaint;

    /**
     * One destination rectangle per wave copy, indexed the same as mAlphaList and updated in place
     * by that copy's animator.
     */
    private List<RectF> mDstRectFList;

    /**
     * Covers the whole bitmap, or is empty when no bitmap was decoded.
     */
    private Rect mSrcRect;

    private Bitmap mWaveBitmap;

    private static final long DURATION = 2000L;
    private static final int WAVE_COUNT = 2;
    /**
     * Delay per wave index, so wave 1 starts 1500 ms after wave 0. ValueAnimator applies a start
     * delay only before the first run, so the two waves stay 1500 ms apart across repeats.
     */
    private static final long DELAY = 1500L;

    /**
     * Opacity of each copy from 0 to 1, scaled to 0–255 in onDraw. Copies that have not yet had an
     * update stay at 0 and so are invisible.
     */
    private List<Float> mAlphaList;

    private boolean isWaving;

    private List<ValueAnimator> mValueAnimatorList;

    public SS_WaveView(Context context) {
        this(context, null);
    }

    public SS_WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SS_WaveView);
        int imgId = typedArray.getResourceId(0, 0);
        mWaveBitmap = BitmapFactory.decodeResource(getResources(), imgId);
        typedArray.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSrcRect = mWaveBitmap == null ? new Rect() : new Rect(0, 0, mWaveBitmap.getWidth(), mWaveBitmap.getHeight());
        mDstRectFList = new ArrayList<>();
        mAlphaList = new ArrayList<>();
        for(int i = 0; i < WAVE_COUNT; i++) {
            mDstRectFList.add(new RectF());
            mAlphaList.add(0F);
        }
        mValueAnimatorList = new ArrayList<>();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the infinite animators so they stop invalidating a view that is no longer shown.
        stopWave();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isWaving) {
            for (int i = 0; i < mDstRectFList.size(); i++) {
                RectF rectF = mDstRectFList.get(i);
                mPaint.setAlpha((int) (255 * mAlphaList.get(i)));
                canvas.drawBitmap(mWaveBitmap, mSrcRect, rectF, mPaint);
            }
        }
    }

    public void startWave() {
        // Without a bitmap there is nothing to draw, so no animators are created.
        if (mWaveBitmap == null) {
            return;
        }

        // Guards against a second call adding another set of animators on top of the running ones.
        if (isWaving) {
            return;
        }
        isWaving = true;

        mValueAnimatorList.clear();
        for (int i = 0; i < mDstRectFList.size(); i++) {
            final RectF rectF = mDstRectFList.get(i);

            // With the linear interpolator, the evenly spaced keyframes make the scale grow
            // steadily from 0.8 to 1.1 of the view size over each 2000 ms cycle.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.8F, 0.95F, 1.1F);
            final int index = i;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = animation.getAnimatedFraction();
                    // Alpha rises to 1 at mid-cycle and falls back to 0. At fraction 0.25 it is
                    // 0.5, at 0.5 it is 1, and at 0.75 it is 0.5 again.
                    if (progress < 0.5F) {
                        mAlphaList.set(index, 1F * progress / 0.5F + 0);
                    } else {
                        mAlphaList.set(index, 1 - 1F * (progress - 0.5F) / 0.5F);
                    }

                    // Size is read on every frame, so the rings follow layout changes. For
                    // example, a 200 px wide view at scale 1.1 gives left -10 and right 210. The
                    // ring draws past the view bounds, and the parent's clipping decides whether
                    // that part shows.
                    int width = getWidth();
                    int height = getHeight();
                    float centerX = width / 2F;
                    float centerY = height / 2F;
                    float scale = (float) animation.getAnimatedValue();
                    rectF.set(centerX - scale * width / 2, centerY - scale * height / 2, centerX + scale * width / 2, centerY + scale * height / 2);

                    invalidate();
                }
            });

            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setDuration(DURATION);
            valueAnimator.setStartDelay(DELAY * i);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.start();
            mValueAnimatorList.add(valueAnimator);
        }
    }

    public void stopWave() {
        // Cleared first so that onDraw, triggered by the invalidate below, paints no waves.
        isWaving = false;
        for (ValueAnimator valueAnimator : mValueAnimatorList) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
        }
        mValueAnimatorList.clear();
        invalidate();
    }
}
