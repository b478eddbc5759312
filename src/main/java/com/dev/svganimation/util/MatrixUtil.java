/*
 * Builds, reads and transforms android.graphics.Matrix objects for 2D affine work, using a Camera
 * for 3D rotation about a point. The readers share one static 9-value array, and rotate shares one
 * static Matrix and Camera, so each result comes from state that the next call overwrites.
 */
package com.dev.svganimation.util;

import android.graphics.Camera;
import android.graphics.Matrix;

public class MatrixUtil
{
    private static float[] values = new float[9];
    private static Matrix tempMatrix = new Matrix();
    private static Camera camera = new Camera();

    public static Matrix build(float scaleX, float skewY, float skewX, float scaleY, float transX, float transY)
    {
        Matrix mat = new Matrix();
        float[] values = new float[9];

        // Arguments come in the column order of an affine transform, but Matrix stores values row
        // by row, so skewX goes to index 1 and skewY to index 3.
        values[0] = scaleX;
        values[1] = skewX;
        values[2] = transX;
        values[3] = skewY;
        values[4] = scaleY;
        values[5] = transY;
        values[6] = 0;
        values[7] = 0;
        values[8] = 1;

        mat.setValues(values);

        return mat;
    }

    public static float getMatrixValue(Matrix mat, int index)
    {
        mat.getValues(values);

        return values[index];
    }

    public static float getMatrixAngle(Matrix mat)
    {
        // For a pure rotation by θ the matrix holds cos θ at index 0 and −sin θ at index 1, so
        // atan2 gives −θ and the negation returns θ in degrees: a 90° rotation reads (0, −1) and
        // yields 90.
        double a = Math.atan2(getMatrixValue(mat, 1), getMatrixValue(mat, 0));
        return (float) -(a * (180 / Math.PI));
    }

    public static float getMatrixScaleX(Matrix mat)
    {
        return (float) (getMatrixValue(mat, 0));
    }

    public static float getMatrixScaleY(Matrix mat)
    {
        return (float) (getMatrixValue(mat, 4));
    }

    public static float getMatrixTx(Matrix mat)
    {
        return (float) (getMatrixValue(mat, 2));
    }

    public static float getMatrixTy(Matrix mat)
    {
        return (float) (getMatrixValue(mat, 5));
    }

    public static void scale(Matrix mat, float sx, float sy, float centX, float centY)
    {
        mat.postScale(sx, sy, centX, centY);
    }

    public static void rotate(Matrix mat, float dx, float dy, float dz, float centX, float centY)
    {
        // save and restore return the camera to its prior state, so rotations from separate calls
        // do not build up.
        camera.save();
        camera.rotate(dx, dy, dz);
        camera.getMatrix(tempMatrix);
        camera.restore();

        // The pre-translation applies first and the post-translation last, so the camera rotation
        // sits between the shift to and from (centX, centY).
        tempMatrix.preTranslate(-centX, -centY);
        tempMatrix.postTranslate(centX, centY);

        // postConcat applies the pivoted rotation after whatever mat already holds.
        mat.postConcat(tempMatrix);
    }
}
