/*
 * Small fixed-size image views that travel a given distance at a given angle through the view
 * property animator. SS_Utils is the entry point. Its SS_move takes a view from a cache or creates
 * one, adds it to a parent, gives it a random suit image, places it, and calls the view's own
 * SS_move. The view forwards every animator callback to the listener passed in, and the helper's
 * listener returns the particle to the cache when the animation ends.
 */
package com.evvitra.game.klondike.view;

import android.animation.Animator;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evvitra.game.klondike.R;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

public class SS_ParticleView extends AppCompatImageView implements Animator.AnimatorListener {
    public SS_ParticleView(Context context) {
        super(context);
    }

    /**
     * Caller's listener, replaced on each SS_move; each animator callback is forwarded to it when
     * it is not null.
     */
    private Animator.AnimatorListener outListener;

    public void SS_move(int distance, int degrees, int duration, @Nullable Animator.AnimatorListener listener) {
        //添加动画
        outListener = listener;
        // Sine gives x and cosine gives y, so 0 degrees moves straight down (screen y grows
        // downward) and 90 moves right: distance 100 at 90 degrees gives tranX 100 and tranY about
        // 0.
        double rad = degrees * (Math.PI / 180);
        float tranX = (float) (distance * Math.sin(rad));
        float tranY = (float) (distance * Math.cos(rad));
        // xBy and yBy are relative, so the end point depends on the position set just before this
        // call.
        animate().xBy(tranX).yBy(tranY).setListener(this).setDuration(duration);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (outListener != null) {
            outListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (outListener != null) {
            outListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (outListener != null) {
            outListener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (outListener != null) {
            outListener.onAnimationRepeat(animation);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measured dimensions are always forced to the dp_10 dimension, whatever the parent
        // offers or the image size.
        int mWidth = (int) getResources().getDimension(R.dimen.dp_10);
        int mHeight = (int) getResources().getDimension(R.dimen.dp_10);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY)
        );
    }

    // 工具方法
    public static class SS_Utils {
        private static final int DEFAULT_CACHE_SIZE = 50;

        private static final int[] RES_ID_ARR = {
                R.drawable.ic_common_particle_club,
                R.drawable.ic_common_particle_diamond,
                R.drawable.ic_common_particle_heart,
                R.drawable.ic_common_particle_spade,
        };

        /**
         * Particles whose animation has ended; push adds at the head and pollFirst takes from the
         * head, so the most recently finished particle is reused first. 50 is only an initial
         * capacity, not a limit.
         */
        private Deque<SS_ParticleView> cache;
        private Random random;

        public SS_Utils() {
            cache = new ArrayDeque<>(DEFAULT_CACHE_SIZE);
            random = new Random(System.currentTimeMillis());
        }

        private SS_ParticleView SS_getView(Context context) {
            SS_ParticleView view = cache.pollFirst();
            if (view == null) {
                view = new SS_ParticleView(context);
            }
            return view;
        }

        private int SS_randomPickImage() {
            return RES_ID_ARR[random.nextInt(RES_ID_ARR.length)];
        }

        public void SS_move(ViewGroup parent, float x, float y, int distance, int degrees, boolean useOffset, int duration) {
            SS_ParticleView particle = SS_getView(parent.getContext());
            parent.addView(particle);
            particle.setImageResource(SS_randomPickImage());

            if (useOffset) {
                // Shifts the start point 10% of the distance in a random direction: with a
                // distance of 200, the particle starts 20 px from (x, y).
                double rad = 2 * Math.PI * random.nextDouble();
                x += distance * 0.1f * Math.sin(rad);
                y += distance * 0.1f * Math.cos(rad);
            }
            particle.setX(x);
            particle.setY(y);

            particle.SS_move(distance, degrees, duration, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the end callback detaches the particle and puts it back in the cache;
                    // the other callbacks do nothing here.
                    parent.removeView(particle);
                    cache.push(particle);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }


}
