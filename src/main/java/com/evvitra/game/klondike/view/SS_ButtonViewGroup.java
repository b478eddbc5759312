/*
 * A container that plays a periodic scale pulse as a hint, grows slightly while pressed, and
 * passes its enabled state to its children. SS_timedHint sets the pause before each pulse, or
 * turns the hint off with null. SS_startScaleAnimator builds one AnimatorSet whose end listener
 * restarts it. With 3000 ms the button waits 3 s, pulses for 500 ms, and repeats. Pressing cancels
 * the pulse and releasing restarts it.
 */
package com.evvitra.game.klondike.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SS_ButtonViewGroup extends FrameLayout {
    private static final Interpolator SCALE_ANIMATOR_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    private static final float ANIMATOR_SCALE_MAX = 1.08f;
    private static final float SCALE_MIN = 1.0f;
    private static final float PRESSED_SCALE_MAX = 1.05f;
    private static final long SCALE_ANIMATOR_DURATION = 500; // ms

    /**
     * Delay before each pulse in milliseconds; null means no hint.
     */
    private Long timedHintInterval = null;
    private Animator hintAnimator = null;
    /**
     * True when a cancel will still deliver an end callback, so that callback clears the flag
     * instead of restarting the loop.
     */
    private boolean animatorCancelFlag = false;


    public SS_ButtonViewGroup(@NonNull Context context) {
        super(context);
    }

    public SS_ButtonViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SS_ButtonViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SS_ButtonViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void SS_cancelScaleAnimator() {
        if(hintAnimator == null) {
            return;
        }
        // Cancel reaches onAnimationEnd only for a started set, and a set still in its start delay
        // counts as started. The flag is therefore set exactly when that callback will come.
        animatorCancelFlag = hintAnimator.isStarted();
        hintAnimator.cancel();
        hintAnimator = null;
    }

    private void SS_startScaleAnimator() {
        if(timedHintInterval == null) {
            return;
        }

        if(hintAnimator == null) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, SCALE_X, SCALE_MIN, ANIMATOR_SCALE_MAX, SCALE_MIN);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, SCALE_Y, SCALE_MIN, ANIMATOR_SCALE_MAX, SCALE_MIN);
            AnimatorSet animatorSet = new AnimatorSet();

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setStartDelay(timedHintInterval);
            animatorSet.setDuration(SCALE_ANIMATOR_DURATION);
            animatorSet.setInterpolator(SCALE_ANIMATOR_INTERPOLATOR);

            animatorSet.addListener(new AnimatorListenerAdapter() {
                private void restartScaleAnimator() {
                    // Restarts only if this set is still the current one; a cancel or a new
                    // interval will have cleared or replaced it.
                    if(hintAnimator == animatorSet) {
                        SS_startScaleAnimator();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(animatorCancelFlag) {
                        animatorCancelFlag = false;
                    }
                    else {
                        // Posted so the set is started again outside its own end callback.
                        post(this::restartScaleAnimator);
                    }
                }
            });
            hintAnimator = animatorSet;
        }
        // A reused set restarts with its start delay, so every pulse waits the full interval
        // again.
        hintAnimator.start();
    }

    public void SS_timedHint(@Nullable Long interval) {
        // Covers null on either side and also equal Long values held in distinct objects.
        if(timedHintInterval == interval || (interval != null && interval.equals(timedHintInterval))) {
            // 状态未变
            return;
        }

        SS_cancelScaleAnimator();
        timedHintInterval = interval;
        SS_startScaleAnimator();
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // While pressed, the hint stops and the button is held slightly enlarged. On release the
        // scale resets and the hint restarts if an interval is set.
        if(pressed) {
            SS_cancelScaleAnimator();

            setScaleX(PRESSED_SCALE_MAX);
            setScaleY(PRESSED_SCALE_MAX);
        } else {
            setScaleX(SCALE_MIN);
            setScaleY(SCALE_MIN);

            SS_startScaleAnimator();
        }

        super.dispatchSetPressed(pressed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children are changed.
        for(int idx = 0, count = getChildCount(); idx < count; ++idx) {
            getChildAt(idx).setEnabled(enabled);
        }
    }
}
