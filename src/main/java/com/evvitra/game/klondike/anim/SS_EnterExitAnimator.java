/*
 * Creates single-property slide animators that bring a view in from, or send it out past, one edge
 * of its root view. Enter animators start just outside the chosen edge and end at the view's
 * current x or y, so the view must already sit laid out at its resting place. Exit animators give
 * only an end value, so they start from whatever the property holds when they run.
 */
package com.evvitra.game.klondike.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * view enter or exit Animator in the specific direction.
 */
public class SS_EnterExitAnimator {


    private SS_EnterExitAnimator() {
    }

    /**
     * Sizes and position are read when this is called, not when the animator starts. TOP starts at
     * minus the view height, so the view's bottom edge meets the top. Example: a 100px-tall view
     * at y=400 entering from TOP animates y from -100 to 400.
     */
    public static Animator SS_createEnter(@NonNull View target, @NonNull Direction direction) {
        View decor = target.getRootView();
        int decorWidth = decor.getWidth();
        int decorHeight = decor.getHeight();
        int viewWidth = target.getWidth();
        int viewHeight = target.getHeight();
        float currentX = target.getX();
        float currentY = target.getY();
        ObjectAnimator animator;
        switch (direction) {
            case TOP:
                animator = ObjectAnimator.ofFloat(target, "y", -viewHeight, currentY);
                break;
            case BOTTOM:
                animator = ObjectAnimator.ofFloat(target, "y", decorHeight, currentY);
                break;
            case LEFT:
                animator = ObjectAnimator.ofFloat(target, "x", -viewWidth, currentX);
                break;
            case RIGHT:
                animator = ObjectAnimator.ofFloat(target, "x", decorWidth, currentX);
                break;
            // Reached only if Direction gains a constant this switch lacks; a null direction
            // already fails at the switch with a NullPointerException.
            default:
                throw new IllegalArgumentException("unknown direction: " + direction);
        }
        return animator;
    }

    /**
     * End values mirror the enter start values. Example: with a 1080px-wide root, RIGHT sends x to
     * 1080, just past the right edge.
     */
    public static Animator SS_createExit(@NonNull View target, @NonNull Direction direction) {
        View decor = target.getRootView();
        int decorWidth = decor.getWidth();
        int decorHeight = decor.getHeight();
        int viewWidth = target.getWidth();
        int viewHeight = target.getHeight();
        ObjectAnimator animator;
        switch (direction) {
            case TOP:
                animator = ObjectAnimator.ofFloat(target, "y", -viewHeight);
                break;
            case BOTTOM:
                animator = ObjectAnimator.ofFloat(target, "y", decorHeight);
                break;
            case LEFT:
                animator = ObjectAnimator.ofFloat(target, "x", -viewWidth);
                break;
            case RIGHT:
                animator = ObjectAnimator.ofFloat(target, "x", decorWidth);
                break;
            default:
                throw new IllegalArgumentException("unknown direction: " + direction);
        }
        return animator;
    }

    /**
     * Edge the view enters from or leaves toward.
     */
    public enum Direction {
        TOP, BOTTOM, LEFT, RIGHT
    }


}
