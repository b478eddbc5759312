package com.dev.svganimation.path;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.shape.ImageMakeUpShapeView;
import com.dev.svganimation.util.PathMeasureEx;
import com.dev.svganimation.util.ProgressMaker;

import java.util.List;

/**
 * The cards, one after another in path order, fly from where they lie onto the SVG's paths, each
 * laid along the path at its own point, so the outline is drawn out card by card over
 * pathDuration; with RestoreToOrigin they then fly back over endDuration.
 */
public class PathAnimation {
    private ImageMakeUpPathView renderView;
    private RectF svgViewBox;
    private final Matrix viewPort = new Matrix();
    private List<IInforViewWrapper> wrappers;

    public void setRenderView(ImageMakeUpPathView renderView) {
        this.renderView = renderView;
    }

    public void clear() {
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

    public void setWrappers(List<IInforViewWrapper> wrappers) {
        this.wrappers = wrappers;
    }

    /**
     * Takes the cards' pictures and where they lie now.
     */
    public void updateRenderData() {
        renderView.setWrappers(wrappers);
    }

    public AnimatorSet play(SvgPathAnimationMaterial material) {
        final int count = renderView.getCount();
        final float[][] targets = new float[count][];
        Path outline = new Path();
        for (Path path : material.svgExporter.getAllPaths()) {
            outline.addPath(path);
        }
        outline.transform(viewPort);
        PathMeasureEx.forEach(outline, count, new PathMeasureEx.OnPathStep() {
            @Override
            public void step(int i, float[] pos, float[] tan, double scale, double rotate) {
                float[] origin = renderView.getOrigin(i);
                targets[i] = new float[]{pos[0], pos[1], origin[2] * 0.4F, origin[3] * 0.4F, (float) rotate};
            }
        });

        final float path = material.pathDuration;
        final float end = material.endAnima == SvgPathAnimationMaterial.EndAnima.RestoreToOrigin ? material.endDuration : 0;
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        ValueAnimator animator = ValueAnimator.ofFloat(0, path + end);
        animator.setDuration((long) (path + end));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float time = (float) animation.getAnimatedValue();
                for (int i = 0; i < count; i++) {
                    // Each card takes half of pathDuration; their starts spread over the first half.
                    float start = path / 2 * i / count;
                    float in = ProgressMaker.getProgressBase(start, start + path / 2, time);
                    float out = end == 0 ? 0 : ProgressMaker.getProgressBase(path, path + end, time);
                    float progress = interpolator.getInterpolation(in) * (1 - interpolator.getInterpolation(out));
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
