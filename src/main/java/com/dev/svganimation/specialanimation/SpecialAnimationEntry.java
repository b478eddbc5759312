/*
 * Plays one of four SVG-free card effects on the render view's component. play installs its own
 * ImageMakeUpShapeView, loads the cards' pictures and on-screen poses as origins, draws random
 * values per card and picks an Effect that maps elapsed time to a pose. A single linear animator
 * then runs DURATION + RETURN_DURATION ms: during the first part each card's pose comes straight
 * from the effect, during the last it is blended from the effect's final pose back to its origin.
 * setRenderView and setContextViews must come before play.
 */
package com.dev.svganimation.specialanimation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.shape.ImageMakeUpShapeView;
import com.dev.svganimation.toolkit.RenderView;
import com.dev.svganimation.util.MathEx;

import java.util.List;

/**
 * Card effects that need no SVG: the cards drop and bounce, flip, ride a wave or burst like a
 * firework, drawn on the render view; at the end they fly back to where they lie.
 */
public class SpecialAnimationEntry {
    public enum Type {
        BallBounce,
        Flop1,
        WaveVertical,
        FireWork
    }

    /**
     * Milliseconds of the effect itself; the return to the origins follows for RETURN_DURATION.
     */
    private static final float DURATION = 3000;
    private static final float RETURN_DURATION = 500;

    private RenderView renderView;
    private List<IInforViewWrapper> inforViewWrappers;
    /**
     * One component is reused across plays; clear drops its pictures and poses.
     */
    private final ImageMakeUpShapeView cardsView = new ImageMakeUpShapeView();

    /**
     * Where a card stands at time (ms from the start) of an effect.
     */
    private interface Effect {
        void pose(int index, float time, float[] origin, float[] out);
    }

    public void setRenderView(RenderView renderView) {
        this.renderView = renderView;
    }

    public void setContextViews(List<IInforViewWrapper> inforViewWrappers) {
        this.inforViewWrappers = inforViewWrappers;
    }

    public void clear() {
        cardsView.clear();
    }

