/*
 * Custom FrameLayout that inflates its layout and binds its views with ButterKnife. It shows the
 * time left in the current collection event and redraws it once a second through a repeating
 * handler message. A red point, a rim light and a rotating light show the warehouse status, but
 * only when updateStatus is called. The countdown starts at construction, is reposted on attach
 * and is cleared on detach.
 */
package com.evvitra.game.klondike.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.collection.CollectionEventManager;
import com.evvitra.game.klondike.game.collection.db.CollectionEvent;
import com.evvitra.game.klondike.game.collection.db.CollectionEventUtil;

import java.lang.ref.WeakReference;

public class CollectionEventBtn extends FrameLayout {
    @BindView(R.id.iv_rotate_light)
    ImageView mIvRotateLight;
    @BindView(R.id.iv_rim_light)
    ImageView mIvRimLight;
    @BindView(R.id.iv_red_point)
    ImageView mIvRedPoint;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    private TimeHandler mHandler;

    public CollectionEventBtn(@NonNull Context context) {
        this(context, null);
    }

    public CollectionEventBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectionEventBtn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_collection_event_btn, this);
        ButterKnife.bind(this);
        // Handler ticks run on the Looper of the thread that builds the view.
        mHandler = new TimeHandler(this);
        mHandler.sendEmptyMessageDelayed(100, 1000);
        // Fills the status and the time right away, without waiting one second for the first tick.
        updateStatus();
        updateTime();
    }

    /**
     * Kept so start can skip an animator that is already running and stop can cancel it.
     */
    ObjectAnimator rotateLightAnim;

    private void startRotateLight() {
        // Stops repeated FULL updates from stacking more animators on the same view.
        if (rotateLightAnim != null && rotateLightAnim.isRunning()) {
            return;
        }
        // One full turn every 10 seconds, linear and endless.
        rotateLightAnim = ObjectAnimator.ofFloat(mIvRotateLight, "rotation", 0, 360);
        rotateLightAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateLightAnim.setInterpolator(new LinearInterpolator());
        rotateLightAnim.setDuration(10000);
        rotateLightAnim.start();
    }

    private void stopRotateLight() {
        // Only a running animator is cancelled and cleared; startRotateLight replaces any other.
        if (rotateLightAnim != null && rotateLightAnim.isRunning()) {
            rotateLightAnim.cancel();
            rotateLightAnim = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the message first leaves a single pending tick, even though the constructor has
        // already posted one.
        mHandler.removeMessages(100);
        mHandler.sendEmptyMessageDelayed(100, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending ticks, so rescheduling stops once the view leaves the window. Attaching
        // to a window posts a first tick again.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void updateStatus() {
        CollectionEventManager.WARE_HOUSE_STATUS wareHouseStatus = CollectionEventManager.getInstance().getWareHouseStatus();
        // FULL shows all three images and spins the light; MERGE shows the red point and rim light
        // without rotation; any other status hides all three.
        if (wareHouseStatus == CollectionEventManager.WARE_HOUSE_STATUS.FULL) {
            mIvRedPoint.setVisibility(View.VISIBLE);
            mIvRimLight.setVisibility(View.VISIBLE);
            mIvRotateLight.setVisibility(View.VISIBLE);
            startRotateLight();
        } else if (wareHouseStatus == CollectionEventManager.WARE_HOUSE_STATUS.MERGE) {
            mIvRedPoint.setVisibility(View.VISIBLE);
            mIvRimLight.setVisibility(View.VISIBLE);
            mIvRotateLight.setVisibility(View.GONE);
            stopRotateLight();
        } else {
            mIvRedPoint.setVisibility(View.GONE);
            mIvRimLight.setVisibility(View.GONE);
            mIvRotateLight.setVisibility(View.GONE);
            stopRotateLight();
        }
    }

    public void updateTime() {
        CollectionEvent collectionEvent = CollectionEventManager.getInstance().getCurrentCollectionEvent();
        if (collectionEvent != null) {
            // The countdown text comes from CollectionEventUtil.getTimeLeft with the event's start
            // and end dates.
            String timeLeft = CollectionEventUtil.getTimeLeft(collectionEvent.getEventStartDate(),collectionEvent.getEventEndDate());
            mTvTime.setText(timeLeft);
        }else {
            // With no current event the label shows zeros.
            mTvTime.setText("00:00:00");
        }

    }

    private class TimeHandler extends Handler {
        private WeakReference<CollectionEventBtn> ownerRef;

        public TimeHandler(CollectionEventBtn owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each tick of message 100 posts the next one, so updates repeat about every second
            // until the messages are removed.
            if (msg.what == 100) {
                ownerRef.get().updateTime();
                sendEmptyMessageDelayed(100, 1000);
            }
        }
    }
}
