/*
 * Shows the selectable card faces in a grid and connects it to SS_CardFaceViewModel. The view
 * model's events, observed in onCreate, open the purchase or reward dialog, start the coin
 * animation or show a toast. onActivityResult sends each dialog's answer back to the view model by
 * request code. CardFaceAdapter draws each face set as four sample cards taken from
 * SS_CardFaceCache. The adapter and layout manager are created in onViewCreated, so list updates
 * and updateLayout depend on that having run.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.image.cache.SS_CardFaceCache;
import com.evvitra.game.klondike.statistics.Flurry49;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.common.SS_BaseAdapter;
import com.evvitra.game.klondike.ui.common.SS_BaseFragment;
import com.evvitra.game.klondike.ui.theme.SS_AddCoinDialog;
import com.evvitra.game.klondike.ui.theme.view.model.SS_CardFaceViewModel;
import com.evvitra.game.klondike.util.SS_ToastUtil;

import java.util.List;

public class UI2_CardFaceFragment extends SS_BaseFragment {

    /**
     * These codes are local to this fragment. They reuse the card back screen's numbers but stand
     * for other dialogs here; for example, 2 is the reward dialog, not an image pick.
     */
    private static final int REQUEST_ALERT_PURCHASE = 1; // 購買對話框 request code
    private static final int REQUEST_ALERT_REWARD = 2; // 觀看廣告對話框 request code
    private static final int REQUEST_ADD_COIN = 3; // 加幣動畫

    private SS_CardFaceViewModel viewModel;
    private CardFaceAdapter adapter;
    /**
     * Kept so updateLayout can change the column count without rebuilding the adapter.
     */
    private GridLayoutManager gridLayoutManager;

    @BindView(R.id.rvContent)
    RecyclerView rvCardFace;

    @BindInt(R.integer.ui2_theme_card_face_list_span_count)
    int spanCount;

    private void SS_addCoin(int rewardCoin) {
        SS_AddCoinDialog.SS_start(this, REQUEST_ADD_COIN, rewardCoin);
    }

    private void SS_scrollItemToCompleteVisible(int position) {
        rvCardFace.smoothScrollToPosition(position);
    }

    private void SS_showPurchaseConfirmDialog(SS_CardFaceViewModel.SS_CardFaceVO item) {
        new SS_AlertDialog.SS_Builder(this)
                .SS_setRequestCode(REQUEST_ALERT_PURCHASE)
                .SS_setMessage(getString(R.string.common_alert_message_purchase, item.SS_getPrice()))
                .SS_setNegativeText(R.string.cancel)
                .SS_setPositiveText(R.string.setting_ok)
                .SS_show();
    }

    private void SS_showRewardAdDialog(int rewardCoin) {
        String reward_message = String.format(getString(R.string.dialog_reward_message), rewardCoin);

        new SS_AlertDialog.SS_Builder(this)
                .SS_setRequestCode(REQUEST_ALERT_REWARD)
                .SS_setMessage(reward_message)
                .SS_setNegativeText(R.string.cancel)
                .SS_setPositiveText(R.string.setting_ok)
                .SS_showAdSign()
                .SS_show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 101 counts as confirming; any other code is passed as false.
        if (requestCode == REQUEST_ALERT_PURCHASE) {
            boolean confirm = resultCode == 101;
            viewModel.SS_onPurchaseConfirmResult(confirm);
        } else if (requestCode == REQUEST_ALERT_REWARD) {
            // A declined ad is reported as false right away. On accept, the ad's two callbacks
            // report the outcome.
            if (resultCode == 101) {
                Flurry49.logThemeVideo(true);
                SS_RewardAdHelper.getInstance().SS_show(SS_RewardAdHelper.TYPE.THEME, () -> {
                    viewModel.SS_onRewardAdResult(true);
                }, () -> {
                    viewModel.SS_onRewardAdResult(false);
                });
            } else {
                Flurry49.logThemeVideo(false);
                viewModel.SS_onRewardAdResult(false);
            }
        } else if (requestCode == REQUEST_ADD_COIN) {
            // Tells the view model that the coin animation dialog has returned.
            viewModel.SS_onAnimateAddCoinResult();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(SS_CardFaceViewModel.class);

        // The observers are tied to the fragment lifecycle and run only once it is started, which
        // is after onViewCreated has set the adapter.
        viewModel.SS_listItem().observe(this, item -> {
            // The list reference is swapped in directly and every cell is redrawn.
            adapter.items = item;
            adapter.notifyDataSetChanged();
        });
        viewModel.SS_eventPurchaseConfirm().observe(this, item -> SS_showPurchaseConfirmDialog(item));
        viewModel.SS_eventShowRewardAd().observe(this, reward -> SS_showRewardAdDialog(reward));
        viewModel.SS_eventAnimateAddCoin().observe(this, reward -> SS_addCoin(reward));
        viewModel.SS_eventNoEnoughCoin().observe(this, item -> {
            SS_ToastUtil.SS_getInstance().SS_showToast(getContext(), R.string.common_not_enough_coin, 2000);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme_content, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.SS_save();
        SS_ToastUtil.SS_getInstance().SS_removeToast();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        rvCardFace.setLayoutManager(gridLayoutManager);
        adapter = new CardFaceAdapter();
        rvCardFace.setAdapter(adapter);
    }

    /**
     * Re-reads the column count and rebinds every cell. It needs onViewCreated to have run first.
     */
    public void updateLayout() {
        spanCount = getResources().getInteger(R.integer.ui2_theme_card_face_list_span_count);
        gridLayoutManager.setSpanCount(spanCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adapter over the view model's face sets. items stays null until the first list arrives, and
     * getItemCount reports 0 until then.
     */
    class CardFaceAdapter extends SS_BaseAdapter<UI2_CardFaceHolder> {

        private List<SS_CardFaceViewModel.SS_CardFaceVO> items;

        private void onItemClick(int position, SS_CardFaceViewModel.SS_CardFaceVO item, View view) {
            SS_scrollItemToCompleteVisible(position);
            viewModel.SS_clickItem(item);
        }

        @Override
        public void onBindViewHolder(@NonNull UI2_CardFaceHolder holder, int position) {
            final SS_CardFaceViewModel.SS_CardFaceVO item = items.get(position);
            // Both sizes come from the J view, and the same size is requested for all four images.
            final int width = holder.ivCardJ.getWidth();
            final int height = holder.ivCardJ.getHeight();
            // Each cache key joins a per-card prefix with the set's image name. For example, a set
            // named classic gives ui2_s11_classic for J, ui2_s12_classic for Q, ui2_s13_classic
            // for K and ui2_s1_classic for A.
            final Bitmap bitmapJ = SS_CardFaceCache.SS_getInstance(holder.itemView.getContext()).SS_getImage("ui2_s11_" + item.SS_getImage().SS_getName(), width, height);
            final Bitmap bitmapQ = SS_CardFaceCache.SS_getInstance(holder.itemView.getContext()).SS_getImage("ui2_s12_" + item.SS_getImage().SS_getName(), width, height);
            final Bitmap bitmapK = SS_CardFaceCache.SS_getInstance(holder.itemView.getContext()).SS_getImage("ui2_s13_" + item.SS_getImage().SS_getName(), width, height);
            final Bitmap bitmapA = SS_CardFaceCache.SS_getInstance(holder.itemView.getContext()).SS_getImage("ui2_s1_" + item.SS_getImage().SS_getName(), width, height);

            holder.ivCardJ.setImageBitmap(bitmapJ);
            holder.ivCardQ.setImageBitmap(bitmapQ);
            holder.ivCardK.setImageBitmap(bitmapK);
            holder.ivCardA.setImageBitmap(bitmapA);

            // Selection drives the tick and the selected state, and a lock shows the price panel.
            holder.itemView.setSelected(item.SS_isSelected());
            holder.ivTick.setVisibility((item.SS_isSelected()) ? View.VISIBLE : View.GONE);
            holder.clPrice.setVisibility((item.SS_isLock()) ? View.VISIBLE : View.GONE);
            holder.tvPrice.setText(String.valueOf(item.SS_getPrice()));

            // The click listener uses the position passed in at bind time.
            holder.itemView.setOnClickListener(v -> onItemClick(position, item, v));
        }

        @NonNull
        @Override
        public UI2_CardFaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int p) {
            super.onCreateViewHolder(parent, p);
            return UI2_CardFaceHolder.SS_create(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public int getItemCount() {
            return (items == null) ? 0 : items.size();
        }
    }
}