    public AnimatorSet play(Context context, Type type) {
        // The component is installed before setWrappers, which reads the window location of the
        // component's view.
        renderView.setViewComponent(cardsView);
        cardsView.setWrappers(inforViewWrappers);
        final int count = cardsView.getCount();
        // The size is read once, so the effects use the view size at play time.
        final float width = cardsView.getWidth();
        final float height = cardsView.getHeight();
        // Per card: a random value 0..1 and one -1..1, for speeds and directions.
        final float[] random0 = new float[count];
        final float[] random1 = new float[count];
        final float[] halfHeights = new float[count];
        for (int i = 0; i < count; i++) {
            random0[i] = ViewAnimatorRes.random.nextFloat();
            random1[i] = ViewAnimatorRes.random.nextFloat() * 2 - 1;
            // Half the card's drawn height: a 300 px picture at scale 0.5 gives 75, so a bouncing
            // card's bottom edge, not its centre, meets the floor.
            halfHeights[i] = cardsView.getBitmap(i) == null ? 0 : cardsView.getBitmap(i).getHeight() * cardsView.getOrigin(i)[3] / 2;
        }

        final Effect effect;
        switch (type) {
            case BallBounce:
                effect = new Effect() {
                    @Override
                    public void pose(int index, float time, float[] origin, float[] out) {
                        // Drop from rest under gravity, bounce on the bottom edge losing 40% speed.
                        float gravity = height / 500000F;
                        // Lowest centre height; a card already below it keeps its own height and
                        // does not rise.
                        float floor = Math.max(origin[1], height - halfHeights[index]);
                        // Each card starts 20 ms after the one before it.
                        float t = Math.max(0, time - index * 20F);
                        final float drift = t;
                        // Time to the floor, sqrt(2d/g): 1000 px at 0.004 takes about 707 ms.
                        float fall = (float) Math.sqrt(2 * (floor - origin[1]) / gravity);
                        float y;
                        if (t < fall) {
                            y = origin[1] + gravity * t * t / 2;
                        } else {
                            // Rebound speed is 60% of the impact speed g * fall.
                            float speed = gravity * fall * 0.6F;
                            t -= fall;
                            // Whole bounces, each lasting 2v/g, are skipped; once speed is at most
                            // 0.01 the loop stops and the clamp below keeps the card on the floor.
                            while (speed > 0.01F && t > 2 * speed / gravity) {
                                t -= 2 * speed / gravity;
                                speed *= 0.6F;
                            }
                            y = floor - Math.max(0, speed * t - gravity * t * t / 2);
                        }
                        // Sideways drift grows with the card's own time: width 1000, random1 0.5
                        // and 2000 ms move it 100 px.
                        out[0] = origin[0] + random1[index] * width / 10000F * drift;
                        out[1] = y;
                        out[2] = origin[2];
                        out[3] = origin[3];
                        // Spin in degrees also grows with time: random1 0.5 at 2000 ms gives 50.
                        out[4] = random1[index] * drift / 20;
                    }
                };
                break;
            case Flop1:
                effect = new Effect() {
                    @Override
                    public void pose(int index, float time, float[] origin, float[] out) {
                        // One after another each card hops and turns over once about its upright axis.
                        float progress = MathEx.saturate((time - index * (DURATION - 800) / count) / 800);
                        out[0] = origin[0];
                        // The hop reaches 15% of the view height at progress 0.5.
                        out[1] = origin[1] - (float) Math.sin(Math.PI * progress) * height * 0.15F;
                        // Width follows cos: 1, then 0 at a quarter, -1 (mirrored) at half, and
                        // back to 1, which reads as a turn about the upright axis.
                        out[2] = origin[2] * (float) Math.cos(2 * Math.PI * progress);
                        out[3] = origin[3];
                        out[4] = 0;
                    }
                };
                break;
            case WaveVertical:
                effect = new Effect() {
                    @Override
                    public void pose(int index, float time, float[] origin, float[] out) {
                        // A wave runs across the screen, rising and settling over the run.
                        float envelope = (float) Math.sin(Math.PI * time / DURATION);
                        // One cycle per second, delayed by the card's share of the width, so the
                        // wave travels right: a card at mid-width runs half a cycle behind one at
                        // the left edge.
                        double phase = 2 * Math.PI * (time / 1000 - origin[0] / width);
                        out[0] = origin[0];
                        out[1] = origin[1] + (float) Math.sin(phase) * height * 0.15F * envelope;
                        out[2] = origin[2];
                        out[3] = origin[3];
                        // Tilt of up to 15 degrees follows the slope of the wave.
                        out[4] = (float) Math.cos(phase) * 15 * envelope;
                    }
                };
                break;
            default:
                effect = new Effect() {
                    @Override
                    public void pose(int index, float time, float[] origin, float[] out) {
                        // Gather in the upper middle, then burst out in all directions and fall.
                        float gather = MathEx.saturate(time / 600);
                        float cx = width / 2;
                        float cy = height / 3;
                        float t = Math.max(0, time - 600);
                        double angle = 2 * Math.PI * random0[index];
                        // Speed uses the next card's random0, so a card's speed and direction come
                        // from different draws; a 1000 px shorter side gives 0.25 to 0.75 px per
                        // ms.
                        float speed = Math.min(width, height) / 2000F * (0.5F + random0[(index + 1) % count]);
                        out[0] = MathEx.lerp(origin[0], cx, gather) + (float) Math.cos(angle) * speed * t;
                        // The quadratic term makes the burst fall: a 2000 px view adds 1152 px by
                        // 2400 ms after the burst.
                        out[1] = MathEx.lerp(origin[1], cy, gather) + (float) Math.sin(angle) * speed * t + height / 10000000F * t * t;
                        // Cards shrink to half size by the end of the gathering.
                        out[2] = origin[2] * (1 - gather * 0.5F);
                        out[3] = origin[3] * (1 - gather * 0.5F);
                        out[4] = random1[index] * t / 5;
                    }
                };
                break;
        }

        // Scratch pose reused every frame for the effect's final state.
        final float[] last = new float[5];
        ValueAnimator animator = ValueAnimator.ofFloat(0, DURATION + RETURN_DURATION);
        animator.setDuration((long) (DURATION + RETURN_DURATION));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float time = (float) animation.getAnimatedValue();
                for (int i = 0; i < count; i++) {
                    float[] origin = cardsView.getOrigin(i);
                    if (time <= DURATION) {
                        effect.pose(i, time, origin, cardsView.getPose(i));
                    } else {
                        // Back from where the effect left the card to where it lies.
                        effect.pose(i, DURATION, origin, last);
                        // The fraction runs 0 to 1 over RETURN_DURATION, so at the end every pose
                        // equals its origin.
                        ImageMakeUpShapeView.lerp(last, origin, (time - DURATION) / RETURN_DURATION, cardsView.getPose(i));
                    }
                }
                cardsView.invalidate();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        return animatorSet;
    }
}
