/*
 * Runs the magic store as a dialog-style screen where the player trades coins for magic, or
 * watches a reward video for one free magic. Tapping a row records the chosen item and its icon
 * view. Then either a confirm dialog is shown (coin items) or a reward ad is played (video item).
 * Once the player confirms or the ad finishes, SS_handlerClick commits the item through the view
 * model. On success it either closes the screen or animates the magic counter from that icon.
 * Coin, magic and item lists come from LiveData in SS_MagicStoreViewModel.
 */
package com.evvitra.game.klondike.ui.magic.store;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chrnie.various.Various;
import com.chrnie.various.ViewBinder;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.anim.SS_EnterExitAnimator;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.magic.store.view.SS_MagicCountView;
import com.evvitra.game.klondike.ui.victory.view.SS_CoinCountView;
import com.evvitra.game.klondike.util.SS_FontUtils;
import com.evvitra.game.klondike.util.SS_ToastUtil;

import java.util.List;

public class SS_MagicStoreDialog extends SS_BaseDialog {

    /**
     * 是否在购买成功后直接关闭 Dialog.<br>
     * <br>
     * Close dialog after buying magic if sets to {@code true}.
     */
    public static final String EXTRA_AUTO_FINISH = "auto_finish";
    /**
     * Bundle key under which lastClickViewObject is saved, so a confirmation that arrives after
     * the screen is recreated still knows which item to commit.
     */
    public static final String KEY_LAST_CLICK_VIEW_OBJECT = "key_last_click_view_object";
    /**
     * Source tag read from the launching intent and passed to every Flurry42 store event.
     */
    public static final String EXTRA_FROM = "from";
    /**
     * Read from the launching intent and copied unchanged into the result intent set in onCreate.
     */
    public static final String EXTRA_WHERE = "where";

