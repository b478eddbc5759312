/*
 * Displays a non-victory bonus result from the activity-shared BonusViewModel. It observes the
 * CommonResult to fill in the big and small icons, the count and the doubled badge. It also spins
 * a light image without end and, two seconds after the view is created, reports completion through
 * onResultDone. Both the delayed callback and the animator start in onViewCreated and stop in
 * onDestroyView, so neither runs on after the view is gone.
 */
package com.evvitra.game.klondike.ui.daily.bonus;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.evvitra.game.klondike.ui.common.SS_BaseFragment;
import com.evvitra.game.klondike.util.SS_FontUtils;

import com.evvitra.game.klondike.R;

public class SS_CommonBonusResultFragment extends SS_BaseFragment {
    /**
     * Static and tied to the main looper, so the delayed callback runs on the UI thread. Removal
     * works by Runnable identity, which is why delayCallback is kept in a field.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLight)
    ImageView ivLight;
    @BindView(R.id.ivBonusBig)
    ImageView ivBonusBig;
    @BindView(R.id.ivBonusSmall)
    ImageView ivBonusSmall;
    @BindView(R.id.tvBonusCount)
    TextView tvBonusCount;
    @BindView(R.id.ivDouble)
    ImageView ivDouble;

    private BonusViewModel viewModel;

    private Runnable delayCallback;

    private ObjectAnimator lightAnimator;

    private void showResult(BonusViewModel.BonusResult vo) {
        // Any result that is not a CommonResult throws here, including a VictoryResult emitted
        // while this fragment is observing.
        if (!(vo instanceof BonusViewModel.CommonResult)) {
            throw new RuntimeException("vo must instanceof CommonResultVO");
        }

        BonusViewModel.CommonResult result = (BonusViewModel.CommonResult) vo;
        ivBonusBig.setImageResource(result.getBigIcon());
        ivBonusSmall.setImageResource(result.getSmallIcon());
        // The int is turned into text first, because TextView.setText(int) would treat the count
        // as a string resource id; a count of 3 shows as "3".
        tvBonusCount.setText(String.valueOf(result.getCount()));

        ivDouble.setVisibility(result.isDoubled() ? View.VISIBLE : View.GONE);
    }

    private void onDelayElapsed() {
        viewModel.onResultDone();
    }

    // Rotate the light around its bottom centre
    private void centerLightPivot(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Puts the pivot at the bottom centre. For example, a 121-pixel-wide, 300-pixel-tall light
        // gets pivot (60, 300), since the width is halved with integer division.
        ivLight.setPivotX((right - left) / 2);
        ivLight.setPivotY(bottom - top);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bonus_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SS_FontUtils.SS_setTypeface(tvTitle, "font/erasbd.ttf");

        viewModel = ViewModelProviders.of(requireActivity()).get(BonusViewModel.class);
        viewModel.result.observe(this, vo -> showResult(vo));

        delayCallback = () -> onDelayElapsed();
        // 2_000 ms, so onResultDone fires two seconds after the view is created unless
        // onDestroyView removes the callback first.
        mainHandler.postDelayed(delayCallback, 2_000);

        // The pivot is recomputed on each layout change because the view's size is known only
        // after layout, and the rotation around it needs the real size.
        ivLight.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> centerLightPivot(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivLight, View.ROTATION, 0, 360);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // One full turn per 10_000 ms; with the linear interpolator that is a steady 36 degrees
        // per second, repeating forever.
        animator.setDuration(10_000);
        animator.start();
        lightAnimator = animator;
    }

    @Override
    public void onDestroyView() {
        // Each resource is null-checked and then cleared, so calling onDestroyView again does
        // nothing more.
        if (delayCallback != null) {
            mainHandler.removeCallbacks(delayCallback);
            delayCallback = null;
        }
        if (lightAnimator != null) {
            lightAnimator.cancel();
            lightAnimator = null;
        }
        super.onDestroyView();
    }
}
