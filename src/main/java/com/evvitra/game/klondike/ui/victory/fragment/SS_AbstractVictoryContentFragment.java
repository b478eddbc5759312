/*
 * Shows the end-of-game results screen. It fills score, best score, time, move count and bonus
 * text, the double tag, and an optional "beat players" line from LiveData on a view model shared
 * with the host activity. Subclasses only choose the layout, and the view fields are filled by the
 * matching binding class. When the view model fires the hint event, the double tag plays a pop-in
 * scale animation and then reports back to the view model when it finishes.
 */
package com.evvitra.game.klondike.ui.victory.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseFragment;
import com.evvitra.game.klondike.ui.victory.SS_VictoryViewModel;
import com.evvitra.game.klondike.util.SS_DimensionUtils;

public abstract class SS_AbstractVictoryContentFragment extends SS_BaseFragment {
    /**
     * Length in milliseconds of the whole double-tag pop animation, covering both the X and Y
     * scale tracks.
     */
    private static final long DURATION_HINT_DOUBLE = 300;

    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvMaxScore)
    TextView tvMaxScore;
    /**
     * This view is looked up as optional, so it is null in any subclass layout that lacks
     * tv_beat_player.
     */
    @Nullable
    @BindView(R.id.tv_beat_player)
    TextView mTvBeatPlayer;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvMoveCount)
    TextView tvMoveCount;
    @BindView(R.id.ivCoinIcon)
    ImageView ivCoinIcon;
    @BindView(R.id.tvBonus)
    TextView tvBonus;
    @BindView(R.id.ivDouble)
    ImageView ivDouble;

    private SS_VictoryViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, not the fragment, so every victory fragment in
        // the same activity observes the same instance. requireActivity throws if the fragment is
        // not attached.
        viewModel = ViewModelProviders.of(requireActivity()).get(SS_VictoryViewModel.class);
        // The fragment itself is the lifecycle owner, so these observers deliver values only while
        // it is at least started and are removed when it is destroyed.
        viewModel.score.observe(this, s -> tvScore.setText(s));
        viewModel.bestScore.observe(this, s -> tvMaxScore.setText(s));
        viewModel.time.observe(this, s -> tvTime.setText(s));
        viewModel.moveCount.observe(this, s -> tvMoveCount.setText(s));
        viewModel.bonus.observe(this, s -> tvBonus.setText(s));
        viewModel.isDoubleTagVisible.observe(this, b -> {
            ivDouble.setVisibility(b ? View.VISIBLE : View.GONE);
        });
        viewModel.hintDoubleTagEvent.observe(this, o -> {
            SS_animateDoubleTag();
        });
        viewModel.beatPlayer.observe(this, s -> {
            if (mTvBeatPlayer != null) {
                // The number is formatted into the string resource, and only that part is then
                // highlighted in colour and larger size.
                String beatPlayers = getString(R.string.beat_players, s);
                SpannableString spannableString = new SpannableString(beatPlayers);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#daff2d"));
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(SS_DimensionUtils.SS_dipToPix(getContext(), R.dimen.dp_15));
                // The spans cover the first occurrence of the value in the formatted text. For
                // example, if the value "85" starts at index 9, the spans cover indices 9 to 11,
                // with end equal to 11.
                int start = beatPlayers.indexOf(s);
                int end = start + s.length();
                spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mTvBeatPlayer.setText(spannableString);
            }
        });
    }

    private void SS_animateDoubleTag() {
        AnimatorSet set = new AnimatorSet();
        // The keyframes grow from nothing to full size, overshoot to 1.6 times, then settle back
        // to 1, all inside 300 ms, giving a bounce.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivDouble, View.SCALE_X, 0, 1f, 1.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivDouble, View.SCALE_Y, 0, 1f, 1.6f, 1f);
        set.playTogether(scaleX, scaleY);
        set.setDuration(DURATION_HINT_DOUBLE);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Tells the view model the hint has played, which lets it update its own state
                // once the visual effect is over.
                viewModel.SS_onDoubleBonusHintFinish();
            }
        });
        set.start();
    }
}
