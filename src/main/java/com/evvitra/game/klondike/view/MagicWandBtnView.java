/*
 * Shows the magic wand count and can pulse a rim light around the button. The count is read from
 * SS_TransactionManager at construction and again on each MagicWandCountChangeEvent delivered
 * through EventBus. The event only signals a change, and its contents are not read. Registration
 * starts in the constructor, is dropped on detach and is renewed on reattach.
 */
package com.evvitra.game.klondike.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.event.MagicWandCountChangeEvent;
import com.evvitra.game.klondike.model.SS_TransactionManager;

import de.greenrobot.event.EventBus;

public class MagicWandBtnView extends FrameLayout {
    private SS_TransactionManager transactionManager;

    @BindView(R.id.root)
    FrameLayout mFlRoot;

    @BindView(R.id.iv_rim_light)
    ImageView mIvRimLight;

    @BindView(R.id.iv_magic_wand)
    ImageView mIvMagicWand;

    @BindView(R.id.tv_magic_wand_count)
    TextView mTvMagicWandCount;

    private ObjectAnimator mAnimator;

    public MagicWandBtnView(@NonNull Context context) {
        this(context, null);
    }

    public MagicWandBtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_magic_wand_btn, this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        transactionManager = SS_TransactionManager.SS_getInstance(context);

        setMagicWandCount(transactionManager.SS_getMagicCount().getValue());
    }

    /**
     * EventBus finds this handler by its onEvent name and parameter type.
     */
    public void onEvent(MagicWandCountChangeEvent event) {
        setMagicWandCount(transactionManager.SS_getMagicCount().getValue());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registered, so this check avoids a second registration on the
        // first attach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void setMagicWandCount(int count) {
        mTvMagicWandCount.setText(String.valueOf(count));
    }

    public void startRimLightAnim() {
        mIvRimLight.setVisibility(VISIBLE);
        // Fades from 0 to 1 in 600 ms and back, repeating until stopRimLightAnim cancels it, so
        // one full pulse takes 1200 ms.
        mAnimator = ObjectAnimator.ofFloat(mIvRimLight, "alpha", 0, 1);
        mAnimator.setDuration(600);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.start();
    }

    public void stopRimLightAnim() {
        mIvRimLight.setVisibility(GONE);
        if(mAnimator != null && mAnimator.isRunning()){
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
