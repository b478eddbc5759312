/*
 * Offers to double the daily bonus with a reward ad. Taps on the two buttons go to the
 * activity-shared BonusViewModel, which answers through LiveData: it enables or disables both
 * buttons, switches the treasure image between open and closed, and fires showAdEvent. That event
 * makes this fragment show the ad and report the outcome back through onAdFinished. Observers are
 * attached in onCreate, but LiveData delivers only once the fragment is started, after
 * onViewCreated has bound the views.
 */
package com.evvitra.game.klondike.ui.daily.bonus;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitra.game.klondike.ad.SS_RewardAdHelper;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.ui.common.SS_BaseFragment;

import com.evvitra.game.klondike.R;

public class SS_SelectBonusFragment extends SS_BaseFragment {
    @BindView(R.id.ivTreasureLightSmall)
    ImageView ivTreasureLightSmall;
    @BindView(R.id.ivTreasure)
    ImageView ivTreasure;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.vgNegative)
    ViewGroup vgNegative;
    @BindView(R.id.vgPositive)
    ViewGroup vgPositive;

    private SS_RewardAdHelper adManager;
    private BonusViewModel viewModel;
    private ObjectAnimator treasureAnimator;

    /**
     * Both buttons are always toggled together, so neither can be tapped while the other is
     * disabled.
     */
    private void setButtonsEnabled(Boolean enabled) {
        vgPositive.setEnabled(enabled);
        vgNegative.setEnabled(enabled);
    }

    private void onDoubleChosen() {
        viewModel.onAdFinished(true);
    }

    private void onDoubleDeclined() {
        viewModel.onAdFinished(false);
    }

    private void showRewardAd(Object dummy) {
        // The first callback given to SS_show leads to onAdFinished(true) and the second to
        // onAdFinished(false). The event's own value is not used.
        adManager.SS_show(SS_RewardAdHelper.TYPE.NONE, () -> onDoubleChosen(), () -> onDoubleDeclined());
    }

    private void updateTreasureImage(Boolean opened) {
        // true shows the open treasure and false the closed one.
        int picRes = opened ? R.drawable.ic_victory_treasure_open : R.drawable.ic_victory_treasure_close;
        ivTreasure.setImageResource(picRes);
    }

    @OnClick({R.id.vgNegative, R.id.vgPositive})
    void SS_clickHandle(View view) {
        switch (view.getId()) {
            case R.id.vgPositive:
                viewModel.onPositiveClicked();
                break;
            case R.id.vgNegative:
                viewModel.onNegativeClicked();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Played in onCreate, so it plays once per fragment instance, not each time the view is
        // recreated.
        SS_GameAudioManager.getInstance().playDailyReward();

        viewModel = ViewModelProviders.of(requireActivity()).get(BonusViewModel.class);
        viewModel.buttonsEnabled.observe(this, enabled -> setButtonsEnabled(enabled));
        adManager = SS_RewardAdHelper.getInstance();
        viewModel.showAdEvent.observe(this, object -> showRewardAd(object));
        viewModel.treasureOpened.observe(this, opened -> updateTreasureImage(opened));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_bonus, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops the animator started in onViewCreated, so it does not keep rotating a detached
        // view.
        treasureAnimator.cancel();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        treasureAnimator = ObjectAnimator.ofFloat(ivTreasureLightSmall, View.ROTATION, 0, 360);
        treasureAnimator.setRepeatCount(ValueAnimator.INFINITE);
        treasureAnimator.setInterpolator(new LinearInterpolator());
        // One full turn every 10 seconds at constant speed (36 degrees per second), repeating
        // without end.
        treasureAnimator.setDuration(10_000);
        treasureAnimator.start();

        // The last character of the message is replaced by the "double" icon
        String message = getString(R.string.daily_bonus_select_massage);
        SpannableString spanMessage = new SpannableString(message);
        // The span covers only the last character. For a 20-character message it spans index 19 to
        // 20, so the string needs at least one character or the start index becomes -1.
        spanMessage.setSpan(new ImageSpan(requireContext(), R.drawable.ic_daily_bonus_double), message.length() - 1, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMessage.setText(spanMessage);
    }
}
