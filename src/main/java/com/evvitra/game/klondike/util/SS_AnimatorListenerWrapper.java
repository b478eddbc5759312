/*
 * Forwards each of the four animator callbacks unchanged to the listener given at construction.
 */
package com.evvitra.game.klondike.util;

import android.animation.Animator;

public class SS_AnimatorListenerWrapper implements Animator.AnimatorListener {
    private final Animator.AnimatorListener delegate;

    /**
     * A null delegate is accepted here but throws NullPointerException at the first callback.
     */
    public SS_AnimatorListenerWrapper(Animator.AnimatorListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        delegate.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        delegate.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        delegate.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        delegate.onAnimationStart(animation);

    }


}
