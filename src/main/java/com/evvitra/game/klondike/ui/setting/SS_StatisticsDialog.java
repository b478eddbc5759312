/*
 * Displays saved game statistics for five groups of stats on one screen: two draw groups and three
 * spider groups, each a row of TextViews. onCreate gets the view model and subscribes five
 * observable fields, one per group, each to a setter that copies one SS_ViewObject into that
 * group's views. It then asks the view model to load every group and publish them. A reset button
 * opens a confirmation dialog, and the result comes back through onActivityResult, which calls
 * SS_reset only when both the request code and the result code match.
 */
package com.evvitra.game.klondike.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;

public class SS_StatisticsDialog extends SS_BaseDialog {
    /**
     * Request code handed to the confirmation dialog and checked again in onActivityResult; the
     * two uses must stay equal or a confirmed reset is ignored.
     */
    private static final int REQUEST_RESET = 1;
    /**
     * Views for the draw-1 group. Some field names differ from their view ids (tvShortWinTime1 is
     * held in tvMinWinTime1, tvMostMove1 in tvMaxMove1), so search by id when matching them to the
     * layout.
     */
    @BindView(R.id.tvWin1) TextView tvWin1;
    @BindView(R.id.tvLose1) TextView tvLose1;
    @BindView(R.id.tvShortWinTime1) TextView tvMinWinTime1;
    @BindView(R.id.tvLongWinTime1) TextView tvMaxWinTime1;
    @BindView(R.id.tvAverageWinTime1) TextView tvAvgWinTime1;
    @BindView(R.id.tvShortMove1) TextView tvMinMove1;
    @BindView(R.id.tvMostMove1) TextView tvMaxMove1;
    @BindView(R.id.tvWinWithoutUndo1) TextView tvWinWithoutUndo1;
    @BindView(R.id.tvHighestScore1) TextView tvHighestScore1;
    /**
     * Only the two draw groups have a highest-Vegas-score view; the spider groups below have nine
     * views and no Vegas row.
     */
    @BindView(R.id.tvHighestVegasScore1) TextView tvHighestVegasScore1;

    @BindView(R.id.tvWin3) TextView tvWin3;
    @BindView(R.id.tvLose3) TextView tvLose3;
    @BindView(R.id.tvShortWinTime3) TextView tvMinWinTime3;
    @BindView(R.id.tvLongWinTime3) TextView tvMaxWinTime3;
    @BindView(R.id.tvAverageWinTime3) TextView tvAvgWinTime3;
    @BindView(R.id.tvShortMove3) TextView tvMinMove3;
    @BindView(R.id.tvMostMove3) TextView tvMaxMove3;
    @BindView(R.id.tvWinWithoutUndo3) TextView tvWinWithoutUndo3;
    @BindView(R.id.tvHighestScore3) TextView tvHighestScore3;
    @BindView(R.id.tvHighestVegasScore3) TextView tvHighestVegasScore3;

    /**
     * Spider groups bind the same stats as the draw groups except the Vegas score, so their
     * setters never read SS_getHighestVegasScore.
     */
    @BindView(R.id.tvWinSpider1) TextView tvWinSpider1;
    @BindView(R.id.tvLoseSpider1) TextView tvLoseSpider1;
    @BindView(R.id.tvShortWinTimeSpider1) TextView tvMinWinTimeSpider1;
    @BindView(R.id.tvLongWinTimeSpider1) TextView tvMaxWinTimeSpider1;
    @BindView(R.id.tvAverageWinTimeSpider1) TextView tvAvgWinTimeSpider1;
    @BindView(R.id.tvShortMoveSpider1) TextView tvMinMoveSpider1;
    @BindView(R.id.tvMostMoveSpider1) TextView tvMaxMoveSpider1;
    @BindView(R.id.tvWinWithoutUndoSpider1) TextView tvWinWithoutUndoSpider1;
    @BindView(R.id.tvHighestScoreSpider1) TextView tvHighestScoreSpider1;

