/*
 * Draws its image and, while enabled, sweeps a second bitmap across it from left to right, once or
 * over and over. Drawing goes through an offscreen layer, where the sweep bitmap is combined with
 * SRC_ATOP so it shows only over pixels the image already covers. A ValueAnimator moves
 * mShineDstRect and invalidates the view, and onDraw paints the bitmap into that rectangle.
 * Timings, the bitmap and whether to start automatically come from layout attributes, and the
 * first start is posted from the constructor.
 */
package com.evvitra.game.klondike.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.evvitra.game.klondike.R;

/**
 * 可以设置高亮动画的ImageView
 */
public class SS_ShineImageView extends ImageView {
    /**
     * Gates drawing of the sweep: set from the attribute and by startShineAnim, cleared by
     * stopShineAnim.
     */
    private boolean mShine;
    private long mDuration;
    /**
     * One cycle lasts mDuration + mInterval ms, sweeping for mDuration and then staying past the
     * right edge for mInterval. Changes apply at the next startShineAnim, because the animator's
     * duration is fixed when it starts.
     */
    private long mInterval;
    private boolean mWithAlpha;
    private int mAlpha;

    private Paint mPaint;
    private PorterDuffXfermode mXfermode;
    private Bitmap mShineBitmap;
    private Rect mShineSrcRect;
    private Rect mShineDstRect;

    private ValueAnimator mValueAnimator;

    public SS_ShineImageView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopShineAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer lets SRC_ATOP combine the sweep with this view's own image only, not with
        // whatever lies beneath the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        if (isEnabled() && mShine && mShineBitmap != null) {
            mPaint.setXfermode(mXfermode);
            canvas.drawBitmap(mShineBitmap, mShineSrcRect, mShineDstRect, mPaint);
            mPaint.setXfermode(null);
        }
        canvas.restoreToCount(layer);
    }

    public void setDuration(long dura) {
        mDuration = dura;
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setWithAlpha(boolean withAlpha) {
        mWithAlpha = withAlpha;
        // Turning alpha off resets the paint to fully opaque.
        if (!withAlpha) {
            mPaint.setAlpha(0xff);
        }
    }

    public void startShineAnim(boolean once) {
        // Does nothing while already running, or when no sweep bitmap was decoded.
        if (mValueAnimator != null && mValueAnimator.isStarted()) {
            return;
        }
        if (mShineBitmap == null) {
            return;
        }
        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // Packs the sweep into the first part of the cycle. With 500 and 1000 ms the sweep
                // takes the first third, so a fraction of 0.2 becomes 0.6; past one third the
                // value is held at 1.
                if (value <= (float) mDuration / (mDuration + mInterval)) {
                    value = value * (mDuration + mInterval) / mDuration;
                } else {
                    value = 1;
                }
                // A value of 0 puts l one bitmap-width left of the view, and a value of 1 puts l
                // at the view's right edge.
                int l = (int) (-mShineBitmap.getWidth() + (SS_ShineImageView.this.getWidth() + mShineBitmap.getWidth()) * value);
                int t = 0;
                int b = getHeight();
                // The width is scaled so the bitmap keeps its aspect ratio at full view height: a
                // 40x80 bitmap in a 120 px tall view is drawn 60 px wide.
                int r = l + (int) ((float) (mShineBitmap.getWidth() * b) / mShineBitmap.getHeight());
                mShineDstRect.set(l, t, r, b);
                invalidate();
            }
        });
        if (!once) {
            // Repeats until stopShineAnim; with once set, a single cycle runs.
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        mValueAnimator.setDuration(mDuration + mInterval);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.start();

        mShine = true;
    }

    public void stopShineAnim() {
        // Also called on detach, so the animator no longer invalidates a view that is off screen.
        mShine = false;
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }

    public SS_ShineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        // Attribute indices with their defaults: 500 ms duration, 1000 ms interval, shine on,
        // with-alpha on, once off, and no bitmap resource.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SS_ShineImageView);
        mShine = ta.getBoolean(2, true);
        mDuration = ta.getInteger(0, 500);
        mInterval = ta.getInteger(1, 1000);
        mWithAlpha = ta.getBoolean(5, true);
        final boolean once = ta.getBoolean(4, false);
        final int resId = ta.getResourceId(3, 0);
        ta.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        mShineBitmap = BitmapFactory.decodeResource(getResources(), resId);
        // An empty source rect is used when no bitmap is decoded; onDraw skips the sweep in that
        // case.
        mShineSrcRect = mShineBitmap == null ? new Rect()
                : new Rect(0, 0, mShineBitmap.getWidth(), mShineBitmap.getHeight());
        mShineDstRect = new Rect();

        // The start is deferred to a later message on the view's queue; mShine is checked again
        // then, so a stopShineAnim before that point prevents the start.
        post(new Runnable() {
            @Override
            public void run() {
                if (mShine) {
                    startShineAnim(once);
                }
            }
        });
    }
}
