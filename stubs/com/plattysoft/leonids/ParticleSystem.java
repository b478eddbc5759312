// Stand-in for Leonids' com.plattysoft.leonids.ParticleSystem (particle library, not on Maven Central; with the two extra oneShot forms the app calls): emits particle images over a view and animates them.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Units as in Leonids: speeds in px per millisecond, angles in degrees (0 = right, 90 = down),
 * times in milliseconds. Particles are drawn by a view added over the parent for the run and
 * removed when the last particle has died.
 */
public class ParticleSystem {
    private final ViewGroup mParentView;
    private final long mTimeToLive;
    private final List<Particle> mParticles = new ArrayList<>();
    private final List<Particle> mActiveParticles = new ArrayList<>();
    private final List<ParticleModifier> mModifiers = new ArrayList<>();
    private final Random mRandom = new Random();

    private float mSpeedMin;
    private float mSpeedMax;
    private int mMinAngle = 0;
    private int mMaxAngle = 360;
    private int mMinRotation;
    private int mMaxRotation;
    private float mMinScale = 1f;
    private float mMaxScale = 1f;

    private float mEmitterXMin;
    private float mEmitterXMax;
    private float mEmitterYMin;
    private float mEmitterYMax;
    private float mParticlesPerMillisecond;
    private long mEmittingTime;
    private int mActivatedParticles;
    private View mDrawingView;

