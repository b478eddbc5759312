/*
 * Shows a coin balance in a framed counter and animates coin rewards. On a reward, up to five coin
 * images fly along a convex Bezier path from a given start view to the counter's coin icon,
 * staggered in time, while the number counts up from the old total to the new one. Layout and
 * background are chosen once at construction from the UI experiment flag. The two location arrays
 * are scratch state filled by SS_calculateLocation and read when building the coin animators. The
 * balance must be set through SS_setCoinCount before a reward is animated.
 */
package com.evvitra.game.klondike.ui.victory.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.anim.SS_BezierAnimator;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.strategy.UIExperiment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SS_CoinCountView extends FrameLayout {
    /**
     * One flying coin is shown for each 10 coins awarded, before the minimum and cap are applied.
     */
    private static final int PER_COIN_NUM = 10;
    private static final int MAX_ANIM_COIN_COUNT = 5;//最多动画显示5个金币
    private static final long DURATION_COIN_MOVE = 750;
    /**
     * Each coin's start delay is its index times this many milliseconds; the count-up animation's
     * length is also built from it.
     */
    private static final long DELAY_COIN_MOVE_FACTOR = 50;
    private static final int MAX_DISPLAY_COUNT = 9999;
    /**
     * Built once when the class loads, using the default locale at that moment.
     */
    private static final String TXT_MAX_COUNT = String.format(Locale.getDefault(), "%d+", MAX_DISPLAY_COUNT);
    private static final Interpolator INTERPOLATOR_COIN_MOVE = new AccelerateDecelerateInterpolator();
    private TextView tvCoinCount;
    private ImageView ivCoin;
    private ImageView ivAddCoin;
    /**
     * Window coordinates of the counter's coin icon, used as the end point of every flying coin.
     */
    private int[] locationCoin = {0, 0};
    private int[] location = new int[2];
    /**
     * May be null, and a null value shows empty text.
     */
    private Integer coinCount;

    public SS_CoinCountView(@NonNull Context context) {
        super(context);
        SS_init();
    }

    public SS_CoinCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SS_init();
    }

    public SS_CoinCountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SS_init();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21 on.
     */
    @TargetApi(21)
    public SS_CoinCountView(@NonNull Context context,
                         @Nullable AttributeSet attrs,
                         int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        SS_init();
    }

    /**
     * 计算坐标点
     */
    private void SS_calculateLocation(View startView) {
        // Both positions are read in window coordinates so they can be compared directly.
        ivCoin.getLocationInWindow(locationCoin);
        startView.getLocationInWindow(location);
        int startWidth = startView.getWidth();
        int startHeight = startView.getHeight();
        int tempWidth = ivCoin.getWidth();
        int tempHeight = ivCoin.getHeight();
        // Shifts the start point so the flying coin is centred on the start view. For example, a
        // start view at (100, 200) sized 80x40 with a 20x20 coin gives (100+40-10, 200+20-10) =
        // (130, 210).
        location[0] += startWidth / 2 - tempWidth / 2;
        location[1] += startHeight / 2 - tempHeight / 2;
    }

    /**
     * The last parameter is the coin's index, not a position. Each call inflates a fresh coin view
     * that exists only while its animation runs.
     */
    private Animator SS_createAnimator(float x, float y, int location) {
        View coin = SS_inflaterCoin();
        int[] dst = locationCoin;
        Animator animator = SS_BezierAnimator.SS_create(coin,
                x,
                y,
                dst[0],
                dst[1],
                SS_BezierAnimator.Type.CONVEX);
        ViewGroup rootView = (ViewGroup) getRootView();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The coin is added to the root view only when its own delayed start arrives, so
                // it draws above the other views. It is removed again when the animation ends.
                rootView.addView(coin);
                coin.setX(x);
                coin.setY(y);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.removeView(coin);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(DURATION_COIN_MOVE);
        // The start delays stagger the coins by index. Indices 0 to 4 start at 0, 50, 100, 150 and
        // 200 ms.
        animator.setStartDelay(location * DELAY_COIN_MOVE_FACTOR);
        animator.setInterpolator(INTERPOLATOR_COIN_MOVE);
        return animator;
    }

    /**
     * 金币上升
     */
    private Animator SS_createCoinCountAnimator(int originCount, int newCount, int addCount) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(originCount, newCount);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int coinCount = (int) animation.getAnimatedValue();
                SS_setCoinCount(coinCount);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The coin sound plays when the counting begins, that is, after the start delay,
                // which lines up with the first coin arriving.
                SS_GameAudioManager.getInstance().playReceiveCoin();
            }
        });
        // The third argument receives the number of flying coins. The count-up starts as the first
        // coin lands at 750 ms and ends as the last lands. With five coins it runs for 200 ms and
        // ends at 950 ms; with one coin the duration is 0, so the total jumps straight to the
        // final value.
        valueAnimator.setDuration((addCount - 1) * DELAY_COIN_MOVE_FACTOR);
        valueAnimator.setStartDelay(DURATION_COIN_MOVE);
        return valueAnimator;
    }

    private ImageView SS_inflaterCoin() {
        int layout = UIExperiment.getInstance().useNewUI() ? R.layout.ui2_view_coin : R.layout.view_coin;
        // Passing this as the parent gives the coin FrameLayout-style layout params without
        // attaching it, because it is later added to the root view.
        return (ImageView) LayoutInflater.from(getContext()).inflate(layout, this, false);
    }

    private void SS_init() {
        // In the layout editor preview the new UI is forced, and the short-circuit OR means the
        // experiment singleton is never consulted there.
        boolean useNewUi = isInEditMode() || UIExperiment.getInstance().useNewUI();
        setBackgroundResource(useNewUi ? R.drawable.ui2_bg_common_magic_coin : R.drawable.bg_common_magic_coin_right);
        int layoutId = useNewUi ? R.layout.ui2_view_coin_count : R.layout.view_coin_count;
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        tvCoinCount = findViewById(R.id.tvCoinCount);
        ivCoin = findViewById(R.id.ivCoin);
        ivAddCoin = findViewById(R.id.iv_add_coin);
    }

    public void SS_animateAddCoin(View startView, int addCount, SS_OnAnimationEndListener listener) {
        SS_calculateLocation(startView);
        // Computes the number of coins to fly. For example, 35 coins gives 3, 5 coins gives max(1,
        // 0) = 1, and 120 coins gives 12, which is capped to 5.
        int realCoinNum = Math.min(Math.max(1, addCount / PER_COIN_NUM), MAX_ANIM_COIN_COUNT);
        List<Animator> animators = new ArrayList<>(realCoinNum);
        for (int index = 0; index < realCoinNum; ++index) {
            Animator animator = SS_createAnimator(location[0], location[1], index);
            animators.add(animator);
        }
        // Unboxing here requires that a non-null count was set earlier through SS_setCoinCount.
        int originCount = coinCount;
        Animator coinAnimator = SS_createCoinCountAnimator(originCount, originCount + addCount, realCoinNum);
        animators.add(coinAnimator);
        AnimatorSet animatorSet = new AnimatorSet();
        // All coin flights and the counter run together, and their own start delays create the
        // sequence.
        animatorSet.playTogether(animators);
        if (listener != null) {
            // The listener fires once, after the whole set ends, which includes the last coin
            // landing and the counter finishing.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.SS_onAnimatorEnd();
                }
            });
        }
        animatorSet.start();
    }

    public Integer SS_getCoinCount() {
        return coinCount;
    }

    public void SS_setAddCoinButtonVisibility(boolean visibility) {
        ivAddCoin.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void SS_setCoinCount(Integer coinCount) {
        this.coinCount = coinCount;
        String txtCoin = null;
        if (coinCount != null) {
            // Any value of 9999 or more, 9999 itself included, is shown as the capped "9999+"
            // text.
            txtCoin = coinCount >= MAX_DISPLAY_COUNT ? TXT_MAX_COUNT : String.valueOf(coinCount);
        }
        tvCoinCount.setText(txtCoin);
    }

    public interface SS_OnAnimationEndListener {

        void SS_onAnimatorEnd();
    }
}
