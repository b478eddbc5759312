/*
 * Shows an opened-treasure graphic with two light images spinning in opposite directions at the
 * same speed. initViews inflates the layout, builds both animators and starts them. Attaching
 * restarts any animator that is not running, detaching cancels both, and each layout pass moves
 * the big light's pivot to its bottom center.
 */
package com.evvitra.game.klondike.ui.victory.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evvitra.game.klondike.R;

public class SS_OpenedTreasureView extends ConstraintLayout {

    private ImageView bigLight;
    private ImageView smallLight;
    /**
     * Kept as fields so the attach and detach callbacks can restart and cancel the same animators.
     */
    private ObjectAnimator rotationSmall;
    private ObjectAnimator rotationBig;

    public SS_OpenedTreasureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SS_OpenedTreasureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_opened_treasure, this, true);
        bigLight = (ImageView) findViewById(R.id.ivTreasureLightBig);
        smallLight = (ImageView) findViewById(R.id.ivTreasureLightSmall);

        LinearInterpolator interpolator = new LinearInterpolator();
        rotationSmall = ObjectAnimator.ofFloat(smallLight,"rotation",0,360);
        rotationSmall.setRepeatCount(ObjectAnimator.INFINITE);
        rotationSmall.setInterpolator(interpolator);
        rotationSmall.setDuration(10000);

        // Runs from 360 down to 0, so the big light turns against the small one over the same
        // 10000 ms period.
        rotationBig = ObjectAnimator.ofFloat(bigLight,"rotation",360,0);
        rotationBig.setRepeatCount(ObjectAnimator.INFINITE);
        rotationBig.setInterpolator(interpolator);
        rotationBig.setDuration(10000);

        rotationSmall.start();
        rotationBig.start();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach has cancelled the animators, isStarted is false, so reattaching restarts
        // them. On the first attach, initViews has already started them and they are left running.
        if (!rotationSmall.isStarted()) rotationSmall.start();
        if (!rotationBig.isStarted()) rotationBig.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before the superclass call stops the endless animators while the view is off
        // the window.
        rotationSmall.cancel();
        rotationBig.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Called first so getWidth and getHeight hold the size from this layout pass
        // before the pivot is set.
        super.onLayout(changed, l, t, r, b);
        // Rotate the big light around its bottom center
        bigLight.setPivotX(bigLight.getWidth()/2);
        // Integer division sets pivot X, so a 201×100 light gets the pivot (100, 100).
        bigLight.setPivotY(bigLight.getHeight());
    }

}
