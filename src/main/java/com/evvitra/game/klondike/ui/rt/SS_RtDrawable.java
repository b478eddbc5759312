/*
 * Draws a row of MAX_RATING stars that swell in one after another, hold, then all shrink, as one
 * play of ANIMATION_DURATION ms. start records the start time and launches a self-rescheduling
 * frame loop through run. Each draw maps the elapsed time to an in or out phase, and SS_drawStar
 * picks one of three size periods per star. stop ends the loop and notifies the
 * SS_OnAnimationListener. Frames only advance while a host view is this drawable's callback, since
 * scheduling goes through it.
 */
package com.evvitra.game.klondike.ui.rt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.util.SS_DimensionUtils;

public class SS_RtDrawable extends Drawable implements Animatable, Runnable {
    private static final int MAX_RATING = 5;
    /**
     * Total length of one play; draw stops the loop once the elapsed time passes it.
     */
    private static final long ANIMATION_DURATION = 1800;
    /**
     * Delay between frames, roughly 30 frames per second.
     */
    private static final long FRAME_PERIOD = 33;

    /**
     * Pixel sizes read from dimension resources; height and normalSize use the same resource, so
     * each star slot is normalSize wide and as tall as the drawable.
     */
    private final int width, height, minSize, normalSize, maxSize;
    /**
     * The unselected image is drawn in the first size period, the selected one in the later two.
     */
    private final Drawable normalStart;
    private final Drawable selectedStart;

    private boolean isRunning = false;
    private long animStartTime = 0;

    public SS_RtDrawable(Context context) {
        width = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_225);
        height = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_45);
        minSize = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_40);
        normalSize = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_45);
        maxSize = SS_DimensionUtils.SS_dipToPix(context, R.dimen.dp_50);

        normalStart = context.getResources().getDrawable(R.drawable.ic_rate_start);
        selectedStart = context.getResources().getDrawable(R.drawable.ic_rate_start_selected);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Elapsed time picks the phase: fill-in under 1000 ms, all stars held full from 1000 to
        // 1499 ms, and fade-out from 1500 to 1800 ms. E.g. 750 ms gives in-progress 75; 1650 ms
        // gives out-progress 50.
        long duration = AnimationUtils.currentAnimationTimeMillis() - animStartTime;
        if (duration > ANIMATION_DURATION) {
            // Past the duration, this frame draws nothing and the loop is stopped.
            stop();
        } else {
            if (duration < 1000) {
                SS_drawInAnimation(canvas, (int) (100 * duration / 1000));
            } else if (duration >= 1500) {
                SS_drawOutAnimation(canvas, (int) (100 * (duration - 1500) / 300));
            } else {
                SS_drawInAnimation(canvas, 100);
            }
        }
    }

    private void SS_drawInAnimation(Canvas canvas, int progress) {
        // Scales progress to 0–84 so the last star's window, 64–84, ends at full progress. Star i
        // fills over 16i to 16i+20, overlapping the next by 4. E.g. progress 50 gives fillStart
        // 42: stars 0 and 1 full, star 2 at (42-32)/0.2 = 50, stars 3 and 4 empty.
        int fillStart = (int) (progress * 0.84);
        for (int i = 0; i < MAX_RATING; i++) {
            long start = i * 16, end = start + 20;
            if (fillStart < start) {
                SS_drawStar(canvas, normalSize * i, 0);
            } else {
                if (fillStart > end) {
                    SS_drawStar(canvas, normalSize * i, 100);
                } else {
                    SS_drawStar(canvas, normalSize * i, (int) ((fillStart - start) / 0.2f));
                }
            }
        }
    }

    private void SS_drawOutAnimation(Canvas canvas, int progress) {
        // Reverses progress, so out-progress 0 draws every star at 100 and 100 draws them at 0,
        // walking back through the three periods.
        progress = 100 - progress;
        for (int i = 0; i < MAX_RATING; i++) {
            SS_drawStar(canvas, normalSize * i, progress);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Each call redraws and books the next call FRAME_PERIOD ms later; stop breaks the chain by
     * unscheduling it.
     */
    @Override
    public void run() {
        invalidateSelf();
        scheduleSelf(this, AnimationUtils.currentAnimationTimeMillis() + FRAME_PERIOD);
    }

    /**
     * Alpha and colour filters are unsupported, so any caller setting them gets an exception.
     */
    @Override
    public void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void start() {
        // Repeated start calls while running are ignored, so the start time is not reset mid-play.
        if (!isRunning()) {
            isRunning = true;
            animStartTime = AnimationUtils.currentAnimationTimeMillis();
            // Draws the first frame at once and starts the frame chain before telling the
            // listener.
            run();
            if (listener != null) {
                listener.SS_onChange(true);
            }
        }
    }

    @Override
    public void stop() {
        // Guarded so that the stop from draw after the end and an outside stop notify the listener
        // only once.
        if (isRunning()) {
            unscheduleSelf(this);
            isRunning = false;
            if (listener != null) {
                listener.SS_onChange(false);
            }
        }
    }

    private SS_OnAnimationListener listener;

    private void SS_drawFirstPeriod(Canvas canvas, int offset, int progress) {
        // Shrinks the unselected star inside its slot by up to half of normalSize - minSize per
        // side, halved in integers before scaling. E.g. a 10 px difference gives 5 * 50 / 100 = 2
        // px at progress 50.
        int bound = (normalSize - minSize) / 2 * progress / 100;
        normalStart.setBounds(offset + bound, bound, offset + normalSize - bound, height - bound);
        normalStart.draw(canvas);
    }

    private void SS_drawSecondPeriod(Canvas canvas, int offset, int progress) {
        // minSize - maxSize is negative, so the bound grows the selected star outward past its
        // slot, by up to half that difference per side at progress 100.
        int bound = (minSize - maxSize) / 2 * progress / 100;
        selectedStart.setBounds(offset + bound, bound, offset + normalSize - bound, height - bound);
        selectedStart.draw(canvas);
    }

    private void SS_drawThirdPeriod(Canvas canvas, int offset, int progress) {
        // Insets the selected star again, by up to half of maxSize - normalSize per side at
        // progress 100.
        int bound = (maxSize - normalSize) / 2 * progress / 100;
        selectedStart.setBounds(offset + bound, bound, offset + normalSize - bound, height - bound);
        selectedStart.draw(canvas);
    }

    private void SS_drawStar(Canvas canvas, int offset, int progress) {
        // Splits 0–100 into three periods and rescales each to 0–100; e.g. progress 50 gives
        // (50-33)/0.33 = 51 in the second period.
        if (progress <= 33) {
            SS_drawFirstPeriod(canvas, offset, (int) (progress / 0.33f));
        } else if (progress <= 66) {
            SS_drawSecondPeriod(canvas, offset, (int) ((progress - 33) / 0.33f));
        } else {
            SS_drawThirdPeriod(canvas, offset, (int) ((progress - 66) / 0.34f));
        }
    }

    /**
     * Only one listener is kept and a later call replaces it; SS_RtDialog uses it to swap between
     * this animation and the real star row.
     */
    public void SS_setListener(SS_OnAnimationListener listener) {
        this.listener = listener;
    }

    public interface SS_OnAnimationListener {
        void SS_onChange(boolean running);
    }
}
