/*
 * Wraps a single score particle burst in the Animator interface so it can sit in animator sets and
 * sequences. start emits one score image from the anchor view into the root view, and the particle
 * system then runs by itself. Because of that, the duration is fixed at live time plus fade time,
 * the timing setters only log a warning, and no running state is kept.
 */
package com.evvitra.game.klondike.anim;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.plattysoft.leonids.ParticleSystem;
import com.evvitra.game.klondike.R;

/**
 * show score increase particle animation at place where score gained
 */
public class SS_ScoreAnimator extends Animator {

    private static final String TAG = "ScoreAnimator";
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 1.2f;
    private static final float MIN_SPEED = 0.065f;
    private static final float MAX_SPEED = 0.06f;
    /**
     * Particle lifetime and fade-out in milliseconds; their sum, 750, is what getDuration reports.
     */
    private static final long LIVE_TIME = 570;
    private static final long FADE_OUT_TIME = 180;


    private final View anchorView;
    private final Score score;

    /**
     * Maps each score gain to the drawable used as the particle image.
     */
    public enum Score {
        FIVE(R.drawable.ic_game_score_5),
        TEN(R.drawable.ic_game_score_10);

        final int resId;

        Score(int resId) {
            this.resId = resId;
        }
    }

    private SS_ScoreAnimator(View anchorView, Score score) {
        this.anchorView = anchorView;
        this.score = score;
    }

    public static Animator SS_create(View anchor, Score score) {
        return new SS_ScoreAnimator(anchor, score);
    }


    @Override
    public long getDuration() {
        // total particles duration
        return LIVE_TIME + FADE_OUT_TIME;
    }

    @Override
    public long getStartDelay() {
        return 0;
    }

    @Override
    public Animator setDuration(long duration) {
        Log.w(TAG, "do not support set duration");
        return this;
    }

    @Override
    public void setInterpolator(TimeInterpolator value) {
        Log.w(TAG, "do not support set interpolator");
    }

    @Override
    public void setStartDelay(long startDelay) {
        Log.w(TAG, "do not support set start delay");
    }

    /**
     * Always false, since this object keeps no state once the particle system has been started.
     */
    @Override
    public boolean isRunning() {
        return false;
    }

    /**
     * Particles need a ViewGroup root to draw into; if the root is not one, nothing is emitted and
     * the call returns quietly.
     */
    @Override
    public void start() {
        View decor = anchorView.getRootView();
        if (!(decor instanceof ViewGroup)) {
            return;
        }
        Drawable drawable = anchorView.getResources().getDrawable(score.resId);
        // Allows at most one particle at a time, each living 570 ms; both angle bounds are 270
        // degrees, so every particle heads the same way.
        ParticleSystem system = new ParticleSystem((ViewGroup) decor, 1,
                drawable, LIVE_TIME);
        system.setFadeOut(FADE_OUT_TIME)
                .setScaleRange(MIN_SCALE, MAX_SCALE)
                .setSpeedModuleAndAngleRange(MIN_SPEED, MAX_SPEED, 270, 270)
                .oneShot(anchorView, 1, 0, 30);

    }


}
