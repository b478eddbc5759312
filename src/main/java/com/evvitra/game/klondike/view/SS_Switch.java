/*
 * A two-state toggle built from an inflated layout. A ConstraintLayout holding a thumb and a label
 * switches between two ConstraintSets: the off set is copied from the layout as inflated, and the
 * on set is loaded from a separate layout resource. Clicks flip the state through SS_setSelected,
 * which can animate the change and notifies one listener. setSelected applies the matching set and
 * label, and pressing enlarges the thumb slightly.
 */
package com.evvitra.game.klondike.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.evvitra.game.klondike.R;

public class SS_Switch extends FrameLayout {
    public interface SS_OnSelectedStateChangeListener {
        void SS_onSelectedStateChange(boolean selected);
    }

    private ConstraintLayout clContent;
    private ImageView ivThumb;
    private TextView tvText;

    /**
     * Off constraints are cloned from clContent right after inflation, before any state change, so
     * they capture the inflated off layout.
     */
    private final ConstraintSet constraintOff = new ConstraintSet();
    private final ConstraintSet constraintOn = new ConstraintSet();

    private SS_OnSelectedStateChangeListener listener;

    private String textOff;
    private String textOn;

    private final static float scaleFactor = 1.05f;

    public SS_Switch(@NonNull Context context) {
        super(context);
        SS_init();
    }

    public SS_Switch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SS_init();
    }

    public SS_Switch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SS_init();
    }

    public void SS_setOnSelectedStateChangeListener(SS_OnSelectedStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Notifies the listener on every call, even when the state does not change.
     * beginDelayedTransition must run before the constraints change so the transition can record
     * the start state. Calling setSelected directly changes the look without notifying.
     */
    public void SS_setSelected(boolean selected, boolean animate) {
        if (animate) {
            TransitionManager.beginDelayedTransition(this);
        }
        setSelected(selected);

        if (listener != null) {
            listener.SS_onSelectedStateChange(selected);
        }
    }

    /**
     * Outside click listeners are dropped, so the internal toggle set in SS_init cannot be
     * replaced.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // do nothing
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);

        // Depends on ivThumb, which SS_init finds; every constructor calls SS_init.
        if (pressed) {
            ivThumb.setScaleX(scaleFactor);
            ivThumb.setScaleY(scaleFactor);
        } else {
            ivThumb.setScaleX(1.f);
            ivThumb.setScaleY(1.f);
        }
    }

    private void SS_init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_switch_off, this, true);
        clContent = findViewById(R.id.clContent);
        ivThumb = findViewById(R.id.ivThumb);
        tvText = findViewById(R.id.tvText);

        constraintOff.clone(clContent);
        constraintOn.clone(getContext(), R.layout.constraint_switch_on);

        Resources resources = getResources();
        textOn = resources.getString(R.string.common_on);
        textOff = resources.getString(R.string.common_off);

        // Goes through super because this class's own setOnClickListener discards any listener.
        super.setOnClickListener(
                view -> SS_setSelected(!isSelected(), true)
        );
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            constraintOn.applyTo(clContent);
            tvText.setText(textOn);
        } else {
            constraintOff.applyTo(clContent);
            tvText.setText(textOff);
        }
    }

}
