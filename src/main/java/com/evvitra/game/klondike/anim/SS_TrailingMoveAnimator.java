/*
 * Moves a view in a straight line while leaving a particle trail, presented as one Animator. A
 * private AnimatorSet animates x and y together, and each x update asks the particle utilities to
 * emit at the view's current position inside its parent. Timing, state and control calls are
 * forwarded to that set, so this object keeps no timing of its own.
 */
package com.evvitra.game.klondike.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.evvitra.game.klondike.view.SS_ParticleView;

public class SS_TrailingMoveAnimator extends Animator {

    private SS_ParticleView.SS_Utils mParticleViewUtils = new SS_ParticleView.SS_Utils();
    private AnimatorSet delegate;

    /**
     * Distance and degree values passed unchanged to SS_move on every emission.
     */
    private static final int
            TRAILING_MOVE_DEGREE = 0,
            TRAILING_MOVE_DISTANCE = 20;

    public SS_TrailingMoveAnimator(View target, float fromX, float fromY, float toX, float toY) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "x", fromX, toX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "y", fromY, toY);
        // The parent is read and cast once at construction, so the target must already sit in a
        // ViewGroup; trail particles go into that parent.
        ViewGroup root = (ViewGroup) target.getParent();
        delegate = new AnimatorSet();
        delegate.playTogether(animatorX, animatorY);
        // Only x updates emit, since x and y share the same timing. The last argument is a tenth
        // of the set's duration read at each update, so it follows later setDuration calls: 400 ms
        // gives 40. With no duration set, AnimatorSet reports -1, which becomes 0.
        animatorX.addUpdateListener((ValueAnimator animation) -> mParticleViewUtils
                .SS_move(root, target.getX(), target.getY(), TRAILING_MOVE_DISTANCE, TRAILING_MOVE_DEGREE,
                        true, (int) (delegate.getDuration() * 0.1f)));

    }

    @Override
    public void cancel() {
        super.cancel();
        delegate.cancel();
    }

    @Override
    public void end() {
        super.end();
        delegate.end();
    }

    @Override
    public long getDuration() {
        return delegate.getDuration();
    }

    @Override
    public long getStartDelay() {
        return delegate.getStartDelay();
    }

    @Override
    public boolean isRunning() {
        return delegate.isRunning();
    }

    @Override
    public Animator setDuration(long duration) {
        delegate.setDuration(duration);
        return this;
    }

    @Override
    public void setInterpolator(TimeInterpolator value) {
        delegate.setInterpolator(value);
    }

    @Override
    public void setStartDelay(long startDelay) {
        delegate.setStartDelay(startDelay);
    }

    @Override
    public void start() {
        super.start();
        delegate.start();
    }
}
