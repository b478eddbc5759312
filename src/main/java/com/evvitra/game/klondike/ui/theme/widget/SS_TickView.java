/*
 * Draws its image clipped to a left-hand strip whose width grows from zero to full, then fades it
 * out, so a tick appears to be drawn in and then vanish. SS_animateMask runs that sequence,
 * SS_cancel stops it, and onDraw applies the current width fraction on every frame.
 */
package com.evvitra.game.klondike.ui.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;

public class SS_TickView extends AppCompatImageView {
    private static final int ANIMATOR_ALPHA_DELAY = 200;
    private static final int ANIMATOR_ALPHA_DURATION = 300;
    private static final int ANIMATOR_DRAW_WIDTH_DURATION = 400;
    private Animator animator;
    /**
     * Fraction of the width drawn. It starts at 1.0, so the whole image shows before any animation
     * has run.
     */
    private float drawWidthPercent = 1.0f;

    public SS_TickView(Context context) {
        super(context);
    }

    public SS_TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SS_TickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void SS_animateMask(Animator.AnimatorListener listener) {
        // Only SS_cancel clears animator. After one run finishes, further calls do nothing until
        // SS_cancel is called.
        if (this.animator != null) {
            return;
        }
        // Restores full opacity, because a completed run leaves alpha at 0.
        setAlpha(1.0f);
        ValueAnimator animatorMask = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        animatorMask.addUpdateListener(a -> SS_setDrawWidthPercent((Float) a.getAnimatedValue()));
        animatorMask.setDuration(400);
        Animator animatorTransparent = ObjectAnimator.ofFloat(this, View.ALPHA, new float[]{1.0f, 0.0f});
        animatorTransparent.setDuration(300);
        animatorTransparent.setStartDelay(200);
        AnimatorSet animatorSet = new AnimatorSet();
        // Timeline: 400 ms reveal, a 200 ms pause, then a 300 ms fade. The listener sees the set
        // end about 900 ms after start.
        animatorSet.playSequentially(animatorMask, animatorTransparent);
        this.animator = animatorSet;
        if (listener != null) {
            this.animator.addListener(listener);
        }
        this.animator.start();
    }

    public void SS_cancel() {
        if (this.animator == null) {
            return;
        }
        this.animator.cancel();
        this.animator = null;
    }

    @Keep
    public float SS_getDrawWidthPercent() {
        return this.drawWidthPercent;
    }

    @Keep
    public void SS_setDrawWidthPercent(float drawWidthPercent) {
        this.drawWidthPercent = drawWidthPercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int state = canvas.save();
        // Example: a 200 px wide canvas at 0.25 is clipped to x 0..50. save and restoreToCount
        // keep the clip from reaching later drawing.
        canvas.clipRect(0, 0, (int) (((float) canvas.getWidth()) * this.drawWidthPercent), canvas.getHeight());
        super.onDraw(canvas);
        canvas.restoreToCount(state);
    }
}
