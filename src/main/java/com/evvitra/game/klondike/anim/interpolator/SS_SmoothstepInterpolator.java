/*
 * Shapes animation progress with the smoothstep curve 3t² − 2t³, which is flat at both ends; for
 * example, 0.25 maps to 0.15625.
 */
package com.evvitra.game.klondike.anim.interpolator;

import android.view.animation.Interpolator;

public class SS_SmoothstepInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input * (3 - 2 * input);
    }
}
