/*
 * Shows a grid of background images plus an add tile, and hands every tap to a view model that
 * decides what happens next. The view model's list drives the adapter, and its one-off events come
 * back here as dialogs, a tick animation, a coin animation or a gallery pick. Each dialog or
 * outside screen is started with a request code, and onActivityResult routes the reply by that
 * code back into the view model. A custom image goes through gallery pick, then crop to the
 * screen's aspect ratio, then decode, with the screen size captured at pick time and read at crop
 * time.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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
import com.evvitra.game.klondike.ui.theme.view.model.SS_BackgroundViewModel;
import com.evvitra.game.klondike.ui.theme.widget.SS_HaloView;
import com.evvitra.game.klondike.ui.theme.widget.SS_TickView;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.util.SS_ToastUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SS_BackgroundFragment extends SS_BaseFragment {
    /**
     * These codes tell apart the replies that arrive in onActivityResult and
     * onRequestPermissionsResult, so they must stay distinct from each other and from
     * Crop.REQUEST_CROP, which is checked in the same chain.
     */
    private static final int REQUEST_CODE_BACKGROUND = 1;
    private static final int REQUEST_ALERT_PURCHASE = 2;
    private static final int REQUEST_PERMISSION = 3;
    private static final int REQUEST_ALERT_REWARD = 4;
    private static final int REQUEST_ADD_COIN = 5;

    // Result code returned by SS_AlertDialog when the positive button is pressed
    private static final int RESULT_ALERT_POSITIVE = 101;

    /**
     * Filled by SS_BackgroundFragment_ViewBinding, which sets it back to null on unbind.
     */
    @BindView(R.id.rvContent)
    RecyclerView rvBackground;
    /**
     * Columns per grid row, read from a resource and read again by updateLayout.
     */
    @BindInt(R.integer.theme_list_span_count)
    int spanCount;

    /**
     * Kept so updateLayout can change the span count without replacing the layout manager.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Multi-type adapter whose list mixes SS_BackgroundVO and SS_AddBackgroundVO items, each class
     * mapped to its binder in onViewCreated; the list observer set up in onCreate depends on it,
     * and LiveData only delivers once the fragment is started, after onViewCreated.
     */
    private Various<Object> adapter;

    private SS_BackgroundViewModel viewModel;

    /**
     * Screen size in pixels, captured when the gallery is opened and used later as the crop aspect
     * ratio.
     */
    private int screenWidth;
    private int screenHeight;


    /**
     * Holds the views of one item_theme_image cell, looked up once so that binding does not search
     * the view tree again.
     */
    private class BackgroundViewHolder extends RecyclerView.ViewHolder {

        ImageView contentImage;
        ImageView frameImage;
        SS_HaloView haloView;

        TextView priceText;
        ConstraintLayout priceLayout;

        ImageView newTag;

        SS_TickView tickView;


        BackgroundViewHolder(View itemView) {
            super(itemView);
            contentImage = itemView.findViewById(R.id.ivContent);
            frameImage = itemView.findViewById(R.id.ivFrame);
            haloView = itemView.findViewById(R.id.haloView);

            priceText = itemView.findViewById(R.id.tvPrice);
            priceLayout = itemView.findViewById(R.id.clPrice);

            newTag = itemView.findViewById(R.id.ivNewTag);

            tickView = itemView.findViewById(R.id.tickView);
        }
    }

    /**
     * Plays the tick mask animation on the cell for vo once the next layout pass has placed it.
     * The listener removes itself on its first call, so it runs for one frame only. The cell is
     * found by the vo's index in the adapter list, so if vo is not in the list or its cell is not
     * on screen, the holder is null and nothing animates.
     */
    private void SS_animateTick(SS_BackgroundViewModel.SS_BackgroundVO vo) {
        rvBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rvBackground.getViewTreeObserver().removeOnPreDrawListener(this);

                List<Object> list = adapter.getDataList();
                int index = list.indexOf(vo);

                BackgroundViewHolder viewHolder = (BackgroundViewHolder) rvBackground.findViewHolderForAdapterPosition(index);
                if (viewHolder == null) return false;

                SS_TickView tickView = viewHolder.tickView;
                // The tick is visible only while the animation runs and is hidden again when it
                // ends.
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
        });
    }

    /**
     * Returns true when reading external storage is allowed; otherwise it asks for the permission
     * and returns false, and the answer arrives in onRequestPermissionsResult under
     * REQUEST_PERMISSION.
     */
    private boolean SS_checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return true;
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            return false;
        }
        return true;
    }

    /**
     * Binds background items: the image, selection frame and halo, lock price and new tag.
     */
    private class BackgroundBinder extends ViewBinder<SS_BackgroundViewModel.SS_BackgroundVO, BackgroundViewHolder> {
        @NonNull
        @Override
        public BackgroundViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View view = layoutInflater.inflate(R.layout.item_theme_image, viewGroup, false);
            return new BackgroundViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BackgroundViewHolder viewHolder, @NonNull SS_BackgroundViewModel.SS_BackgroundVO backgroundVO, @NonNull List<?> payloads) {
            // Loads the image centre-cropped with 4dp rounded corners, the crop applied before the
            // rounding.
            GlideApp.with(requireContext())
                    .load(backgroundVO.SS_getImage())
                    .transforms(new CenterCrop(),
                            new RoundedCorners(SS_DimensionUtils.SS_dipToPix(requireContext(), R.dimen.dp_4)))
                    .into(viewHolder.contentImage);

            if (backgroundVO.SS_isSelected()) {
                viewHolder.frameImage.setSelected(true);
                viewHolder.haloView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.frameImage.setSelected(false);
                viewHolder.haloView.setVisibility(View.GONE);
            }

            if (backgroundVO.SS_isLock()) {
                viewHolder.priceLayout.setVisibility(View.VISIBLE);
            } else
                viewHolder.priceLayout.setVisibility(View.GONE);
            // The price text is set even when the price layout is hidden, so a recycled cell never
            // keeps an old price.
            viewHolder.priceText.setText(String.valueOf(backgroundVO.SS_getPrice()));

            viewHolder.newTag.setVisibility(backgroundVO.SS_isNew() ? View.VISIBLE : View.GONE);

            // Stops any tick animation left on a recycled holder from the item it showed before.
            viewHolder.tickView.SS_cancel();

            // The position is taken at bind time and used by the click to scroll that item fully
            // into view before the view model handles the tap.
            final int position = viewHolder.getAdapterPosition();
            viewHolder.itemView.setOnClickListener(view -> {
                SS_scrollItemToCompleteVisible(position);
                viewModel.SS_clickItem(backgroundVO);
            });
        }
    }

    /**
     * Binds the add tile, whose tap opens the image picker.
     */
    private class AddBackgroundBinder extends ViewBinder<SS_BackgroundViewModel.SS_AddBackgroundVO, SS_AddViewHolder> {

        @NonNull
        @Override
        public SS_AddViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            return SS_AddViewHolder.SS_create(layoutInflater, viewGroup);
        }

        @Override
        public void onBindViewHolder(@NonNull SS_AddViewHolder viewHolder, @NonNull SS_BackgroundViewModel.SS_AddBackgroundVO backgroundVO, @NonNull List<?> payloads) {
            final int position = viewHolder.getAdapterPosition();
            viewHolder.itemView.setOnClickListener(view -> onAddClick(position, view));
        }

        /**
         * Scrolls the tile into view, then starts the gallery pick.
         */
        private void onAddClick(int position, View addView) {
            SS_scrollItemToCompleteVisible(position);
            SS_selectCustomBackground();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the view model keeps its list and state across configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(SS_BackgroundViewModel.class);

        // Each new list replaces the adapter's data wholesale and redraws every cell.
        viewModel.SS_listItem().observe(this, backgroundItems -> {
            adapter.setDataList(backgroundItems);
            adapter.notifyDataSetChanged();
        });

        viewModel.SS_eventAnimateSelect().observe(this, this::SS_animateTick);

        viewModel.SS_eventPurchaseConfirm().observe(this, this::SS_showPurchaseConfirmDialog);

        viewModel.SS_eventPurchaseSuccess().observe(this, this::SS_showPurchaseDialog);

        viewModel.SS_eventShowRewardAd().observe(this, this::SS_showRewardAdDialog);

        viewModel.SS_eventAnimateAddCoin().observe(this, this::SS_addCoin);

        // The emitted item is ignored, and only a not-enough-coin toast with duration 2000 is
        // shown.
        viewModel.SS_eventNoEnoughCoin().observe(this, backgroundVO -> {
            SS_ToastUtil.SS_getInstance().SS_showToast(getContext(), R.string.common_not_enough_coin, 2000);
        });

        // A request from the view model for a custom image leads to the same gallery pick as the
        // add tile.
        viewModel.SS_eventCustomBitmap().observe(this, o -> SS_selectCustomBackground());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager and adapter are rebuilt for each new view, since the RecyclerView
        // belongs to that view.
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);

        rvBackground.setLayoutManager(gridLayoutManager);

        adapter = new Various.Builder<>()
                .register(SS_BackgroundViewModel.SS_BackgroundVO.class, new BackgroundBinder())
                .register(SS_BackgroundViewModel.SS_AddBackgroundVO.class, new AddBackgroundBinder()).build();

        rvBackground.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes any toast still showing so it does not outlive the fragment.
        SS_ToastUtil.SS_getInstance().SS_removeToast();
    }


    /**
     * Re-reads the column count and rebinds all cells under the new span; it needs onViewCreated
     * to have run, since it uses gridLayoutManager and adapter.
     */
    public void updateLayout() {
        spanCount = getResources().getInteger(R.integer.theme_list_span_count);
        gridLayoutManager.setSpanCount(spanCount);

        adapter.notifyDataSetChanged();
    }

    /**
     * Records the current screen size for the later crop, then opens the gallery, and the picked
     * Uri comes back under REQUEST_CODE_BACKGROUND.
     */
    private void SS_selectCustomBackground() {
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResultLogged(this, intent, REQUEST_CODE_BACKGROUND);
    }

    /**
     * Crops to the screen's aspect ratio, using the size recorded when the gallery was opened, so
     * a 1080 by 1920 screen gives a 9:16 crop. The output always goes to the same "cropped" file
     * in the cache directory and comes back under Crop.REQUEST_CROP.
     */
    private void SS_cropImage(Uri uri) {
        //裁剪后保存到文件中
        Uri destination = Uri.fromFile(new File(requireContext().getCacheDir(), "cropped"));
        Crop.of(uri, destination).withAspect(screenWidth, screenHeight).start(requireContext(), this);
    }

    /**
     * Decodes the cropped image into a Bitmap and gives it to the view model; if reading fails,
     * the error is only printed and the view model is not told.
     */
    private void SS_setCustomBackground(Uri uri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), uri);
            viewModel.SS_setCustomBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void SS_scrollItemToCompleteVisible(int position) {
        rvBackground.smoothScrollToPosition(position);
    }

    /**
     * Opens the purchase result screen for a background, passing type 2 and the image name as
     * extras.
     */
    private void SS_showPurchaseDialog(SS_BackgroundViewModel.SS_BackgroundVO backgroundVO) {
        Intent intent = new Intent(requireContext(), SS_PurchaseImageDialog.class);
        intent.putExtra("extra_type", 2);
        intent.putExtra("extra_name", backgroundVO.SS_getImage().SS_getName());
        startActivityLogged(this, intent);
    }

    /**
     * Asks the user to confirm spending the item's price, and the answer returns under
     * REQUEST_ALERT_PURCHASE.
     */
    private void SS_showPurchaseConfirmDialog(SS_BackgroundViewModel.SS_BackgroundVO backgroundVO) {
        new SS_AlertDialog.SS_Builder(this).SS_setRequestCode(REQUEST_ALERT_PURCHASE)
                .SS_setMessage(getString(R.string.common_alert_message_purchase, backgroundVO.SS_getPrice())).SS_setNegativeText(R.string.cancel)
                .SS_setPositiveText(R.string.setting_ok).SS_show();
    }

    /**
     * The reward amount is formatted into the message and the dialog shows an ad sign; the answer
     * returns under REQUEST_ALERT_REWARD.
     */
    private void SS_showRewardAdDialog(int reward) {
        String string = String.format(getString(R.string.dialog_reward_message), reward);
        new SS_AlertDialog.SS_Builder(this).SS_setRequestCode(REQUEST_ALERT_REWARD).SS_setMessage(string)
                .SS_setNegativeText(R.string.cancel).SS_setPositiveText(R.string.setting_ok).SS_showAdSign().SS_show();
    }

    /**
     * Shows the add-coin dialog, and its close returns under REQUEST_ADD_COIN so the view model
     * can carry on.
     */
    private void SS_addCoin(int coin) {
        SS_AddCoinDialog.SS_start(this, REQUEST_ADD_COIN, coin);
    }


    /**
     * Routes each reply by request code. Gallery and crop replies are acted on only with
     * RESULT_OK, so a cancelled pick or crop ends the flow without a message. Dialog replies
     * always reach the view model, with true only for the positive result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_BACKGROUND && resultCode == Activity.RESULT_OK)
            SS_cropImage(data.getData());
        else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            SS_setCustomBackground(Crop.getOutput(data));
        } else if (requestCode == REQUEST_ALERT_PURCHASE) {
            viewModel.SS_onPurchaseConfirmResult(resultCode == RESULT_ALERT_POSITIVE);
        } else if (requestCode == REQUEST_ALERT_REWARD) {
            // On accept the ad is shown, and the view model gets true through the first callback
            // or false through the second; on decline it gets false at once.
            if (resultCode == RESULT_ALERT_POSITIVE) {
                Flurry49.logThemeVideo(true);
                SS_RewardAdHelper.getInstance().SS_show(SS_RewardAdHelper.TYPE.THEME, () -> viewModel.SS_onRewardAdResult(true), () -> viewModel.SS_onRewardAdResult(false));
            } else {
                Flurry49.logThemeVideo(false);
                viewModel.SS_onRewardAdResult(false);
            }
        } else if (requestCode == REQUEST_ADD_COIN) {
            // Runs whatever the result code, and the reply still goes on to the superclass.
            viewModel.SS_onAnimateAddCoinResult();
            super.onActivityResult(requestCode, resultCode, data);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first result is checked, since just one permission is asked for; a grant
            // resumes the gallery pick.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                SS_selectCustomBackground();
            else
                Toast.makeText(requireContext(), R.string.dialog_theme_hint_no_permission, Toast.LENGTH_SHORT).show();
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Logs the call, then starts the activity for a result; a null intent is ignored.
     */
    public static void startActivityForResultLogged(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) return;
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as above, but starts the activity without waiting for a result.
     */
    public static void startActivityLogged(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        fragment.startActivity(intent);
    }
}