    public ParticleSystem(Activity activity, int maxParticles, Drawable drawable, long timeToLive) {
        this((ViewGroup) activity.findViewById(android.R.id.content), maxParticles, drawable, timeToLive);
    }

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
        mParentView = parentView;
        mTimeToLive = timeToLive;
        Bitmap image = toBitmap(drawable);
        for (int i = 0; i < maxParticles; i++) {
            mParticles.add(new Particle(image));
        }
    }

    /**
     * An AnimationDrawable is drawn here as one still frame, while Leonids plays its frames
     * through animated particles.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Speed in any direction. min may be above max.
     */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        mMinAngle = 0;
        mMaxAngle = 360;
        return this;
    }

    /**
     * Angles run clockwise from minAngle to maxAngle, so 270 to 90 is the right half.
     */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        while (maxAngle < minAngle) {
            maxAngle += 360;
        }
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        mMinRotation = minAngle;
        mMaxRotation = maxAngle;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        mMinScale = minScale;
        mMaxScale = maxScale;
        return this;
    }

    /**
     * Fades each particle from opaque to clear over its last millisecondsBeforeEnd.
     */
    public ParticleSystem setFadeOut(long millisecondsBeforeEnd) {
        mModifiers.add(new AlphaModifier(255, 0, mTimeToLive - millisecondsBeforeEnd, mTimeToLive));
        return this;
    }

    public ParticleSystem addModifier(ParticleModifier modifier) {
        mModifiers.add(modifier);
        return this;
    }

    /**
     * Emits from the centre of emitter for emittingTime.
     */
    public void emit(View emitter, int particlesPerSecond, int emittingTime) {
        emitWithGravity(emitter, Gravity.CENTER, particlesPerSecond, emittingTime);
    }

    /**
     * gravity picks the emitting edge or point of emitter: TOP or BOTTOM emit along that edge,
     * START/LEFT or END/RIGHT along that side, CENTER from the middle.
     */
    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond, int emittingTime) {
        configureEmitter(emitter, gravity);
        mParticlesPerMillisecond = particlesPerSecond / 1000f;
        mEmittingTime = emittingTime;
        start(mEmittingTime + mTimeToLive, new LinearInterpolator());
    }

    /**
     * Emits numParticles at once from the centre of emitter moved by (offsetX, offsetY).
     */
    public void oneShot(View emitter, int numParticles, int offsetX, int offsetY) {
        oneShot(emitter, Gravity.CENTER, numParticles, new LinearInterpolator(), offsetX, offsetY);
    }

    /**
     * Emits numParticles at once from the gravity point of emitter moved by (offsetX, offsetY);
     * interpolator shapes the time of the whole run, so it drives motion, fading and scaling.
     */
    public void oneShot(View emitter, int gravity, int numParticles, Interpolator interpolator, int offsetX, int offsetY) {
        configureEmitter(emitter, gravity);
        mEmitterXMin += offsetX;
        mEmitterXMax += offsetX;
        mEmitterYMin += offsetY;
        mEmitterYMax += offsetY;
        mEmittingTime = 0;
        for (int i = 0; i < numParticles && !mParticles.isEmpty(); i++) {
            activateParticle(0);
        }
        start(mTimeToLive, interpolator);
    }

    private void configureEmitter(View emitter, int gravity) {
        int[] parentLocation = new int[2];
        mParentView.getLocationInWindow(parentLocation);
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        float left = location[0] - parentLocation[0];
        float top = location[1] - parentLocation[1];

        int absolute = Gravity.getAbsoluteGravity(gravity, emitter.getLayoutDirection());
        switch (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                mEmitterXMin = mEmitterXMax = left;
                break;
            case Gravity.RIGHT:
                mEmitterXMin = mEmitterXMax = left + emitter.getWidth();
                break;
            case Gravity.CENTER_HORIZONTAL:
                mEmitterXMin = mEmitterXMax = left + emitter.getWidth() / 2f;
                break;
            default:
                mEmitterXMin = left;
                mEmitterXMax = left + emitter.getWidth();
        }
        switch (absolute & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                mEmitterYMin = mEmitterYMax = top;
                break;
            case Gravity.BOTTOM:
                mEmitterYMin = mEmitterYMax = top + emitter.getHeight();
                break;
            case Gravity.CENTER_VERTICAL:
                mEmitterYMin = mEmitterYMax = top + emitter.getHeight() / 2f;
                break;
            default:
                mEmitterYMin = top;
                mEmitterYMax = top + emitter.getHeight();
        }
    }

    private float fromRange(float min, float max) {
        return min + mRandom.nextFloat() * (max - min);
    }

    private void activateParticle(long milliseconds) {
        Particle particle = mParticles.remove(0);
        float speed = fromRange(mSpeedMin, mSpeedMax);
        double angle = Math.toRadians(mMinAngle + mRandom.nextInt(mMaxAngle - mMinAngle + 1));
        particle.mSpeedX = (float) (speed * Math.cos(angle));
        particle.mSpeedY = (float) (speed * Math.sin(angle));
        particle.mInitialRotation = fromRange(mMinRotation, mMaxRotation);
        particle.mInitialScale = fromRange(mMinScale, mMaxScale);
        particle.activate(fromRange(mEmitterXMin, mEmitterXMax), fromRange(mEmitterYMin, mEmitterYMax),
                milliseconds, mTimeToLive, mModifiers);
        mActiveParticles.add(particle);
        mActivatedParticles++;
    }

    private void start(long duration, Interpolator interpolator) {
        mDrawingView = new View(mParentView.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                for (Particle particle : mActiveParticles) {
                    particle.draw(canvas);
                }
            }
        };
        mParentView.addView(mDrawingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ValueAnimator animator = ValueAnimator.ofFloat(0, duration);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> onUpdate((long) ((Float) animation.getAnimatedValue()).floatValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mParentView.removeView(mDrawingView);
                mParticles.addAll(mActiveParticles);
                mActiveParticles.clear();
            }
        });
        animator.start();
    }

    private void onUpdate(long milliseconds) {
        while (milliseconds < mEmittingTime && !mParticles.isEmpty()
                && mActivatedParticles < mParticlesPerMillisecond * milliseconds) {
            activateParticle(milliseconds);
        }
        for (int i = mActiveParticles.size() - 1; i >= 0; i--) {
            Particle particle = mActiveParticles.get(i);
            if (!particle.update(milliseconds)) {
                mParticles.add(mActiveParticles.remove(i));
            }
        }
        mDrawingView.invalidate();
    }
}
