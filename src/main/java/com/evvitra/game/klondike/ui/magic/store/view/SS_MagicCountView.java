/*
 * Shows a wand or joker count and animates an award into it. Coin icons fly along a convex Bezier
 * path from an anchor view to this view's icon. Construction reads the type attribute, asks the
 * subclass to inflate its layout, and then looks up the count text and icon. SS_animateAddMagic
 * first records both window positions, then builds one staggered animator per item and plays them
 * together. Each animator adds its icon to the root view at start, and at the end removes it and
 * adds one to the shown count. So the count should be set to the old total before the animation
 * starts.
 */
package com.evvitra.game.klondike.ui.magic.store.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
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
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class SS_MagicCountView extends FrameLayout {

    public static final int TYPE_MAGIC = 0;
    public static final int TYPE_JOKER = 1;

    // 魔法棒最大显示数字
    private static final int MAX_DISPLAY_COUNT = 99;
    /**
     * This is the text shown once the count reaches the cap, for example "99+", formatted with the
     * default locale.
     */
    private static final String TXT_MAX_COUNT = String.format(Locale.getDefault(),"%d+",MAX_DISPLAY_COUNT);

    // 取出魔法棒数 = 期望魔法棒 / PER_COIN_NUM
    private static final int PER_COIN_NUM = 1;

    // MOVE动画时间
    private static final long DURATION_MAGIC_MOVE = 750L;

    // 生成每个魔法棒延迟时间因子(延迟生成简单实现逐个移动Seek动画)
    private static final long DELAY_MAGIC_MOVE_FACTOR  = 50L;

    private static final Interpolator INTERPOLATOR_MAGIC_MOVE = new AccelerateDecelerateInterpolator();

    private TextView tvMagicCount;
    private ImageView ivMagicCount;

    /**
     * Stays null until it is set. The end of each animation treats null as 0, so the first arrival
     * shows 1.
     */
    private Integer coinCount;

    /**
     * locationMagic holds the window position of the flight target, which is this view's icon.
     * location holds the flight start, centred on the anchor.
     */
    private int[] locationMagic = new int[2];
    private int[] location = new int[2];

    /**
     * Read from the XML attribute in SS_init before SS_inflateView runs, so subclasses can pick
     * their layout from it.
     */
    protected int mType = TYPE_MAGIC;

    public SS_MagicCountView(@NonNull Context context) {
        super(context);
        SS_init(null);
    }

    public SS_MagicCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SS_init(attrs);
    }

    public SS_MagicCountView(@NonNull Context context,@Nullable AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        SS_init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SS_MagicCountView(@NonNull Context context,@Nullable AttributeSet attrs,int defStyleAttr,int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        SS_init(attrs);
    }

    /**
     * Both views need to be laid out first, because before layout their positions and sizes read
     * as zero.
     */
    private void SS_calculateLocation(View anchorView) {
        // 魔法棒指示View位置
        ivMagicCount.getLocationInWindow(locationMagic);

        // 设置魔法棒中心对其起点中心
        anchorView.getLocationInWindow(location);
        int anchorViewWidth = anchorView.getWidth();
        int anchorViewHeight = anchorView.getHeight();

        int ivMagicCountWidth = ivMagicCount.getWidth();
        int ivMagicCountHeight = ivMagicCount.getHeight();

        // Moves the start point so the icon's centre sits on the anchor's centre. For an anchor
        // 100 wide and an icon 40 wide, the start moves by 50 - 20 = 30 pixels. Integer division
        // drops odd halves.
        location[0] +=  (anchorViewWidth / 2 - ivMagicCountWidth / 2);
        location[1] +=  (anchorViewHeight / 2 - ivMagicCountHeight / 2);
    }

    /**
     * The start and end points are window coordinates. The icon is placed at them in the root
     * view.
     */
    private Animator SS_createAnimator(final float startX, final float startY, int index) {
        final ImageView coin = SS_inflaterCoin();

        final Animator animator = SS_BezierAnimator.SS_create(coin,
                startX,
                startY,
                locationMagic[0],
                locationMagic[1], SS_BezierAnimator.Type.CONVEX);

        // Flying icons are attached to the root view rather than to this view, so they can be
        // drawn over other views along the whole path.
        final ViewGroup rootView = (ViewGroup) getRootView();

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rootView.addView(coin);
                coin.setX(startX);
                coin.setY(startY);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each icon that lands adds 1 to the current value, so awarding 5 on top of 20
                // ticks the display through 21 to 25.
                Integer coinCount = SS_getMagicCount();
                SS_setMagicCount(coinCount != null ? coinCount + 1 : 1);
                rootView.removeView(coin);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setDuration(DURATION_MAGIC_MOVE);
        // The index staggers the start times, so the icons leave one after another even though the
        // set plays them together.
        animator.setStartDelay(index * DELAY_MAGIC_MOVE_FACTOR);
        animator.setInterpolator(INTERPOLATOR_MAGIC_MOVE);
        return animator;
    }

    /**
     * Inflating with this view as parent but without attaching gives the icon FrameLayout layout
     * params. The icon is attached to the root view later.
     */
    private ImageView SS_inflaterCoin(){
        int layoutId = UIExperiment.getInstance().useNewUI() ?  R.layout.ui2_view_magic : R.layout.view_magic;
        return (ImageView) LayoutInflater.from(getContext()).inflate(layoutId, this,false);
    }

    private void SS_init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SS_MagicCountView);
            // Index 0 is the first attribute in the SS_MagicCountView styleable. It defaults to
            // TYPE_MAGIC when absent, and it is also used when attrs is null.
            mType = typedArray.getInt(0, TYPE_MAGIC);
            typedArray.recycle();
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The subclass must inflate into this view before the two lookups below. Otherwise
        // tvMagicCount and ivMagicCount would be null.
        SS_inflateView(inflater);
        tvMagicCount = findViewById(R.id.tvMagicCount);
        ivMagicCount = findViewById(R.id.ivMagicCount);
    }

    public abstract void SS_inflateView(LayoutInflater inflater);

    public void SS_animateAddMagic(View anchorView,int magicCount,final SS_CoinCountView.SS_OnAnimationEndListener listener) {
        SS_calculateLocation(anchorView);

        // Negative requests are clamped to zero icons.
        int count = Math.max(0,magicCount / PER_COIN_NUM);
        List<Animator> animatorList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Every icon starts from the same centred point. They differ only in their delay.
            Animator animator = SS_createAnimator(location[0],location[1],i);
            animatorList.add(animator);
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorList);

        // 如果需要监听动画结束逻辑 才需要调用addListener
        if (listener != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.SS_onAnimatorEnd();
                }
            });
        }
        // The optional listener runs once, when the whole set ends, not after each icon.
        set.start();

    }

    public Integer SS_getMagicCount() {
        return coinCount;
    }

    public void SS_setMagicCount(Integer magicCount) {
        this.coinCount = magicCount;
        String coinCountText = null;
        if (magicCount != null) {
            // Counts at or above the cap show the capped text. For example, 120 shows "99+" and 42
            // shows "42". A null count passes null to setText and clears the text.
            if (magicCount >= MAX_DISPLAY_COUNT) {
                coinCountText = TXT_MAX_COUNT;
            } else {
                coinCountText = String.valueOf(magicCount);
            }
        }

        tvMagicCount.setText(coinCountText);
    }

    public interface SS_OnAnimationEndListener {
        void SS_onAnimatorEnd();
    }
}
