/*
 * Shows a custom toast by adding a view directly through the WindowManager, with at most one toast
 * up at a time under a lazily created singleton. Each show method inflates a layout, fills it,
 * sets a bottom offset through SS_setParams and then calls SS_show. SS_show declines when
 * InterAdHelper.isInterShowing, the reward helper's SS_isShowing or its own flag is true. A timed
 * toast removes itself through a handler callback, while a guide toast stays up until
 * SS_removeToast is called.
 */
package com.evvitra.game.klondike.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.HandlerCompat;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ad.InterAdHelper;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameAdStrategy;
import com.utility.ad.AdManager;

public class SS_ToastUtil {

    /**
     * Durations in milliseconds, passed as the duration argument.
     */
    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;
    /**
     * volatile lets the double-checked locking in SS_getInstance publish a fully constructed
     * instance.
     */
    private static volatile SS_ToastUtil sInstance;
    private WindowManager mWindowManager;
    private View mToastView;
    private Handler mHandler;
    /**
     * The same Runnable is both posted and removed, so removeCallbacks can match it.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            SS_removeToast();
        }
    };
    /**
     * Set in SS_show before addView and cleared only by SS_removeToast; every show method returns
     * early while it is true.
     */
    private boolean mIsShowing;
    private WindowManager.LayoutParams mParams;

    private SS_ToastUtil() {
        // The Handler binds to the looper of the first thread that calls SS_getInstance, so timed
        // removals run on that thread.
        mHandler = new Handler();
    }

    public static SS_ToastUtil SS_getInstance() {
        if (sInstance == null) {
            synchronized (SS_ToastUtil.class) {
                if (sInstance == null) {
                    sInstance = new SS_ToastUtil();
                }
            }
        }
        return sInstance;
    }

    private void SS_setParams(int y) {
        mParams = new WindowManager.LayoutParams();
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.windowAnimations = R.style.Toast;
        // Not focusable and not touchable, so input passes through to the game underneath.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mParams.alpha = 1.0f;
        mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With BOTTOM gravity, y is measured up from the bottom edge. With a 150 px banner height
        // the toast sits 430 px up, because 280 is always added.
        mParams.y = y + 280;

    }

    // A non-positive duration keeps the toast until SS_removeToast is called
    private void SS_show(long duration) {
        // A toast requested while an ad or another toast is showing is dropped, not queued.
        if (InterAdHelper.isInterShowing || SS_RewardAdHelper.getInstance().SS_isShowing() || mIsShowing) {
            return;
        }
        mIsShowing = true;

        mWindowManager.addView(mToastView, mParams);

        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Guide toasts pass -1, so no timer is posted and they stay up.
        if (duration > 0) {
            mHandler.postDelayed(timerRunnable, duration);
        }
    }

    private Drawable getSuitDrawable(Context context, SS_Card card) {
        Drawable drawable;
        // Suit codes map 0 to club, 1 to diamond, 2 to heart and 3 to spade; any other value
        // leaves the image empty.
        switch (card.SS_getSuit()) {
            case 1:
                drawable = context.getDrawable(R.drawable.toast_diamond);
                break;
            case 0:
                drawable = context.getDrawable(R.drawable.toast_club);
                break;
            case 2:
                drawable = context.getDrawable(R.drawable.toast_heart);
                break;
            case 3:
                drawable = context.getDrawable(R.drawable.toast_spade);
                break;
            default:
                drawable = null;
        }
        return drawable;
    }

    /**
     * When nothing is attached, the parent check skips removal and the rest of the method only
     * resets state.
     */
    public void SS_removeToast() {
        if (mToastView != null && mToastView.getParent() != null) {
            mWindowManager.removeViewImmediate(mToastView);
        }
        mWindowManager = null;
        mToastView = null;

        // Cancels a pending timer when the toast is removed early, so the timer cannot fire later
        // against the next toast.
        if (HandlerCompat.hasCallbacks(mHandler, timerRunnable)) {
            mHandler.removeCallbacks(timerRunnable);
        }
        mIsShowing = false;
    }

    /**
     * Card-to-card guide: shows the cl_2 row with the source card's suit and rank. The target card
     * is shown the same way unless toText is set.
     */
    public void SS_showGuideToast(Context context, SS_Card from, SS_Card to, String toText) {
        if (mIsShowing)
            return;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mToastView = LayoutInflater.from(context).inflate(R.layout.view_guide_toast, null);
        View cl2 = mToastView.findViewById(R.id.cl_2);
        TextView tvContent = mToastView.findViewById(R.id.tv_content);
        cl2.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.GONE);


        ImageView ivFrom = mToastView.findViewById(R.id.iv_from);
        TextView tvFrom = mToastView.findViewById(R.id.tv_from);
        ImageView ivTo = mToastView.findViewById(R.id.iv_to);
        TextView tvTo = mToastView.findViewById(R.id.tv_to);

        ivFrom.setImageDrawable(getSuitDrawable(context, from));
        tvFrom.setText(from.rankChar());
        // A non-empty toText hides the target suit icon and shows the text in place of the rank;
        // to is then not read.
        if (TextUtils.isEmpty(toText)) {
            ivTo.setImageDrawable(getSuitDrawable(context, to));
            tvTo.setText(to.rankChar());
        } else {
            ivTo.setVisibility(View.GONE);
            tvTo.setText(toText);
        }

        int y;
        // In portrait with a banner allowed, the offset is the suggested banner height so the
        // toast clears the banner.
        if (SS_OrientationUtil.SS_isPort() && SS_GameAdStrategy.getInstance().SS_canNewUserShowBanner()) {
            y = AdManager.getSuggestBannerAdHeight();
        } else {
            y = 0;
        }
        SS_setParams(y);

        SS_show(-1);
    }

    public void SS_showToast(Context context, int msg, int duration) {
        SS_showToast(context, context.getString(msg), duration);
    }

    public void SS_showToast(Context context, CharSequence msg, int duration) {
        SS_showToast(context, msg, duration, 0);
    }

    public void SS_showToast(Context context, int msg, int duration, int y) {
        SS_showToast(context, context.getString(msg), duration, y);
    }

    /**
     * The passed y is replaced in portrait whenever a banner is allowed, so it only takes effect
     * otherwise.
     */
    public void SS_showToast(Context context, CharSequence msg, int duration, int y) {
        if (mIsShowing)
            return;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mToastView = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView msgTv = (TextView) mToastView.findViewById(R.id.tv_content);
        msgTv.setText(msg);

        if (SS_OrientationUtil.SS_isPort() && SS_GameAdStrategy.getInstance().SS_canNewUserShowBanner()) {
            y = AdManager.getSuggestBannerAdHeight();
        }
        SS_setParams(y);

        SS_show(duration);
    }

    /**
     * Text-only guide toast: hides the card row cl_2, shows tv_content and stays up until it is
     * removed.
     */
    public void SS_showGuideToast(Context context, CharSequence content) {
        if (mIsShowing)
            return;

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mToastView = LayoutInflater.from(context).inflate(R.layout.view_guide_toast, null);
        View cl2 = mToastView.findViewById(R.id.cl_2);
        TextView tvContent = mToastView.findViewById(R.id.tv_content);
        cl2.setVisibility(View.GONE);
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);

        int y;
        if (SS_OrientationUtil.SS_isPort() && SS_GameAdStrategy.getInstance().SS_canNewUserShowBanner()) {
            y = AdManager.getSuggestBannerAdHeight();
        } else {
            y = 0;
        }
        SS_setParams(y);

        SS_show(-1);
    }
}
