// Stand-in for Leonids' com.plattysoft.leonids.modifiers.ScaleModifier (particle library, not on Maven Central): scale from initialValue to finalValue between startMillis and endMillis.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public class ScaleModifier implements ParticleModifier {
    private final float mInitialValue;
    private final float mFinalValue;
    private final long mStartTime;
    private final long mEndTime;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        mInitialValue = initialValue;
        mFinalValue = finalValue;
        mStartTime = startMillis;
        mEndTime = endMillis;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < mStartTime) {
            particle.mScale = mInitialValue;
        } else if (milliseconds > mEndTime) {
            particle.mScale = mFinalValue;
        } else {
            // The change is always linear here; Leonids' ScaleModifier can also take an
            // Interpolator to shape it, linear by default.
            float fraction = (milliseconds - mStartTime) * 1f / Math.max(1, mEndTime - mStartTime);
            particle.mScale = mInitialValue + (mFinalValue - mInitialValue) * fraction;
        }
    }
}
