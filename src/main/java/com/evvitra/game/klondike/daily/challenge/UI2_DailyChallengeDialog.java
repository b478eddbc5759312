/*
 * Shows a month calendar of daily challenges as a dialog-style activity and hands the chosen date
 * back to the caller as an activity result. SS_DailyChallengeViewModel drives the screen:
 * observers registered in SS_initViewModel fill in the month label, trophy images, progress bar,
 * button states and day grid, and the click handler only forwards user actions back to the view
 * model. When the view model emits a challenge state, rotation is frozen and a delayed handler
 * message plays a crown pop-in on the selected day. A progress-bar animation follows, and its end
 * thaws rotation and calls viewModel.animFinish(). onDestroy drops pending messages and cancels
 * running progress animators so their callbacks do not act on a closed screen.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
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
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeViewModel.DayOfMonth;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeViewModel.EmptyDayOfMonth;
import com.evvitra.game.klondike.daily.challenge.SS_DailyChallengeViewModel.NormalDayOfMonth;
import com.evvitra.game.klondike.event.StartDailyGameEvent;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameAdStrategy;
import com.evvitra.game.klondike.util.SS_DimensionUtils;
import com.evvitra.game.klondike.util.SS_OrientationUtil;
import com.evvitra.game.klondike.util.SS_ScreenUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

public class UI2_DailyChallengeDialog extends SS_BaseDialog {
    /**
     * Intent extra keys used by SS_start; KEY_SELECT_DATE also carries the chosen LocalDate back
     * in the result intent.
     */
    public static final String KEY_SELECT_DATE = "key_select_date";
    public static final String KEY_CHALLENGE_PASS = "key_challenge_pass";

    /**
     * Result codes: RESULT_CANCEL when the view model finishes with LocalDate.MIN,
     * RESULT_DAILY_CHALLENGE with a date otherwise.
     */
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_DAILY_CHALLENGE = 1;

    /**
     * Holds the dialog through a WeakReference so a queued message does not keep the activity
     * strongly reachable. The dialog posts MSG_START_CROWN_SHOW_AND_FLY_ANIM with the challenge
     * state in the message Bundle; MSG_START_PROGRESS_ANIM expects the current count in arg1 and
     * the maximum in arg2.
     */
    public static class SS_DailyChallengeHandler extends Handler {
        public static final String KEY_DAILY_CHALLENGE_REWARD = "key_daily_challenge_reward";

        public static final int MSG_START_CROWN_SHOW_AND_FLY_ANIM = 0;
        public static final int MSG_START_SHOW_REWARD_ANIM = 1;
        public static final int MSG_CANCEL_SHOW_REWARD_ANIM = 2;
        public static final int MSG_START_PROGRESS_ANIM = 3;

        public static final String KEY_CHALLENGE_STATE = "key_challenge_state";

        private WeakReference<UI2_DailyChallengeDialog> mDialog;

        public SS_DailyChallengeHandler(UI2_DailyChallengeDialog dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_CROWN_SHOW_AND_FLY_ANIM:
                    Bundle bundle = msg.getData();
                    // The state travels as a Serializable under KEY_CHALLENGE_STATE, put there by
                    // the eventAnim observer before the message is sent.
                    ChallengeState state = (ChallengeState) bundle.getSerializable(KEY_CHALLENGE_STATE);
                    mDialog.get().SS_startCrownViewAnim(state);
                    break;
                case MSG_START_SHOW_REWARD_ANIM:
                    break;
                case MSG_CANCEL_SHOW_REWARD_ANIM:
                    break;
                case MSG_START_PROGRESS_ANIM:
                    // arg1 and arg2 are passed unchanged to the progress animation, which
                    // multiplies them by ten like the progress bar setup does.
                    int count = msg.arg1;
                    int maxCount = msg.arg2;
                    mDialog.get().SS_startProgressAnim(count, maxCount);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds a real day cell: it shows the day number while the state is NONE, otherwise it hides
     * the number and shows a gold crown for SAME_DAY_CHALLENGED or a silver crown for any other
     * state.
     */
    private class NormalDayBinder extends ViewBinder<NormalDayOfMonth, DateViewHolder> {

        @Override
        public DateViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.ui2_item_daily_challenge_date, parent, false);

            // calculate item view height
            int rvHeight = parent.getMeasuredHeight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (SS_OrientationUtil.SS_isPort(parent.getContext())) {
                // In portrait the row is at least a sixth of the grid's measured height, so six
                // rows fill it; a 720px grid gives 120px rows unless the layout's own height is
                // larger, and a negative match/wrap constant always loses to the sixth.
                params.height = (int) Math.max(params.height, rvHeight / 6f);
            } else {
                // Landscape ignores the grid height and uses a fixed dimension resource instead.
                params.height = SS_DimensionUtils.SS_dipToPix(parent.getContext(), R.dimen.daily_date_item_crown_h);
            }
            view.setLayoutParams(params);

            return new DateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DateViewHolder viewHolder, NormalDayOfMonth model, @NonNull List<?> payloads) {
            if (model.getChallengeState() == ChallengeState.NONE) {
                viewHolder.dateText.setText(String.valueOf(model.getIndex()));
                // Resource 0 clears the image, so a recycled holder that showed a crown does not
                // keep it.
                viewHolder.crownImage.setImageResource(0);
            } else {
                // With the text cleared, only the crown marks a day that has any challenge state.
                viewHolder.dateText.setText(null);
                if (model.getChallengeState() == ChallengeState.SAME_DAY_CHALLENGED) {
                    viewHolder.crownImage.setImageResource(R.drawable.ui2_ic_crown_gold);
                } else {
                    viewHolder.crownImage.setImageResource(R.drawable.ui2_ic_crown_silver);
                }
            }

            // Both branches set the flag explicitly because holders are recycled and would
            // otherwise keep the previous day's selection.
            if (model.isSelected()) {
                viewHolder.dateText.setSelected(true);
                viewHolder.crownImage.setSelected(true);
            } else {
                viewHolder.dateText.setSelected(false);
                viewHolder.crownImage.setSelected(false);
            }

            // A disabled view does not perform clicks, so model.onClick() runs only for enabled
            // days; the listener is set on each bind so it always refers to the current model.
            viewHolder.dateText.setEnabled(model.isEnable());
            viewHolder.itemView.setEnabled(model.isEnable());
            viewHolder.itemView.setOnClickListener(v -> model.onClick());
        }
    }

    /**
     * Binds empty grid cells, which get the same size rules as normal days when created and are
     * hidden when bound.
     */
    private class EmptyDayBinder extends ViewBinder<EmptyDayOfMonth, DateViewHolder> {

        @Override
        public DateViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.ui2_item_daily_challenge_date, parent, false);

            // calculate item view height
            int rvHeight = parent.getMeasuredHeight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (SS_OrientationUtil.SS_isPort(parent.getContext())) {
                params.height = (int) Math.max(params.height, rvHeight / 6f);
            } else {
                params.height = SS_DimensionUtils.SS_dipToPix(parent.getContext(), R.dimen.daily_date_item_crown_h);
            }
            view.setLayoutParams(params);

            return new DateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DateViewHolder viewHolder, EmptyDayOfMonth model, @NonNull List<?> payloads) {
            // Hidden on each bind, so the cell never shows content.
            viewHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Holder shared by both binders; it looks up the date text and crown image once per created
     * view.
     */
    class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private ImageView crownImage;

        DateViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.tv_date);
            crownImage = itemView.findViewById(R.id.iv_crown);
        }
    }

    /**
     * Timings in milliseconds; DELAY_CROWN_FLY_TO_CALENDAR is the wait between the view model's
     * animation event and the crown pop-in.
     */
    private static final long DELAY_CROWN_FLY_TO_CALENDAR = 500;
    private static final long DURATION_CROWN_FLY_TO_CALENDAR = 800;
    private static final long DURATION_CROWN_MOVE_UP = 400;
    private static final long DELAY_CROWN_ZOOM_OUT = 300;
    private static final long DURATION_CROWN_ZOOM_OUT = 500;
    private static final long DURATION_REWARD_SHOW_DELAY = 1000;
    private static final long DURATION_REWARD_SHOW = 625;
    private static final long DURATION_SMALL_CROWN_STAY = 300;
    private static final long DURATION_REWARD_MOVE = 420;
    private static final long DURATION_REWARD_PROGRESS_BASE = 300;
    private static final long DURATION_REWARD_PROGRESS_PER_COUNT = 30;
    private static final long DURATION_REWARD_LIGHT_SHOW = 625;
    private static final long DURATION_REWARD_LIGHT_DISMISS = 420;
    private static final long DURATION_REWARD_LIGHT_ROTATE = 12000;
    private static final long DURATION_REWARD_DISPLAY = 1375;

    private static final long DURATION_MEDAL_DISPLAY = 700;
    private static final long DURATION_PROGRESS_MEDAL_SCALE = 400;

    /**
     * Twelve images per tier, indexed by month minus one: January (1) reads index 0 and December
     * (12) reads index 11.
     */
    private static final int[] COPPER_TROPHY = new int[]{
            R.drawable.ui2_trophy_copper_1,
            R.drawable.ui2_trophy_copper_2,
            R.drawable.ui2_trophy_copper_3,
            R.drawable.ui2_trophy_copper_4,
            R.drawable.ui2_trophy_copper_5,
            R.drawable.ui2_trophy_copper_6,
            R.drawable.ui2_trophy_copper_7,
            R.drawable.ui2_trophy_copper_8,
            R.drawable.ui2_trophy_copper_9,
            R.drawable.ui2_trophy_copper_10,
            R.drawable.ui2_trophy_copper_11,
            R.drawable.ui2_trophy_copper_12,
    };

    private static final int[] SILVER_TROPHY = new int[]{
            R.drawable.ui2_trophy_silver_1,
            R.drawable.ui2_trophy_silver_2,
            R.drawable.ui2_trophy_silver_3,
            R.drawable.ui2_trophy_silver_4,
            R.drawable.ui2_trophy_silver_5,
            R.drawable.ui2_trophy_silver_6,
            R.drawable.ui2_trophy_silver_7,
            R.drawable.ui2_trophy_silver_8,
            R.drawable.ui2_trophy_silver_9,
            R.drawable.ui2_trophy_silver_10,
            R.drawable.ui2_trophy_silver_11,
            R.drawable.ui2_trophy_silver_12,
    };

    private static final int[] GOLD_TROPHY = new int[]{
            R.drawable.ui2_trophy_gold_1,
            R.drawable.ui2_trophy_gold_2,
            R.drawable.ui2_trophy_gold_3,
            R.drawable.ui2_trophy_gold_4,
            R.drawable.ui2_trophy_gold_5,
            R.drawable.ui2_trophy_gold_6,
            R.drawable.ui2_trophy_gold_7,
            R.drawable.ui2_trophy_gold_8,
            R.drawable.ui2_trophy_gold_9,
            R.drawable.ui2_trophy_gold_10,
            R.drawable.ui2_trophy_gold_11,
            R.drawable.ui2_trophy_gold_12,
    };

    @BindView(R.id.cl_root)
    ConstraintLayout mClRoot;
    @BindView(R.id.fl_title)
    FrameLayout mFlTitle;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.rv_week)
    RecyclerView mRvWeek;
    @BindView(R.id.rv_day)
    RecyclerView mRvDay;
    @BindView(R.id.iv_arrow_left)
    ImageView mIvArrowLeft;
    @BindView(R.id.iv_arrow_right)
    ImageView mIvArrowRight;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_progress_all)
    TextView mTvProgressAll;
    @BindView(R.id.tv_progress_copper)
    TextView mTvProgressCopper;
    @BindView(R.id.tv_progress_silver)
    TextView mTvProgressSilver;
    @BindView(R.id.tv_progress_gold)
    TextView mTvProgressGold;
    @BindView(R.id.iv_progress_copper_medal)
    ImageView mIvProgressCopperMedal;
    @BindView(R.id.iv_progress_silver_medal)
    ImageView mIvProgressSilverMedal;
    @BindView(R.id.iv_progress_gold_medal)
    ImageView mIvProgressGoldMedal;
    @BindView(R.id.btn_start_challenge)
    View mBtnStartChallenge;
    @BindView(R.id.bg_main)
    View mBgMain;
    @BindView(R.id.bg_calendar)
    View mBgCalendar;
    @BindView(R.id.bg_progress)
    View mBgProgress;

    private GridLayoutManager mDayLayoutManager;

    private SS_DailyChallengeViewModel viewModel;
    private SS_DailyChallengeHandler mHandler;

    /**
     * Collects progress animators so onDestroy can cancel any that are still running.
     */
    private AnimatorSet mShowRewardAnimSet;
    private List<Animator> mAnimatorList;

    private Various<DayOfMonth> adapter;

    /**
     * Launches the dialog for a result. The caller receives RESULT_CANCEL, or
     * RESULT_DAILY_CHALLENGE with the date under KEY_SELECT_DATE; selectedDate goes into the
     * intent as a Serializable extra.
     */
    public static void SS_start(Activity activity, int requestCode, boolean userManualOpen, LocalDate selectedDate, boolean dailyGamePass) {
        Intent intent = new Intent(activity, UI2_DailyChallengeDialog.class);
        intent.putExtra("user_manual_open", userManualOpen);
        intent.putExtra(KEY_SELECT_DATE, selectedDate);
        intent.putExtra(KEY_CHALLENGE_PASS, dailyGamePass);
        safedkStartActivityForResult(activity, intent, requestCode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation is handled without recreating the activity, so the view model and observers
        // stay; the layout is cloned from its resource for the new configuration and its
        // constraints are applied to the root.
        boolean isPort = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this, R.layout.dialog_daily_challenge_ui2);
        constraintSet.applyTo(mClRoot);

        // ConstraintSet carries constraints and a few view properties but not backgrounds or text
        // colours, so those are switched here per orientation.
        mClRoot.setBackgroundColor(Color.parseColor(isPort ? "#2C8758" : "#FFFFFF"));
        mBgCalendar.setBackgroundResource(isPort ? R.drawable.ui2_bg_common_dialog_2 : 0);
        mBgProgress.setBackgroundResource(isPort ? R.drawable.ui2_bg_daily_challenge_progress : 0);
        mTvDate.setTextColor(Color.parseColor(isPort ? "#FFFFFF" : "#000000"));
        @ColorInt int color = Color.parseColor(isPort ? "#B3BBC2" : "#FFFFFF");
        mTvProgressAll.setTextColor(color);
        mTvProgressCopper.setTextColor(color);
        mTvProgressSilver.setTextColor(color);
        mTvProgressGold.setTextColor(color);

        // A new adapter makes the grid create fresh holders, so onCreateViewHolder re-runs its
        // orientation-dependent row height; it holds no data until the listDayOfMonth observer
        // next sets it.
        adapter = new Various.Builder<DayOfMonth>()
                .register(NormalDayOfMonth.class, new NormalDayBinder())
                .register(EmptyDayOfMonth.class, new EmptyDayBinder())
                .build();
        mRvDay.setAdapter(adapter);

        viewModel.onOrientationChange();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets a static flag on SS_DailyChallengeDialog recording that the daily challenge screen
        // has been shown.
        SS_DailyChallengeDialog.dailyChallengeShowed = true;

        setContentView(R.layout.dialog_daily_challenge_ui2);

        // The handler and animator list must exist before SS_initViewModel, because the observers
        // registered there can post messages and start animators.
        mHandler = new SS_DailyChallengeHandler(this);
        mAnimatorList = new ArrayList<>();

        SS_initView();
        SS_initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing all messages stops a pending crown animation from running after destruction.
        mHandler.removeCallbacksAndMessages(null);

        // Clears the listener on the shared SS_GameAdStrategy instance. Rotation is thawed and the
        // view model told the animation is over here as well, because closing mid-animation skips
        // the progress end callback that normally does this.
        SS_GameAdStrategy.getInstance().setInterListener(null);
        SS_ScreenUtil.thawRotate(this);
        viewModel.animFinish();

        // Cancelling a running animator invokes its onAnimationEnd, which returns early when the
        // activity is finishing.
        for (Animator animator : mAnimatorList) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    /**
     * Adjusts for display cutouts. In portrait the title bar grows by the top inset, so a 56px
     * title with a 24px inset becomes 80px. In landscape the title is padded and the main
     * background gets side margins equal to the left and right insets.
     */
    @Override
    protected void onNotchPropertyCallback(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        super.onNotchPropertyCallback(leftMargin, topMargin, rightMargin, bottomMargin);

        if (SS_OrientationUtil.SS_isPort(this)) {
            mFlTitle.setPadding(0, 0, 0, 0);
            ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) mFlTitle.getLayoutParams();
            marginLayoutParams.height = marginLayoutParams.height + topMargin;
            mFlTitle.setLayoutParams(marginLayoutParams);
        } else {
            mFlTitle.setPadding(leftMargin, 0, rightMargin, 0);
            ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) mBgMain.getLayoutParams();
            marginLayoutParams.leftMargin = leftMargin;
            marginLayoutParams.rightMargin = rightMargin;
            mBgMain.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * The trophy image opens HonorRoomDialog with TROPHY content directly; the other clicks only
     * notify the view model, whose LiveData then updates this screen or finishes it.
     */
    @OnClick({R.id.vgClose, R.id.iv_arrow_left, R.id.iv_arrow_right, R.id.iv_trophy, R.id.btn_start_challenge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vgClose:
                viewModel.cancel();
                break;
            case R.id.iv_arrow_left:
                viewModel.preMonth();
                break;
            case R.id.iv_arrow_right:
                viewModel.nextMonth();
                break;
            case R.id.iv_trophy:
                HonorRoomDialog.start(this, HonorRoomViewModel.Content.TROPHY);
                break;
            case R.id.btn_start_challenge:
                viewModel.newGame();
                break;
            default:
                break;
        }
    }

    /**
     * Both grids use seven columns, one per weekday; the day grid's multi-type adapter maps
     * NormalDayOfMonth and EmptyDayOfMonth to their binders.
     */
    private void SS_initView() {
        mRvWeek.setHasFixedSize(true);
        mRvWeek.setLayoutManager(new GridLayoutManager(this, 7));
        mRvWeek.setAdapter(new SS_WeekAdapter());

        adapter = new Various.Builder<DayOfMonth>()
                .register(NormalDayOfMonth.class, new NormalDayBinder())
                .register(EmptyDayOfMonth.class, new EmptyDayBinder())
                .build();
        mDayLayoutManager = new GridLayoutManager(this, 7);
        mRvDay.setLayoutManager(mDayLayoutManager);
        mRvDay.setAdapter(adapter);
    }

    private void SS_initViewModel() {
        // Scoped to this activity, so the same view model is returned as long as the activity
        // lives.
        viewModel = ViewModelProviders.of(this).get(SS_DailyChallengeViewModel.class);

        viewModel.getSelectedDate().observe(this, date -> {
            Log.d("hhh", "date: " + date.toString());
            // The pattern comes from a string resource and is formatted in the default locale on
            // each emission.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(getString(R.string.daily_challenge_year_month_formatter), Locale.getDefault());
            mTvDate.setText(formatter.format(date));
        });
        viewModel.getMonth().observe(this, month -> {
            // Trophy arrays are indexed by month minus one; March (3) reads index 2 of each tier.
            if (month >= 1 && month <= 12) {
                mIvProgressCopperMedal.setImageResource(COPPER_TROPHY[month - 1]);
                mIvProgressSilverMedal.setImageResource(SILVER_TROPHY[month - 1]);
                mIvProgressGoldMedal.setImageResource(GOLD_TROPHY[month - 1]);
            }
            mTvMonth.setText(Month.of(month).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
        });
        viewModel.getMonthMaxChallengeCount().observe(this, count -> {
            mTvProgressGold.setText(String.valueOf(count));
            // Progress uses ten units per challenge so the animator can move in small steps: a
            // maximum of 31 gives 310, and 12 completed sets 120.
            mProgressBar.setMax(count * 10);
        });
        viewModel.getMonthChallengeCount().observe(this, count -> {
            // Requires getMonthMaxChallengeCount to already hold a value, since unboxing null
            // would throw.
            int all = viewModel.getMonthMaxChallengeCount().getValue();
            mTvProgressAll.setText(count + "/" + all);

            mProgressBar.setProgress(count * 10);
        });
        viewModel.isNewGameButtonEnable().observe(this, isEnable -> mBtnStartChallenge.setEnabled(isEnable));
        viewModel.isPreMonthButtonEnable().observe(this, isEnable -> mIvArrowLeft.setEnabled(isEnable));
        viewModel.isNextMonthButtonEnable().observe(this, isEnable -> mIvArrowRight.setEnabled(isEnable));
        // LocalDate.MIN is the view model's cancel signal; any other date is returned as the
        // chosen challenge date.
        viewModel.eventFinish().observe(this, date -> {
            if (LocalDate.MIN.equals(date)) {
                setResult(RESULT_CANCEL);
                finish();
            } else {
                Intent data = new Intent();
                data.putExtra(KEY_SELECT_DATE, date);
                setResult(RESULT_DAILY_CHALLENGE, data);

                // Finishing waits for the ad strategy's continue callback, whatever its showAd
                // flag; when getFromVictory() is true the dialog also posts StartDailyGameEvent
                // for the date on EventBus.
                SS_GameAdStrategy.getInstance().SS_onStartNewGame(new SS_GameAdStrategy.InterListener() {
                    @Override
                    public void onContinueAction(boolean showAd) {
                        finish();
                        if (viewModel.getFromVictory().getValue()) {
                            EventBus.getDefault().post(new StartDailyGameEvent(date));
                        }
                    }
                });
            }
        });
        viewModel.listDayOfMonth().observe(this, days -> {
            // Each new list replaces the data and redraws the whole grid.
            adapter.setDataList(days);
            adapter.notifyDataSetChanged();
        });
        viewModel.eventAnim().observe(this, state -> {
            // NONE means there is nothing to animate and rotation stays unfrozen.
            if (state == ChallengeState.NONE) {
                return;
            }

            // Frozen so the selected cell's position stays valid until the progress animation
            // thaws rotation; the crown animation then starts after DELAY_CROWN_FLY_TO_CALENDAR
            // (500 ms) through the handler.
            SS_ScreenUtil.freezeRotate(this);

            Message message = mHandler.obtainMessage(SS_DailyChallengeHandler.MSG_START_CROWN_SHOW_AND_FLY_ANIM);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SS_DailyChallengeHandler.KEY_CHALLENGE_STATE, state);
            message.setData(bundle);
            mHandler.sendMessageDelayed(message, DELAY_CROWN_FLY_TO_CALENDAR);
        });

        // With no intent or extras, a null date and false are passed on to the view model as they
        // are.
        LocalDate selectedDate = null;
        boolean dailyGamePass = false;
        Intent intent = getIntent();
        if (intent != null) {
            selectedDate = (LocalDate) intent.getSerializableExtra(KEY_SELECT_DATE);
            dailyGamePass = intent.getBooleanExtra(KEY_CHALLENGE_PASS, false);
        }
        viewModel.init(selectedDate, dailyGamePass);
    }

    /**
     * Finds the selected day's holder through the layout manager at the view model's current
     * index; the cell must be laid out, since findViewByPosition returns null for positions that
     * are not.
     */
    private void SS_startCrownViewAnim(ChallengeState state) {
        RecyclerView.LayoutManager layoutManager = mRvDay.getLayoutManager();
        View view = layoutManager.findViewByPosition(viewModel.getCurrentSelectedIndex());
        DateViewHolder viewHolder = (DateViewHolder) mRvDay.getChildViewHolder(view);
        SS_startCrownViewAnim(viewHolder.crownImage, state, true);
    }

    /**
     * Sets the crown for the new state before animating, so it shows ahead of any rebind. The
     * crown fades in over 200 ms while scaling from 1.8 to 1 over 600 ms with overshoot. At the
     * end, progress animates to one above the stored count: with 4 done, the bar goes from 40 to
     * 50.
     */
    private void SS_startCrownViewAnim(ImageView crownImage, ChallengeState state, boolean reward) {
        if (state == ChallengeState.SAME_DAY_CHALLENGED) {
            crownImage.setImageResource(R.drawable.ui2_ic_crown_gold);
        } else if (state == ChallengeState.CHALLENGED) {
            crownImage.setImageResource(R.drawable.ui2_ic_crown_silver);
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(crownImage, View.ALPHA, 0, 1);
        alphaAnimator.setDuration(200);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(crownImage, View.SCALE_X, 1.8f, 1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(crownImage, View.SCALE_Y, 1.8f, 1);
        scaleXAnimator.setDuration(600);
        scaleYAnimator.setDuration(600);
        scaleXAnimator.setInterpolator(new OvershootInterpolator());
        scaleYAnimator.setInterpolator(new OvershootInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                int curCount = viewModel.getMonthChallengeCount().getValue();
                int maxCount = viewModel.getMonthMaxChallengeCount().getValue();
                SS_startProgressAnim(curCount + 1, maxCount);
            }
        });
        animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }

    private void SS_startProgressAnim(int curCount, int maxCount) {
        // Starts from the bar's current progress, not zero, so only the newly gained part moves;
        // the animator is recorded for cancelling in onDestroy.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mProgressBar.getProgress(), curCount * 10);
        mAnimatorList.add(valueAnimator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgressBar.setProgress((int) animation.getAnimatedValue());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When finishing, rotation thaw and animFinish are left to onDestroy.
                if (isFinishing()) {
                    return;
                }

                SS_ScreenUtil.thawRotate(UI2_DailyChallengeDialog.this);
                viewModel.animFinish();
            }
        });
        valueAnimator.start();
    }

    /**
     * Returns without starting anything for a null intent; otherwise it logs the call and starts
     * the activity for a result with the given request code.
     */
    public static void safedkStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
