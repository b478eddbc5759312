package com.dev.svganimation.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

/**
 * Draws the card pictures, each at its own pose, in place of the hidden card views. A pose is
 * {centre x, centre y, scale x, scale y, rotation in degrees} in the render view's pixels.
 * The bitmaps are the cards' shared ones: they are only dropped, never recycled.
 */
public class ImageMakeUpShapeView extends RenderView.BaseViewComponent {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    RectF svgViewBox;
    private Bitmap[] bitmaps;
    private float[][] origins;
    private float[][] poses;

    public void setSvgViewBox(RectF svgViewBox) {
        this.svgViewBox = svgViewBox;
    }

    /**
     * Takes each card's picture and where its view lies now; every card starts at that pose.
     * setView must come first.
     */
    public void setWrappers(List<IInforViewWrapper> wrappers) {
        int count = wrappers.size();
        bitmaps = new Bitmap[count];
        origins = new float[count][];
        poses = new float[count][];
        int[] renderLocation = new int[2];
        getView().getLocationInWindow(renderLocation);
        int[] location = new int[2];
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = wrappers.get(i).getContentImg();
            View view = wrappers.get(i).getView();
            view.getLocationInWindow(location);
            float x = location[0] - renderLocation[0] + view.getWidth() / 2F;
            float y = location[1] - renderLocation[1] + view.getHeight() / 2F;
            float scaleX = bitmap == null ? 1 : (float) view.getWidth() / bitmap.getWidth();
            float scaleY = bitmap == null ? 1 : (float) view.getHeight() / bitmap.getHeight();
            bitmaps[i] = bitmap;
            origins[i] = new float[]{x, y, scaleX, scaleY, 0};
            poses[i] = origins[i].clone();
        }
    }

    public int getCount() {
        return bitmaps == null ? 0 : bitmaps.length;
    }

    public Bitmap getBitmap(int index) {
        return bitmaps[index];
    }

    public float[] getOrigin(int index) {
        return origins[index];
    }

    /**
     * The live pose of a card: change it, then invalidate.
     */
    public float[] getPose(int index) {
        return poses[index];
    }

    /**
     * out = from + progress * (to - from), for every value of the pose.
     */
    public static void lerp(float[] from, float[] to, float progress, float[] out) {
        for (int i = 0; i < out.length; i++) {
            out[i] = from[i] + progress * (to[i] - from[i]);
        }
    }

    @Override
    public void render(Canvas canvas) {
        if (bitmaps == null) {
            return;
        }
        canvas.save();
        if (canvasMatrix != null) {
            canvas.concat(canvasMatrix);
        }
        for (int i = 0; i < bitmaps.length; i++) {
            Bitmap bitmap = bitmaps[i];
            if (bitmap == null) {
                continue;
            }
            float[] pose = poses[i];
            matrix.setTranslate(-bitmap.getWidth() / 2F, -bitmap.getHeight() / 2F);
            matrix.postScale(pose[2], pose[3]);
            matrix.postRotate(pose[4]);
            matrix.postTranslate(pose[0], pose[1]);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        canvas.restore();
    }

    @Override
    public void clear() {
        bitmaps = null;
        origins = null;
        poses = null;
        canvasMatrix = null;
    }
}
