/*
 * Plays a short effect at an anchor view. A freshly inflated view swings from -30 to -40 to 30
 * degrees around its bottom-left corner and fades out during the last 200 ms. The view is built up
 * front but only added to the parent when the set starts, placed at the anchor's x and y, and
 * removed when the set ends, so each returned animator owns its own view.
 */
package com.evvitra.game.klondike.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvitra.game.klondike.R;

/**
 * show magic animation at anchor view
 */
public class SS_MagicAnimator {

    private static final long ROTATION_ANIMATOR_DURATION = 500;
    private static final long ALPHA_ANIMATOR_START_DELAY = 300;
    private static final long ALPHA_ANIMATOR_DURATION = 200;

    private SS_MagicAnimator() {

    }

    public static Animator SS_create(final ViewGroup parent, final View anchor) {
        final View magicView = SS_generateView(parent);
        magicView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The pivot waits for layout because the size is unknown before then; (0, height)
                // turns the view about its bottom-left corner. The listener removes itself so
                // later layouts leave the pivot alone.
                v.setPivotX(0);
                v.setPivotY(bottom - top);
                v.removeOnLayoutChangeListener(this);
            }
        });

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(magicView,
                "rotation", -30, -40, 30);
        rotationAnimator.setDuration(ROTATION_ANIMATOR_DURATION);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(magicView,
                "alpha", 1, 0);
        // A 300 ms delay plus 200 ms of fading ends at 500 ms, with the rotation, so the view is
        // fully transparent when the end listener removes it.
        alphaAnimator.setStartDelay(ALPHA_ANIMATOR_START_DELAY);
        alphaAnimator.setDuration(ALPHA_ANIMATOR_DURATION);


        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotationAnimator, alphaAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                parent.addView(magicView);
                // Copies the anchor's x and y, which are relative to the anchor's own parent, at
                // start time rather than at creation.
                magicView.setX(anchor.getX());
                magicView.setY(anchor.getY());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(magicView);
            }
        });
        return set;

    }

    private static View SS_generateView(ViewGroup parent) {
        // Inflating with attachToRoot false applies the parent's layout params without adding the
        // view; adding waits for onAnimationStart.
        int resource = R.layout.view_magic_big;
        return LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);
    }

}
