/*
 * Hosts the daily bonus flow in this activity. Whenever the BonusViewModel's state changes, the
 * content area is replaced with a newly created list, select or result fragment. The activity
 * finishes when finishEvent emits. The fragments obtain the same view model through this activity,
 * so their calls into it drive the state changes seen here. The back key is ignored.
 */
package com.evvitra.game.klondike.ui.daily.bonus;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import java.util.Objects;

public class SS_DailyBonusDialog extends com.evvitra.game.klondike.ui.common.SS_BaseDialog {
    private BonusViewModel viewModel;

    private Fragment createFragment(BonusViewModel.DialogState state) {
        Fragment fragment;
        switch (state) {
            case BONUS_LIST:
                fragment = new SS_BonusListFragment();
                break;
            case SELECT:
                fragment = new SS_SelectBonusFragment();
                break;
            case RESULT:
                // For RESULT the fragment type depends on the current result value, so the result
                // must be set before this state arrives.
                fragment = createResultFragment();
                break;
            default:
                throw new RuntimeException("unknown state: " + state);
        }

        return fragment;
    }

    private Fragment createResultFragment() {
        BonusViewModel.BonusResult resultVO = viewModel.result.getValue();
        // If state becomes RESULT before result holds a value, this throws a NullPointerException
        // with the message "result vo == null".
        Objects.requireNonNull(resultVO, "result vo == null");

        Fragment fragment;
        // Only VictoryResult gets the victory screen; every other BonusResult goes to the common
        // screen, which itself accepts only CommonResult.
        if (resultVO instanceof BonusViewModel.VictoryResult) {
            fragment = new SS_VictoryBonusResultFragment();
        } else {
            fragment = new SS_CommonBonusResultFragment();
        }

        return fragment;
    }

    private void showState(BonusViewModel.DialogState state) {
        // A null state is skipped, because a switch on a null enum would throw.
        if (state == null) return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = createFragment(state);
        // replace drops whatever fragment was shown before. commitAllowingStateLoss lets the
        // change go through even after the activity's state has been saved, at the cost of that
        // transaction not being restored.
        fragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    private void onFinishRequested(Object dummy) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(BonusViewModel.class);
        viewModel.state.observe(this, state -> showState(state));
        // The emitted value is ignored; any emission finishes the activity.
        viewModel.finishEvent.observe(this, object -> onFinishRequested(object));
    }
}
