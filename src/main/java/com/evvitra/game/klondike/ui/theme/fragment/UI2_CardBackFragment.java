/*
 * Shows the selectable card backs in a grid, turns taps into view-model calls, and turns
 * view-model events into dialogs, a reward ad, a coin animation or an image pick.
 * SS_CardBackViewModel holds the list and its rules. The fragment observes the view model's
 * LiveData in onCreate and sends each result back from onActivityResult. A custom back follows a
 * fixed chain: the custom-bitmap event opens the gallery, the picked Uri is cropped to a 24:37
 * shape, and the cropped file is decoded and passed to SS_onCustomBitmapResult. The grid adapter
 * and layout manager exist only after onViewCreated.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;

import com.chrnie.various.Various;
import com.chrnie.various.ViewBinder;
import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.image.glide.GlideApp;
import com.evvitra.game.klondike.statistics.Flurry49;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.common.SS_BaseFragment;
import com.evvitra.game.klondike.ui.theme.SS_AddCoinDialog;
import com.evvitra.game.klondike.ui.theme.view.model.SS_CardBackViewModel;
import com.evvitra.game.klondike.util.SS_ToastUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UI2_CardBackFragment extends SS_BaseFragment {

    /**
     * onActivityResult matches request codes one after another, so these must stay distinct from
     * each other and from Crop.REQUEST_CROP, which goes through the same dispatch.
     */
    private static final int REQUEST_ALERT_PURCHASE = 1; // 購買對話框 request code
    private static final int REQUEST_CODE_CARD_BACK = 2; // 選自訂圖片
    private static final int REQUEST_PERMISSION = 3;
    private static final int REQUEST_ALERT_REWARD = 4; // 觀看廣告對話框 request code
    private static final int REQUEST_ADD_COIN = 5; // 加幣動畫

    /**
     * Together these give 144 by 222, which is the ratio 24:37, and they are passed to withAspect
     * when cropping.
     */
    private static final int ASPECT_WIDTH = 24 * 6;
    private static final int ASPECT_HEIGHT = 37 * 6;

    private SS_CardBackViewModel viewModel;

    /**
     * Multi-type adapter built in onViewCreated. It holds the regular card backs and the
     * add-custom entry, and each of the two classes is drawn by its own registered binder.
     */
    private Various<SS_CardBackViewModel.SS_CardBackVO> adapter;

    private GridLayoutManager gridLayoutManager;

    @BindView(R.id.rvContent)
    RecyclerView rvCardBack;

    /**
     * Column count read from resources by the view binding, and read again by updateLayout.
     */
    @BindInt(R.integer.ui2_theme_card_back_list_span_count)
    int spanCount;

    private boolean SS_checkPermission() {
        if (Build.VERSION.SDK_INT < 21) { // 5.0 以下不需要這個步驟
            return true;
        }

        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            return false;
        }
        return true;
    }

    /**
     * Starts the coin animation dialog. When it finishes, the result comes back under
     * REQUEST_ADD_COIN and is passed to SS_onAnimateAddCoinResult.
     */
    private void SS_addCoin(int rewardCoin) {
        SS_AddCoinDialog.SS_start(this, REQUEST_ADD_COIN, rewardCoin);
    }

    /**
     * The destination is always the file "cropped" in the cache directory. The crop result returns
     * under Crop.REQUEST_CROP, where Crop.getOutput reads that Uri back.
     */
    private void SS_cropImage(Uri uri) {
        File path = requireContext().getCacheDir();
        File destination = new File(path, "cropped");
        final Uri destinationUri = Uri.fromFile(destination);

        Crop.of(uri, destinationUri)
                .withAspect(ASPECT_WIDTH, ASPECT_HEIGHT)
                .start(requireContext(), this);
    }

    /**
     * Smooth-scrolls the grid so the tapped item is brought into view.
     */
    private void SS_scrollItemToCompleteVisible(int position) {
        rvCardBack.smoothScrollToPosition(position);
    }

    /**
     * Picks from the external media store. The result returns under REQUEST_CODE_CARD_BACK and
     * goes on to cropping.
     */
    private void SS_selectCustomCardBack() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        safedkStartActivityForResult(this, intent, REQUEST_CODE_CARD_BACK);
    }

    /**
     * Decodes the cropped Uri into a bitmap and hands it to the view model. If reading fails, the
     * exception is only printed and the view model gets no call.
     */
    private void SS_setCustomBackground(Uri destination) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), destination);
            viewModel.SS_onCustomBitmapResult(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The item price is formatted into the message; for example, a price of 500 fills
     * common_alert_message_purchase. The user's choice returns under REQUEST_ALERT_PURCHASE.
     */
    private void SS_showPurchaseConfirmDialog(SS_CardBackViewModel.SS_CardBackVO item) {
        new SS_AlertDialog.SS_Builder(this)
                .SS_setRequestCode(REQUEST_ALERT_PURCHASE)
                .SS_setMessage(getString(R.string.common_alert_message_purchase, item.SS_getPrice()))
                .SS_setNegativeText(R.string.cancel)
                .SS_setPositiveText(R.string.setting_ok)
                .SS_show();
    }

    /**
     * The reward coin amount is formatted into the message text. The dialog carries the ad sign,
     * and the answer returns under REQUEST_ALERT_REWARD.
     */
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

    /**
     * Sends every result back to the view model by request code. Codes this fragment does not own
     * fall through to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick or crop that ends with any code other than RESULT_OK matches no branch of the
        // chain, so the custom-image flow stops there.
        if (requestCode == REQUEST_CODE_CARD_BACK && resultCode == Activity.RESULT_OK) {
            SS_cropImage(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            SS_setCustomBackground(Crop.getOutput(data));
        } else if (requestCode == REQUEST_ALERT_PURCHASE) {
            // Result code 101 counts as confirming. Any other code, including a dismissed dialog,
            // is passed as false.
            boolean confirm = resultCode == 101;
            viewModel.SS_onPurchaseConfirmResult(confirm);
        } else if (requestCode == REQUEST_ALERT_REWARD) {
            // On confirm, the ad is shown and its two callbacks report success or failure. On
            // decline, false is reported at once and no ad is shown.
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
            viewModel.SS_onAnimateAddCoinResult();
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to this fragment, so it outlives configuration changes and
        // recreations of the view.
        viewModel = ViewModelProviders.of(this).get(SS_CardBackViewModel.class);

        // Each observer uses the fragment as its lifecycle owner. LiveData therefore delivers only
        // once the fragment is started, which is after onViewCreated has built the adapter written
        // here.
        viewModel.SS_listItem().observe(this, item -> {
            // Replaces the whole list and redraws every cell, since no diff is computed.
            adapter.setDataList(item);
            adapter.notifyDataSetChanged();
        });
        viewModel.SS_eventPurchaseConfirm().observe(this, item -> SS_showPurchaseConfirmDialog(item));
        viewModel.SS_eventShowRewardAd().observe(this, reward -> SS_showRewardAdDialog(reward));
        viewModel.SS_eventAnimateAddCoin().observe(this, reward -> SS_addCoin(reward));
        viewModel.SS_eventNoEnoughCoin().observe(this, item -> {
            SS_ToastUtil.SS_getInstance().SS_showToast(getContext(), R.string.common_not_enough_coin, 2000);
        });
        // The emitted value is ignored. The event only starts the gallery pick, which is the first
        // step of the custom card-back chain.
        viewModel.SS_eventCustomBitmap().observe(this, bitmap -> {
            SS_selectCustomCardBack();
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
        // Saves the view model's state after the superclass teardown.
        viewModel.SS_save();
        // Removes any toast still shown through SS_ToastUtil, such as the not-enough-coin message
        // set up in onCreate.
        SS_ToastUtil.SS_getInstance().SS_removeToast();
    }

    /**
     * Answers the storage permission request. If the permission is granted, the gallery pick
     * starts; otherwise a hint toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SS_selectCustomCardBack();
            } else {
                Toast.makeText(requireContext(), R.string.dialog_theme_hint_no_permission, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept in a field so updateLayout can change its span count later.
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        rvCardBack.setLayoutManager(gridLayoutManager);
        adapter = new Various.Builder<SS_CardBackViewModel.SS_CardBackVO>()
                .register(SS_CardBackViewModel.SS_CardBackVO.class, new CardBackBinder())
                .register(SS_CardBackViewModel.SS_AddCardBackVO.class, new AddCardBackBinder())
                .build();
        rvCardBack.setAdapter(adapter);
    }

    /**
     * Re-reads the column count from resources, applies it and rebinds every cell. It needs
     * onViewCreated to have run first, because the layout manager and adapter are created there.
     */
    public void updateLayout() {
        spanCount = getResources().getInteger(R.integer.ui2_theme_card_back_list_span_count);
        gridLayoutManager.setSpanCount(spanCount);
        adapter.notifyDataSetChanged();
    }

    // Logs the call through SafeDK, then starts the activity unless the intent is null.
    public static void safedkStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Binds the add-custom entry. A tap scrolls to the entry and passes it to SS_clickItem, the
     * same as any other item.
     */
    private class AddCardBackBinder extends ViewBinder<SS_CardBackViewModel.SS_AddCardBackVO, UI2_AddViewHolder> {

        private void onItemClick(int position, SS_CardBackViewModel.SS_AddCardBackVO item, View view) {
            SS_scrollItemToCompleteVisible(position);
            viewModel.SS_clickItem(item);
        }

        @Override
        public void onBindViewHolder(UI2_AddViewHolder holder, SS_CardBackViewModel.SS_AddCardBackVO item, List<?> payloads) {
            // The position is read at bind time and captured by the click listener.
            final int position = holder.getAdapterPosition();
            holder.itemView.setOnClickListener(v -> onItemClick(position, item, v));
        }

        @Override
        public UI2_AddViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return UI2_AddViewHolder.SS_create(inflater, parent);
        }
    }

    /**
     * Binds a regular card-back cell with its image, its selection state and its price.
     */
    private class CardBackBinder extends ViewBinder<SS_CardBackViewModel.SS_CardBackVO, UI2_CardViewHolder> {

        private void onItemClick(int position, SS_CardBackViewModel.SS_CardBackVO item, View view) {
            SS_scrollItemToCompleteVisible(position);
            viewModel.SS_clickItem(item);
        }

        @Override
        public void onBindViewHolder(UI2_CardViewHolder holder, SS_CardBackViewModel.SS_CardBackVO item, List<?> payloads) {
            // Glide loads the item image scaled to fit inside the view.
            GlideApp.with(requireContext())
                    .load(item.SS_getImage())
                    .centerInside()
                    .into(holder.ivContent);

            // A selected item shows the tick, and a locked item shows the price panel. The price
            // text is set even when the panel is hidden.
            holder.itemView.setSelected(item.SS_isSelected());
            holder.ivTick.setVisibility((item.SS_isSelected()) ? View.VISIBLE : View.GONE);
            holder.clPrice.setVisibility((item.SS_isLock()) ? View.VISIBLE : View.GONE);
            holder.tvPrice.setText(String.valueOf(item.SS_getPrice()));

            final int position = holder.getAdapterPosition();
            holder.itemView.setOnClickListener(v -> onItemClick(position, item, v));
        }

        @Override
        public UI2_CardViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return UI2_CardViewHolder.SS_create(inflater, parent);
        }
    }
}
