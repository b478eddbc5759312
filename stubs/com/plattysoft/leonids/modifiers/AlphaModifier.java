// Stand-in for Leonids' com.plattysoft.leonids.modifiers.AlphaModifier (particle library, not on Maven Central): alpha from initialValue to finalValue between startMillis and endMillis.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public class AlphaModifier implements ParticleModifier {
    private final int mInitialValue;
    private final int mFinalValue;
    private final long mStartTime;
    private final long mEndTime;

    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis) {
        mInitialValue = initialValue;
        mFinalValue = finalValue;
        mStartTime = startMillis;
        mEndTime = endMillis;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < mStartTime) {
            particle.mAlpha = mInitialValue;
        } else if (milliseconds > mEndTime) {
            particle.mAlpha = mFinalValue;
        } else {
            // The change is always linear here; Leonids' AlphaModifier can also take an
            // Interpolator to shape it, linear by default.
            float fraction = (milliseconds - mStartTime) * 1f / Math.max(1, mEndTime - mStartTime);
            particle.mAlpha = (int) (mInitialValue + (mFinalValue - mInitialValue) * fraction);
        }
    }
}
