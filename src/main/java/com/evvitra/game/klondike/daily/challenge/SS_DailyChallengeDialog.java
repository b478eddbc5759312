/*
 * Shows a month calendar of daily challenges with copper, silver and gold trophy progress, and
 * after a win plays a chain of reward animations. SS_initViewModel subscribes views to the
 * ViewModel's LiveData, whose values drive the day grid, trophy tint, progress bar and buttons;
 * clicks are forwarded back to the ViewModel. When eventAnim emits a challenged state, the
 * rotation is frozen and a Handler message starts the chain: crown flies to the selected day, the
 * cell's crown animates, the progress bar advances, and on reaching a checkpoint a medal pulses,
 * pops up and flies to its trophy. Each step starts the next from its end listener. Every animator
 * is kept in mAnimatorList so onDestroy can cancel it. The chain ends by thawing the rotation and
 * calling viewModel.animFinish.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chrnie.various.Various;
import com.chrnie.various.ViewBinder;
import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeViewModel.ChallengeState;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeViewModel.DailyChallengeReward;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeViewModel.DayOfMonth;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeViewModel.EmptyDayOfMonth;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeViewModel.NormalDayOfMonth;
import com.evvitra.game.klondike.event.StartDailyGameEvent;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameAdStrategy;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameAdStrategy.InterListener;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.util.SS_OrientationUtil;
import com.evvitra.game.klondike.util.SS_ScreenUtil;
import com.evvitra.game.klondike.view.SS_CrownAnimView;
import com.evvitra.game.klondike.view.SS_ShineImageView;
import com.evvitra.game.klondike.view.SS_WaveView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;
import org.threeten.bp.format.TextStyle;

public class SS_DailyChallengeDialog extends SS_BaseDialog {

  /**
   * Result codes set by the eventFinish observer: RESULT_CANCEL for a close,
   * RESULT_DAILY_CHALLENGE together with the chosen date under KEY_SELECT_DATE.
   */
  public static final int RESULT_CANCEL = 0;
  public static final int RESULT_DAILY_CHALLENGE = 1;
  /**
   * Set to true in onCreate; nothing in this class resets it.
   */
  public static boolean dailyChallengeShowed = false;

  /**
   * Used both as the launch extra for the initial date and as the result extra carrying the date
   * the player chose.
   */
  public static final String KEY_SELECT_DATE = "key_select_date";
  public static final String KEY_CHALLENGE_PASS = "key_challenge_pass";

  /**
   * Twelve trophy images per tier, indexed by month minus one, so January uses index 0 and
   * December index 11.
   */
  private static final int[] COPPER_TROPHY =
      new int[] {R.drawable.trophy_copper_1, R.drawable.trophy_copper_2, R.drawable.trophy_copper_3,
          R.drawable.trophy_copper_4, R.drawable.trophy_copper_5, R.drawable.trophy_copper_6,
          R.drawable.trophy_copper_7, R.drawable.trophy_copper_8, R.drawable.trophy_copper_9,
          R.drawable.trophy_copper_10, R.drawable.trophy_copper_11, R.drawable.trophy_copper_12};
  private static final int[] SILVER_TROPHY =
      new int[] {R.drawable.trophy_silver_1, R.drawable.trophy_silver_2, R.drawable.trophy_silver_3,
          R.drawable.trophy_silver_4, R.drawable.trophy_silver_5, R.drawable.trophy_silver_6,
          R.drawable.trophy_silver_7, R.drawable.trophy_silver_8, R.drawable.trophy_silver_9,
          R.drawable.trophy_silver_10, R.drawable.trophy_silver_11, R.drawable.trophy_silver_12};
  private static final int[] GOLD_TROPHY =
      new int[] {R.drawable.trophy_gold_1, R.drawable.trophy_gold_2, R.drawable.trophy_gold_3,
          R.drawable.trophy_gold_4, R.drawable.trophy_gold_5, R.drawable.trophy_gold_6,
          R.drawable.trophy_gold_7, R.drawable.trophy_gold_8, R.drawable.trophy_gold_9,
          R.drawable.trophy_gold_10, R.drawable.trophy_gold_11, R.drawable.trophy_gold_12};

  /**
   * Timings for the crown flight in milliseconds; start delays are sums of these, traced in
   * SS_startCrownShowAndFlyAnim.
   */
  private static final long DELAY_CROWN_ZOOM_OUT = 300;
  private static final long DURATION_SMALL_CROWN_STAY = 300;
  private static final long DURATION_CROWN_MOVE_UP = 400;
  private static final long DURATION_CROWN_ZOOM_OUT = 500;
  private static final long DURATION_CROWN_FLY_TO_CALENDAR = 800;
  private static final long DELAY_CROWN_FLY_TO_CALENDAR = 500;

  /**
   * Timings in milliseconds for the progress, checkpoint and reward steps; some constants have no
   * use in this class.
   */
  private static final long DURATION_PROGRESS_MEDAL_SCALE = 400;
  private static final long DURATION_MEDAL_DISPLAY = 700;
  private static final long DURATION_REWARD_PROGRESS_BASE = 300;
  private static final long DURATION_REWARD_PROGRESS_PER_COUNT = 30;
  private static final long DURATION_REWARD_SHOW_DELAY = 1000;
  private static final long DURATION_REWARD_LIGHT_SHOW = 625;
  private static final long DURATION_REWARD_SHOW = 625;
  private static final long DURATION_REWARD_LIGHT_ROTATE = 12000;
  private static final long DURATION_REWARD_MOVE = 420;
  private static final long DURATION_REWARD_LIGHT_DISMISS = 420;
  private static final long DURATION_REWARD_DISPLAY = 1375;

  //base views
  @BindView(R.id.cl_root) ConstraintLayout mClRoot;

  //top date bar
  @BindView(R.id.iv_arrow_left) ImageView mIvArrowLeft;
  /**
   * Shows the short month name in the default locale, set by the getMonth observer.
   */
  @BindView(R.id.tv_month) TextView mTvMonth;
  @BindView(R.id.iv_arrow_right) ImageView mIvArrowRight;

  /**
   * Fixed seven-column header of weekday names.
   */
  @BindView(R.id.rv_week) RecyclerView mRvWeek;
  /**
   * Seven-column grid of days; empty leading cells pad the first week so dates land under the
   * right weekday.
   */
  @BindView(R.id.rv_day) RecyclerView mRvDay;
  /**
   * Kept as a field only so the day grid's layout manager stays reachable; the animations look up
   * cells through mRvDay.getLayoutManager().
   */
  private GridLayoutManager mDayLayoutManager;

  //trophy game & bottom horizontal progress bar
  @BindView(R.id.cl_trophy) ConstraintLayout mClTrophy;
  @BindView(R.id.iv_trophy_copper) ImageView mIvTrophyCopper;
  @BindView(R.id.iv_trophy_silver) ImageView mIvTrophySilver;
  @BindView(R.id.iv_trophy_gold) ImageView mIvTrophyGold;
  @BindView(R.id.tv_progress_gold) TextView mTvProgressGold;
  @BindView(R.id.iv_progress_copper_medal) ImageView mIvProgressCopperMedal;
  @BindView(R.id.iv_progress_silver_medal) ImageView mIvProgressSilverMedal;
  @BindView(R.id.iv_progress_gold_medal) ImageView mIvProgressGoldMedal;
  @BindView(R.id.iv_progress_crown) ImageView mIvProgressCrown;
  @BindView(R.id.cl_progress) ConstraintLayout mClProgress;
  @BindView(R.id.tv_progress_all) TextView mTvProgressAll;
  @BindView(R.id.progress_bar) ProgressBar mProgressBar;

  //history
  @BindView(R.id.tv_history) TextView mTvHistory;

  //bottom button
  @BindView(R.id.btn_start_challenge) SS_ShineImageView mBtnStartChallenge;
  @BindView(R.id.tv_start_challenge) TextView mTvStartChallenge;

  //crown view
  @BindView(R.id.iv_crown) ImageView mIvCrown;

  //reward
  @BindView(R.id.iv_reward) ImageView mIvReward;
  /**
   * Light behind the reward image; it scales and fades in, rotates while shown, then shrinks out
   * during the fly step.
   */
  @BindView(R.id.iv_reward_light) ImageView mIvRewardLight;
  /**
   * Holds the latest reward show set so the handler's cancel message can stop it; its rotation
   * repeats forever, so this cancel is the only way it ends.
   */
  private AnimatorSet mShowRewardAnimSet;

  /**
   * Every animator created here is appended so onDestroy can cancel whatever is still running;
   * entries are never removed.
   */
  private List<Animator> mAnimatorList;

  /**
   * Obtained from ViewModelProviders, so it survives recreation of this activity.
   */
  private SS_DailyChallengeViewModel viewModel;

  /**
   * Schedules delayed animation steps; pending messages are dropped in onDestroy.
   */
  private SS_DailyChallengeHandler mHandler;

  /**
   * Replaced on each configuration change so its view holders are rebuilt with the new
   * orientation's cell height.
   */
  private Various<DayOfMonth> adapter;

  /**
   * Opens the dialog for a result. selectedDate and challengePass travel as extras and are read
   * back in SS_initViewModel to seed the ViewModel.
   */
  public static void SS_start(Activity activity, int requestCode,
      boolean userManualOpen, LocalDate selectedDate, boolean challengePass) {
    Intent intent = new Intent(activity, SS_DailyChallengeDialog.class);
    intent.putExtra("user_manual_open", userManualOpen);
    intent.putExtra(SS_DailyChallengeDialog.KEY_SELECT_DATE, selectedDate);
    intent.putExtra(KEY_CHALLENGE_PASS, challengePass);
    safeStartActivityForResult(activity, intent, requestCode);
  }

  /**
   * Logs a trace line, then starts the activity; a null intent returns without starting anything.
   */
  public static void safeStartActivityForResult(Activity activity, Intent intent,
      int requestCode) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Must run before SS_initViewModel, because the listDayOfMonth observer writes into the adapter
   * created here. Each DayOfMonth subclass gets its own binder.
   */
  private void SS_initView() {
    //week header
    mRvWeek.setHasFixedSize(true);
    mRvWeek.setLayoutManager(new GridLayoutManager(this, 7));
    mRvWeek.setAdapter(new SS_WeekAdapter());

    //date item recycler
    adapter = new Various.Builder<DayOfMonth>()
        .register(NormalDayOfMonth.class, new NormalDayBinder())
        .register(EmptyDayOfMonth.class, new EmptyDayBinder())
        .build();
    // Seven columns give one week per row, matching the header above.
    mDayLayoutManager = new GridLayoutManager(this, 7);
    mRvDay.setLayoutManager(mDayLayoutManager);
    mRvDay.setAdapter(adapter);
  }

  /**
   * Binds each LiveData to its views, then seeds the ViewModel from the launch intent. Observers
   * may fire as soon as init publishes values, which is why mHandler and the adapter must already
   * exist.
   */
  private void SS_initViewModel() {
    viewModel = ViewModelProviders.of(this).get(SS_DailyChallengeViewModel.class);

    viewModel.getSelectedDate().observe(this, date -> {
    });

    // Both challenged states show the yellow replay button; any other state shows the start
    // button.
    viewModel.getSelectedDayOfMonth().observe(this, date -> {
      ChallengeState challengeState = date.getChallengeState();
      if (challengeState == ChallengeState.SAME_DAY_CHALLENGED) {
        mBtnStartChallenge.setImageResource(R.drawable.selector_common_btn_yellow);
        mTvStartChallenge.setText(R.string.daily_challenge_start_btn_replay);
      } else if (challengeState == ChallengeState.CHALLENGED) {
        mBtnStartChallenge.setImageResource(R.drawable.selector_common_btn_yellow);
        mTvStartChallenge.setText(R.string.daily_challenge_start_btn_replay);
      } else {
        mBtnStartChallenge.setImageResource(R.drawable.selector_daily_challenge_btn);
        mTvStartChallenge.setText(R.string.daily_challenge_start_btn);
      }
    });

    // The range check covers only the array lookups, which hold twelve entries each; Month.of also
    // requires 1 to 12.
    viewModel.getMonth().observe(this, month -> {
      if (month >= 1 && month <= 12) {
        mIvTrophyCopper.setImageResource(COPPER_TROPHY[month - 1]);
        mIvTrophySilver.setImageResource(SILVER_TROPHY[month - 1]);
        mIvTrophyGold.setImageResource(GOLD_TROPHY[month - 1]);
        mIvProgressCopperMedal.setImageResource(COPPER_TROPHY[month - 1]);
        mIvProgressSilverMedal.setImageResource(SILVER_TROPHY[month - 1]);
        mIvProgressGoldMedal.setImageResource(GOLD_TROPHY[month - 1]);
      }
      mTvMonth.setText(Month.of(month).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
    });

    // History text is the localized label followed directly by the total, with no separator added
    // here.
    viewModel.getTotalChallengeCount().observe(this, total -> {
      String challengeHistory = getString(R.string.daily_challenge_total_count) + total;
      mTvHistory.setText(challengeHistory);
    });

    // The bar runs at ten units per challenge so an animated fill has intermediate integer steps;
    // for a month of 30 challenges the max is 300.
    viewModel.getMonthMaxChallengeCount().observe(this, count -> {
      mTvProgressGold.setText(String.valueOf(count));
      mProgressBar.setMax(count * 10);
    });

    // Reads the max from the other LiveData and unboxes it, so the max must be published before
    // any count arrives. For a count of 7 with max 30 this shows "7/30" and progress 70 of 300.
    viewModel.getMonthChallengeCount().observe(this, count -> {
      int max = viewModel.getMonthMaxChallengeCount().getValue();
      String content = count + "/" + max;
      mTvProgressAll.setText(content);

      mProgressBar.setProgress(count * 10);
    });

    // Only earned tiers stay fully lit; a silver result, for example, leaves copper and silver
    // clear and tints gold.
    viewModel.getMedal().observe(this, medal -> {
      if (medal == DailyChallengeReward.MEDAL_GOLD) {
        mIvTrophyGold.setColorFilter(Color.TRANSPARENT);
        mIvTrophySilver.setColorFilter(Color.TRANSPARENT);
        mIvTrophyCopper.setColorFilter(Color.TRANSPARENT);
      } else if (medal == DailyChallengeReward.MEDAL_SILVER) {
        mIvTrophyGold.setColorFilter(Color.parseColor("#88000000"));
        mIvTrophySilver.setColorFilter(Color.TRANSPARENT);
        mIvTrophyCopper.setColorFilter(Color.TRANSPARENT);
      } else if (medal == DailyChallengeReward.MEDAL_COPPER) {
        mIvTrophyGold.setColorFilter(Color.parseColor("#88000000"));
        mIvTrophySilver.setColorFilter(Color.parseColor("#88000000"));
        mIvTrophyCopper.setColorFilter(Color.TRANSPARENT);
      } else {
        //dim the trophies not earned yet with a translucent black filter
        mIvTrophyGold.setColorFilter(Color.parseColor("#88000000"));
        mIvTrophySilver.setColorFilter(Color.parseColor("#88000000"));
        mIvTrophyCopper.setColorFilter(Color.parseColor("#88000000"));
      }
    });

    viewModel.isNewGameButtonEnable().observe(this, enable -> {
      mBtnStartChallenge.setEnabled(enable);
    });

    viewModel.isPreMonthButtonEnable().observe(this, enable -> {
      mIvArrowLeft.setEnabled(enable);
    });

    viewModel.isNextMonthButtonEnable().observe(this, enable -> {
      mIvArrowRight.setEnabled(enable);
    });

    // LocalDate.MIN is the ViewModel's signal for a close without choosing a date.
    viewModel.eventFinish().observe(this, selectedDate -> {
      if (LocalDate.MIN.equals(selectedDate)) {
        setResult(RESULT_CANCEL);
        SS_DailyChallengeDialog.this.finish();
      } else {
        // The result is set before finishing so the launching activity receives the chosen date.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(KEY_SELECT_DATE, selectedDate);
        setResult(RESULT_DAILY_CHALLENGE, returnIntent);
        // Finishing waits for the ad strategy's continue callback, so the dialog stays open until
        // that callback runs.
        SS_GameAdStrategy.getInstance().SS_onStartNewGame(new InterListener() {
          @Override
          public void onContinueAction(boolean isByVictory) {
            SS_DailyChallengeDialog.this.finish();
            // Only when launched after a win does the game get a StartDailyGameEvent; otherwise
            // the caller gets the date only through the activity result.
            if (viewModel.getFromVictory().getValue()) {
              EventBus.getDefault().post(new StartDailyGameEvent(selectedDate));
            }
          }
        });
      }
    });

    // Replaces the whole list and redraws every cell; no diffing is done.
    viewModel.listDayOfMonth().observe(this, data -> {
      adapter.setDataList(data);
      adapter.notifyDataSetChanged();
    });

    // NONE means no reward to play, so the overlay crown stays hidden and no rotation freeze
    // starts.
    viewModel.eventAnim().observe(this, challengeState -> {
      if (challengeState == ChallengeState.NONE) {
        mIvCrown.setVisibility(View.INVISIBLE);
        return;
      }
      // Rotation stays frozen until the chain thaws it at its last step, or until onDestroy.
      SS_ScreenUtil.freezeRotate(this);
      Message msg = mHandler.obtainMessage(SS_DailyChallengeHandler.MSG_START_CROWN_SHOW_AND_FLY_ANIM);
      Bundle bundle = new Bundle();
      bundle.putSerializable(SS_DailyChallengeHandler.KEY_CHALLENGE_STATE, challengeState);
      msg.setData(bundle);

      // The 500 ms delay lets the day grid lay out, because the crown animation looks up the
      // selected cell's view by position.
      mHandler.sendMessageDelayed(msg, 500L);
    });

    // A missing intent passes null and false to init.
    Intent intent = getIntent();
    LocalDate selectedDate = null;
    boolean fromVictory = false;
    if (intent != null) {
      selectedDate = (LocalDate) intent.getSerializableExtra(KEY_SELECT_DATE);
      fromVictory = intent.getBooleanExtra(KEY_CHALLENGE_PASS, false);
    }
    viewModel.init(selectedDate, fromVictory);
  }

  /**
   * Runs when the activity handles configuration changes itself. Rebuilding constraints from the
   * layout file resets every view to its XML state, so the overlay crown's current visibility is
   * copied into the set to survive the reset.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    boolean isPort = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);

    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(this, R.layout.dialog_daily_challenge);
    constraintSet.setVisibility(R.id.iv_crown, this.mIvCrown.getVisibility());
    constraintSet.applyTo(mClRoot);

    // Landscape uses a separate trophy background, and the guidelines below move the trophies to
    // match it.
    mClTrophy.setBackgroundResource(isPort ? R.drawable.bg_daily_challenge_trophy
        : R.drawable.bg_daily_challenge_trophy_land);

    // Guideline values are fractions of mClTrophy's size; portrait copper at 0.24 and 0.7 sits at
    // 24% of the width and 70% of the height.
    ConstraintSet trophyConstrainSet = new ConstraintSet();
    trophyConstrainSet.clone(mClTrophy);
    //copper x & y
    float xValueForCopper = isPort ? 0.24f : 0.18f;
    trophyConstrainSet.setGuidelinePercent(R.id.guideline_copper_coordinate_x, xValueForCopper);
    float yValueForCopper = isPort ? 0.7f : 0.64f;
    trophyConstrainSet.setGuidelinePercent(R.id.guideline_copper_coordinate_y, yValueForCopper);
    //silver x & y
    float xValueForSilver = isPort ? 0.5f : 0.49f;
    trophyConstrainSet.setGuidelinePercent(R.id.guideline_silver_coordinate_x, xValueForSilver);
    float yValueForSilver = isPort ? 0.6f : 0.57f;
    trophyConstrainSet.setGuidelinePercent(R.id.guideline_silver_coordinate_y, yValueForSilver);
    //gold x & y
    float xValueForGold = isPort ? 0.75f : 0.8f;
    trophyConstrainSet.setGuidelinePercent(R.id.guideline_gold_coordinate_x, xValueForGold);
    float yValueForGold = isPort ? 0.5f : 0.51f;
    trophyConstrainSet.setGuidelinePercent(R.id.guideline_gold_coordinate_y, yValueForGold);
    //progress
    float yValueForProgress = isPort ? 0.9f : 0.85f;
    trophyConstrainSet.setGuidelinePercent(R.id.guideline_progress, yValueForProgress);

    trophyConstrainSet.applyTo(mClTrophy);

    // A fresh adapter drops the old view holders, whose heights were fixed for the previous
    // orientation in onCreateViewHolder.
    adapter = new Various.Builder<DayOfMonth>()
        .register(NormalDayOfMonth.class, new NormalDayBinder())
        .register(EmptyDayOfMonth.class, new EmptyDayBinder())
        .build();
    mRvDay.setAdapter(adapter);

    // Left to the ViewModel to republish state after the orientation change.
    viewModel.onOrientationChange();
  }

  /**
   * mHandler and mAnimatorList are created before the init calls because observers fired during
   * viewModel.init can post handler messages right away.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dailyChallengeShowed = true;
    setContentView(R.layout.dialog_daily_challenge);
    // Holds this activity weakly, so delayed messages do not keep a destroyed dialog in memory.
    mHandler = new SS_DailyChallengeHandler(this);
    mAnimatorList = new ArrayList<>();
    SS_initView();
    SS_initViewModel();
  }

  /**
   * Removing all handler messages first stops delayed steps from calling into this destroyed
   * instance. The rotation is thawed and animFinish is called whether or not a chain was running.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    mHandler.removeCallbacksAndMessages(null);
    SS_GameAdStrategy.getInstance().setInterListener(null);
    SS_ScreenUtil.thawRotate(this);
    viewModel.animFinish();
    // Only running animators are cancelled; cancel triggers their end listeners, which return
    // early on a finishing or destroyed dialog.
    for (Animator animator : mAnimatorList) {
      if (animator != null && animator.isRunning()) {
        animator.cancel();
      }
    }
  }

  /**
   * Start, month arrows and close go to the ViewModel, which reports back through LiveData; the
   * total-crown area opens the honor room directly.
   */
  @OnClick({
      R.id.btn_start_challenge, R.id.iv_arrow_left, R.id.iv_arrow_right, R.id.vgClose,
      R.id.ll_total_crown
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_start_challenge:
        viewModel.newGame();
        break;
      case R.id.iv_arrow_left:
        viewModel.preMonth();
        break;
      case R.id.iv_arrow_right:
        viewModel.nextMonth();
        break;
      case R.id.ll_total_crown:
        HonorRoomDialog.start(this);
        break;
      case R.id.vgClose:
        viewModel.cancel();
        break;
      default:
        break;
    }
  }

  /**
   * Binds padding cells that come before the first day of the month.
   */
  private class EmptyDayBinder
      extends ViewBinder<EmptyDayOfMonth, DayViewHolder> {

    /**
     * Padding cells are hidden and get no click listener.
     */
    @Override public void onBindViewHolder(DayViewHolder holder,
        EmptyDayOfMonth data, List<?> payloads) {
      holder.itemView.setVisibility(View.GONE);
    }

    /**
     * The parent's measured height can be 0 before the first layout; max then keeps the XML
     * height.
     */
    @Override
    public DayViewHolder onCreateViewHolder(LayoutInflater layoutInflater,
        ViewGroup parent) {
      View itemView = layoutInflater.inflate(R.layout.item_daily_challenge_date, parent, false);
      int recycleViewHeight = parent.getMeasuredHeight();
      ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
      //change item height to make the recycleView looks good
      if (SS_OrientationUtil.SS_isPort(parent.getContext())) {
        // In portrait a cell is at least a sixth of the grid's height, fitting six week rows; a
        // 600 px grid gives cells of at least 100 px.
        layoutParams.height =
            (int) Math.max(layoutParams.height, (float) recycleViewHeight / 6);
      } else {
        // In landscape the height is a fixed dimension instead.
        layoutParams.height = SS_DimensionUtils.SS_dipToPix(parent.getContext(),
            R.dimen.daily_date_item_crown_h);
      }
      itemView.setLayoutParams(layoutParams);
      return new DayViewHolder(itemView);
    }
  }

  /**
   * Binds real dates: the number while unplayed, a crown once played, plus selection and enabled
   * state.
   */
  private class NormalDayBinder extends ViewBinder<NormalDayOfMonth, DayViewHolder> {
    @Override public void onBindViewHolder(DayViewHolder holder,
        NormalDayOfMonth data, List<?> payloads) {
      // Recycled holders may carry a crown and shine from an earlier date, so the unplayed branch
      // clears the image and stops the shine.
      if (data.getChallengeState() == ChallengeState.NONE) {
        holder.dateText.setVisibility(View.VISIBLE);
        holder.dateText.setText(String.valueOf(data.getIndex()));
        // Resource id 0 clears the image.
        holder.crownImage.setImageResource(0);
        holder.crownImage.stopShineAnim();
      } else {
        holder.dateText.setVisibility(View.GONE);
        if (data.getChallengeState() == ChallengeState.SAME_DAY_CHALLENGED) {
          holder.crownImage.setImageResource(R.drawable.ic_crown_round_gold);
          holder.crownImage.startShineAnim(false);
        } else {
          holder.crownImage.setImageResource(R.drawable.ic_crown_round_silver);
          holder.crownImage.stopShineAnim();
        }
      }

      // Selection sets the selected state on the text and crown and runs the wave on the selected
      // cell only.
      if (data.isSelected()) {
        holder.dateText.setSelected(true);
        holder.crownImage.setSelected(true);
        holder.waveView.startWave();
      } else {
        holder.dateText.setSelected(false);
        holder.crownImage.setSelected(false);
        holder.waveView.stopWave();
      }

      // A disabled cell can still receive the click listener; data.onClick decides what a click
      // does.
      holder.dateText.setEnabled(data.isEnable());
      holder.itemView.setEnabled(data.isEnable());
      holder.itemView.setOnClickListener(view -> data.onClick());
    }

    /**
     * Sizes cells the same way as EmptyDayBinder, so padding and date cells share a row height.
     */
    @Override public DayViewHolder onCreateViewHolder(
        LayoutInflater layoutInflater, ViewGroup parent) {
      View itemView = layoutInflater.inflate(R.layout.item_daily_challenge_date, parent, false);
      int parentHeight = parent.getMeasuredHeight();
      ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
      if (SS_OrientationUtil.SS_isPort(parent.getContext())) {
        layoutParams.height = (int) Math.max(layoutParams.height, (float) parentHeight / 6);
      } else {
        layoutParams.height = SS_DimensionUtils.SS_dipToPix(parent.getContext(),
            R.dimen.daily_date_item_crown_h);
      }
      itemView.setLayoutParams(layoutParams);
      return new DayViewHolder(itemView);
    }
  }

  /**
   * Caches the cell's subviews; crownAnimView is the target area the flying crown lands on and
   * also plays the per-cell crown animation.
   */
  class DayViewHolder extends RecyclerView.ViewHolder {
    private TextView dateText;
    private SS_ShineImageView crownImage;
    private SS_WaveView waveView;
    private SS_CrownAnimView crownAnimView;

    DayViewHolder(View itemView) {
      super(itemView);
      this.dateText = (TextView) itemView.findViewById(R.id.tv_date);
      this.crownImage = (SS_ShineImageView) itemView.findViewById(R.id.iv_crown);
      this.waveView = (SS_WaveView) itemView.findViewById(R.id.wave_view);
      this.crownAnimView = (SS_CrownAnimView) itemView.findViewById(R.id.crown_anim_view);
    }
  }

  /**
   * First step of the chain, started by MSG_START_CROWN_SHOW_AND_FLY_ANIM. The crown rises 50 dp
   * from 0 to 400 ms, shrinks from 700 to 1200 ms (stay 300 plus move 400 for 500), and flies to
   * the selected cell from 900 to 1700 ms (move 400 plus delay 500 for 800).
   */
  private void SS_startCrownShowAndFlyAnim(ChallengeState challengeState) {
    SS_GameAudioManager.getInstance().playDailyReward();
    // Requires the selected day's cell to be laid out, since its holder supplies the landing spot.
    View v = this.mRvDay.getLayoutManager().findViewByPosition(viewModel.getCurrentSelectedIndex());
    DayViewHolder holder = (DayViewHolder) mRvDay.getChildViewHolder(v);

    View crownBg = holder.crownAnimView;

    // Centers the crown over the cell's anim view: a 120 px crown over an 80 px area starts 20 px
    // left of the area's x.
    float calculateX = crownBg.getX() + (crownBg.getWidth() - mIvCrown.getWidth()) / 2f;
    float calculateY = crownBg.getY() + (crownBg.getHeight() - mIvCrown.getHeight()) / 2f;

    // The area's x and y are relative to its own parent, so each ancestor's offset is added until
    // reaching the overlay crown's parent; this relies on that parent being an ancestor of the day
    // cell.
    View parent = crownBg;
    while (parent.getParent() != mIvCrown.getParent()) {
      parent = (View) parent.getParent();
      calculateX += parent.getX();
      calculateY += parent.getY();
    }

    // End scale is the area size over the crown size; a 60 px area and a 120 px crown end at 0.5.
    float endProgressHeight =
        (float) crownBg.getHeight() / (float) mIvCrown.getMeasuredHeight();
    float endProgressWidth =
        (float) crownBg.getWidth() / (float) mIvCrown.getMeasuredWidth();

    // The flight's y animator starts from this same raised position, so the two y animators hand
    // over without a jump.
    ObjectAnimator animatorUp = ObjectAnimator.ofFloat(mIvCrown, "y", mIvCrown.getY(),
        mIvCrown.getY()
            - SS_DimensionUtils.SS_dipToPix(SS_DailyChallengeDialog.this, R.dimen.dp_50));
    animatorUp.setDuration(DURATION_CROWN_MOVE_UP);

    ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(mIvCrown, "scaleY",
        mIvCrown.getScaleX(), endProgressHeight);
    ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(mIvCrown, "scaleX",
        mIvCrown.getScaleY(), endProgressWidth);
    scaleYAnimator.setDuration(DURATION_CROWN_ZOOM_OUT);
    scaleXAnimator.setDuration(DURATION_CROWN_ZOOM_OUT);
    scaleYAnimator.setStartDelay(DURATION_SMALL_CROWN_STAY + DURATION_CROWN_MOVE_UP);
    scaleXAnimator.setStartDelay(DURATION_SMALL_CROWN_STAY + DURATION_CROWN_MOVE_UP);

    ObjectAnimator animatorFlyX = ObjectAnimator.ofFloat(mIvCrown, "x", mIvCrown.getX(),
        calculateX);
    ObjectAnimator animatorFlyY = ObjectAnimator.ofFloat(mIvCrown, "y",
        mIvCrown.getY()
            - SS_DimensionUtils.SS_dipToPix(SS_DailyChallengeDialog.this, R.dimen.dp_50),
        calculateY);
    animatorFlyX.setDuration(DURATION_CROWN_FLY_TO_CALENDAR);
    animatorFlyY.setDuration(DURATION_CROWN_FLY_TO_CALENDAR);
    animatorFlyX.setStartDelay(DURATION_CROWN_MOVE_UP + DELAY_CROWN_FLY_TO_CALENDAR);
    animatorFlyY.setStartDelay(DURATION_CROWN_MOVE_UP + DELAY_CROWN_FLY_TO_CALENDAR);

    // Tracked in mAnimatorList so onDestroy can cancel it mid-flight.
    Animator animatorSet = new AnimatorSet();
    mAnimatorList.add(animatorSet);
    ((AnimatorSet) animatorSet).playTogether(animatorUp, scaleXAnimator, scaleYAnimator,
        animatorFlyX, animatorFlyY);
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animator) {
        // Cancelling an animator also calls onAnimationEnd, so the cancels in onDestroy land here.
        // The isFinishing and isDestroyed checks keep a closing dialog from chaining the next
        // animation.
        if (SS_DailyChallengeDialog.this.isFinishing()
            || SS_DailyChallengeDialog.this.isDestroyed()) {
          return;
        }
        mIvCrown.setVisibility(View.GONE);
        SS_startCrownViewAnim(challengeState);
      }
    });
    // All five animators share one set, so its end fires after the last one finishes at 1700 ms.
    animatorSet.start();
  }

  /**
   * Looks up the selected cell again and plays its crown animation with the progress step enabled.
   */
  private void SS_startCrownViewAnim(ChallengeState challengeState) {
    View v = this.mRvDay.getLayoutManager().findViewByPosition(viewModel.getCurrentSelectedIndex());
    DayViewHolder holder = (DayViewHolder) mRvDay.getChildViewHolder(v);

    SS_startCrownViewAnim(holder.crownAnimView, holder.crownImage, challengeState, true);
  }

  /**
   * Plays a cell's crown animation. Midway the listener swaps the button to replay and the cell
   * crown to gold or silver; at the end it can chain into the progress bar.
   */
  private void SS_startCrownViewAnim(SS_CrownAnimView animView,
      SS_ShineImageView shineImageView, ChallengeState challengeState, boolean needProgressAnim) {
    // A missing anim view skips this step and every later step, so rotation stays frozen until
    // onDestroy.
    if (animView == null) {
      return;
    }
    animView.setOnCrownAnimViewListener(new SS_CrownAnimView.OnCrownAnimViewListener() {
      // Sets the button and crown directly, because the ViewModel has not yet republished the new
      // state.
      @Override public void onChangeCrownImg() {
        if (SS_DailyChallengeDialog.this.isFinishing()) {
          return;
        }
        SS_DailyChallengeDialog.this.mBtnStartChallenge.setImageResource(
            R.drawable.selector_common_btn_yellow);
        SS_DailyChallengeDialog.this.mTvStartChallenge.setText(
            R.string.daily_challenge_start_btn_replay);

        // The two challenged states choose gold or silver; other states leave the image unchanged.
        if (challengeState == ChallengeState.SAME_DAY_CHALLENGED) {
          shineImageView.setImageResource(R.drawable.ic_crown_round_gold);
        } else if (challengeState == ChallengeState.CHALLENGED) {
          shineImageView.setImageResource(R.drawable.ic_crown_round_silver);
        }
      }

      @Override public void onAnimEnd() {
        if (SS_DailyChallengeDialog.this.isFinishing()
            || SS_DailyChallengeDialog.this.isDestroyed()) {
          return;
        }
        // The cell's own crown takes over from the anim view, which is hidden again.
        animView.setVisibility(View.INVISIBLE);
        if (needProgressAnim) {
          shineImageView.setDuration(500);
          shineImageView.startShineAnim(true);

          // The bar advances to one past the ViewModel's current month count; with 7 stored the
          // target is 8, filling 70 to 80.
          int startCount = viewModel.getMonthChallengeCount().getValue() + 1;
          int maxCount = viewModel.getMonthMaxChallengeCount().getValue();
          SS_startProgressAnim(startCount, maxCount);
        }
      }
    });
    // Shown only while playing, then hidden in onAnimEnd.
    animView.setVisibility(View.VISIBLE);
    animView.SS_startAnim();
  }

  /**
   * Fills the bar from its current progress to count times ten, then picks the next step by count.
   */
  private void SS_startProgressAnim(int count, int maxCount) {
    // The start is read from the bar, so a fill always continues from where the bar is now.
    ValueAnimator progressAnimator = ValueAnimator.ofInt(mProgressBar.getProgress(),
        count * 10);
    mAnimatorList.add(progressAnimator);
    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
        mProgressBar.setProgress((Integer) valueAnimator.getAnimatedValue());
      }
    });
    progressAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animator) {
        if (SS_DailyChallengeDialog.this.isFinishing()
            || SS_DailyChallengeDialog.this.isDestroyed()) {
          return;
        }
        // Counts 10 and 20 are the copper and silver checkpoints, and reaching maxCount gives
        // gold. The checks run in order, so a count that equals both 20 and maxCount takes the
        // silver branch.
        if (count == 10) {
          SS_startReachCheckPointAnim(mIvProgressCopperMedal,
              DailyChallengeReward.MEDAL_COPPER);
        } else if (count == 20) {
          SS_startReachCheckPointAnim(mIvProgressSilverMedal,
              DailyChallengeReward.MEDAL_SILVER);
        } else if (count == maxCount) {
          SS_startReachCheckPointAnim(mIvProgressGoldMedal,
              DailyChallengeReward.MEDAL_GOLD);
        } else {
          // No checkpoint reached, so the chain ends here.
          SS_ScreenUtil.thawRotate(SS_DailyChallengeDialog.this);
          viewModel.animFinish();
        }
      }
    });
    progressAnimator.start();
  }

  /**
   * Pulses the progress bar medal at the checkpoint, then shows the matching reward; a null medal
   * stops the chain without thawing.
   */
  private void SS_startReachCheckPointAnim(View view, DailyChallengeReward medal) {
    if (medal == null) {
      return;
    }
    // Values 1, 1.4 and 1 grow the medal by 40% and return it to normal size within 400 ms.
    ObjectAnimator scaleX =
        ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f, 1f);
    ObjectAnimator scaleY =
        ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f, 1f);
    Animator animatorSet = new AnimatorSet();
    mAnimatorList.add(animatorSet);
    ((AnimatorSet) animatorSet).playTogether(scaleX, scaleY);
    animatorSet.setDuration(DURATION_PROGRESS_MEDAL_SCALE);

    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        if (SS_DailyChallengeDialog.this.isFinishing()
            || SS_DailyChallengeDialog.this.isDestroyed()) {
          return;
        }
        SS_startShowRewardAnim(medal);
      }
    });
    animatorSet.start();
  }

  /**
   * Pops the reward image up with a light behind it. The set includes an endlessly repeating
   * rotation, so it ends only when the handler cancels it 1375 ms later; that cancel fires the end
   * listener, which starts the fly step.
   */
  private void SS_startShowRewardAnim(DailyChallengeReward medal) {
    SS_GameAudioManager.getInstance().playDailyReward();

    // Undoes the scale and offset left on the reward view by an earlier fly step.
    SS_resetRewardViewStatus();

    if (medal == DailyChallengeReward.CROWN) {
      this.mIvReward.setImageResource(R.drawable.victory_dialog_icon_daily);
    } else {
      // Medal images follow the displayed month; the month value must be 1 to 12 for these
      // lookups.
      int month = viewModel.getMonth().getValue();
      if (medal == DailyChallengeReward.MEDAL_COPPER) {
        this.mIvReward.setImageResource(COPPER_TROPHY[month - 1]);
      } else if (medal == DailyChallengeReward.MEDAL_SILVER) {
        this.mIvReward.setImageResource(SILVER_TROPHY[month - 1]);
      } else if (medal == DailyChallengeReward.MEDAL_GOLD) {
        this.mIvReward.setImageResource(GOLD_TROPHY[month - 1]);
      }
    }

    // Reward and light both use an overshoot, so they swell slightly past full size before
    // settling.
    Animator showReward =
        SS_getRewardShowAnim(DURATION_REWARD_SHOW, new OvershootInterpolator());
    Animator showLight = SS_getLightShowAnim(true, DURATION_REWARD_LIGHT_SHOW,
        new OvershootInterpolator());
    ObjectAnimator rotate =
        ObjectAnimator.ofFloat(mIvRewardLight, "rotation", 0f, 360f);
    rotate.setDuration(DURATION_REWARD_LIGHT_ROTATE);
    rotate.setInterpolator(new LinearInterpolator());
    // The light turns once every 12 s for as long as the set runs.
    rotate.setRepeatCount(ValueAnimator.INFINITE);
    mShowRewardAnimSet = new AnimatorSet();
    mAnimatorList.add(mShowRewardAnimSet);
    mShowRewardAnimSet.playTogether(showLight, showReward, rotate);
    mShowRewardAnimSet.addListener(new AnimatorListenerAdapter() {

      @Override public void onAnimationEnd(Animator animation) {
        if (SS_DailyChallengeDialog.this.isFinishing()
            || SS_DailyChallengeDialog.this.isDestroyed()) {
          return;
        }
        SS_startRewardFlyAnim(medal);
      }
    });
    mShowRewardAnimSet.start();
    // Sets how long the reward stays on screen before it flies.
    mHandler.sendEmptyMessageDelayed(SS_DailyChallengeHandler.MSG_CANCEL_SHOW_REWARD_ANIM,
        DURATION_REWARD_DISPLAY);
  }

  /**
   * Shrinks the reward into its trophy or, for a crown, into the progress bar crown. A crown then
   * schedules the progress fill; a medal ends the chain.
   */
  private void SS_startRewardFlyAnim(DailyChallengeReward medal) {
    View target = null;
    if (medal == DailyChallengeReward.CROWN) {
      target = mIvProgressCrown;
    } else if (medal == DailyChallengeReward.MEDAL_COPPER) {
      target = mIvTrophyCopper;
    } else if (medal == DailyChallengeReward.MEDAL_SILVER) {
      target = mIvTrophySilver;
    } else if (medal == DailyChallengeReward.MEDAL_GOLD) {
      target = mIvTrophyGold;
    }
    if (target == null) {
      return;
    }
    // Converts the target position into the reward's parent coordinates by adding ancestor
    // offsets, as the crown flight does.
    float x = target.getX();
    float y = target.getY();
    View parent = target;
    while (parent.getParent() != mIvReward.getParent()) {
      parent = (View) parent.getParent();
      x += parent.getX();
      y += parent.getY();
    }
    // End scale matches the target's size; a 40 px trophy and a 160 px reward end at 0.25.
    float endTrophyHeight = (float) target.getHeight() / (float) mIvReward.getMeasuredHeight();
    float endTrophyWidth = (float) target.getWidth() / (float) mIvReward.getMeasuredWidth();

    // A top-left pivot makes the shrinking image stay aligned with the target's top-left corner,
    // which is where x and y move it.
    mIvReward.setPivotX(0f);
    mIvReward.setPivotY(0f);
    // Animation when flying to the trophy
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(mIvReward, "scaleX", 1f, endTrophyWidth);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(mIvReward, "scaleY", 1f, endTrophyHeight);
    // Animating x and y changes translation, which SS_resetRewardViewStatus clears before the next
    // show.
    ObjectAnimator flyX =
        ObjectAnimator.ofFloat(mIvReward, "x", mIvReward.getX(), x);
    ObjectAnimator flyY =
        ObjectAnimator.ofFloat(mIvReward, "y", mIvReward.getY(), y);
    scaleX.setDuration(DURATION_REWARD_MOVE);
    scaleY.setDuration(DURATION_REWARD_MOVE);
    flyX.setDuration(DURATION_REWARD_MOVE);
    flyY.setDuration(DURATION_REWARD_MOVE);

    // The light shrinks and fades out while the reward flies.
    Animator dismissLight =
        SS_getLightShowAnim(false, DURATION_REWARD_LIGHT_DISMISS,
            new OvershootInterpolator());

    // The end is taken from flyX alone; all four movers share one duration, so it marks arrival.
    flyX.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        if (SS_DailyChallengeDialog.this.isFinishing()
            || SS_DailyChallengeDialog.this.isDestroyed()) {
          return;
        }
        // The reward is hidden once it reaches the target.
        SS_DailyChallengeDialog.this.mIvReward.setVisibility(View.GONE);
        //start progress-bar animation after the crown flew to its place
        if (medal == DailyChallengeReward.CROWN) {
          // Counts are taken as the stored values plus one, and the texts are updated at once; the
          // bar fills 300 ms later through the handler, which then runs the checkpoint logic.
          int count = viewModel.getMonthChallengeCount().getValue() + 1;
          int maxCount = viewModel.getMonthMaxChallengeCount().getValue();

          Message msg = mHandler.obtainMessage(SS_DailyChallengeHandler.MSG_START_PROGRESS_ANIM,
              count, maxCount);
          mHandler.sendMessageDelayed(msg, DURATION_REWARD_PROGRESS_BASE);

          // Written directly because the ViewModel's values still hold the old counts.
          String progressAll = count + "/" + maxCount;
          mTvProgressAll.setText(progressAll);

          int totalCount = viewModel.getTotalChallengeCount().getValue() + 1;
          String challengeHistory = getString(R.string.daily_challenge_total_count) + totalCount;
          mTvHistory.setText(challengeHistory);
        } else {
          // A medal reaching its trophy is the last step of the chain.
          SS_ScreenUtil.thawRotate(SS_DailyChallengeDialog.this);
          viewModel.animFinish();
        }
      }
    });

    // Tracked for cancellation; no end listener is needed here because flyX's listener drives the
    // next step.
    AnimatorSet flyToCalendar = new AnimatorSet();
    mAnimatorList.add(flyToCalendar);
    flyToCalendar.playTogether(scaleX, scaleY, dismissLight, flyX, flyY);
    flyToCalendar.start();
  }

  /**
   * Only scale and translation are reset; pivot is set afresh by SS_getRewardShowAnim, and
   * visibility when its animation starts.
   */
  private void SS_resetRewardViewStatus() {
    mIvReward.setScaleX(1f);
    mIvReward.setScaleY(1f);
    // Zero translation returns the view to its layout position after a fly step moved it.
    mIvReward.setTranslationX(0f);
    mIvReward.setTranslationY(0f);
  }

  /**
   * Builds a grow-in from nothing to full size around the drawable's center.
   */
  private Animator SS_getRewardShowAnim(long showDuration, Interpolator interpolator) {
    // The pivot uses the drawable's intrinsic size, so it is centered when the view is drawn at
    // that size.
    mIvReward.setPivotX(mIvReward.getDrawable().getIntrinsicWidth() / 2f);
    mIvReward.setPivotY(mIvReward.getDrawable().getIntrinsicHeight() / 2f);
    // Starting at scale 0 keeps the image invisible until the set begins.
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mIvReward, "scaleX", 0f, 1f);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mIvReward, "scaleY", 0f, 1f);

    Animator showRewardAnimSet = new AnimatorSet();
    mAnimatorList.add(showRewardAnimSet);
    ((AnimatorSet) showRewardAnimSet).playTogether(scaleXAnimator, scaleYAnimator);
    showRewardAnimSet.setDuration(showDuration);
    showRewardAnimSet.setInterpolator(interpolator);

    // The view may be GONE after a previous fly step, so it is shown when the grow-in starts.
    showRewardAnimSet.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        mIvReward.setVisibility(View.VISIBLE);
      }
    });
    return showRewardAnimSet;
  }

  /**
   * Builds the light's appear or disappear animation. show true scales and fades it from 0 to 1;
   * false reverses both and hides it at the end.
   */
  private Animator SS_getLightShowAnim(boolean show, long duration, Interpolator interpolator) {
    // Scale and alpha run over the same range, so the light grows and fades in together.
    float fromValue = show ? 0f : 1f;
    float toValue = show ? 1f : 0f;
    float fromAlpha = show ? 0f : 1f;
    float toAlpha = show ? 1f : 0f;
    ObjectAnimator scaleX =
        ObjectAnimator.ofFloat(mIvRewardLight, "scaleX", fromValue, toValue);
    ObjectAnimator scaleY =
        ObjectAnimator.ofFloat(mIvRewardLight, "scaleY", fromValue, toValue);
    ObjectAnimator opacity =
        ObjectAnimator.ofFloat(mIvRewardLight, "alpha", fromAlpha, toAlpha);
    Animator animatorSet = new AnimatorSet();
    mAnimatorList.add(animatorSet);
    ((AnimatorSet) animatorSet).playTogether(scaleX, scaleY, opacity);
    animatorSet.setDuration(duration);
    animatorSet.setInterpolator(interpolator);
    // The view is made visible at start for both directions, so a hide animation also plays on a
    // view that was GONE.
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        // Unlike other listeners, this one checks only isFinishing.
        if (SS_DailyChallengeDialog.this.isFinishing()) {
          return;
        }
        // Only the hide direction leaves the view GONE; after a show it stays visible for the
        // rotation.
        if (!show) {
          mIvRewardLight.setVisibility(View.GONE);
        }
      }

      @Override public void onAnimationStart(Animator animation) {
        mIvRewardLight.setVisibility(View.VISIBLE);
      }
    });
    return animatorSet;
  }

  /**
   * Runs delayed steps on the main thread. Each case calls mDialog.get() without a null check, so
   * messages must be removed in onDestroy before the dialog is collected.
   */
  public static class SS_DailyChallengeHandler extends Handler {
    /**
     * Message codes; the crown and reward codes carry their argument in a Bundle, the progress
     * code in arg1 and arg2.
     */
    public static final int MSG_START_CROWN_SHOW_AND_FLY_ANIM = 0;
    public static final int MSG_START_SHOW_REWARD_ANIM = 1;
    public static final int MSG_CANCEL_SHOW_REWARD_ANIM = 2;
    public static final int MSG_START_PROGRESS_ANIM = 3;

    /**
     * Bundle keys holding the ChallengeState or DailyChallengeReward value as Serializable.
     */
    public static final String KEY_CHALLENGE_STATE = "key_challenge_state";
    public static final String KEY_DAILY_CHALLENGE_REWARD = "key_daily_challenge_reward";

    /**
     * A weak reference lets a pending message not keep the dialog alive.
     */
    private WeakReference<SS_DailyChallengeDialog> mDialog;

    public SS_DailyChallengeHandler(SS_DailyChallengeDialog dialog) {
      mDialog = new WeakReference<SS_DailyChallengeDialog>(dialog);
    }

    /**
     * Delegates each code to the matching dialog method, casting the Bundle value back to its enum
     * type.
     */
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_START_CROWN_SHOW_AND_FLY_ANIM:
          Bundle bundle1 = msg.getData();
          ChallengeState status =
              (ChallengeState) bundle1.getSerializable(KEY_CHALLENGE_STATE);
          // The state unpacked here is passed on through every later step of the crown chain.
          mDialog.get().SS_startCrownShowAndFlyAnim(status);
          break;
        case MSG_START_SHOW_REWARD_ANIM:
          Bundle bundle = msg.getData();
          DailyChallengeReward medal =
              (DailyChallengeReward) bundle.getSerializable(KEY_DAILY_CHALLENGE_REWARD);
          mDialog.get().SS_startShowRewardAnim(medal);
          break;
        case MSG_CANCEL_SHOW_REWARD_ANIM:
          // Cancel fires the set's end listener, which starts the reward fly step; a set that is
          // not running is left alone.
          AnimatorSet set = mDialog.get().mShowRewardAnimSet;
          if (set != null && set.isRunning()) {
            set.cancel();
          }
          break;
        case MSG_START_PROGRESS_ANIM:
          // arg1 is the target count and arg2 the month maximum, as packed by the fly step.
          int count = msg.arg1;
          int maxCount = msg.arg2;
          mDialog.get().SS_startProgressAnim(count, maxCount);
          break;
        default:
          break;
      }
    }
  }
}
