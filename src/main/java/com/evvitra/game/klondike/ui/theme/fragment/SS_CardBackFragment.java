/*
 * Shows a grid of card backs plus an add cell for a custom image, and turns events from
 * SS_CardBackViewModel into dialogs, animations and activity launches. onCreate wires the
 * view-model observers, onViewCreated builds the grid and the adapter that the list observer
 * fills, and the two binders send clicks back to the view model. Results come back through
 * onActivityResult by request code. A picked image goes to the cropper, and the crop is decoded to
 * a bitmap for the view model. Dialog results confirm purchases or start reward ads.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.view.ViewTreeObserver;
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
import com.evvitra.game.klondike.ui.theme.SS_PurchaseImageDialog;
import com.evvitra.game.klondike.ui.theme.view.model.SS_CardBackViewModel;
import com.evvitra.game.klondike.ui.theme.widget.SS_TickView;
import com.evvitra.game.klondike.util.SS_ToastUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SS_CardBackFragment extends SS_BaseFragment {

    /**
     * These request codes tell results apart in onActivityResult and onRequestPermissionsResult,
     * so they must stay distinct from each other and from Crop.REQUEST_CROP.
     */
    private static final int REQUEST_ALERT_PURCHASE = 1;
    private static final int REQUEST_CODE_CARD_BACK = 2;
    private static final int REQUEST_PERMISSION = 0x03;
    private static final int REQUEST_ALERT_REWARD = 0x04;
    private static final int REQUEST_ADD_COIN = 0x05;

    @BindView(R.id.rvContent)
    RecyclerView rvCardBack;
    @BindInt(R.integer.theme_list_span_count)
    int spanCount;

    /**
     * Crop aspect for custom backs, width to height 144:222, so a cropped image is about 0.65
     * times as wide as it is tall.
     */
    private static final int ASPECT_WIDTH = 144;
    private static final int ASPECT_HEIGHT = 222;

    private GridLayoutManager gridLayoutManager;
    private Various<SS_CardBackViewModel.SS_CardBackVO> adapter;

    private SS_CardBackViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        rvCardBack.setLayoutManager(gridLayoutManager);

        // Various chooses a binder by the item's class, so add entries get the add cell and card
        // backs get the card cell.
        adapter = new Various.Builder<SS_CardBackViewModel.SS_CardBackVO>()
                .register(SS_CardBackViewModel.SS_CardBackVO.class, new CardBackBinder())
                .register(SS_CardBackViewModel.SS_AddCardBackVO.class, new AddCardBackBinder())
                .build();
        rvCardBack.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked image's URI goes to the cropper first, not straight to the view model.
        if (requestCode == REQUEST_CODE_CARD_BACK && resultCode == Activity.RESULT_OK) {
            SS_cropImage(data.getData());
            return;
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            SS_setCustomBackground(Crop.getOutput(data));
            return;
        } else if (requestCode == REQUEST_ALERT_PURCHASE) {
            // Result code 101 counts as confirmation, and any other code, such as a cancelled
            // dialog, is passed on as false.
            boolean confirm = resultCode == 101;
            viewModel.SS_onPurchaseConfirmResult(confirm);
            return;
        } else if (requestCode == REQUEST_ALERT_REWARD) {
            if (resultCode == 101) {
                Flurry49.logThemeVideo(true);
                // Both ad callbacks report to the view model, so it hears the outcome whether or
                // not the ad grants the reward.
                SS_RewardAdHelper.getInstance().SS_show(SS_RewardAdHelper.TYPE.THEME, () -> viewModel.SS_onRewardAdResult(true), () -> viewModel.SS_onRewardAdResult(false));
            } else {
                Flurry49.logThemeVideo(false);
                viewModel.SS_onRewardAdResult(false);
            }
            return;
        } else if (requestCode == REQUEST_ADD_COIN) {
            // Unlike the other branches this one does not return, so the add-coin result also
            // reaches the superclass handler.
            viewModel.SS_onAnimateAddCoinResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LiveData delivers only once this fragment is started, which is after onViewCreated has
        // created adapter, and the list observer depends on that order.
        viewModel = ViewModelProviders.of(this).get(SS_CardBackViewModel.class);
        viewModel.SS_listItem().observe(this, list -> {
            adapter.setDataList(list);
            adapter.notifyDataSetChanged();
        });
        viewModel.SS_eventAnimateSelect().observe(this, this::SS_animateTick);
        viewModel.SS_eventPurchaseConfirm().observe(this, this::SS_showPurchaseConfirmDialog);
        viewModel.SS_eventPurchaseSuccess().observe(this, this::SS_showPurchaseDialog);
        viewModel.SS_eventShowRewardAd().observe(this, coin -> SS_showRewardAdDialog((int) coin));
        viewModel.SS_eventAnimateAddCoin().observe(this, coin -> SS_addCoin((int) coin));
        viewModel.SS_eventNoEnoughCoin().observe(this, item -> SS_ToastUtil.SS_getInstance().SS_showToast(getContext(), R.string.common_not_enough_coin, 2000));
        // The custom-bitmap event starts the pick, crop and decode chain that onActivityResult
        // finishes.
        viewModel.SS_eventCustomBitmap().observe(this, o -> SS_selectCustomCardBack());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model's state is saved each time the fragment is destroyed, and any pending
        // toast is removed so it does not outlive the screen.
        viewModel.SS_save();
        SS_ToastUtil.SS_getInstance().SS_removeToast();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // An empty grant array, which the platform returns when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SS_selectCustomCardBack();
            } else {
                Toast.makeText(requireContext(), R.string.dialog_theme_hint_no_permission, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Plays the tick animation on the item's cell at the next pre-draw, once the refreshed list
     * has laid out its holders.
     */
    private void SS_animateTick(SS_CardBackViewModel.SS_CardBackVO item) {
        ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so it runs for one frame only, even when no
                // holder is found.
                rvCardBack.getViewTreeObserver().removeOnPreDrawListener(this);
                // If the item is not in the current list, pos is -1 and no holder is found.
                int pos = adapter.getDataList().indexOf(item);
                SS_CardViewHolder holder = (SS_CardViewHolder) rvCardBack.findViewHolderForAdapterPosition(pos);
                if (holder == null) {
                    // Returning false cancels this frame's draw. With the listener already
                    // removed, the next frame draws normally and no tick is shown.
                    return false;
                }
                SS_TickView tickView = holder.tickView;
                // The tick is visible only while its mask animation runs.
                tickView.SS_animateMask(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        tickView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tickView.setVisibility(View.INVISIBLE);
                    }
                });
                return true;
            }
        };
        rvCardBack.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private void SS_showRewardAdDialog(int coin) {
        // The coin count fills the message's format placeholder. For example, a coin of 50 puts 50
        // into the text.
        String message = String.format(getString(R.string.dialog_reward_message), coin);
        new SS_AlertDialog.SS_Builder(this)
                .SS_setRequestCode(REQUEST_ALERT_REWARD)
                .SS_setMessage(message)
                .SS_setNegativeText(R.string.cancel)
                .SS_setPositiveText(R.string.setting_ok)
                .SS_showAdSign()
                .SS_show();
    }

    /**
     * The answer comes back under REQUEST_ALERT_PURCHASE and is forwarded as a boolean to
     * SS_onPurchaseConfirmResult.
     */
    private void SS_showPurchaseConfirmDialog(SS_CardBackViewModel.SS_CardBackVO item) {
        new SS_AlertDialog.SS_Builder(this)
                .SS_setRequestCode(REQUEST_ALERT_PURCHASE)
                .SS_setMessage(getString(R.string.common_alert_message_purchase, item.SS_getPrice()))
                .SS_setNegativeText(R.string.cancel)
                .SS_setPositiveText(R.string.setting_ok)
                .SS_show();
    }

    private void SS_showPurchaseDialog(SS_CardBackViewModel.SS_CardBackVO item) {
        Intent intent = new Intent(requireContext(), SS_PurchaseImageDialog.class);
        // The dialog receives type 1 and the image name, and it is started without a request code,
        // so no result comes back.
        intent.putExtra("extra_type", 1);
        intent.putExtra("extra_name", item.SS_getImage().SS_getName());
        safedkStartActivity(this, intent);
    }

    private void SS_addCoin(int coin) {
        // The add-coin dialog reports back under REQUEST_ADD_COIN, which calls
        // SS_onAnimateAddCoinResult on the view model.
        SS_AddCoinDialog.SS_start(this, REQUEST_ADD_COIN, coin);
    }

    private boolean SS_checkPermission() {
        // Below Lollipop the permission is treated as already held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Returns false while the request is pending. The answer arrives in
            // onRequestPermissionsResult, which opens the picker if the permission is granted.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            return false;
        }
        return true;
    }

    private void SS_selectCustomCardBack() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        safedkStartActivityForResult(this, intent, REQUEST_CODE_CARD_BACK);
    }

    private void SS_cropImage(Uri source) {
        // Every crop writes to the same cache file, so each new crop overwrites the last one.
        Uri destination = Uri.fromFile(new File(requireContext().getCacheDir(), "cropped"));
        Crop.of(source, destination).withAspect(ASPECT_WIDTH, ASPECT_HEIGHT).start(requireContext(), this);
    }

    private void SS_setCustomBackground(Uri uri) {
        try {
            // A read failure is only printed, and the view model then gets no bitmap.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), uri);
            viewModel.SS_onCustomBitmapResult(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void SS_scrollItemToCompleteVisible(int position) {
        rvCardBack.smoothScrollToPosition(position);
    }

    /**
     * Binds a card-back cell: image, new tag, frame and halo when selected, price when locked, and
     * a click that scrolls the cell into view and forwards the item to the view model.
     */
    private class CardBackBinder extends ViewBinder<SS_CardBackViewModel.SS_CardBackVO, SS_CardViewHolder> {

        private void handleClick(int position, SS_CardBackViewModel.SS_CardBackVO item, View v) {
            SS_scrollItemToCompleteVisible(position);
            viewModel.SS_clickItem(item);
        }

        @Override
        public void onBindViewHolder(SS_CardViewHolder holder, SS_CardBackViewModel.SS_CardBackVO item, List<?> payloads) {
            GlideApp.with(requireContext())
                    .load(item.SS_getImage())
                    .centerInside()
                    .into(holder.ivContent);
            holder.ivNewTag.setVisibility(item.SS_isNew() ? View.VISIBLE : View.INVISIBLE);
            // The frame is always in its selected state, and only its visibility follows the
            // item's selection.
            holder.ivFrame.setSelected(true);
            if (item.SS_isSelected()) {
                holder.ivFrame.setVisibility(View.VISIBLE);
                holder.haloView.setVisibility(View.VISIBLE);
            } else {
                holder.ivFrame.setVisibility(View.GONE);
                holder.haloView.setVisibility(View.GONE);
            }
            // The price area shows only for locked items, but the price text is set in every case.
            holder.clPrice.setVisibility(item.SS_isLock() ? View.VISIBLE : View.GONE);
            holder.tvPrice.setText(String.valueOf(item.SS_getPrice()));
            // Called on every bind, before the cell shows the current item.
            holder.tickView.SS_cancel();
            // The position is read at bind time and captured by the listener, so a click scrolls
            // to the position the cell had when it was bound.
            int adapterPosition = holder.getAdapterPosition();
            holder.itemView.setOnClickListener(v -> handleClick(adapterPosition, item, v));
        }

        @Override
        public SS_CardViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return SS_CardViewHolder.SS_create(inflater, parent);
        }
    }

    /**
     * The add cell binds nothing but its click, which scrolls and goes to SS_clickItem like a card
     * click.
     */
    private class AddCardBackBinder extends ViewBinder<SS_CardBackViewModel.SS_AddCardBackVO, SS_AddViewHolder> {

        private void handleClick(int position, SS_CardBackViewModel.SS_AddCardBackVO item, View v) {
            SS_scrollItemToCompleteVisible(position);
            viewModel.SS_clickItem(item);
        }

        @Override
        public void onBindViewHolder(SS_AddViewHolder holder, SS_CardBackViewModel.SS_AddCardBackVO item, List<?> payloads) {
            int adapterPosition = holder.getAdapterPosition();
            holder.itemView.setOnClickListener(v -> handleClick(adapterPosition, item, v));
        }

        @Override
        public SS_AddViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return SS_AddViewHolder.SS_create(inflater, parent);
        }
    }

    /**
     * Re-reads the span count, which can differ after a configuration change, and rebinds every
     * cell for the new grid. gridLayoutManager and adapter are only set in onViewCreated, so this
     * must not be called before then.
     */
    public void updateLayout() {
        spanCount = getResources().getInteger(R.integer.theme_list_span_count);
        gridLayoutManager.setSpanCount(spanCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Logs the call, then starts the activity unless intent is null.
     */
    public static void safedkStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * Logs the call, then starts the activity for a result under request code i unless intent is
     * null.
     */
    public static void safedkStartActivityForResult(Fragment fragment, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, i);
    }
}
