/*
 * Draws a trail of bitmaps stamped along a path, up to a given fraction of its length, cycling
 * through a bitmap sequence. The owning view calls render on each frame. setEnable(true),
 * setPathMeasure, setBitmap and setBitmaps must all be done before an enabled render.
 */
package com.dev.svganimation.dirtypath;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.dev.svganimation.util.PathMeasureEx;

public class DirtyPath{
    boolean enable = false;
    public Path path;
    private PathMeasure pathMeasure;

    private Bitmap[] bitmaps;
    private Bitmap bitmap;
    private float percentage;

    private float length;
    public float getLength() {
        return length;
    }

    private Matrix matrix = new Matrix();
    public PointF scale = new PointF(1,1);

    public void render(Canvas canvas, Paint paint){
        if(!enable){
            return;
        }

        // Shadows the cached field and rereads the measure, so the spacing follows the measure's
        // current length.
        float length = pathMeasure.getLength();

        // 40可调
        float density = length / Math.min(canvas.getWidth(), canvas.getHeight()) * 40;
        // The step count scales with path length against the canvas's shorter side. Length 1000 on
        // a 500 by 800 canvas gives density 80 and a step of 0.0125, so a percentage of 0.5 stamps
        // about 41 bitmaps.
        float deltaDistance = 1F / density;

        for (float i = 0; i <= percentage; i+=deltaDistance) {
            float distance = i * length;
            PathMeasureEx.forNode(pathMeasure, distance,onPathStep, -1);
            // The frame index advances with each step and wraps at 52, so bitmaps must hold at
            // least 52 entries.
            int index = (int) (i * density) % 52;
            canvas.drawBitmap(bitmaps[index], matrix, paint);
        }
    }

    PathMeasureEx.OnPathStep onPathStep = new PathMeasureEx.OnPathStep() {
        @Override
        public void step(int i, float[] pos, float[] tan, double scale, double rotate) {
            matrix.reset();
            // Scales about the centre of the single bitmap, then moves its top-left corner to the
            // path point.
            matrix.postScale(DirtyPath.this.scale.x,DirtyPath.this.scale.y,bitmap.getWidth() / 2F, bitmap.getHeight() / 2F);
            matrix.postTranslate(pos[0], pos[1]);
        }
    };

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    public void setPathMeasure(PathMeasure pathMeasure) {
        this.pathMeasure = pathMeasure;
        this.length = pathMeasure.getLength();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }
}
