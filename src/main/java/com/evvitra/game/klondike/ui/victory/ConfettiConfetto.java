/*
 * A confetto that draws one bitmap turning about its X and Y axes. The spin amount is fixed per
 * piece at construction and scaled by the animation progress on each draw.
 */
package com.evvitra.game.klondike.ui.victory;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.github.jinatonic.confetti.confetto.Confetto;

import java.util.Random;

public class ConfettiConfetto extends Confetto {

    private final Bitmap bitmap;
    private final float bitmapCenterX, bitmapCenterY;

    private Camera mCamera;
    private float rotationX, rotationY;

    public ConfettiConfetto(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapCenterX = bitmap.getWidth() / 2f;
        bitmapCenterY = bitmap.getHeight() / 2f;
        mCamera = new Camera();
        Random random = new Random();

        // Each axis spins 360 to 720 degrees in total, with a random sign. For example, 540 at
        // progress 0.5 turns the piece 270 degrees.
        rotationX = (random.nextBoolean() ? 1 : -1) * (random.nextFloat() * 360f + 360f);
        rotationY = (random.nextBoolean() ? 1 : -1) * (random.nextFloat() * 360f + 360f);
    }

    @Override
    protected void drawInternal(Canvas canvas, Matrix matrix, Paint paint, float centerX, float centerY, float width, float progress) {
        // Emulate some 3D rotation
        mCamera.save();
        // Camera save and restore keep the rotations from building up across frames, and getMatrix
        // overwrites the matrix passed in.
        mCamera.rotateX(rotationX * progress);
        mCamera.rotateY(rotationY * progress);
        mCamera.getMatrix(matrix);
        mCamera.restore();

        // Moving the bitmap centre to the origin first makes the rotation pivot on that centre.
        // The next line moves it back, and the last places the unrotated top-left at (centerX,
        // centerY).
        matrix.preTranslate(-bitmapCenterX, -bitmapCenterY);
        matrix.postTranslate(bitmapCenterX, bitmapCenterY);
        matrix.postTranslate(centerX, centerY);

        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }
}
