package org.cydadex.library.hep.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import org.cydadex.library.hep.CardAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Flies the card views, one after another, from where they lie into a shape about the centre of
 * the screen, holds the shape for a while and ends. Everything runs in one AnimatorSet that
 * carries the listener, so the listener hears one start and one end (also on cancel).
 */
public abstract class BaseCardsAnimation {
    private static final long FLY_DURATION = 600;
    private static final long STAGGER = 25;
    private static final long HOLD_DURATION = 2000;
    private static final float CARD_SCALE = 0.6f;

    /**
     * The points of the shape, one per card, relative to the centre; filled from createShape.
     */
    protected PointF[] points;

    /**
     * The outline the cards are laid on, centred on (0,0) and about radius in size.
     */
    protected abstract Path createShape(float radius);

    /**
     * Where card index stands at fraction t (0..1) of the whole run, relative to the centre.
     * Shapes that move during the hold override this.
     */
    protected void getTarget(int index, int count, float radius, float t, PointF out) {
        out.set(points[index]);
    }

    public <T extends View> CardAnimator genAnimation(List<List<T>> source, float cardWidth, float cardHeight,
                                                      float screenWidth, float screenHeight,
                                                      Animator.AnimatorListener animatorListener) {
        final List<View> views = new ArrayList<>();
        for (List<T> list : source) {
            views.addAll(list);
        }
        final int count = views.size();
        final float radius = Math.min(screenWidth, screenHeight) * 0.35f;
        points = samplePath(createShape(radius), count);

        // Translation that moves each card's centre to the screen centre.
        final float[] toCentreX = new float[count];
        final float[] toCentreY = new float[count];
        int[] location = new int[2];
        for (int i = 0; i < count; i++) {
            View view = views.get(i);
            view.getLocationOnScreen(location);
            toCentreX[i] = screenWidth / 2 - (location[0] + view.getWidth() / 2f);
            toCentreY[i] = screenHeight / 2 - (location[1] + view.getHeight() / 2f);
        }

        final float total = Math.max(0, count - 1) * STAGGER + FLY_DURATION + HOLD_DURATION;
        final Interpolator interpolator = new DecelerateInterpolator();
        final PointF target = new PointF();
        ValueAnimator animator = ValueAnimator.ofFloat(0, total);
        animator.setDuration((long) total);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float time = (float) animation.getAnimatedValue();
                for (int i = 0; i < count; i++) {
                    float progress = Math.max(0, Math.min(1, (time - i * STAGGER) / FLY_DURATION));
                    progress = interpolator.getInterpolation(progress);
                    getTarget(i, count, radius, time / total, target);
                    View view = views.get(i);
                    view.setTranslationX(progress * (toCentreX[i] + target.x));
                    view.setTranslationY(progress * (toCentreY[i] + target.y));
                    float scale = 1 + progress * (CARD_SCALE - 1);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.addListener(animatorListener);
        List<AnimatorSet> list = new ArrayList<>();
        list.add(animatorSet);
        return new CardAnimator(list);
    }

    /**
     * count points spread evenly over all contours of path, in order.
     */
    protected static PointF[] samplePath(Path path, int count) {
        float length = 0;
        PathMeasure measure = new PathMeasure(path, false);
        do {
            length += measure.getLength();
        } while (measure.nextContour());

        // The points come in order of distance, so one measure walks the contours once.
        measure = new PathMeasure(path, false);
        float contourStart = 0;
        PointF[] result = new PointF[count];
        float[] pos = new float[2];
        for (int i = 0; i < count; i++) {
            float distance = length * i / count;
            while (distance >= contourStart + measure.getLength()) {
                float contourLength = measure.getLength();
                if (!measure.nextContour()) {
                    break;
                }
                contourStart += contourLength;
            }
            measure.getPosTan(distance - contourStart, pos, null);
            result[i] = new PointF(pos[0], pos[1]);
        }
        return result;
    }

    /**
     * A regular polygon of the given number of sides on a circle of radius, first corner at
     * startAngle degrees (0 = right, 90 = down).
     */
    protected static Path polygon(float radius, int sides, float startAngle) {
        Path path = new Path();
        for (int i = 0; i < sides; i++) {
            double angle = Math.toRadians(startAngle + 360.0 * i / sides);
            float x = (float) (radius * Math.cos(angle));
            float y = (float) (radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /**
     * A heart about radius in size, its point down for direction 1 and up for -1, moved down by
     * offsetY.
     */
    protected static Path heart(float radius, int direction, float offsetY) {
        Path path = new Path();
        float unit = radius / 17;
        for (int i = 0; i <= 60; i++) {
            double t = 2 * Math.PI * i / 60;
            float x = (float) (16 * Math.pow(Math.sin(t), 3)) * unit;
            float y = (float) -(13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t)) * unit;
            y = y * direction + offsetY;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /**
     * Turns point by angle degrees about (cx, cy).
     */
    protected static void rotate(PointF point, float cx, float cy, float angle, PointF out) {
        double a = Math.toRadians(angle);
        float dx = point.x - cx;
        float dy = point.y - cy;
        out.set((float) (cx + dx * Math.cos(a) - dy * Math.sin(a)), (float) (cy + dx * Math.sin(a) + dy * Math.cos(a)));
    }
}
