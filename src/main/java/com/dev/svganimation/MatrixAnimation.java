/*
 * Holds translate, scale and rotate values for a view component and composes them into one canvas
 * matrix. pathAnimation moves the translate along a path on each frame and pushes the rebuilt
 * matrix to the component, so setViewComponent must be called before that animator runs.
 */
package com.dev.svganimation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.dev.svganimation.toolkit.RenderView;

public class MatrixAnimation {
    public  PointF translate = new PointF();
    public  PointF scale = new PointF(1,1);
    public  float rotate;

    RenderView.BaseViewComponent viewComponent;
    Matrix matrix = new Matrix();

    /**
     * Rotation and scale are both applied about the pivot before the translate. The same Matrix
     * instance is reset and returned on each call, so a caller holding it sees it change.
     */
    public Matrix getMatrix() {
        matrix.reset();
        matrix.postRotate(rotate,pivot.x,pivot.y);
        matrix.postScale(scale.x,scale.y,pivot.x,pivot.y);
        matrix.postTranslate(translate.x,translate.y);
        return matrix;
    }

    PointF pivot = new PointF();

    public void setPivot(float x, float y) {
        pivot.set(x,y);
    }

    public void setViewComponent(RenderView.BaseViewComponent viewComponent) {
        this.viewComponent = viewComponent;
    }

    public ValueAnimator rotate(){
        return null;
    }

    public ValueAnimator pathAnimation(Path path){
        PathMeasure pathMeasure = new PathMeasure(path,false);
        float length = pathMeasure.getLength();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] points = new float[2];
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // For a path 200 long and an animated value of 0.25, the point 50 along the path
                // becomes the new translate.
                pathMeasure.getPosTan(length * value , points , null);
                translate.x = points[0];
                translate.y = points[1];
                viewComponent.setCanvasMatrix(MatrixAnimation.this.getMatrix());
                viewComponent.invalidate();
            }
        });
        return  valueAnimator;
    }
}
