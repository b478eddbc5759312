/*
 * Shows a closed-treasure graphic whose light image spins nonstop and whose text shows a fixed
 * bonus percentage. Both constructors end in initViews, which inflates the layout into this view,
 * finds both children, starts the spin and sets the text.
 */
package com.evvitra.game.klondike.ui.victory.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

import com.evvitra.game.klondike.R;

public class SS_ClosedTreasureView extends ConstraintLayout {

    private ImageView lightImage;
    private TextView extraBonusText;

    public SS_ClosedTreasureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no theme attribute supplies default styling.
        this(context, attrs, 0);
    }

    public SS_ClosedTreasureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_closed_treasure, this, true);
        lightImage = (ImageView) findViewById(R.id.ivTreasureLightSmall);
        extraBonusText = (TextView) findViewById(R.id.tvExtraBonus);

        LinearInterpolator interpolator = new LinearInterpolator();
        // A linear interpolator with infinite repeats gives one constant-speed full turn every
        // 10000 ms, with no easing when each cycle restarts.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(lightImage,"rotation",0,360);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setInterpolator(interpolator);
        rotation.setDuration(10000);
        rotation.start();

        // %2.0f means a minimum width of 2 and no decimals, so 1000.0 prints as 1000 and the text
        // reads +1000%.
        extraBonusText.setText(String.format(Locale.getDefault(),"+%2.0f%%",1000.0));

    }

}
