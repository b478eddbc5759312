/*
 * Moves each card from the pose its view has on screen to a pose inside the SVG picture and back,
 * using one linear animator whose value is the elapsed milliseconds. Setters store the render
 * view, the view box, the image slots and the card wrappers; updateViewPort needs both the
 * laid-out view and the view box, and play needs the viewport, a non-null slot list (possibly
 * empty) and the wrappers. Target poses are computed once per play, either from image slots or
 * from points on the merged outline of all shapes. Each frame blends every card's live pose
 * between its origin and its target.
 */
package com.dev.svganimation.shape;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.caverock.androidsvg.SVGExporter;
import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.util.MatrixUtil;
import com.dev.svganimation.util.PathMeasureEx;
import com.dev.svganimation.util.ProgressMaker;

import java.util.List;

/**
 * The cards fly from where they lie into the SVG picture, hold it and fly back. Each {@code <image>}
 * of the picture is a slot for a card (slots are reused when there are more cards); a picture
 * without images is made up by the cards standing on the outline of its shapes.
 */
public class ShapeAnimation {
    private ImageMakeUpShapeView renderView;
    private RectF svgViewBox;
    private final Matrix viewPort = new Matrix();
    /**
     * Set to null by clear, so it must be set again before the next play.
     */
    private List<SVGExporter.ImageExporter> imageExporterList;
    private List<IInforViewWrapper> wrappers;

    public void setRenderView(ImageMakeUpShapeView renderView) {
        this.renderView = renderView;
    }

    public void clear() {
        imageExporterList = null;
    }

    public void setSvgViewBox(RectF svgViewBox) {
        this.svgViewBox = svgViewBox;
    }

    /**
     * Fits the view box, centred, into the middle 80% of the view.
     */
    public void updateViewPort() {
        float width = renderView.getWidth();
        float height = renderView.getHeight();
        viewPort.setRectToRect(svgViewBox, new RectF(width * 0.1F, height * 0.1F, width * 0.9F, height * 0.9F), Matrix.ScaleToFit.CENTER);
    }

    public void setImageExporterList(List<SVGExporter.ImageExporter> imageExporterList) {
        this.imageExporterList = imageExporterList;
    }

    public void setWrappers(List<IInforViewWrapper> wrappers) {
        this.wrappers = wrappers;
    }

    public AnimatorSet play(SvgShapeAnimationMaterial material) {
        // Origins are read here, so cards start from where their views lie when play is called.
        renderView.setWrappers(wrappers);
        final int count = renderView.getCount();
        final float[][] targets = new float[count][];
        if (!imageExporterList.isEmpty()) {
            for (int i = 0; i < count; i++) {
                // Slots repeat by index: with 3 slots, card 3 takes slot 0 and card 4 slot 1.
                SVGExporter.ImageExporter slot = imageExporterList.get(i % imageExporterList.size());
                Matrix matrix = new Matrix(slot.matrix);
                // postConcat applies the viewport after the slot's own matrix, taking slot
                // coordinates to view pixels.
                matrix.postConcat(viewPort);
                float[] centre = {slot.rect.centerX(), slot.rect.centerY()};
                matrix.mapPoints(centre);
                float[] sides = {slot.rect.width(), 0, 0, slot.rect.height()};
                // mapVectors ignores translation, so the mapped edge lengths give the slot's size
                // on screen: a 40 by 60 slot under scale 2 with any rotation measures 80 by 120,
                // and a 200 by 300 picture then needs scale 0.4 on both axes.
                matrix.mapVectors(sides);
                // A missing picture divides by 1; render skips such cards anyway.
                float bitmapWidth = renderView.getBitmap(i) == null ? 1 : renderView.getBitmap(i).getWidth();
                float bitmapHeight = renderView.getBitmap(i) == null ? 1 : renderView.getBitmap(i).getHeight();
                targets[i] = new float[]{centre[0], centre[1],
                        (float) Math.hypot(sides[0], sides[1]) / bitmapWidth,
                        (float) Math.hypot(sides[2], sides[3]) / bitmapHeight,
                        MatrixUtil.getMatrixAngle(matrix)};
            }
        } else {
            Path outline = new Path();
            for (Path path : material.svgExporter.getAllPaths()) {
                outline.addPath(path);
            }
            // The outline is merged first so the cards are spread over all shapes together rather
            // than per shape.
            outline.transform(viewPort);
            PathMeasureEx.forEach(outline, count, new PathMeasureEx.OnPathStep() {
                @Override
                public void step(int i, float[] pos, float[] tan, double scale, double rotate) {
                    float[] origin = renderView.getOrigin(i);
                    // On the outline cards stand upright at half their on-screen size.
                    targets[i] = new float[]{pos[0], pos[1], origin[2] * 0.5F, origin[3] * 0.5F, 0};
                }
            });
        }

        final float delay = material.delay;
        final float fly = material.flyDuration;
        final float hold = material.holdDuration;
        final float back = material.backDuration;
        // Example: delay 500, fly 1000, hold 800, back 1000 give total 3800; card 0 arrives at
        // 1000 and leaves from 2300 to 3300, while the last of 52 starts at about 490 and is back
        // by about 3790, so every card stays delay plus hold at its target.
        final float total = 2 * delay + fly + hold + back;
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        ValueAnimator animator = ValueAnimator.ofFloat(0, total);
        // Duration equals the value range and the interpolator is linear, so the animated value is
        // milliseconds since start.
        animator.setDuration((long) total);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float time = (float) animation.getAnimatedValue();
                for (int i = 0; i < count; i++) {
                    // Starts are spread over delay, in card order, both ways.
                    float start = delay * i / count;
                    float in = ProgressMaker.getProgressBase(start, start + fly, time);
                    float out = ProgressMaker.getProgressBase(delay + fly + hold + start, delay + fly + hold + start + back, time);
                    // Both phases are eased, and the product falls back to 0 as out completes,
                    // returning the card to its origin.
                    float progress = interpolator.getInterpolation(in) * (1 - interpolator.getInterpolation(out));
                    // Writes into the live pose arrays; the single invalidate after the loop
                    // redraws all cards once per frame.
                    ImageMakeUpShapeView.lerp(renderView.getOrigin(i), targets[i], progress, renderView.getPose(i));
                }
                renderView.invalidate();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        return animatorSet;
    }
}