    @BindView(R.id.tvWinSpider2) TextView tvWinSpider2;
    @BindView(R.id.tvLoseSpider2) TextView tvLoseSpider2;
    @BindView(R.id.tvShortWinTimeSpider2) TextView tvMinWinTimeSpider2;
    @BindView(R.id.tvLongWinTimeSpider2) TextView tvMaxWinTimeSpider2;
    @BindView(R.id.tvAverageWinTimeSpider2) TextView tvAvgWinTimeSpider2;
    @BindView(R.id.tvShortMoveSpider2) TextView tvMinMoveSpider2;
    @BindView(R.id.tvMostMoveSpider2) TextView tvMaxMoveSpider2;
    @BindView(R.id.tvWinWithoutUndoSpider2) TextView tvWinWithoutUndoSpider2;
    @BindView(R.id.tvHighestScoreSpider2) TextView tvHighestScoreSpider2;

    @BindView(R.id.tvWinSpider4) TextView tvWinSpider4;
    @BindView(R.id.tvLoseSpider4) TextView tvLoseSpider4;
    @BindView(R.id.tvShortWinTimeSpider4) TextView tvMinWinTimeSpider4;
    @BindView(R.id.tvLongWinTimeSpider4) TextView tvMaxWinTimeSpider4;
    @BindView(R.id.tvAverageWinTimeSpider4) TextView tvAvgWinTimeSpider4;
    @BindView(R.id.tvShortMoveSpider4) TextView tvMinMoveSpider4;
    @BindView(R.id.tvMostMoveSpider4) TextView tvMaxMoveSpider4;
    @BindView(R.id.tvWinWithoutUndoSpider4) TextView tvWinWithoutUndoSpider4;
    @BindView(R.id.tvHighestScoreSpider4) TextView tvHighestScoreSpider4;

    /**
     * Set in onCreate; the reset path in onActivityResult and every observer depend on it being
     * non-null.
     */
    private SS_StatisticsViewModel viewModel;

