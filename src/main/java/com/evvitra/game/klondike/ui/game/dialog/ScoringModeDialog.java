/*
 * Activity shown as a dialog where the player picks one of three scoring modes with toggle buttons
 * and can reset the cumulative Vegas score. onCreate sets each toggle's first state from
 * SS_KlondikeSettings and observes the ScoringModeViewModel LiveData to keep the toggles in sync.
 * It attaches the change listeners last, so the first setChecked calls never reach setMode. A
 * reset opens a confirmation SS_AlertDialog under REQUEST_RESET, and onActivityResult calls
 * viewModel.reset only when that dialog returns its positive result.
 */
package com.evvitra.game.klondike.ui.game.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.game.model.ScoringModeViewModel;
import com.evvitra.game.klondike.util.SS_ToastUtil;

public class ScoringModeDialog extends SS_BaseDialog {

    /**
     * Tags the reset confirmation, so onActivityResult can tell its result apart from other
     * results.
     */
    private static final int REQUEST_RESET = 1;

    @BindView(R.id.switch_standard)
    ToggleButton switchStandard;
    @BindView(R.id.switch_vegas)
    ToggleButton switchVegas;
    @BindView(R.id.switch_vegas_cumulative)
    ToggleButton switchVegasCumulative;
    ScoringModeViewModel viewModel;

    public static void start(Activity activity) {
        // Goes through the logging helper, which skips the launch only for a null intent; a fresh
        // intent here is never null.
        safedkStartActivity(activity, new Intent(activity, ScoringModeDialog.class));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 101 is the positive-button result of the reset confirmation dialog
        if (requestCode == REQUEST_RESET && resultCode == 101) {
            viewModel.reset();
        }
        // The base class still receives every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clicks on R.id.dialog fall into the default branch and do nothing, while flContainer and
     * vgClose close the screen.
     */
    @OnClick({R.id.flContainer, R.id.vgClose, R.id.vgReset, R.id.dialog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flContainer:
            case R.id.vgClose:
                finish();
                break;
            case R.id.vgReset:
                // Opens the confirmation with request code REQUEST_RESET, and the reply comes back
                // through onActivityResult.
                new SS_AlertDialog.SS_Builder(this).SS_setRequestCode(REQUEST_RESET)
                        .SS_setMessage(R.string.msg_reset_vegas_cumulative_score)
                        .SS_setNegativeText(R.string.cancel)
                        .SS_setPositiveText(R.string.yes)
                        .SS_show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The experiment flag picks the layout; both layouts must hold every bound id, because the
        // toggle lookups are required.
        setContentView(UIExperiment.getInstance().useNewUI() ? R.layout.dialog_scoring_mode_ui2 : R.layout.dialog_scoring_mode);
        final SS_KlondikeSettings settings = SS_KlondikeSettings.SS_getInstance(this);
        final int scoringMode = settings.getScoringMode();
        // Scoring modes: 0 = standard, 1 = Vegas, 2 = cumulative Vegas
        switchStandard.setChecked(scoringMode == 0);
        switchVegas.setChecked(scoringMode == 1);
        switchVegasCumulative.setChecked(scoringMode == 2);

        // The ViewModel is scoped to this activity, so it outlives a configuration change.
        viewModel = ViewModelProviders.of(this).get(ScoringModeViewModel.class);
        viewModel.switchStandard.observe(this, aBoolean -> {
            switchStandard.setChecked(aBoolean);
        });
        viewModel.switchVegas.observe(this, aBoolean -> {
            switchVegas.setChecked(aBoolean);
        });
        viewModel.switchVegasCumulative.observe(this, aBoolean -> {
            switchVegasCumulative.setChecked(aBoolean);
        });

        // init runs after all three observers are registered.
        viewModel.init(this);
        // Only a change to checked calls setMode and shows the 2000 ms toast; a change to
        // unchecked is ignored.
        switchStandard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                viewModel.setMode(this, 0);
                SS_ToastUtil.SS_getInstance().SS_showToast(ScoringModeDialog.this, R.string.msg_scoring_setting_change, 2000);
            }
        });
        switchVegas.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                viewModel.setMode(this, 1);
                SS_ToastUtil.SS_getInstance().SS_showToast(ScoringModeDialog.this, R.string.msg_scoring_setting_change, 2000);
            }
        });
        switchVegasCumulative.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                viewModel.setMode(this, 2);
                SS_ToastUtil.SS_getInstance().SS_showToast(ScoringModeDialog.this, R.string.msg_scoring_setting_change, 2000);
            }
        });
    }

    /**
     * Logs a fixed marker line, then starts the activity, or returns without starting it when the
     * intent is null.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
