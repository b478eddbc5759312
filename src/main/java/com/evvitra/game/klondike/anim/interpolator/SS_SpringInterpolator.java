/*
 * Eases animation progress along a sine wave whose swing halves every tenth of the input, so the
 * value overshoots 1 and then settles.
 */
package com.evvitra.game.klondike.anim.interpolator;

import android.view.animation.Interpolator;

public class SS_SpringInterpolator implements Interpolator {

    private final float factor;

    public SS_SpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // factor is the sine period in input units. At input 0 the sine is sin(−π/2) = −1, so the
        // result is 0; at input 1 the result lies within 1/1024 of 1.
        return (float) (Math.pow(2.0, -10.0f * input) *
                Math.sin((input - factor / 4.0f) * (2.0 * Math.PI) / factor) + 1.0);
    }
}
