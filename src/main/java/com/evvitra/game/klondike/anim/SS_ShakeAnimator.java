/*
 * Builds one ObjectAnimator that pulses a view's scale and wobbles its rotation together, with
 * keyframes placed at fractions of the duration. Scale starts and ends at 1 and rotation at 0, so
 * the view is left as it was when the animator completes.
 */
package com.evvitra.game.klondike.anim;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class SS_ShakeAnimator {

    private SS_ShakeAnimator() {

    }

    /**
     * Scale dips to scaleMin at a quarter, rises to scaleMax by half, holds it until three
     * quarters, then returns to 1. Rotation flips sign every tenth, giving nine peaks. Example:
     * with rotateDegree 5 and 1000 ms, the view is at -5 degrees at 100 ms and +5 at 200 ms. No
     * duration is set here, so ValueAnimator's default applies unless the caller sets one.
     */
    public static Animator SS_create(View target, float scaleMin, float scaleMax, float rotateDegree) {
        PropertyValuesHolder scaleXName = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0.0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleMin),
                Keyframe.ofFloat(0.5f, scaleMax),
                Keyframe.ofFloat(0.75f, scaleMax),
                Keyframe.ofFloat(1.0f, 1.0f));
        PropertyValuesHolder scaleYName = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0.0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleMin),
                Keyframe.ofFloat(0.5f, scaleMax),
                Keyframe.ofFloat(0.75f, scaleMax),
                Keyframe.ofFloat(1.0f, 1.0f));
        PropertyValuesHolder rotationName = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0.0f, 0.0f),
                Keyframe.ofFloat(0.1f, -rotateDegree),
                Keyframe.ofFloat(0.2f, rotateDegree),
                Keyframe.ofFloat(0.3f, -rotateDegree),
                Keyframe.ofFloat(0.4f, rotateDegree),
                Keyframe.ofFloat(0.5f, -rotateDegree),
                Keyframe.ofFloat(0.6f, rotateDegree),
                Keyframe.ofFloat(0.7f, -rotateDegree),
                Keyframe.ofFloat(0.8f, rotateDegree),
                Keyframe.ofFloat(0.9f, -rotateDegree),
                Keyframe.ofFloat(1.0f, 0.0f));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleXName, scaleYName, rotationName);
        return animator;
    }
}
