/*
 * Base for activities shown as dialogs, which animate in and out, dim the window behind them and
 * play open and close sounds. onCreate reads the launch flags, sets the dim amount, counts open
 * dialogs in a static counter shared by every subclass and posts that count on the EventBus;
 * onDestroy undoes the count. onPostCreate hooks the first draw to run the enter animation, and
 * finish runs the exit animation before it closes for real. Both animations depend on which UI the
 * UIExperiment singleton selects.
 */
package com.evvitra.game.klondike.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.anim.interpolator.SS_SpringInterpolator;
import com.evvitra.game.klondike.event.SS_DialogEvent;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.strategy.UIExperiment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class SS_BaseDialog extends SS_BaseActivity {
    public static final long ANIMATE_ENTER_EXIT_DURATION = 300;
    public static final long ANIMATE_ENTER_EXIT_DURATION_UI2 = 200;
    public static final Interpolator ANIMATE_ENTER_EXIT_INTERPOLATOR = new SS_SpringInterpolator(0.5f);
    public static final Interpolator ANIMATE_ENTER_EXIT_INTERPOLATOR_UI2 = new DecelerateInterpolator();
    /**
     * Number of dialog activities created and not yet destroyed, across all subclasses; it rises
     * in onCreate and falls in onDestroy.
     */
    public static int sDialogCount;
    /**
     * Set once the exit animation is over (or there is none), so the next finish call closes the
     * activity instead of animating again.
     */
    private boolean finishExitAnimator = false;
    /**
     * Defaults to true when the launching intent does not carry the extra; when false, no open
     * sound is played.
     */
    private boolean userManualOpen = true;
    private boolean immediatelyOpenAnotherDialog;
    private boolean dialogRestart = false;
    public static final String KEY_USER_MANUAL_OPEN = "user_manual_open";
    public static final String KEY_DIALOG_RESTART = "dialog_restart";
    @BindView(R.id.flContainer) @Nullable protected ViewGroup mFlContainer;
    @BindView(R.id.dialog) @Nullable protected ViewGroup dialog;

    private ValueAnimator windowDimAnim(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                Window window = getWindow();
                if (window != null) window.setDimAmount(value);
            }
        });
        return animator;
    }

    /**
     * With the new UI, the container fades in while the dialog grows from 70% to full size, over
     * 200 ms; if neither view is bound the set is empty. With the old UI, the dialog grows from
     * zero to full size over 300 ms with the spring interpolator, and a missing dialog view means
     * no enter animation at all.
     */
    @Nullable protected Animator SS_getEnterAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        if(UIExperiment.getInstance().useNewUI()) {
            ArrayList<Animator> list = new ArrayList<>();
            if(mFlContainer != null)
                list.add(ObjectAnimator.ofFloat(mFlContainer, View.ALPHA, 0f, 1f));
            if(dialog != null) {
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(dialog, View.SCALE_X, 0.7f, 1f);
                animator1.setInterpolator(new OvershootInterpolator());
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(dialog, View.SCALE_Y, 0.7f, 1f);
                animator2.setInterpolator(new OvershootInterpolator());
                list.add(animator1);
                list.add(animator2);
            }
            animatorSet.playTogether(list);
            animatorSet.setDuration(ANIMATE_ENTER_EXIT_DURATION_UI2);
            animatorSet.setInterpolator(ANIMATE_ENTER_EXIT_INTERPOLATOR_UI2);
        } else {
            if (dialog == null) return null;
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(dialog, View.SCALE_X, 0f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(dialog, View.SCALE_Y, 0f, 1f);
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(ANIMATE_ENTER_EXIT_DURATION);
            animatorSet.setInterpolator(ANIMATE_ENTER_EXIT_INTERPOLATOR);
        }
        return animatorSet;
    }

    /**
     * Only the new UI has an exit animation, a 200 ms fade of the container; with no container
     * bound the set is empty but is still returned, so finish still waits for its end.
     */
    @Nullable protected Animator SS_getExitAnimator() {
        if(UIExperiment.getInstance().useNewUI()) {
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList<Animator> list = new ArrayList<>();
            if(mFlContainer != null)
                list.add(ObjectAnimator.ofFloat(mFlContainer, View.ALPHA, 1f, 0f));
            animatorSet.playTogether(list);
            animatorSet.setDuration(ANIMATE_ENTER_EXIT_DURATION_UI2);
            return animatorSet;
        } else return null;
    }

    /**
     * finish runs twice: the first call starts the exit animation, and its end listener sets the
     * flag and calls finish again, which plays the close sound and really closes. With no exit
     * animator the second call happens at once.
     */
    @Override public void finish() {
        if(finishExitAnimator) {
            onPlayDialogCloseSound();
            super.finish();
            // Passing 0, 0 suppresses the system window transition, since the dialog has already
            // animated itself out.
            overridePendingTransition(0, 0);
        } else {
            Animator exitAnimator = SS_getExitAnimator();
            if (exitAnimator == null) {
                finishExitAnimator = true;
                finish();
            } else {
                exitAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        finishExitAnimator = true;
                        finish();
                    }
                });
                exitAnimator.start();
            }
        }
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The launch flags are read before super.onCreate, and so are known for the rest of
        // creation.
        Intent intent = getIntent();
        if (intent != null) {
            userManualOpen = intent.getBooleanExtra(KEY_USER_MANUAL_OPEN, true);
        }

        // A saved state exists only when the activity is being recreated; onSaveInstanceState
        // always stores true here, so a recreated dialog skips the open sound.
        if (savedInstanceState != null) {
            dialogRestart = savedInstanceState.getBoolean(KEY_DIALOG_RESTART, false);
        }

        super.onCreate(savedInstanceState);

        // The window behind the dialog is dimmed to 0.5 for the new UI and to 0.7 for the old one.
        getWindow().setDimAmount(UIExperiment.getInstance().useNewUI() ? 0.5F : 0.7F);
        sDialogCount++;
        EventBus.getDefault().post(new SS_DialogEvent(true, sDialogCount));
        if(userManualOpen && !dialogRestart) onPlayDialogOpenSound();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        sDialogCount--;
        EventBus.getDefault().post(new SS_DialogEvent(false, sDialogCount));
    }

    protected void onPlayDialogCloseSound() {
        // Set through setImmediatelyOpenAnotherDialog, so a dialog closed to open another one
        // plays no close sound.
        if (!immediatelyOpenAnotherDialog) {
            SS_GameAudioManager.getInstance().playDialogClose();
        }
    }

    protected void onPlayDialogOpenSound() {
        SS_GameAudioManager.getInstance().playDialogOpen();
    }

    @Override public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Listens for the first pre-draw, which comes after layout, so the enter animation starts
        // on views that already have their sizes.
        final View decorView = getWindow().getDecorView();
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                // The listener removes itself at once, so the enter animation runs only on the
                // first frame.
                decorView.getViewTreeObserver().removeOnPreDrawListener(this);
                Animator animator = SS_getEnterAnimator();
                if (animator != null) {
                    animator.start();
                    return true;
                } else return false;
            }
        };
        decorView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }

    @Override protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_DIALOG_RESTART, true);
    }

    protected void setImmediatelyOpenAnotherDialog() {
        immediatelyOpenAnotherDialog = true;
    }
}
