/*
 * Plays a crown flash once per SS_startAnim: a linear animator fades the crown-light drawable in
 * and out over 1167 ms. At the midpoint it tells the listener to swap the crown image and launches
 * four particle bursts, one per suit icon, into the parent view. When the animator ends it reports
 * onAnimEnd. The listener is optional and is checked for null before each call.
 */
package com.evvitra.game.klondike.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.plattysoft.leonids.ParticleSystem;
import com.evvitra.game.klondike.R;

import java.util.Random;

public class SS_CrownAnimView extends ImageView {

    private static final long DURATION = 1167;
    private OnCrownAnimViewListener mOnCrownAnimViewListener;

    private boolean hasStartParticleAnim;

    public SS_CrownAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the parent to be a ViewGroup. Each burst has 20 particles living 300 to 460 ms and
     * fading over the last third of that life. The second emit argument works out to 16, 20 or 24,
     * and the third is 250.
     */
    private void startParticleAnim(int drawableId) {
        Random random = new Random();
        Drawable drawable = getResources().getDrawable(drawableId);

        int ttl = 300 + random.nextInt(161);
        ParticleSystem ps = new ParticleSystem((ViewGroup) getParent(), 20, drawable, ttl);
        ps.setScaleRange(1.5f, 1.5f);
        ps.setSpeedRange(0.13f, 0.06f);
        ps.setFadeOut(ttl / 3);
        int delay = (int) ((float) ((random.nextInt(3) + 4) * 1000) / 250);
        ps.emit(this, delay, 250);

    }

    public interface OnCrownAnimViewListener {
        void onChangeCrownImg();

        void onAnimEnd();
    }

    public void SS_startAnim() {

        hasStartParticleAnim = false;
        setImageResource(R.drawable.daily_challenge_crown_light);
        // Values run from 0 to 28: alpha rises over 0 to 12, falls over 12 to 24, and stays 0 to
        // the end; a value of 6 gives alpha 127.
        ValueAnimator valueAnimator1 = ValueAnimator.ofInt(0, 14 * 2);
        valueAnimator1.setDuration(DURATION);
        valueAnimator1.setInterpolator(new LinearInterpolator());
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                int total = 12;
                int alpha;
                if (value <= total) {
                    alpha = (int) ((float) value / (float) total * 255); // 0~255
                } else if (value <= 2 * total) {
                    alpha = (int) ((float) 255 - ((float) (value - total) / (float) total * 255)); // 255~0
                } else {
                    alpha = 0;
                }
                // mutate keeps this alpha from changing other users of the same drawable state.
                getDrawable().mutate().setAlpha(alpha);
                // Fires once, at value 14, about halfway through (roughly 583 ms); the flag is
                // reset at the start of each run.
                if (!hasStartParticleAnim && value >= 14) {
                    hasStartParticleAnim = true;
                    if (mOnCrownAnimViewListener != null) {
                        mOnCrownAnimViewListener.onChangeCrownImg();
                    }
                    startParticleAnim(R.drawable.ic_common_particle_club);
                    startParticleAnim(R.drawable.ic_common_particle_diamond);
                    startParticleAnim(R.drawable.ic_common_particle_heart);
                    startParticleAnim(R.drawable.ic_common_particle_spade);
                }
            }

        });

        valueAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOnCrownAnimViewListener != null) {
                    mOnCrownAnimViewListener.onAnimEnd();
                }
            }
        });

        valueAnimator1.start();

    }

    public void setOnCrownAnimViewListener(OnCrownAnimViewListener onCrownAnimViewListener) {
        mOnCrownAnimViewListener = onCrownAnimViewListener;
    }
}
