/*
 * Shows the in-game collected items as icons in five evenly spaced slots and animates changes to
 * that row: an icon flying up from a card, icons merging into one, icons shifting between slots,
 * and icons flying to a warehouse view or dropping away. The icon views are rebuilt from the item
 * array of CollectionEventManager, and childMap links each CollectionItem to its icon.
 * onSizeChanged fills the slot table that every add, merge and move animation reads, so those
 * animations need a completed layout. addItem chains add and merge steps and posts
 * CollectionBarAnimEndEvent once no chain it started is still running.
 */
package com.evvitra.game.klondike.game.collection.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.collection.CollectionEventManager;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarAddAnim;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarAnim;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarCollectAnim;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarMergeAnim;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarMoveAnim;
import com.evvitra.game.klondike.game.collection.db.CollectionEventUtil;
import com.evvitra.game.klondike.game.collection.db.CollectionItem;
import com.evvitra.game.klondike.game.collection.event.CollectionBarAnimEndEvent;
import com.evvitra.game.klondike.game.collection.event.InGameCollectionItemUpdateEvent;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.view.SS_ShineImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionEventBar extends FrameLayout {

    /**
     * The three add phases run in sequence: rise and grow, fly to the slot while shrinking, then
     * settle to normal scale. Together they take 1300 ms.
     */
    private static final long DURATION_ADD_1 = 500L;
    private static final long DURATION_ADD_2 = 500L;
    private static final long DURATION_ADD_3 = 300L;

    private static final long DURATION_MERGE = 300L;

    private static final long DURATION_MOVE = 500L;

    /**
     * DURATION_COLLECT_DELAY is the stagger between successive icons in both warehouse phases.
     */
    private static final long DURATION_COLLECT_UP = 500L;
    private static final long DURATION_COLLECT_TO_WAREHOUSE = 500L;
    private static final long DURATION_COLLECT_DROP = 500L;
    private static final long DURATION_COLLECT_DELAY = 200L;
    /**
     * Top-left corners of the five slots in this view's coordinates, already offset by half an
     * icon. Entries stay null until onSizeChanged runs, and every slot index passed in must be 0
     * to 4.
     */
    private Point[] positions = new Point[5];

    /**
     * Reused buffers for getLocationInWindow, so window coordinates can be turned into offsets
     * inside this bar.
     */
    private int[] collectionBarLocation = new int[2];

    private int[] cardViewLocation = new int[2];

    /**
     * Links each item to its icon view. Lookups go through CollectionItem's equals and hashCode.
     */
    private Map<CollectionItem, View> childMap = new HashMap<>();

    /**
     * Chains started by addItem that have not ended yet. A non-empty set is what isAnimating
     * reports.
     */
    private Set<AnimatorSet> mAnimatorSetSet = new HashSet<>();

    /**
     * Holds the add or move animation registered for each icon view, so that a later move can
     * cancel it first.
     */
    private Map<View, Animator> moveAnimMap = new HashMap<>();

    public CollectionEventBar(@NonNull Context context) {
        this(context, null);
    }

    public CollectionEventBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers with the EventBus and builds icons at construction. onAttachedToWindow repeats
     * this only if the view was unregistered on detach.
     */
    public CollectionEventBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        updateItems();
    }

    /**
     * Builds one add step: it inflates an icon, places it over the card's centre, and animates it
     * into its slot while the listed icons shift at the same time.
     */
    private Animator addAnim(CollectionBarAnim anim) {
        CollectionBarAddAnim addAnim = (CollectionBarAddAnim) anim;
        View cardView = addAnim.getCardView();
        CollectionItem addCollectionItem = addAnim.getAddCollectionItem();
        int toPosition = addAnim.getToPosition();
        List<CollectionBarMoveAnim> moveAnims = addAnim.getMoveAnims();


        LayoutInflater inflater = LayoutInflater.from(getContext());
        SS_ShineImageView itemView = (SS_ShineImageView) inflater.inflate(R.layout.view_collection_bar_item, this, false);
        String collectionItemImgPath = CollectionEventUtil.getCollectionItemImgPath(addCollectionItem);
        Glide.with(this).load(collectionItemImgPath).into(itemView);
        // toPosition is used as the child index here as well as the slot index, so it must not
        // exceed getChildCount().
        addView(itemView, toPosition);

        Point point = calculateStartPosition(cardView);
        itemView.setX(point.x);
        itemView.setY(point.y);
        // Registered while the step is being built, because addItem builds every step before
        // starting any. A later merge in the same batch can then find this icon.
        childMap.put(addCollectionItem, itemView);

        List<Animator> animatorList = new ArrayList<>();

        Animator addItemAnim = parseAddAnim(cardView, itemView, toPosition);
        animatorList.add(addItemAnim);

        if (moveAnims != null) {
            for (int i = 0; i < moveAnims.size(); i++) {
                CollectionBarMoveAnim moveAnim = moveAnims.get(i);
                Animator animator = parseMoveAnims(moveAnim);
                animatorList.add(animator);
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        return animatorSet;
    }


    private Point calculatePosition(int toPosition) {
        int childWidth = SS_DimensionUtils.SS_dipToPix(getContext(), R.dimen.dp_32);
        int childHeight = SS_DimensionUtils.SS_dipToPix(getContext(), R.dimen.dp_32);
        Point position = positions[toPosition];
        int x = (int) (position.x - childWidth / 2.0f);
        int y = (int) (position.y - childHeight / 2.0f);
        return new Point(x, y);
    }

    /**
     * 计算移动开始位置
     */
    private Point calculateStartPosition(View addCard) {
        // Centres the icon on the card, relative to the bar. For example, with the bar at window
        // (0,100), a card at (200,400) of size 80x120, and 64 px icons: x = 200 - 0 + 40 - 32 =
        // 208 and y = 400 - 100 + 60 - 32 = 328.
        getLocationInWindow(collectionBarLocation);
        addCard.getLocationInWindow(cardViewLocation);
        int cardWidth = addCard.getWidth();
        int cardHeight = addCard.getHeight();
        int childWidth = SS_DimensionUtils.SS_dipToPix(getContext(), R.dimen.dp_32);
        int childHeight = SS_DimensionUtils.SS_dipToPix(getContext(), R.dimen.dp_32);
        int x = (int) (cardViewLocation[0] - collectionBarLocation[0] + cardWidth / 2.0f - childWidth / 2.0f);
        int y = (int) (cardViewLocation[1] - collectionBarLocation[1] + cardHeight / 2.0f - childHeight / 2.0f);
        return new Point(x, y);
    }

    /**
     * 合成动画
     */
    private Animator mergeAnim(CollectionBarAnim anim) {
        CollectionBarMergeAnim mergeAnim = (CollectionBarMergeAnim) anim;
        List<CollectionItem> mergeCollectionItems = mergeAnim.getMergeCollectionItems();
        int mergeLevel = mergeAnim.getMergeLevel();
        int toPosition = mergeAnim.getToPosition();
        List<CollectionBarMoveAnim> moveAnims = mergeAnim.getMoveAnims();

        String s = "";
        for (int i = 0; i < mergeCollectionItems.size(); i++) {
            CollectionItem collectionItem = mergeCollectionItems.get(i);
            s += collectionItem.toString() + " ";
        }

        List<Animator> animatorList = new ArrayList<>();

        // The merge and the slot shifts run together.
        Animator mergeItemAnim = parseMergeAnim(mergeCollectionItems, mergeLevel, toPosition);
        animatorList.add(mergeItemAnim);

        if (moveAnims != null) {
            for (int i = 0; i < moveAnims.size(); i++) {
                CollectionBarMoveAnim moveAnim = moveAnims.get(i);
                Animator animator = parseMoveAnims(moveAnim);
                animatorList.add(animator);
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        return animatorSet;
    }


    private Animator parseAddAnim(View addCard, View itemView, int toPosition) {
        Point point = positions[toPosition];

        AnimatorSet set1 = new AnimatorSet();
        // The rise target is read from the icon's current y, which addAnim has just set over the
        // card. The icon rises 1.5 card heights above that point.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(itemView, "y", itemView.getY() - addCard.getHeight() * 1.5f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(itemView, "scaleX", 1f, 1.25f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(itemView, "scaleY", 1f, 1.25f);
        set1.playTogether(animator1, animator2, animator3);
        set1.setDuration(DURATION_ADD_1);

        AnimatorSet set2 = new AnimatorSet();
        // point is already a top-left corner, so x and y animate straight to it.
        ObjectAnimator animator21 = ObjectAnimator.ofFloat(itemView, "x", point.x);
        ObjectAnimator animator22 = ObjectAnimator.ofFloat(itemView, "y", point.y);
        ObjectAnimator animator23 = ObjectAnimator.ofFloat(itemView, "scaleX", 1.25f, 0.75f);
        ObjectAnimator animator24 = ObjectAnimator.ofFloat(itemView, "scaleY", 1.25f, 0.75f);
        set2.playTogether(animator21, animator22, animator23, animator24);
        set2.setDuration(DURATION_ADD_2);

        AnimatorSet set3 = new AnimatorSet();
        ObjectAnimator animator31 = ObjectAnimator.ofFloat(itemView, "scaleX", 0.75f, 1f);
        ObjectAnimator animator32 = ObjectAnimator.ofFloat(itemView, "scaleY", 0.75f, 1f);
        set3.playTogether(animator31, animator32);
        set3.setDuration(DURATION_ADD_3);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(set1, set2, set3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Dropping the entry on end means a later move on this icon will not try to cancel
                // a finished set.
                moveAnimMap.remove(itemView);
            }
        });
        moveAnimMap.put(itemView, animatorSet);
        return animatorSet;
    }

    /**
     * Needs at least one item. The first item's icon stays in place and becomes the merged icon.
     * Each other icon slides only horizontally to the slot's x, and is then removed from both the
     * view and childMap.
     */
    private Animator parseMergeAnim(List<CollectionItem> mergeCollectionItems, int mergeLevel, int toPosition) {
        Point point = positions[toPosition];
        List<Animator> animatorList = new ArrayList<>();

        CollectionItem collectionItem1 = mergeCollectionItems.get(0);
        SS_ShineImageView iv = (SS_ShineImageView) childMap.get(collectionItem1);
        for (int i = 1; i < mergeCollectionItems.size(); i++) {
            CollectionItem collectionItem = mergeCollectionItems.get(i);
            View w = childMap.get(collectionItem);
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(w, "x", point.x);
            xAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeView(w);
                    childMap.remove(collectionItem);
                }
            });
            xAnim.setDuration(DURATION_MERGE);
            animatorList.add(xAnim);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The image path comes from the first item's event name combined with mergeLevel.
                // The shine starts only after every absorbed icon has arrived.
                String collectionItemImgPath = CollectionEventUtil.getCollectionItemImgPath(collectionItem1.getEventName(), mergeLevel);
                Glide.with(CollectionEventBar.this).load(collectionItemImgPath).into(iv);
                iv.startShineAnim(true);
            }
        });
        return animatorSet;
    }

    private Animator parseMoveAnims(CollectionBarMoveAnim moveAnim) {
        CollectionItem collectionItem = moveAnim.getCollectionItem();
        int toPosition = moveAnim.getToPosition();
        View view = childMap.get(collectionItem);
        Point point = positions[toPosition];
        // If an add or move is still registered for this icon, it is cancelled and the scale is
        // reset to 1. Without the reset, an icon stopped at 1.25 or 0.75 would stay that size.
        // Cancelling an Android animator also fires onAnimationEnd, and that clears the old entry
        // before the new one is stored.
        if (moveAnimMap.containsKey(view)) {
            moveAnimMap.get(view).cancel();
            view.setScaleX(1);
            view.setScaleY(1);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "x", point.x);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "y", point.y);
        animatorSet.playTogether(animator1, animator2);
        animatorSet.setDuration(DURATION_MOVE);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                moveAnimMap.remove(view);
            }
        });
        moveAnimMap.put(view, animatorSet);
        return animatorSet;
    }

    /**
     * 卡牌移动到顶部添加动画
     *
     * @param collectionBarAnims 收集栏动画列表
     */

    public void addItem(List<CollectionBarAnim> collectionBarAnims) {
        // Only add and merge steps are used; any other kind is ignored. The steps play one after
        // another in list order. For [add, merge], the 1300 ms add with its shifts finishes before
        // the merge begins.
        List<Animator> animatorList = new ArrayList<>();
        for (CollectionBarAnim anim : collectionBarAnims) {
            if (anim instanceof CollectionBarAddAnim) {
                Animator animator = addAnim(anim);
                animatorList.add(animator);
            } else if (anim instanceof CollectionBarMergeAnim) {
                Animator animator = mergeAnim(anim);
                animatorList.add(animator);
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animatorList);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The event fires only when this was the last running chain. With two overlapping
                // addItem calls, exactly one event is posted, after whichever chain ends later.
                mAnimatorSetSet.remove(animatorSet);
                if (mAnimatorSetSet.size() == 0) {
                    EventBus.getDefault().post(new CollectionBarAnimEndEvent());
                }
            }
        });
        mAnimatorSetSet.add(animatorSet);
        animatorSet.start();
    }

    /**
     * Counts only chains from addItem; moveItemToWareHouse runs are not tracked here.
     */
    public boolean isAnimating() {
        return mAnimatorSetSet.size() > 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered and built the icons. This branch runs only when
        // the view is attached again after onDetachedFromWindow has unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            updateItems();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers InGameCollectionItemUpdateEvent to this onEvent method. The
     * whole row is rebuilt, which replaces any icons that are still animating.
     */
    public void onEvent(InGameCollectionItemUpdateEvent event) {
        updateItems();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int itemWidth = SS_DimensionUtils.SS_dipToPix(getContext(), R.dimen.dp_32);
        int itemHeight = SS_DimensionUtils.SS_dipToPix(getContext(), R.dimen.dp_32);
        for (int i = 0; i < positions.length; i++) {
            // The width is split into five equal columns, and each icon is centred in its column.
            // For w = 500 and 64 px icons, slot 0 gets x = 0 + 50 - 32 = 18 and slot 4 gets 400 +
            // 50 - 32 = 418. For h = 100, y = 50 - 32 = 18.
            int x = (int) (w / 5.0f * i + w / 10.0f - itemWidth / 2.0f);
            int y = (int) (h / 2.0f - itemHeight / 2.0f);
            positions[i] = new Point(x, y);
        }
        updateItemPosition();
    }

    /**
     * The array index is used as the slot index, so the array must not hold more than five
     * entries. Each setX/setY call is posted to the icon's message queue rather than applied
     * immediately.
     */
    void updateItemPosition() {
        CollectionEventManager instance = CollectionEventManager.getInstance();
        CollectionItem[] collectionItems = instance.getInGameCollectionItems();
        for (int i = 0; i < collectionItems.length; i++) {
            CollectionItem collectionItem = collectionItems[i];
            if (collectionItem != null) {
                View itemView = childMap.get(collectionItem);
                if (itemView != null) {
                    int index = i;
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            Point point = positions[index];
                            itemView.setX(point.x);
                            itemView.setY(point.y);
                        }
                    });
                }
            }
        }
    }


    /**
     * Clears and rebuilds every icon from the manager's array in array order, skipping nulls. A
     * child's index therefore matches its slot only when no null comes before it.
     */
    void updateItems() {
        removeAllViews();
        childMap.clear();
        CollectionEventManager instance = CollectionEventManager.getInstance();
        CollectionItem[] collectionItems = instance.getInGameCollectionItems();
        for (int i = 0; i < collectionItems.length; i++) {
            CollectionItem collectionItem = collectionItems[i];
            if (collectionItem != null) {
                String collectionItemImgPath = CollectionEventUtil.getCollectionItemImgPath(collectionItem);
                SS_ShineImageView itemView = (SS_ShineImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_collection_bar_item, this, false);
                Glide.with(this).load(collectionItemImgPath).into(itemView);
                addView(itemView);
                childMap.put(collectionItem, itemView);
            }
        }
    }

    /**
     * Runs in two phases. First, every child rises 50 dp and grows to 1.25, each child starting
     * 200 ms after the one before it. Then the collect icons fly to the centre of collectView and
     * the drop icons fall, both shrinking to 0.75 and being removed at the end. childMap and
     * mAnimatorSetSet are not changed here.
     */
    public void moveItemToWareHouse(View collectView, CollectionBarCollectAnim collectionBarCollectAnim) {
        int dropHeight = SS_DimensionUtils.SS_dipToPix(getContext(), R.dimen.dp_50);
        List<Animator> animatorList1 = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            AnimatorSet animatorSet = new AnimatorSet();
            // Explicit start values fix the rise to where each icon sits when the call is made.
            // With five children, phase one lasts 4 × 200 + 500 = 1300 ms.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(itemView, "y", itemView.getY(), itemView.getY() - dropHeight);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(itemView, "scaleX", 1.25f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(itemView, "scaleY", 1.25f);
            animatorSet.playTogether(animator1, animatorX, animatorY);
            animatorSet.setDuration(DURATION_COLLECT_UP);
            animatorSet.setStartDelay(i * DURATION_COLLECT_DELAY);
            animatorList1.add(animatorSet);
        }
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(animatorList1);

        int[] location = new int[2];
        collectView.getLocationInWindow(location);
        // Refreshes the bar's window position, since the shared buffer may hold an older value.
        getLocationInWindow(collectionBarLocation);

        List<Animator> animatorList2 = new ArrayList<>();
        long startDelay = 0L;

        List<CollectionItem> collectItems = collectionBarCollectAnim.getCollectItems();
        List<CollectionItem> dropItems = collectionBarCollectAnim.getDropItems();
        for (int i = 0; i < collectItems.size(); i++) {
            CollectionItem collectionItem = collectItems.get(i);
            View itemView = childMap.get(collectionItem);
            if (itemView != null) {
                AnimatorSet animatorSet = new AnimatorSet();
                // The targets are absolute positions over collectView's centre, so the rise in
                // phase one does not change where the icon lands.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(itemView, "x", (int) (location[0] - collectionBarLocation[0] + collectView.getWidth() / 2.0f - itemView.getWidth() / 2.0f));
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(itemView, "y", (int) (location[1] - collectionBarLocation[1] + collectView.getHeight() / 2.0f - itemView.getHeight() / 2.0f));
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(itemView, "scaleX", 0.75f);
                ObjectAnimator animator4 = ObjectAnimator.ofFloat(itemView, "scaleY", 0.75f);
                animatorSet.playTogether(animator1, animator2, animator3, animator4);
                animatorSet.setDuration(DURATION_COLLECT_TO_WAREHOUSE);
                animatorSet.setStartDelay(startDelay);
                // One running delay covers both lists. With two collect icons and one drop icon,
                // the delays are 0, 200 and 400 ms.
                startDelay += DURATION_COLLECT_DELAY;
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(itemView);
                    }
                });
                animatorList2.add(animatorSet);
            }
        }

        for (int i = 0; i < dropItems.size(); i++) {
            CollectionItem collectionItem = dropItems.get(i);
            View itemView = childMap.get(collectionItem);
            if (itemView != null) {
                AnimatorSet animatorSet = new AnimatorSet();
                // The drop target is read from the icon's y before phase one raises it. The icon
                // therefore ends 200 dp below its original position, not below its raised one.
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(itemView, "y", itemView.getY() + SS_DimensionUtils.SS_dipToPix(getContext(), R.dimen.dp_200));
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(itemView, "scaleX", 0.75f);
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(itemView, "scaleY", 0.75f);
                animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3);
                animatorSet.setDuration(DURATION_COLLECT_DROP);
                animatorSet.setStartDelay(startDelay);
                startDelay += DURATION_COLLECT_DELAY;
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(itemView);
                    }
                });
                animatorList2.add(animatorSet);
            }
        }
        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(animatorList2);

        AnimatorSet animatorSet = new AnimatorSet();
        // The second phase starts only after every staggered rise in the first phase has ended.
        animatorSet.playSequentially(set1, set2);
        animatorSet.start();
    }
}
