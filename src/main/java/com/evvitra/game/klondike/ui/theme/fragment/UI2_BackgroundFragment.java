/*
 * Shows the background theme choices in a grid and turns view-model events into dialogs, toasts
 * and a pick-then-crop flow for a custom image. onCreate subscribes to the view model's LiveData,
 * and onViewCreated builds the grid and the adapter that those subscribers fill. Dialogs and
 * pickers are started with request codes, and their outcomes come back through onActivityResult,
 * which hands each one to the matching view-model callback. A custom image goes from gallery pick,
 * to a crop at the screen's aspect ratio, to a decoded bitmap given to the view model.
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
import android.util.DisplayMetrics;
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
import com.evvitra.game.klondike.ui.theme.view.model.SS_BackgroundViewModel;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.util.SS_ToastUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UI2_BackgroundFragment extends SS_BaseFragment {
	/**
	 * These codes tell apart the results arriving in onActivityResult and
	 * onRequestPermissionsResult, so they must stay distinct from each other and from
	 * Crop.REQUEST_CROP, which is checked in the same chain.
	 */
	private static final int REQUEST_CODE_BACKGROUND = 1;
	private static final int REQUEST_ALERT_PURCHASE = 2;
	private static final int REQUEST_PERMISSION = 3;
	private static final int REQUEST_ALERT_REWARD = 4;
	private static final int REQUEST_ADD_COIN = 5;
	
	@BindView(R.id.rvContent) RecyclerView rvBackground;
	/**
	 * Set from resources by the view binding and read again in updateLayout, so the grid follows
	 * the current resource value.
	 */
	@BindInt(R.integer.ui2_theme_background_list_span_count) int spanCount;
	
	private Various<Object> adapter;
	private GridLayoutManager gridLayoutManager;
	private SS_BackgroundViewModel viewModel;
	
	/**
	 * Captured in SS_selectCustomBackground just before the picker opens, then passed to the
	 * cropper as its aspect ratio.
	 */
	private int screenWidth, screenHeight;
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_theme_content, container, false);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		gridLayoutManager = new GridLayoutManager(getContext(),spanCount);
		rvBackground.setLayoutManager(gridLayoutManager);
		
		adapter = new Various.Builder<>()
			.register(SS_BackgroundViewModel.SS_BackgroundVO.class, new BackgroundBinder())
			.register(SS_BackgroundViewModel.SS_AddBackgroundVO.class, new AddBackgroundBinder())
			.build();
		
		rvBackground.setAdapter(adapter);
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Scoped to this fragment through ViewModelProviders, so the same view model and its state
		// survive a configuration change.
		viewModel = ViewModelProviders.of(this).get(SS_BackgroundViewModel.class);
		
		// The observers register before onViewCreated creates the adapter. This works because
		// LiveData only delivers to a lifecycle that is at least started, which comes after the
		// view is created.
		viewModel.SS_listItem().observe(this, dataList -> {
			adapter.setDataList(dataList);
			adapter.notifyDataSetChanged();
		});
		
		viewModel.SS_eventPurchaseConfirm().observe(this, this::SS_showPurchaseConfirmDialog);
		
		viewModel.SS_eventShowRewardAd().observe(this, this::SS_showRewardAdDialog);
		
		viewModel.SS_eventAnimateAddCoin().observe(this, this::SS_addCoin);
		
		viewModel.SS_eventNoEnoughCoin().observe(this, item -> SS_ToastUtil.SS_getInstance().SS_showToast(getContext(), R.string.common_not_enough_coin, 2000));
		
		// Every custom-bitmap event opens the gallery picker, and the event's value is ignored.
		viewModel.SS_eventCustomBitmap().observe(this, (value) -> {
			SS_selectCustomBackground();
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		SS_ToastUtil.SS_getInstance().SS_removeToast();
	}
	
	private void SS_selectCustomBackground(){
		// The screen size in pixels is saved first because the crop that follows the pick needs
		// it. For example, a 1080x1920 screen gives a 1080:1920 crop frame.
		DisplayMetrics metrics = new DisplayMetrics();
		requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		safeStartActivityForResult(this, intent, REQUEST_CODE_BACKGROUND);
	}
	
	private boolean SS_checkPermission() {
		if(Build.VERSION.SDK_INT < 21) {
			// android 5.0 before
			return true;
		}else{
			if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
				
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
				return false;
			}else{
				return true;
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == REQUEST_PERMISSION) {
			// Only the first entry is checked because a single permission is requested. A grant
			// opens the picker; a denial, or an empty array from an interrupted request, shows a
			// toast instead.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				SS_selectCustomBackground();
			}else{
				Toast.makeText(requireContext(), R.string.dialog_theme_hint_no_permission ,Toast.LENGTH_SHORT).show();
			}
			return;
		}
		
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 101 is the alert dialog's positive result
		if(requestCode == REQUEST_CODE_BACKGROUND && resultCode == Activity.RESULT_OK) {
			// The picked image's URI goes to the cropper, and the cropper's own result comes back
			// in the Crop.REQUEST_CROP branch.
			SS_cropImage(data.getData());
			return;
		}else if(requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK){
			SS_setCustomBackground(Crop.getOutput(data));
			return;
		}else if(requestCode == REQUEST_ALERT_PURCHASE){
			// Any result code other than 101, such as a back press, is passed on as a declined
			// purchase.
			viewModel.SS_onPurchaseConfirmResult(resultCode == 101);
			return;
		}else if(requestCode == REQUEST_ALERT_REWARD){
			// On the positive button, the ad helper reports back through one of two callbacks: the
			// first gives true, the other false. Declining the dialog reports false at once, and
			// no ad is shown.
			if(resultCode == 101){
				Flurry49.logThemeVideo(true);
				SS_RewardAdHelper.getInstance()
					.SS_show(SS_RewardAdHelper.TYPE.THEME, () -> {
						viewModel.SS_onRewardAdResult(true);
					}, () -> {
						viewModel.SS_onRewardAdResult(false);
					});
			}else{
				Flurry49.logThemeVideo(false);
				viewModel.SS_onRewardAdResult(false);
			}
			return;
		}else if(requestCode == REQUEST_ADD_COIN ){
			// This branch has no return, so after telling the view model it also reaches
			// super.onActivityResult. So do unmatched codes and pick or crop results that are not
			// RESULT_OK.
			viewModel.SS_onAnimateAddCoinResult();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void SS_cropImage(Uri uri){
		Uri origin = uri;
		File cacheDir = requireContext().getCacheDir();
		// The crop output always goes to the same cache file, so each new crop overwrites the
		// previous one.
		Uri cropped = Uri.fromFile(new File(cacheDir, "cropped"));
		
		// withAspect fixes the crop frame to the width-to-height ratio saved in
		// SS_selectCustomBackground.
		Crop.of(origin, cropped).withAspect(screenWidth, screenHeight).start(requireContext(), this);
	}
	
	private void SS_setCustomBackground(Uri uri){
		try {
			// If decoding throws IOException, the error is only printed and the view model keeps
			// its previous bitmap.
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), uri);
			
			viewModel.SS_setCustomBitmap(bitmap);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void SS_showPurchaseConfirmDialog(SS_BackgroundViewModel.SS_BackgroundVO vo){
		new SS_AlertDialog.SS_Builder(this)
			.SS_setRequestCode(REQUEST_ALERT_PURCHASE)
			.SS_setMessage(getString(R.string.common_alert_message_purchase, vo.SS_getPrice()))
			.SS_setNegativeText(R.string.cancel)
			.SS_setPositiveText(R.string.setting_ok)
			.SS_show();
	}

	private void SS_showRewardAdDialog(int coinInterval){
		// The number of coins the ad grants is inserted into the dialog text through the string's
		// format placeholder.
		String message = String.format(getString(R.string.dialog_reward_message), coinInterval);

		new SS_AlertDialog.SS_Builder(this)
			.SS_setRequestCode(REQUEST_ALERT_REWARD)
			.SS_setMessage(message)
			.SS_setNegativeText(R.string.cancel)
			.SS_setPositiveText(R.string.setting_ok)
			.SS_showAdSign()
			.SS_show();
	}


	/**
	 * smoothScrollToPosition scrolls only as far as needed to bring the item on screen.
	 */
	private void SS_scrollItemToCompleteVisible(int position){
		rvBackground.smoothScrollToPosition(position);
	}
	
	private void SS_addCoin(int coinInterval){
		SS_AddCoinDialog.SS_start(this, REQUEST_ADD_COIN, coinInterval);
	}
	
	/**
	 * Draws one background choice: the image is center-cropped with 4dp rounded corners, and the
	 * selected state and tick show only for the chosen item. The price badge shows only while the
	 * item is locked.
	 */
	private class BackgroundBinder extends ViewBinder<SS_BackgroundViewModel.SS_BackgroundVO, UI2_CardViewHolder> {
		
		@Override
		public UI2_CardViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
			return UI2_CardViewHolder.SS_create(inflater, viewGroup);
		}
		
		@Override
		public void onBindViewHolder(UI2_CardViewHolder holder, SS_BackgroundViewModel.SS_BackgroundVO vo, @NonNull List<?> payloads) {
			GlideApp.with(requireContext())
				.load(vo.SS_getImage())
				.transforms(
					new CenterCrop(),
					new RoundedCorners(SS_DimensionUtils.SS_dipToPix(requireContext(), R.dimen.dp_4))
				)
				.into(holder.ivContent);
			
			holder.itemView.setSelected(vo.SS_isSelected());
			holder.ivTick.setVisibility(vo.SS_isSelected() ? View.VISIBLE : View.GONE);
			
			holder.clPrice.setVisibility(vo.SS_isLock() ? View.VISIBLE : View.GONE);
			holder.tvPrice.setText(String.valueOf(vo.SS_getPrice()));
			
			// The position is captured when the holder is bound, so a click scrolls to where the
			// item was at its last bind.
			int position = holder.getAdapterPosition();
			holder.itemView.setOnClickListener(v -> clickBackgroundItem(position, vo, v));
		}
		
		private void clickBackgroundItem(int position, SS_BackgroundViewModel.SS_BackgroundVO vo, View view){
			SS_scrollItemToCompleteVisible(position);
			// Selection and purchase decisions are made in the view model, which answers through
			// the events observed in onCreate.
			viewModel.SS_clickItem(vo);
		}
	}
	
	private class AddBackgroundBinder extends ViewBinder<SS_BackgroundViewModel.SS_AddBackgroundVO, UI2_AddViewHolder> {
	
		@Override
		public UI2_AddViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
			return UI2_AddViewHolder.SS_create(inflater, viewGroup);
		}
	
		@Override
		public void onBindViewHolder(UI2_AddViewHolder holder, SS_BackgroundViewModel.SS_AddBackgroundVO ssAddBackgroundVO, @NonNull List<?> payloads) {
			// The add tile shows no data, so only its click is wired. The click opens the gallery
			// picker directly.
			int position = holder.getAdapterPosition();
			holder.itemView.setOnClickListener(v -> clickAddItem(position, v));
		}
		
		private void clickAddItem(int position, View view){
			SS_scrollItemToCompleteVisible(position);
			SS_selectCustomBackground();
		}
	}
	
	/**
	 * Rereads the span count, for example after a configuration change, applies it to the existing
	 * layout manager and rebinds every item. It needs onViewCreated to have run first, because
	 * gridLayoutManager and adapter are created there.
	 */
	public void updateLayout(){
		spanCount = getResources().getInteger(R.integer.ui2_theme_background_list_span_count);
		gridLayoutManager.setSpanCount(spanCount);
		adapter.notifyDataSetChanged();
	}


	// Starts the activity unless the intent is null
	public static void safeStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
		// The call is logged before the null check, so a null intent is logged too but starts
		// nothing.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
		if (intent == null) {
			return;
		}

		fragment.startActivityForResult(intent, requestCode);
	}
}