    /**
     * Writes the draw-1 group. The win cell joins the win count with the win rate scaled to a
     * whole percent, for example win 12 and rate 0.456 give 45.6, rounded to 46, shown as
     * "12(46%)". Every other cell takes the view object's value as is.
     */
    private void SS_setDraw1(SS_StatisticsViewModel.SS_ViewObject viewObject) {
        String text = String.format("%s(%s%%)",
                viewObject.SS_getWin(),
                Math.round(viewObject.SS_getWinRate()*100));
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

    /**
     * Same layout and rounding as SS_setDraw1, aimed at the draw-3 views.
     */
    private void SS_setDraw3(SS_StatisticsViewModel.SS_ViewObject viewObject) {
        String text = String.format("%s(%s%%)",
                viewObject.SS_getWin(),
                Math.round(viewObject.SS_getWinRate()*100));
        tvWin3.setText(text);
        tvLose3.setText(viewObject.SS_getLose());
        tvMinWinTime3.setText(viewObject.SS_getMinWinTime());
        tvMaxWinTime3.setText(viewObject.SS_getMaxWinTime());
        tvAvgWinTime3.setText(viewObject.SS_getAvgWinTime());
        tvMinMove3.setText(viewObject.SS_getMinMove());
        tvMaxMove3.setText(viewObject.SS_getMaxMove());
        tvWinWithoutUndo3.setText(viewObject.SS_getWinWithoutUndo());
        tvHighestScore3.setText(viewObject.SS_getHighestStandardScore());
        tvHighestVegasScore3.setText(viewObject.SS_getHighestVegasScore());
    }

    /**
     * Same as the draw setters, but there is no Vegas score to write for this spider group.
     */
    private void SS_setSpider1(SS_StatisticsViewModel.SS_ViewObject viewObject) {
        String text = String.format("%s(%s%%)",
                viewObject.SS_getWin(),
                Math.round(viewObject.SS_getWinRate()*100));
        tvWinSpider1.setText(text);
        tvLoseSpider1.setText(viewObject.SS_getLose());
        tvMinWinTimeSpider1.setText(viewObject.SS_getMinWinTime());
        tvMaxWinTimeSpider1.setText(viewObject.SS_getMaxWinTime());
        tvAvgWinTimeSpider1.setText(viewObject.SS_getAvgWinTime());
        tvMinMoveSpider1.setText(viewObject.SS_getMinMove());
        tvMaxMoveSpider1.setText(viewObject.SS_getMaxMove());
        tvWinWithoutUndoSpider1.setText(viewObject.SS_getWinWithoutUndo());
        tvHighestScoreSpider1.setText(viewObject.SS_getHighestStandardScore());
    }

    /**
     * Spider counterpart for the views suffixed 2; same win-rate formatting.
     */
    private void SS_setSpider2(SS_StatisticsViewModel.SS_ViewObject viewObject) {
        String text = String.format("%s(%s%%)",
                viewObject.SS_getWin(),
                Math.round(viewObject.SS_getWinRate()*100));
        tvWinSpider2.setText(text);
        tvLoseSpider2.setText(viewObject.SS_getLose());
        tvMinWinTimeSpider2.setText(viewObject.SS_getMinWinTime());
        tvMaxWinTimeSpider2.setText(viewObject.SS_getMaxWinTime());
        tvAvgWinTimeSpider2.setText(viewObject.SS_getAvgWinTime());
        tvMinMoveSpider2.setText(viewObject.SS_getMinMove());
        tvMaxMoveSpider2.setText(viewObject.SS_getMaxMove());
        tvWinWithoutUndoSpider2.setText(viewObject.SS_getWinWithoutUndo());
        tvHighestScoreSpider2.setText(viewObject.SS_getHighestStandardScore());
    }

    /**
     * Spider counterpart for the views suffixed 4; same win-rate formatting.
     */
    private void SS_setSpider4(SS_StatisticsViewModel.SS_ViewObject viewObject) {
        String text = String.format("%s(%s%%)",
                viewObject.SS_getWin(),
                Math.round(viewObject.SS_getWinRate()*100));
        tvWinSpider4.setText(text);
        tvLoseSpider4.setText(viewObject.SS_getLose());
        tvMinWinTimeSpider4.setText(viewObject.SS_getMinWinTime());
        tvMaxWinTimeSpider4.setText(viewObject.SS_getMaxWinTime());
        tvAvgWinTimeSpider4.setText(viewObject.SS_getAvgWinTime());
        tvMinMoveSpider4.setText(viewObject.SS_getMinMove());
        tvMaxMoveSpider4.setText(viewObject.SS_getMaxMove());
        tvWinWithoutUndoSpider4.setText(viewObject.SS_getWinWithoutUndo());
        tvHighestScoreSpider4.setText(viewObject.SS_getHighestStandardScore());
    }

    /**
     * Opens this screen as its own activity through the logging helper below, so callers need only
     * a Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SS_StatisticsDialog.class);
        safedkStartActivity(context, intent);
    }

    /**
     * The annotation lists raw view ids while the switch compares against named R.id constants. A
     * branch below can only run for a view whose id also appears in the annotation.
     */
    @OnClick({2131362181, 2131362092, 2131363135, 2131363124})
    void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.vgReset:
                // The confirmation is a separate screen that reports back with a request code, not
                // a callback, so the actual reset happens in onActivityResult.
                new SS_AlertDialog.SS_Builder(this)
                        .SS_setRequestCode(REQUEST_RESET)
                        .SS_setMessage(R.string.confirm_reset_game_stat)
                        .SS_setNegativeText(R.string.cancel)
                        .SS_setPositiveText(R.string.yes)
                        .SS_show();
                break;
            // Tapping the close button or the surrounding container both just finish the screen,
            // without saving anything.
            case R.id.vgClose:
            case R.id.flContainer:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed: another request code, or any result code other than 101 (for
        // example cancelling or backing out), leaves the statistics unchanged.
        if(requestCode == REQUEST_RESET &&
                resultCode == 101) {
            viewModel.SS_reset();
        }
        // The superclass is called on every path, so its own result handling still runs after a
        // reset.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_statistics);

        // The view model is scoped to this activity, so it is reused when the activity is
        // recreated, for example on rotation, instead of being built again.
        viewModel = ViewModelProviders.of(this).get(SS_StatisticsViewModel.class);

        // observe(this, …) ties each subscription to this activity as lifecycle owner, and the
        // setter runs each time that group's value is published.
        viewModel.draw1.observe(this, this::SS_setDraw1);

        viewModel.draw3.observe(this, this::SS_setDraw3);

        viewModel.spider1.observe(this, this::SS_setSpider1);

        viewModel.spider2.observe(this, this::SS_setSpider2);

        viewModel.spider4.observe(this, this::SS_setSpider4);

        // Subscriptions are in place before loading, so the values published by showAll reach all
        // five setters.
        viewModel.SS_inflateAllData();
        viewModel.showAll();
        // This runs once per onCreate, so a recreated activity logs entering the screen again.
        Flurry42.logEnterStatistics();
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns before startActivity, so nothing is launched, but the log line
        // above is still written.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
