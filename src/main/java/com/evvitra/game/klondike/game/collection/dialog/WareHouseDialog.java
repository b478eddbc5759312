/*
 * Runs a collection event's warehouse screen as an activity. A view model pushes the event name,
 * remaining time, progress percentage, level, item images and the collection item list into the
 * bound views through LiveData observers; the list fills two grid RecyclerViews, one of items and
 * one of backgrounds. Pressing merge calls the view model, which answers with groups of merge
 * steps; these are played as staggered translation animations, and mergeAnimFinish is called when
 * the whole set ends. A handler message loop refreshes the time once per second until the activity
 * is destroyed. An orientation change re-applies layout constraints, switches both grids between 6
 * and 12 columns, replaces the adapters and notifies the view model.
 */
package com.evvitra.game.klondike.game.collection.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.daily.challenge.HonorRoomDialog;
import com.evvitra.game.klondike.daily.challenge.HonorRoomViewModel;
import com.evvitra.game.klondike.game.collection.CollectionEventManager;
import com.evvitra.game.klondike.game.collection.WareHouseViewModel;
import com.evvitra.game.klondike.game.collection.db.CollectionEvent;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.view.StepProgressView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class WareHouseDialog extends SS_BaseDialog {

  @BindView(R.id.cl_root)
  ConstraintLayout mClRoot;
  @BindView(R.id.cl_progress_container)
  ConstraintLayout mClProgressContainer;
  @BindView(R.id.tv_event_name)
  TextView mTvEventName;
  @BindView(R.id.tv_time)
  TextView mTvTime;


  @BindView(R.id.iv_current_level_item)
  ImageView mIvCurrentLevelItem;
  @BindView(R.id.iv_next_level_item)
  ImageView mIvNextLevelItem;
  @BindView(R.id.progress_bar_next_level)
  ProgressBar mProgressBarNextLevel;
  @BindView(R.id.tv_progress)
  TextView mTvProgress;

  @BindView(R.id.view_step_progress)
  StepProgressView mStepProgressView;

  @BindView(R.id.recycler_view_collection_item_bg)
  RecyclerView mBgRecyclerView;

  @BindView(R.id.recycler_view_collection_item)
  RecyclerView mRecyclerView;

  private WareHouseAdapter wareHouseAdapter;
  private WareHouseBgAdapter wareHouseBgAdapter;
  private CollectionEvent mCollectionEvent;
  private TimeHandler mHandler;
  WareHouseViewModel mViewModel;
  private GridLayoutManager gridLayoutManager;
  private GridLayoutManager bgGridLayoutManager;


  private AnimatorSet mergeAnim;
  /**
   * Each merge step animates for 350 ms. Steps in one group start 175 ms apart, and each group
   * adds a further 175 ms gap before the next group.
   */
  private static final long DURATION_MERGE = 350L;
  private static final long DURATION_MERGE_DELAY = 175L;

  /**
   * Orientation the layout was last built for, first read in onCreate; onConfigurationChanged
   * compares against it so the rebuild runs only on a real change.
   */
  int mOrientation;


  /**
   * Both grids get the same column count (6 in portrait, 12 otherwise), so cell i of the item grid
   * lies over cell i of the background grid. The adapters start with null data; the list arrives
   * later through the observer set up in onCreate.
   */
  private void initView(){
    gridLayoutManager = new GridLayoutManager(this, mOrientation == Configuration.ORIENTATION_PORTRAIT ? 6 : 12);
    mRecyclerView.setLayoutManager(gridLayoutManager);
    wareHouseAdapter = new WareHouseAdapter(null);
    mRecyclerView.setAdapter(wareHouseAdapter);

    bgGridLayoutManager = new GridLayoutManager(this, mOrientation == Configuration.ORIENTATION_PORTRAIT ? 6 : 12);
    mBgRecyclerView.setLayoutManager(bgGridLayoutManager);
    wareHouseBgAdapter = new WareHouseBgAdapter(null);
    mBgRecyclerView.setAdapter(wareHouseBgAdapter);
  }

  /**
   * The outer list holds groups and each inner list holds merge steps. Delay trace for two groups
   * of two steps: the steps start at 0 and 175 ms, the group gap raises the delay to 525 ms, and
   * the second group's steps start at 525 and 700 ms.
   */
  private void parseWareHouseMergeList(List<List<WareHouseViewModel.WareHouseMerge>> wareHouseMergeList) {
    mergeAnim = new AnimatorSet();
    List<Animator> objectAnimatorList = new ArrayList<>();
    long currentDelay = 0L;
    for (int i = 0; i < wareHouseMergeList.size(); i++) {
      List<WareHouseViewModel.WareHouseMerge> wareHouseMergeList1 = wareHouseMergeList.get(i);
      for (int j = 0; j < wareHouseMergeList1.size(); j++) {
        WareHouseViewModel.WareHouseMerge mergeItem = wareHouseMergeList1.get(j);
        int toIndex = mergeItem.toIndex;
        int fromIndex1 = mergeItem.fromIndex1;
        int fromIndex2 = mergeItem.fromIndex2;

        // findViewHolderForAdapterPosition returns null for positions not currently laid out, so a
        // step touching such a cell is skipped with no animation and no image update.
        WareHouseAdapter.ViewHolder toHolder = (WareHouseAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(toIndex);
        WareHouseAdapter.ViewHolder fromHolder1 = (WareHouseAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(fromIndex1);
        WareHouseAdapter.ViewHolder fromHolder2 = (WareHouseAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(fromIndex2);
        if (toHolder == null || fromHolder1 == null || fromHolder2 == null) {
          continue;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        objectAnimatorList.add(animatorSet);
        // Each source image moves from its current translation to the offset between its own cell
        // and the destination cell, so both images end up over the destination.
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(fromHolder1.mIvCollection, "translationX", fromHolder1.mIvCollection.getTranslationX(), toHolder.itemView.getX() - fromHolder1.itemView.getX()),
            ObjectAnimator.ofFloat(fromHolder1.mIvCollection, "translationY", fromHolder1.mIvCollection.getTranslationY(), toHolder.itemView.getY() - fromHolder1.itemView.getY()),
            ObjectAnimator.ofFloat(fromHolder2.mIvCollection, "translationX", fromHolder2.mIvCollection.getTranslationX(), toHolder.itemView.getX() - fromHolder2.itemView.getX()),
            ObjectAnimator.ofFloat(fromHolder2.mIvCollection, "translationY", fromHolder2.mIvCollection.getTranslationY(), toHolder.itemView.getY() - fromHolder2.itemView.getY())
        );
        animatorSet.setDuration(DURATION_MERGE);
        animatorSet.setStartDelay(currentDelay);
        // After the move, the destination cell shows the merged item's image and both source
        // images are hidden. This is skipped once the activity is finishing.
        animatorSet.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            if (!isFinishing()) {
              toHolder.updateImage(mergeItem.eventName, mergeItem.level);
              fromHolder1.hideImage();
              fromHolder2.hideImage();
            }
          }
        });
        currentDelay += DURATION_MERGE_DELAY;
      }
      currentDelay += DURATION_MERGE_DELAY;
    }
    // All step animations play together; the staggering comes only from their start delays. An
    // AnimatorSet also reports end after cancel(), so the cancels in onConfigurationChanged and
    // onDestroy still reach mergeAnimFinish.
    mergeAnim.playTogether(objectAnimatorList);
    mergeAnim.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        mViewModel.mergeAnimFinish();
      }
    });
    mergeAnim.start();
  }

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, WareHouseDialog.class);
    safedkStartActivity(activity, intent);
  }

  /**
   * One handler serves three buttons. Collection opens the honor room on its COLLECTION content,
   * merge asks the view model to merge, and close finishes this activity.
   */
  @OnClick({R.id.btn_collection, R.id.btn_merge, R.id.vgClose})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_collection:
        HonorRoomDialog.start(this, HonorRoomViewModel.Content.COLLECTION);
        break;
      case R.id.btn_merge:
        mViewModel.merge();
        break;
      case R.id.vgClose:
        finish();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    int newOrientation = newConfig.orientation;
    if (newOrientation != mOrientation) {
      mOrientation = newOrientation;

      // A running merge is cancelled first because its view holders are about to be replaced.
      if (mergeAnim != null && mergeAnim.isRunning()) {
        mergeAnim.cancel();
        mergeAnim = null;
      }

      // A fresh inflation picks up the layout resources for the new orientation. Only its
      // constraints are copied onto the existing views, so the bound view fields stay valid.
      View root = LayoutInflater.from(WareHouseDialog.this).inflate(R.layout.dialog_ware_house, null);

      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone((ConstraintLayout) root);
      constraintSet.applyTo(mClRoot);

      // The progress container is cloned separately because a ConstraintSet holds constraints only
      // for the direct children of the layout it was cloned from.
      constraintSet = new ConstraintSet();
      constraintSet.clone((ConstraintLayout) root.findViewById(R.id.cl_progress_container));
      constraintSet.applyTo(mClProgressContainer);

      gridLayoutManager.setSpanCount(mOrientation == Configuration.ORIENTATION_PORTRAIT ? 6 : 12);
      bgGridLayoutManager.setSpanCount(mOrientation == Configuration.ORIENTATION_PORTRAIT ? 6 : 12);
      // New adapters give fresh view holders, so no translation offsets left by an interrupted
      // merge remain. The grids start empty, and mViewModel.onOrientationChange is called after
      // them.
      wareHouseAdapter = new WareHouseAdapter(null);
      mRecyclerView.setAdapter(wareHouseAdapter);
      wareHouseBgAdapter = new WareHouseBgAdapter(null);
      mBgRecyclerView.setAdapter(wareHouseBgAdapter);
      mViewModel.onOrientationChange();
    }
  }

  /**
   * Order matters here. Orientation must be set before initView reads it, and the observers are
   * registered before mViewModel.init so that values it publishes reach the views.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_ware_house);

    getIntent();
    mCollectionEvent = CollectionEventManager.getInstance().getCurrentCollectionEvent();

    mHandler = new TimeHandler(this);
    mOrientation = getResources().getConfiguration().orientation;

    mViewModel = ViewModelProviders.of(this).get(WareHouseViewModel.class);
    mViewModel.getEventName().observe(this, s -> mTvEventName.setText(s));
    mViewModel.getTime().observe(this, s -> mTvTime.setText(s));
    // The integer is shown on the bar and as text, for example 40 becomes "40%".
    mViewModel.getProgressToNextLevel().observe(this, integer ->  {
      mProgressBarNextLevel.setProgress(integer);
      mTvProgress.setText(integer + "%");
    });
    mViewModel.getLevel().observe(this, integer -> {
      mStepProgressView.setProgress(integer);
    });
    mViewModel.getCurrentLevelItem().observe(this, s -> Glide.with(this).load(s).into(mIvCurrentLevelItem));
    // The next-level item is drawn under a semi-transparent black colour filter, which darkens it
    // against the current-level item.
    mViewModel.getNextLevelItem().observe(this, s -> Glide.with(this).load(s).transform(new ColorFilterTransformation(0x99000000)).into(mIvNextLevelItem));
    mViewModel.getCollectionItemList().observe(this, list -> {
      wareHouseAdapter.setDataList(list);
      wareHouseAdapter.notifyDataSetChanged();
      wareHouseBgAdapter.setDataList(list);
      wareHouseBgAdapter.notifyDataSetChanged();
    });
    mViewModel.getMergeEvent().observe(this, list -> parseWareHouseMergeList(list));

    mViewModel.init(mCollectionEvent, this);


    initView();
    // The first time refresh comes one second after creation; each TimeHandler tick then schedules
    // the next one.
    mHandler.sendEmptyMessageDelayed(100, 1000);

  }

  /**
   * Removing all handler messages ends the once-per-second loop, because each tick only
   * reschedules itself from handleMessage.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    mHandler.removeCallbacksAndMessages(null);
    if (mergeAnim != null && mergeAnim.isRunning()) {
      mergeAnim.cancel();
      mergeAnim = null;
    }
  }

  // Logs the call, then starts the activity unless the intent is null.
  public static void safedkStartActivity(Activity activity, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    activity.startActivity(intent);
  }


  // Refreshes the remaining time once per second.
  private class TimeHandler extends Handler {

    /**
     * The dialog is reached through a weak reference instead of being held strongly.
     */
    private WeakReference<WareHouseDialog> dialogRef;

    public TimeHandler(WareHouseDialog dialog) {
      this.dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      switch (msg.what) {
        // Message code 100 is the one onCreate sends. Each tick updates the time and posts the
        // next tick, so the loop runs until onDestroy clears the queue.
        case 100:
          dialogRef.get().mViewModel.updateTime();
          this.sendEmptyMessageDelayed(100, 1000);
          break;
      }
    }
  }
}
