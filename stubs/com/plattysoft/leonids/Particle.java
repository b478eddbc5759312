// Stand-in for Leonids' com.plattysoft.leonids.Particle (particle library, not on Maven Central): one particle: moves, turns, and is drawn with its alpha and scale.
package com.plattysoft.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.List;

public class Particle {
    public int mAlpha = 255;
    public float mScale = 1f;

    float mInitialScale = 1f;
    float mSpeedX;
    float mSpeedY;
    float mInitialRotation;

    private final Bitmap mImage;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float mInitialX;
    private float mInitialY;
    private float mCurrentX;
    private float mCurrentY;
    private float mRotation;
    private long mStartingMillis;
    private long mTimeToLive;
    private List<ParticleModifier> mModifiers;

    Particle(Bitmap image) {
        mImage = image;
    }

    /**
     * (x, y) is the particle's centre in the drawing view.
     */
    void activate(float x, float y, long startingMillis, long timeToLive, List<ParticleModifier> modifiers) {
        mInitialX = x - mImage.getWidth() / 2f;
        mInitialY = y - mImage.getHeight() / 2f;
        mCurrentX = mInitialX;
        mCurrentY = mInitialY;
        mRotation = mInitialRotation;
        mAlpha = 255;
        mScale = mInitialScale;
        mStartingMillis = startingMillis;
        mTimeToLive = timeToLive;
        mModifiers = modifiers;
    }

    /**
     * Returns false once the particle has outlived its time.
     */
    boolean update(long milliseconds) {
        long age = milliseconds - mStartingMillis;
        if (age > mTimeToLive) {
            return false;
        }
        // Position here is the start plus speed times age only, and the rotation never changes
        // after activation; Leonids' Particle also adds an acceleration term and turns the
        // particle by its rotation speed.
        mCurrentX = mInitialX + mSpeedX * age;
        mCurrentY = mInitialY + mSpeedY * age;
        for (ParticleModifier modifier : mModifiers) {
            modifier.apply(this, age);
        }
        return true;
    }

    void draw(Canvas canvas) {
        float halfWidth = mImage.getWidth() / 2f;
        float halfHeight = mImage.getHeight() / 2f;
        mMatrix.reset();
        mMatrix.postRotate(mRotation, halfWidth, halfHeight);
        mMatrix.postScale(mScale, mScale, halfWidth, halfHeight);
        mMatrix.postTranslate(mCurrentX, mCurrentY);
        mPaint.setAlpha(mAlpha);
        canvas.drawBitmap(mImage, mMatrix, mPaint);
    }
}
