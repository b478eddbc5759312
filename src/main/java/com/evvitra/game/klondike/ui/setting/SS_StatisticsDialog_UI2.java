/*
 * Shows statistics for one Klondike group at a time, with draw-1 and draw-3 toggle buttons. Both
 * of the view model's draw streams feed the same setter and the same views, and updateMode chooses
 * which stream the view model publishes, so the last group published is the one on screen. Reset
 * works as in the single-screen version, but uses its own confirmation layout.
 * onNotchPropertyCallback shifts the title and scroll area away from display cutouts, differently
 * in portrait and landscape.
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

public class SS_StatisticsDialog_UI2 extends SS_BaseDialog {
    /**
     * Must match the code checked in onActivityResult for a confirmed reset to take effect.
     */
    private static final int REQUEST_RESET = 1;

    @BindView(R.id.tvWin1) TextView tvWin1;
    @BindView(R.id.tvLose1) TextView tvLose1;
    @BindView(R.id.tvShortWinTime1) TextView tvMinWinTime1;
    @BindView(R.id.tvLongWinTime1) TextView tvMaxWinTime1;
    @BindView(R.id.tvAverageWinTime1) TextView tvAvgWinTime1;
    @BindView(R.id.tvShortMove1) TextView tvMinMove1;
    @BindView(R.id.tvMostMove1) TextView tvMaxMove1;
    @BindView(R.id.tvWinWithoutUndo1) TextView tvWinWithoutUndo1;
    @BindView(R.id.tvHighestScore1) TextView tvHighestScore1;
    @BindView(R.id.tvHighestVegasScore1) TextView tvHighestVegasScore1;
    /**
     * Draw-mode toggles; their selected state is set only in updateMode.
     */
    @BindView(R.id.btn_draw_1) TextView mBtnDraw1;
    @BindView(R.id.btn_draw_3) TextView mBtnDraw3;
    /**
     * Win-rate bar with a range of 0 to 100, filled by SS_setDraw.
     */
    @BindView(R.id.pb_win_rate_1) ProgressBar mIvWinRate1;
    /**
     * The title and the scroll area are resized by the notch callback.
     */
    @BindView(R.id.fl_title) FrameLayout mFlTitle;
    @BindView(R.id.scroll_view) View mScrollView;

    private SS_StatisticsViewModel viewModel;

    /**
     * The bar truncates while the text rounds. For rate 0.456 the progress is (int)45.6, which is
     * 45, while the label reads "46%(12)" with 12 wins. The percent comes first here, unlike the
     * other dialog.
     */
    private void SS_setDraw(SS_StatisticsViewModel.SS_ViewObject viewObject) {
        mIvWinRate1.setMax(100);
        mIvWinRate1.setProgress((int) (viewObject.SS_getWinRate()*100));

        String text = String.format("%s%%(%s)",
                Math.round(viewObject.SS_getWinRate()*100),
                viewObject.SS_getWin());
        tvWin1.setText(text);
        tvLose1.setText(viewObject.SS_getLose());
        tvMinWinTime1.setText(viewObject.SS_getMinWinTime());
        tvMaxWinTime1.setText(viewObject.SS_getMaxWinTime());
        tvAvgWinTime1.setText(viewObject.SS_getAvgWinTime());
        tvMinMove1.setText(viewObject.SS_getMinMove());
        tvMaxMove1.setText(viewObject.SS_getMaxMove());
        tvWinWithoutUndo1.setText(viewObject.SS_getWinWithoutUndo());
        tvHighestScore1.setText(viewObject.SS_getHighestStandardScore());
        tvHighestVegasScore1.setText(viewObject.SS_getHighestVegasScore());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SS_StatisticsDialog_UI2.class);
        safedkStartActivity(context, intent);
    }

    /**
     * Only views whose ids appear in this list reach the switch below.
     */
    @OnClick({2131362181, 2131362002, 2131362003, 2131362974, 2131363124})
    void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.btn_draw_1:
                updateMode(1);
                break;
            case R.id.btn_draw_3:
                updateMode(3);
                break;
            case R.id.tvReset1:
                // Uses the layout specific to this screen for the reset confirmation.
                new SS_AlertDialog.SS_Builder(this)
                        .SS_setRequestCode(REQUEST_RESET)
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
        // A reset runs only on request code REQUEST_RESET together with result code 101.
        if(requestCode == REQUEST_RESET &&
                resultCode == 101) {
            viewModel.SS_reset();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_statistics_ui2);

        viewModel = ViewModelProviders.of(this).get(SS_StatisticsViewModel.class);

        // Both streams write the same views, so whichever group is published last is the one
        // shown.
        viewModel.draw1.observe(this, this::SS_setDraw);

        viewModel.draw3.observe(this, this::SS_setDraw);

        // Only Klondike data is loaded here. updateMode(1) then opens the screen on the draw-1
        // group with its button selected.
        viewModel.SS_inflateKlondikeData();
        updateMode(1);
    }

    /**
     * Any mode other than 1 shows draw-3. For example, mode 2 would deselect both buttons but
     * still publish the draw-3 group.
     */
    void updateMode(int mode) {
        mBtnDraw1.setSelected(mode == 1);
        mBtnDraw3.setSelected(mode == 3);
        if(mode == 1) {
            viewModel.showDraw1();
        } else {
            viewModel.showDraw3();
        }
    }

    @Override
    protected void onNotchPropertyCallback(int xOffsetLeft, int portPaddingTop, int xOffsetRight, int portPaddingBottom) {
        super.onNotchPropertyCallback(xOffsetLeft, portPaddingTop, xOffsetRight, portPaddingBottom);
        // In portrait the title padding is cleared and the title grows by the top inset, for
        // example 48 + 24 = 72 px. The inset is added to the current height, not to a stored
        // original.
        if (SS_OrientationUtil.SS_isPort(this)) {
            mFlTitle.setPadding(0, 0, 0, 0);
            mScrollView.setPadding(mScrollView.getPaddingLeft(), mScrollView.getPaddingTop(), mScrollView.getPaddingRight(), mScrollView.getPaddingBottom());
            LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
            titleLp.height = titleLp.height + portPaddingTop;
            mFlTitle.setLayoutParams(titleLp);
        } else {
            // In landscape the left and right insets pad the title and are added to the scroll
            // view's existing side padding, so content clears the cutout.
            mFlTitle.setPadding(xOffsetLeft, 0, xOffsetRight, 0);
            mScrollView.setPadding(mScrollView.getPaddingLeft() + xOffsetLeft, mScrollView.getPaddingTop(), mScrollView.getPaddingRight() + xOffsetRight, mScrollView.getPaddingBottom());
        }
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void safedkStartActivity(Context context, Intent intent) {
        // Logs the call first, so the log line is written even when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
