/*
 * Loads the SVG named by material.svgId, maps its shapes into the middle 80% of the render view
 * and wraps each as a DirtyPath carrying the card pictures and a common scale, then hands that
 * list to the render view. The returned set plays two animators in turn: one moves every
 * DirtyPath's percentage from 0 to 1 over material.duration, turning the canvas for Swirl, and one
 * fades the view's alpha out after a pause. setRenderView must come before play, and the view must
 * already have its size. clear drops the list from the view.
 */
package com.dev.svganimation.dirtypath;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGExporter;
import com.caverock.androidsvg.SVGParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stamps the card pictures along the SVG's paths as a growing trail over the material's duration,
 * holds the trail a moment and fades it out. The swirl also turns as it grows.
 */
public class DirtyPathAnimation {
    /**
     * Start delay of the fade; as the set plays sequentially, this is the pause after the trail is
     * complete.
     */
    private static final long HOLD_DURATION = 400;
    private static final long FADE_DURATION = 300;

    private ImageDirtyPathView renderView;

    public void setRenderView(ImageDirtyPathView renderView) {
        this.renderView = renderView;
    }

    public void clear() {
        if (renderView != null) {
            renderView.setDirtyPathList(null);
        }
    }

    /**
     * cards needs at least 52 pictures, as DirtyPath cycles through 52. Without a readable SVG the
     * returned set is empty, and an empty set ends as soon as it starts.
     */
    public AnimatorSet play(Context context, final DirtyPathMaterial material, Bitmap[] cards) {
        AnimatorSet animatorSet = new AnimatorSet();
        SVGExporter svgExporter = new SVGExporter();
        try {
            svgExporter.export(SVG.getFromResource(context, material.svgId));
        } catch (SVGParseException e) {
            e.printStackTrace();
            // Parse failures end here, before the render view is touched.
            return animatorSet;
        }

        final float width = renderView.getWidth();
        final float height = renderView.getHeight();
        Matrix viewPort = new Matrix();
        // Example: a 1000 by 2000 view and a 100 by 100 box give a target of 800 by 1600, scale 8,
        // and the square centred at y 600 to 1400.
        viewPort.setRectToRect(svgExporter.getDocumentViewBox(), new RectF(width * 0.1F, height * 0.1F, width * 0.9F, height * 0.9F), Matrix.ScaleToFit.CENTER);
        // Each card is drawn an eighth of the view's shorter side wide: a 1000 px view and 250 px
        // pictures give 0.5, so 125 px.
        float scale = Math.min(width, height) / 8 / cards[0].getWidth();

        final List<DirtyPath> dirtyPaths = new ArrayList<>();
        for (Path svgPath : svgExporter.getAllPaths()) {
            // The copy leaves the exporter's paths in document coordinates.
            Path path = new Path(svgPath);
            path.transform(viewPort);
            // DirtyPath puts a picture's top-left on the path point; this puts its centre there.
            path.offset(-cards[0].getWidth() / 2F, -cards[0].getHeight() / 2F);
            DirtyPath dirtyPath = new DirtyPath();
            dirtyPath.path = path;
            // Measured open, as forceClosed is false.
            dirtyPath.setPathMeasure(new PathMeasure(path, false));
            dirtyPath.setBitmaps(cards);
            dirtyPath.setBitmap(cards[0]);
            dirtyPath.scale.set(scale, scale);
            dirtyPath.setEnable(true);
            dirtyPaths.add(dirtyPath);
        }
        renderView.clearDrawConfig();
        renderView.setDirtyPathList(dirtyPaths);

        ValueAnimator draw = ValueAnimator.ofFloat(0, 1);
        draw.setDuration(material.duration);
        draw.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                for (DirtyPath dirtyPath : dirtyPaths) {
                    dirtyPath.setPercentage(value);
                }
                if (material.type == DirtyPathMaterial.AnimaType.Swirl) {
                    // value 0.5 turns the trail 90 degrees about the view centre; other types
                    // leave the canvas matrix as it is.
                    renderView.getDirtyCanvasMatrix().setRotate(value * 180, width / 2, height / 2);
                }
                renderView.invalidate();
            }
        });
        // Alpha goes from 1 to 0, so the whole render view fades, not single cards.
        ValueAnimator fade = ValueAnimator.ofFloat(1, 0);
        fade.setStartDelay(HOLD_DURATION);
        fade.setDuration(FADE_DURATION);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                renderView.setAlpha((float) animation.getAnimatedValue());
                renderView.invalidate();
            }
        });
        animatorSet.playSequentially(draw, fade);
        return animatorSet;
    }
}
