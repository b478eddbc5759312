/*
 * Moves a view from one point to another along a quadratic Bezier curve instead of a straight
 * line. SS_create picks one corner of the rectangle spanned by the two points as the control
 * point. Two ObjectAnimators then drive x and y, each with a BezierEvaluator holding one
 * coordinate of that corner, and one AnimatorSet plays them together.
 */
package com.evvitra.game.klondike.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.view.View;

public class SS_BezierAnimator {


    public enum Type {
        CONVEX,
        CONCAVE

    }

    private SS_BezierAnimator() {

    }

    public static Animator SS_create(View target,
                                     float fromX, float fromY,
                                     float toX, float toY,
                                     Type curveType) {
        float deltaX = toX - fromX;
        float deltaY = toY - fromY;

        float baseX;
        float baseY;

        // Picks the control corner by direction. Moves with both deltas non-negative, or with x
        // falling while y rises, take (toX, fromY) for CONVEX and (fromX, toY) otherwise; all
        // other moves swap these. Example: from (0,0) to (100,200), CONVEX gives control (100,0).
        // A null curveType fails every CONVEX check and so acts as CONCAVE.
        if ((deltaX >= 0 && deltaY >= 0) || (deltaX < 0 && deltaY > 0)) {
            baseX = Type.CONVEX.equals(curveType) ? toX : fromX;
            baseY = Type.CONVEX.equals(curveType) ? fromY : toY;
        } else {
            baseX = Type.CONVEX.equals(curveType) ? fromX : toX;
            baseY = Type.CONVEX.equals(curveType) ? toY : fromY;
        }


        ObjectAnimator transX = ObjectAnimator.ofFloat(target, "x", fromX, toX);
        transX.setEvaluator(new BezierEvaluator(baseX));

        ObjectAnimator transY = ObjectAnimator.ofFloat(target, "y", fromY, toY);
        transY.setEvaluator(new BezierEvaluator(baseY));

        AnimatorSet set = new AnimatorSet();
        set.playTogether(transX, transY);
        return set;
    }

    private static class BezierEvaluator implements TypeEvaluator<Float> {

        private final float controlPoint;

        private BezierEvaluator(float controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            float firstLeg = interpolate(fraction, startValue, controlPoint);
            float secondLeg = interpolate(fraction, controlPoint, endValue);
            return interpolate(fraction, firstLeg, secondLeg);
        }

        private float interpolate(float fraction, float startValue, float endValue) {
            return startValue + fraction * (endValue - startValue);
        }
    }

}