    /**
     * Request code of the coin confirmation dialog; onActivityResult only acts on results carrying
     * this code.
     */
    private static final int REQUEST_COIN_MAGIC = 2;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.magicCountView)
    SS_MagicCountView magicCountView;
    @BindView(R.id.coinCountView)
    SS_CoinCountView coinCountView;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;

    private boolean autoFinish;
    private SS_MagicStoreViewModel viewModel;
    /**
     * Item waiting for confirmation or for the ad to finish; the binder click handlers set it and
     * SS_handlerClick consumes it.
     */
    private SS_MagicStoreViewModel.SS_ItemViewObject lastClickViewObject;
    private String from;
    /**
     * Icon of the tapped row, used as the start point of the add-magic animation.
     */
    private View lastMagicStartView;
    private Various<SS_MagicStoreViewModel.SS_ItemViewObject> adapter;

    /**
     * Commits lastClickViewObject and reacts to the outcome; it runs only after the confirm dialog
     * returns or the reward ad calls back, never straight from a tap.
     */
    private void SS_handlerClick() {
        Integer gainMagic = viewModel.SS_onClick(lastClickViewObject);
        // A null result means the transaction manager refused the commit, which this screen
        // reports as not enough coins.
        if (gainMagic == null) {
            SS_ToastUtil.SS_getInstance().SS_showToast(this, R.string.common_not_enough_coin, 2000);
        } else {
            if (lastClickViewObject instanceof SS_MagicStoreViewModel.CoinToMagicViewObject) {
                int coinCount = ((SS_MagicStoreViewModel.CoinToMagicViewObject) lastClickViewObject)
                        .SS_getConsumeCoin();
                // Coin purchases log their price, for example 499 for the six-magic item, while
                // the video item logs 0 below.
                Flurry42.logMagicStorePurchase(from, coinCount);
            }
            if (lastClickViewObject instanceof SS_MagicStoreViewModel.SS_RewardItemViewObject) {
                Flurry42.logMagicStorePurchase(from, 0);
            }
            // With EXTRA_AUTO_FINISH set, the screen closes right after a purchase and skips the
            // counter animation.
            if (autoFinish) {
                finish();
            } else {
                // For example, buying the twelve-magic item animates twelve magic flying from that
                // row's icon into magicCountView.
                magicCountView.SS_animateAddMagic(lastMagicStartView, gainMagic, null);
            }
        }
    }

    /**
     * Shows the price in the message and tags the dialog with REQUEST_COIN_MAGIC, so that its
     * answer comes back through onActivityResult.
     */
    private void SS_showCoinToMagicAlertDialog(int consumeCoin) {
        new SS_AlertDialog.SS_Builder(this)
                .SS_setRequestCode(REQUEST_COIN_MAGIC)
                .SS_setMessage(getString(R.string.common_alert_message_purchase, consumeCoin))
                .SS_setPositiveText(R.string.setting_ok)
                .SS_setNegativeText(R.string.cancel)
                .SS_show();
    }

    private void SS_showRewardAd() {
        SS_RewardAdHelper helper = SS_RewardAdHelper.getInstance();
        // 广告若是没加载, 将会通知用户, 让其等待加载完再点击看视频获取 Magic.
        if (!helper.SS_isLoaded()) {
            SS_ToastUtil.SS_getInstance().SS_showToast(this,
                    R.string.magic_store_no_ad_loaded, 2000);
            return;
        }
        // The ad helper calls SS_handlerClick as its callback, so the free magic is committed only
        // when the helper invokes it.
        helper.SS_show(SS_RewardAdHelper.TYPE.MAGIC, this::SS_handlerClick);
    }

    @OnClick({R.id.vgClose, R.id.flContainer, R.id.dialog})
    void SS_clickHandler(View view) {
        // Taps on vgClose or on the surrounding container close the store, while taps on the
        // dialog body are caught and ignored.
        switch (view.getId()) {
            case R.id.vgClose:
            case R.id.flContainer:
                finish();
                break;

            case R.id.dialog:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 101 for the confirmation request commits the purchase; any other result
        // leaves the balances unchanged.
        if (REQUEST_COIN_MAGIC == requestCode && resultCode == 101) {
            SS_handlerClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Nullable
    protected Animator SS_getEnterAnimator() {
        Animator dialogEnter = super.SS_getEnterAnimator();
        Animator coinEnter = SS_EnterExitAnimator
                .SS_createEnter(coinCountView, SS_EnterExitAnimator.Direction.RIGHT);
        Animator magicEnter;
        // In landscape both counters slide in from the right; in portrait the magic counter comes
        // from the left.
        if (SS_isLandscape()) {
            magicEnter = SS_EnterExitAnimator
                    .SS_createEnter(magicCountView, SS_EnterExitAnimator.Direction.RIGHT);
        } else {
            magicEnter = SS_EnterExitAnimator
                    .SS_createEnter(magicCountView, SS_EnterExitAnimator.Direction.LEFT);
        }
        AnimatorSet set = new AnimatorSet();
        // The base dialog animation and both counter animations start at the same moment.
        set.playTogether(dialogEnter, coinEnter, magicEnter);
        return set;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_magic_store);

        SS_FontUtils.SS_setTypeface(tvTitle, "font/erasbd.ttf");

        // Defaults to false, so the store stays open after a purchase unless the caller asks
        // otherwise.
        autoFinish = getIntent().getBooleanExtra(EXTRA_AUTO_FINISH, false);

        // Looked up through ViewModelProviders, so the same view model instance survives
        // recreation and its LiveData keeps its values.
        viewModel = ViewModelProviders.of(this).get(SS_MagicStoreViewModel.class);
        viewModel.coinCount.observe(this, count -> coinCountView.SS_setCoinCount(count));
        viewModel.magicCount.observe(this, count -> {
            // Only the first magic count is pushed into the view; later changes are not applied
            // here, and successful purchases show up through SS_animateAddMagic instead.
            if (magicCountView.SS_getMagicCount() != null)
                return;
            magicCountView.SS_setMagicCount(count);
        });
        // The adapter is created further down in this method; this works because LiveData hands
        // values to observers only once the activity is started.
        viewModel.shoppingList.observe(this, shoppingList -> {
            adapter.setDataList(shoppingList);
            adapter.notifyDataSetChanged();
        });

        rvItem.setLayoutManager(new LinearLayoutManager(SS_MagicStoreDialog.this));
        // Each item class is mapped to its own binder, so the reward row and the three coin rows
        // use different layouts.
        adapter = new Various.Builder<SS_MagicStoreViewModel.SS_ItemViewObject>()
                .register(SS_MagicStoreViewModel.SS_RewardItemViewObject.class, new RewardItemBinder())
                .register(SS_MagicStoreViewModel.CoinToMagicViewObject.class, new CoinToMagicBinder())
                .build();
        rvItem.setAdapter(adapter);

        from = getIntent().getStringExtra(EXTRA_FROM);
        // The result is set as soon as the screen opens, so every way of leaving returns RESULT_OK
        // with the caller's EXTRA_WHERE value.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_WHERE, getIntent().getStringExtra(EXTRA_WHERE));
        setResult(RESULT_OK, intent);

        Flurry42.logMagicStoreEnter(from);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending toast so it does not outlive the screen.
        SS_ToastUtil.SS_getInstance().SS_removeToast();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the pending item so that a confirmation delivered after recreation commits the
        // right purchase.
        lastClickViewObject = (SS_MagicStoreViewModel.SS_ItemViewObject) savedInstanceState
                .getSerializable(KEY_LAST_CLICK_VIEW_OBJECT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_LAST_CLICK_VIEW_OBJECT, lastClickViewObject);
    }

    private class RewardItemBinder extends ViewBinder<SS_MagicStoreViewModel.SS_RewardItemViewObject, RewardItemBinder.RewardItemViewHolder> {

        @Override
        public RewardItemViewHolder onCreateViewHolder(LayoutInflater layoutInflater,
                                                       ViewGroup viewGroup) {
            View view = layoutInflater.inflate(R.layout.item_reward_ad_magic, viewGroup, false);
            return new RewardItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RewardItemViewHolder viewHolder,
                                     SS_MagicStoreViewModel.SS_RewardItemViewObject viewObject,
                                     List<?> list) {
            // The gain count is filled into the common_multiple format string.
            viewHolder.magicCountText.setText(String.format(getString(R.string.common_multiple), viewObject.SS_getGainMagicCount()));
            viewHolder.itemView.setOnClickListener(view ->
                    onRewardItemClick(viewObject, viewHolder, view));
        }

        private void onRewardItemClick(SS_MagicStoreViewModel.SS_RewardItemViewObject viewObject,
                                       RewardItemViewHolder viewHolder,
                                       View view) {
            // The item and icon are stored before the ad starts, because the ad callback reads
            // them later.
            lastClickViewObject = viewObject;
            lastMagicStartView = viewHolder.magicIcon;
            SS_showRewardAd();
            Flurry42.logMagicStoreClick(from, 0);
        }

        class RewardItemViewHolder extends RecyclerView.ViewHolder {
            private final ImageView magicIcon;
            private final TextView magicCountText;

            RewardItemViewHolder(@NonNull View itemView) {
                super(itemView);
                magicIcon = itemView.findViewById(R.id.ivMagic);
                magicCountText = itemView.findViewById(R.id.tvMagic);
            }
        }
    }

    private class CoinToMagicBinder extends ViewBinder<SS_MagicStoreViewModel.CoinToMagicViewObject, CoinToMagicBinder.CoinToMagicViewHolder> {
        @Override
        public CoinToMagicViewHolder onCreateViewHolder(LayoutInflater layoutInflater,
                                                        ViewGroup viewGroup) {
            View view = layoutInflater.inflate(R.layout.item_coin_to_magic, viewGroup, false);
            return new CoinToMagicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CoinToMagicViewHolder holder,
                                     SS_MagicStoreViewModel.CoinToMagicViewObject viewObject,
                                     List<?> payloads) {
            holder.magicIcon.setImageResource(viewObject.SS_getMagicResId());
            holder.magicCountText.setText(String.format(getString(R.string.common_multiple), viewObject.SS_getGainMagicCount()));
            holder.coinCountText.setText(String.valueOf(viewObject.SS_getConsumeCoin()));
            holder.itemView.setOnClickListener(view ->
                    onCoinItemClick(viewObject, holder, view));
        }

        private void onCoinItemClick(SS_MagicStoreViewModel.CoinToMagicViewObject viewObject,
                                     CoinToMagicViewHolder holder,
                                     View view) {
            // The item and icon are stored before the dialog opens, because the purchase itself
            // happens later in onActivityResult.
            lastClickViewObject = viewObject;
            lastMagicStartView = holder.magicIcon;
            SS_showCoinToMagicAlertDialog(viewObject.SS_getConsumeCoin());
            // The click is logged with the item's price whether or not the player goes on to
            // confirm it.
            Flurry42.logMagicStoreClick(from, viewObject.SS_getConsumeCoin());
        }

        class CoinToMagicViewHolder extends RecyclerView.ViewHolder {
            private final ImageView magicIcon;
            private final TextView magicCountText;
            private final TextView coinCountText;

            CoinToMagicViewHolder(@NonNull View itemView) {
                super(itemView);
                magicIcon = itemView.findViewById(R.id.ivMagic);
                magicCountText = itemView.findViewById(R.id.tvMagic);
                coinCountText = itemView.findViewById(R.id.tvCoin);
            }
        }
    }
}
