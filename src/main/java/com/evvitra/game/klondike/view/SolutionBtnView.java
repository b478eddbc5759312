/*
 * Shows an exclamation-mark hint that hops and wiggles in a loop. playAnim runs three steps in
 * sequence: up by the dp_8 dimension over 500 ms, a rotation wiggle over 800 ms, and down over 500
 * ms. When the down step ends, a message posted 500 ms later makes ReplayHandler call playAnim
 * again, so a full cycle takes 2300 ms. mAnimatorSet is non-null while the loop runs, so play does
 * nothing on a second call, and stop breaks the loop.
 */
package com.evvitra.game.klondike.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.util.SS_DimensionUtils;

public class SolutionBtnView extends FrameLayout {
    @BindView(R.id.fl_exclamation_mark)
    FrameLayout mFlExclamationMark;
    @BindView(R.id.iv_exclamation_mark)
    ImageView mIvExclamationMark;

    /**
     * Message code 0 is the only one handled and means "replay the hint animation".
     */
    class ReplayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                playAnim();
            }
        }
    }

    private ReplayHandler mHandler;

    private AnimatorSet mAnimatorSet;

    public SolutionBtnView(Context context) {
        this(context, null);
    }

    public SolutionBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_solution_btn, this);
        ButterKnife.bind(this);

        // Turned off so the hopping icon can draw outside this layout's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        mHandler = new ReplayHandler();
    }

    public void play() {
        if(mAnimatorSet == null) {
            mIvExclamationMark.setTranslationY(0);
            mIvExclamationMark.setRotation(0);
            playAnim();
        }
    }

    public void stop() {
        if(mAnimatorSet != null) {
            // Cancelling can end the running down step and fire its end listener, which posts a
            // replay message. Removing messages after the cancel, at the end of this method, drops
            // that message too.
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        mIvExclamationMark.setTranslationY(0);
        mIvExclamationMark.setRotation(0);
        mHandler.removeMessages(0);
    }

    public void hideHint() {
        // GONE also removes the hint's space from the layout, unlike INVISIBLE.
        mFlExclamationMark.setVisibility(View.GONE);
    }

    public void showHint() {
        mFlExclamationMark.setVisibility(View.VISIBLE);
    }

    private void playAnim() {
        // A new set is built on every cycle and replaces the old reference, which lets stop reach
        // the current one.
        mAnimatorSet = new AnimatorSet();
        int anchor = SS_DimensionUtils.SS_dipToPix(getContext(), R.dimen.dp_8);
        ObjectAnimator translateUpAnim = ObjectAnimator.ofFloat(mIvExclamationMark, "translationY", 0, -anchor);
        translateUpAnim.setDuration(500L);
        // Swings between -30 and 30 degrees twice, ending upright.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mIvExclamationMark, "rotation", 0, -30, 0, 30, 0, -30, 0, 30, 0);
        rotationAnim.setDuration(800L);
        ObjectAnimator translateDownAnim = ObjectAnimator.ofFloat(mIvExclamationMark, "translationY", -anchor, 0);
        translateDownAnim.setDuration(500);
        translateDownAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mHandler.sendEmptyMessageDelayed(0, 500);
            }
        });

        mAnimatorSet.playSequentially(translateUpAnim, rotationAnim, translateDownAnim);
        mAnimatorSet.start();
    }
}
