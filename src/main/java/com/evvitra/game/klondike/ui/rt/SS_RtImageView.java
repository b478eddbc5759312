/*
 * Enlarges the image by SCALE_FACTOR while it is pressed and returns it to normal size on release,
 * reporting each change to an optional listener.
 */
package com.evvitra.game.klondike.ui.rt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SS_RtImageView extends AppCompatImageView {
    private static final float SCALE_FACTOR = 1.05f;

    public SS_RtImageView(Context context) {
        super(context);
    }

    public SS_RtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SS_RtImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setPressed calls this on each pressed-state change; the scale applies around the view's
     * pivot, which defaults to its centre.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // apply view pressed state
        if (pressed) {
            setScaleX(SCALE_FACTOR);
            setScaleY(SCALE_FACTOR);
        } else {
            setScaleX(1f);
            setScaleY(1f);
        }
        // The listener is optional; without one only the scale changes.
        if (listener != null) {
            listener.SS_onPressedChange(this, pressed);
        }
    }

    /**
     * Holds a single listener; passing null stops notifications.
     */
    public void SS_setOnPressedChangeListener(SS_OnPressedChangeListener listener) {
        this.listener = listener;
    }

    private SS_OnPressedChangeListener listener;

    public interface SS_OnPressedChangeListener {
        void SS_onPressedChange(SS_RtImageView imageView, boolean pressed);
    }
}
