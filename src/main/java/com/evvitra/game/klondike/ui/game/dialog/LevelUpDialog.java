/*
 * Shows a level-up reward screen as an activity. It is started with a coin reward and a new-title
 * flag, and it displays the current level, the reward, the title and the coin balance while a
 * medal light keeps rotating. Done, back and the video button all end in receiveCoin. receiveCoin
 * commits the coins, fades in a mask and animates the coins into the counter, then finishes the
 * activity. Disabling both buttons on the first choice blocks a second choice, and back is ignored
 * once a choice is made. onDestroy cancels the endless rotation.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.game.level.PlayerLevelManager;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;

public class LevelUpDialog extends SS_BaseDialog {

    /**
     * Extra keys shared by SS_start, which writes them, and onCreate, which reads them.
     */
    private static final String KEY_REWARD_COIN_COUNT = "reward_coin_count";
    private static final String KEY_HAS_NEW_TITLE = "has_new_title";
    @BindView(R.id.iv_level_up_medal_light)
    ImageView mIvLevelUpMedalLight;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.iv_coin)
    ImageView mIvCoin;
    @BindView(R.id.tv_reward_coin_count)
    TextView mTvRewardCoinCount;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_label)
    TextView mTvTitleLabel;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.view_mask)
    View mViewMask;
    @BindView(R.id.coinCountView)
    SS_CoinCountView mCoinCountView;
    @BindView(R.id.vgDone)
    ViewGroup mVgDone;
    @BindView(R.id.vgVideo)
    ViewGroup mVgVideo;

    /**
     * Read from PlayerLevelManager in onCreate rather than passed in the intent, so it shows
     * whatever level the manager holds when the dialog opens.
     */
    private int level;
    private int rewardCoinCount;
    private boolean hasNewTitle;
    /**
     * Kept so onDestroy can cancel the infinitely repeating rotation.
     */
    private ObjectAnimator mRotateAnim;

    public static void SS_start(Activity activity, int requestCode, int rewardCoinCount, boolean hasNewTitle) {
        Intent intent = new Intent(activity, LevelUpDialog.class);
        intent.putExtra(KEY_REWARD_COIN_COUNT, rewardCoinCount);
        intent.putExtra(KEY_HAS_NEW_TITLE, hasNewTitle);
        safeStartActivityForResult(activity, intent, requestCode);
    }

    /**
     * Must run after ButterKnife.bind and after level is set, since it reads both the bound views
     * and the level. The title text is set even when the title rows are hidden.
     */
    private void initView() {
        PlayerLevelManager playerLevelManager = PlayerLevelManager.getInstance();
        mTvLevel.setText(String.valueOf(level));
        mTvRewardCoinCount.setText(String.valueOf(rewardCoinCount));

        mTvTitleLabel.setVisibility(hasNewTitle ? View.VISIBLE : View.GONE);
        mLlTitle.setVisibility(hasNewTitle ? View.VISIBLE : View.GONE);
        mTvTitle.setText(playerLevelManager.getTitleText(this, level));

        SS_TransactionManager manager = SS_TransactionManager.SS_getInstance(this);
        // A single read of the current coin value at creation; this dialog does not observe later
        // changes to it.
        mCoinCountView.SS_setCoinCount(manager.SS_getCoinCount().getValue());

        // Whether the video option is offered depends on the ad being loaded at the moment the
        // dialog is built; it is not rechecked later.
        if (SS_RewardAdHelper.getInstance().SS_isLoaded()) {
            mVgVideo.setVisibility(View.VISIBLE);
        } else {
            mVgVideo.setVisibility(View.GONE);
        }

    }

    private void startLightRotateAnim() {
        // Rotating from 360 to 0 with a linear interpolator gives one steady counterclockwise turn
        // every 10 seconds, with no easing at each repeat.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(mIvLevelUpMedalLight, "rotation", 360f, 0f);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(10000);
        rotateAnim.start();
        mRotateAnim = rotateAnim;
    }

    @Override
    public void onBackPressed() {
        // The Done button's enabled state doubles as the "choice already made" flag, so back
        // cannot grant a second reward after a button was pressed.
        if(!mVgDone.isEnabled()){
            return;
        }
        mVgDone.setEnabled(false);
        mVgVideo.setEnabled(false);
        // Back grants the base reward, the same as Done.
        receiveCoin(rewardCoinCount);
    }

    @OnClick({R.id.vgDone, R.id.vgVideo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vgDone:
                mVgDone.setEnabled(false);
                mVgVideo.setEnabled(false);
                receiveCoin(rewardCoinCount);
                break;
            case R.id.vgVideo:
                // Both buttons are disabled before the ad is shown, so neither can be tapped while
                // the ad runs.
                mVgDone.setEnabled(false);
                mVgVideo.setEnabled(false);
                // The first callback grants triple coins (for example, 50 becomes 150) and the
                // second grants the base amount; which one runs is decided by SS_RewardAdHelper.
                SS_RewardAdHelper.getInstance().SS_show(SS_RewardAdHelper.TYPE.NONE, () -> {
                            receiveCoin(rewardCoinCount * 3);
                        },
                        () -> {
                    receiveCoin(rewardCoinCount);
                });
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate. Missing extras give a reward of 0 coins and
        // no new title.
        Intent intent = getIntent();
        if (intent != null) {
            rewardCoinCount = intent.getIntExtra(KEY_REWARD_COIN_COUNT, 0);
            hasNewTitle = intent.getBooleanExtra(KEY_HAS_NEW_TITLE, false);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_level_up);
        ButterKnife.bind(this);

        level = PlayerLevelManager.getInstance().getLevel();

        initView();
        // The rotation starts after initView, once the medal light view is bound.
        startLightRotateAnim();
    }

    @Override
    protected void onDestroy() {
        // Without this cancel, the infinite animator would keep running and keep a reference to
        // the view after the activity is gone.
        if (mRotateAnim != null) {
            mRotateAnim.cancel();
            mRotateAnim = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPlayDialogOpenSound() {
        SS_GameAudioManager.getInstance().playLevelUpDialogOpen(hasNewTitle);
    }

    /**
     * Left empty, so closing this dialog plays no sound.
     */
    @Override
    protected void onPlayDialogCloseSound() {
    }

    /**
     * The coins are committed before any animation, so they are credited even if the activity ends
     * mid-animation. The mask fades from 0 to 1 over 300 ms. When the fade ends, the counter
     * animates coinCount coins out from the coin icon and then finishes the activity.
     */
    void receiveCoin(int coinCount) {
        SS_TransactionManager.SS_Transaction transaction = new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getCoinChange() {
                return coinCount;
            }
        };
        SS_TransactionManager.SS_getInstance(this).SS_commit(transaction);

        mViewMask.setVisibility(View.VISIBLE);
        mCoinCountView.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 right after the mask is made visible, so it does not appear at full
        // opacity before the fade begins.
        mViewMask.setAlpha(0f);
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(mViewMask, "alpha", 0f, 1f);
        maskAnim.setDuration(300);
        maskAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCoinCountView.SS_animateAddCoin(mIvCoin, coinCount, () -> {LevelUpDialog.this.finish();}
                );
            }
        });
        maskAnim.start();
    }

    // Logs the call and starts the activity unless the intent is null
    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        // The log line is written before the null check, so a null intent is logged too.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
