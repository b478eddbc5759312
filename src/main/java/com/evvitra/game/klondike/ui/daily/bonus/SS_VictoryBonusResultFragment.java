/*
 * Displays the victory bonus result from the activity-shared BonusViewModel. It observes result,
 * builds the message from the percent and bonus, and picks the icon by percent. Tapping done calls
 * onResultDone, which leaves the next step to the view model.
 */
package com.evvitra.game.klondike.ui.daily.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitra.game.klondike.ui.common.SS_BaseFragment;

import com.evvitra.game.klondike.R;

public class SS_VictoryBonusResultFragment extends SS_BaseFragment {
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvMessage)
    TextView tvMessage;

    private BonusViewModel viewModel;

    private void showVictoryResult(BonusViewModel.BonusResult vo) {
        // A result that is not a VictoryResult throws here.
        if (!(vo instanceof BonusViewModel.VictoryResult)) {
            throw new RuntimeException("vo must instanceof VictoryResultVO");
        }

        BonusViewModel.VictoryResult resultVO = (BonusViewModel.VictoryResult) vo;
        int percent = resultVO.getPercent();
        int bonus = resultVO.getBonus();
        // The format arguments are passed as percent and then bonus, in the order the string
        // resource's placeholders must expect.
        String message = getString(R.string.daily_bonus_victory_result_message, percent, bonus);
        tvMessage.setText(message);

        int picRes;
        // Only 100 and 200 map to an icon; any other percent, such as 150, throws.
        switch (percent) {
            case 100:
                picRes = R.drawable.ic_daily_bonus_victory_1;
                break;
            case 200:
                picRes = R.drawable.ic_daily_bonus_victory_2;
                break;
            default:
                throw new RuntimeException("unknown percent: " + percent);
        }
        ivIcon.setImageResource(picRes);
    }

    @OnClick(R.id.vgDone)
    void SS_clickHandle(View view) {
        // Only vgDone is bound to this handler, so the switch has a single case.
        switch (view.getId()){
            case R.id.vgDone:
                viewModel.onResultDone();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_victory_bonus_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observed in onViewCreated, so the message and icon can be set as soon as result holds a
        // value.
        viewModel = ViewModelProviders.of(requireActivity()).get(BonusViewModel.class);
        viewModel.result.observe(this, vo -> showVictoryResult(vo));
    }
}
