/*
 * Shows a fixed frame drawable and pulses its alpha between 0 and 1 while the view is visible. The
 * animator is built once at construction, started or cancelled from setVisibility, and discarded
 * on detach.
 */
package com.evvitra.game.klondike.ui.theme.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evvitra.game.klondike.R;

public class SS_HaloView extends View {
    private static final long DURATION_ANIMATE_HALO = 500L;
    private ObjectAnimator animator;

    public SS_HaloView(Context context) {
        super(context);
        SS_init();
    }

    public SS_HaloView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SS_init();
    }

    public SS_HaloView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SS_init();
    }

    private void SS_endAnimator() {
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    private void SS_init() {
        setBackgroundResource(R.drawable.fg_theme_frame);
        // 2 is LAYER_TYPE_HARDWARE, so each alpha step composites a cached layer instead of
        // redrawing the drawable.
        setLayerType(2, null);
        this.animator = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0f, 1.0f});
        this.animator.setDuration(DURATION_ANIMATE_HALO);
        // -1 is ValueAnimator.INFINITE and mode 2 is REVERSE: alpha goes 0 to 1 over 500 ms, back
        // to 0, and repeats without end.
        this.animator.setRepeatCount(-1);
        this.animator.setRepeatMode(2);
    }

    private void SS_startAnimator() {
        // The isStarted check keeps repeated VISIBLE calls from restarting the pulse at alpha 0.
        if (this.animator != null && !this.animator.isStarted()) {
            this.animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.animator != null) {
            this.animator.cancel();
            // Once animator is null, both helpers do nothing, so later visibility changes no
            // longer animate.
            this.animator = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 0 is View.VISIBLE. INVISIBLE and GONE both cancel the pulse.
        if (visibility == 0) {
            SS_startAnimator();
        } else {
            SS_endAnimator();
        }
    }
}
