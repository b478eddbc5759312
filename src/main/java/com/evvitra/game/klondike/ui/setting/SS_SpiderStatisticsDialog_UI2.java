/*
 * Shows Spider statistics for three difficulty levels in a dialog-style activity, with level tabs,
 * a reset action and a close button. onCreate gets SS_StatisticsViewModel, subscribes the same
 * renderer SS_setSpider to its three LiveData streams, loads the data and then selects the first
 * tab. Tab clicks go through updateMode, which marks the chosen button and asks the view model to
 * show that level. Reset opens a confirm dialog whose answer comes back through onActivityResult
 * under REQUEST_RESET. The companion ViewBinding class fills and clears the view fields.
 */
package com.evvitra.game.klondike.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.util.SS_OrientationUtil;

public class SS_SpiderStatisticsDialog_UI2 extends SS_BaseDialog {
    /**
     * Request code handed to the confirm dialog and matched in onActivityResult to recognise its
     * answer.
     */
    private static final int REQUEST_RESET = 1;
    @BindView(R.id.pb_win_rate_1)
    ProgressBar mIvWinRate1;
    @BindView(R.id.tvWin1)
    TextView tvWin1;
    @BindView(R.id.tvLose1)
    TextView tvLose1;
    @BindView(R.id.tvShortWinTime1)
    TextView tvMinWinTime1;
    @BindView(R.id.tvLongWinTime1)
    TextView tvMaxWinTime1;
    @BindView(R.id.tvAverageWinTime1)
    TextView tvAvgWinTime1;
    @BindView(R.id.tvShortMove1)
    TextView tvMinMove1;
    @BindView(R.id.tvMostMove1)
    TextView tvMaxMove1;
    @BindView(R.id.tvWinWithoutUndo1)
    TextView tvWinWithoutUndo1;
    @BindView(R.id.tvHighestScore1)
    TextView tvHighestScore1;
    @BindView(R.id.fl_title)
    FrameLayout mFlTitle;
    @BindView(R.id.btn_level_1)
    TextView mBtnLevel1;
    @BindView(R.id.btn_level_2)
    TextView mBtnLevel2;
    @BindView(R.id.btn_level_4)
    TextView mBtnLevel4;
    @BindView(R.id.scroll_view)
    View mScrollView;
    /**
     * updateMode and onActivityResult dereference this, so neither may run before onCreate assigns
     * it.
     */
    private SS_StatisticsViewModel viewModel;

