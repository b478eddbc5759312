/*
 * Builds a card flip that squashes the view horizontally to nothing and then stretches it back,
 * swapping the shown face while the card has zero width. Only the static SS_clip method is
 * exposed, and the private constructor stops instantiation.
 */
package com.evvitra.game.klondike.ui.game.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.evvitra.game.klondike.view.SS_CardView;

public class SS_CardViewAnimatorFactory {

    /**
     * AnimatorSet.setDuration applies this to each child animation, so each half lasts 125 ms and
     * the whole flip takes about 250 ms.
     */
    private static final long DURATION_FACE_UP = 125;
    // Common interpolators
    private static final Interpolator INTERPOLATOR_FACE_UP = new LinearInterpolator();

    private SS_CardViewAnimatorFactory() {
        // Disable constructor
    }

    /**
     * Returns a new animator clipping the card size
     *
     * @param cardView The CardView to animate
     * @param faceUp   New faceUp state; set to true to display the face of the card
     * @return The clipping animator
     */
    public static Animator SS_clip(final SS_CardView cardView, final boolean faceUp) {
        AnimatorSet set = new AnimatorSet();

        // The first half runs scaleX from 1 to 0. At its start the old face (!faceUp) is forced,
        // so the card looks unchanged while it shrinks. At its end, when the card is invisible,
        // the new face is set.
        ValueAnimator clipAnimatorOut = ObjectAnimator.ofFloat(cardView, "scaleX", 1, 0);
        clipAnimatorOut.setInterpolator(INTERPOLATOR_FACE_UP);
        clipAnimatorOut.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                cardView.SS_setFaceUp(!faceUp);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardView.SS_setFaceUp(faceUp);
            }

        });
        // The second half runs scaleX from 0 back to 1 with the new face already showing. At its
        // end null is passed to SS_setFaceUp, leaving SS_CardView to decide what that state means.
        ValueAnimator clipAnimatorIn = ObjectAnimator.ofFloat(cardView, "scaleX", 0, 1);
        clipAnimatorIn.setInterpolator(INTERPOLATOR_FACE_UP);
        clipAnimatorIn.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                cardView.SS_setFaceUp(null);
            }

        });

        // The order must be sequential, so that the face swap happens exactly at zero width
        // between the two halves.
        set.playSequentially(clipAnimatorOut, clipAnimatorIn);
        set.setDuration(DURATION_FACE_UP);
        return set;
    }

}