    /**
     * Launches the screen with an explicit intent routed through safedkStartActivity, which logs
     * the call before starting it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SS_SpiderStatisticsDialog_UI2.class);
        safedkStartActivity(context, intent);
    }

    @OnClick({R.id.btn_level_1, R.id.btn_level_2, R.id.btn_level_4, R.id.flContainer, R.id.tvReset1,R.id.vgClose})
    void clickHandler(View view) {
        int id = view.getId();
        // Tab ids map to modes 0, 1 and 2 for the level 1, 2 and 4 buttons; flContainer is
        // registered but matches no case, so its clicks do nothing here.
        switch (id) {
            case R.id.btn_level_1:
                updateMode(0);
                break;
            case R.id.btn_level_2:
                updateMode(1);
                break;
            case R.id.btn_level_4:
                updateMode(2);
                break;
            case R.id.tvReset1:
                // Opens a confirmation dialog tagged with REQUEST_RESET; the statistics are not
                // touched here, only when the dialog answers in onActivityResult.
                SS_AlertDialog.SS_Builder resetDialog = new SS_AlertDialog.SS_Builder(this);
                resetDialog.SS_setRequestCode(REQUEST_RESET)
                        .SS_setLayoutId(R.layout.dialog_reset_statistics_ui2)
                        .SS_setMessage(R.string.confirm_reset_game_stat)
                        .SS_setNegativeText(R.string.cancel)
                        .SS_setPositiveText(R.string.yes)
                        .SS_show();
                break;
            case R.id.vgClose:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resets only when the answer carries REQUEST_RESET and result code 101; any other pair,
        // including cancellation, just reaches the superclass.
        if (requestCode == REQUEST_RESET && resultCode == 101) {
            viewModel.SS_reset();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_spider_statistics_ui2);
        viewModel = ViewModelProviders.of(this).get(SS_StatisticsViewModel.class);
        // All three level streams render into the same views, so the screen shows whichever stream
        // emitted most recently.
        viewModel.spider1.observe(this, this::SS_setSpider);
        viewModel.spider2.observe(this, this::SS_setSpider);
        viewModel.spider4.observe(this, this::SS_setSpider);
        viewModel.SS_inflateSpiderData();
        // Must follow the view model assignment because updateMode calls into it; starts on the
        // first level tab.
        updateMode(0);

    }

    @Override
    protected void onNotchPropertyCallback(int left, int top, int right, int bottom) {
        // Receives the notch insets as left, top, right and bottom and adapts the title and scroll
        // view to them.
        super.onNotchPropertyCallback(left, top, right, bottom);
        // In portrait the title drops its padding and grows taller by the top inset instead, e.g.
        // a 120px title with a 40px top inset becomes 160px; the scroll view padding is set to its
        // current values.
        if (SS_OrientationUtil.SS_isPort(this)) {
            this.mFlTitle.setPadding(0, 0, 0, 0);
            View view = this.mScrollView;
            view.setPadding(view.getPaddingLeft(), this.mScrollView.getPaddingTop(), this.mScrollView.getPaddingRight(), this.mScrollView.getPaddingBottom());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mFlTitle.getLayoutParams();
            layoutParams.height += top;
            this.mFlTitle.setLayoutParams(layoutParams);
            return;
        }
        // In landscape the title is padded by the side insets, and those insets are added to the
        // scroll view's current left and right padding so content stays clear of a side notch.
        this.mFlTitle.setPadding(left, 0, right, 0);
        View view2 = this.mScrollView;
        view2.setPadding(view2.getPaddingLeft() + left, this.mScrollView.getPaddingTop(), this.mScrollView.getPaddingRight() + right, this.mScrollView.getPaddingBottom());
    }

    /**
     * Exactly one tab is selected for modes 0 to 2; any other value deselects all three and asks
     * the view model for nothing.
     */
    void updateMode(int mode) {
        this.mBtnLevel1.setSelected(mode == 0);
        this.mBtnLevel2.setSelected(mode == 1);
        this.mBtnLevel4.setSelected(mode == 2);
        if (mode == 0) {
            this.viewModel.showSpider1();
        } else if (mode == 1) {
            this.viewModel.showSpider2();
        } else if (mode == 2) {
            this.viewModel.showSpider4();
        }
    }

    /**
     * Copies one level's view object into the shared statistics views; apart from the win rate,
     * each getter's result goes straight to setText.
     */
    private void SS_setSpider(SS_StatisticsViewModel.SS_ViewObject object) {
        mIvWinRate1.setMax(100);
        // The bar uses a 0 to 100 scale, so a win rate of 0.456 truncates to progress 45.
        mIvWinRate1.setProgress((int)(object.SS_getWinRate() * 100));
        // The label rounds instead, so the same 0.456 with 12 wins reads 46%(12); %% emits a
        // literal percent sign.
        String s = String.format("%s%%(%s)", Math.round(object.SS_getWinRate() * 100), object.SS_getWin());
        tvWin1.setText(s);
        tvLose1.setText(object.SS_getLose());
        tvMinMove1.setText(object.SS_getMinMove());
        tvMaxMove1.setText(object.SS_getMaxMove());
        tvMaxWinTime1.setText(object.SS_getMaxWinTime());
        tvMinWinTime1.setText(object.SS_getMinWinTime());
        tvAvgWinTime1.setText(object.SS_getAvgWinTime());
        tvHighestScore1.setText(object.SS_getHighestStandardScore());
        tvWinWithoutUndo1.setText(object.SS_getWinWithoutUndo());
    }

    // Logs the call for SafeDK and skips a null intent.
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The log line is written before this check, so even a null intent is logged.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
