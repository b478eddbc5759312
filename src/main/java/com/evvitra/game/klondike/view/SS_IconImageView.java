/*
 * Sizes an icon as a fixed fraction of the screen's shorter edge, ignoring the specs the parent
 * passes in. The edge and the UI experiment flag are read once at construction. The new UI gets a
 * square of edge/13.5; the old UI gets edge/10 on phones or edge/15 on tablets, with height scaled
 * by 108/112.
 */
package com.evvitra.game.klondike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.util.SS_GameUtility;

public class SS_IconImageView extends AppCompatImageView {
    private int screenMinEdge;

    private boolean newUI;

    public SS_IconImageView(Context context) {
        super(context);
        SS_initialize();
    }

    private void SS_initialize() {
        final Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // Using the shorter edge keeps the icon size the same in portrait and landscape.
        screenMinEdge = Math.min(dm.widthPixels, dm.heightPixels);

        // In the layout editor the experiment is not read, so newUI stays false and the old sizing
        // is used.
        if (!isInEditMode()) {
            newUI = UIExperiment.getInstance().useNewUI();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width;
        int height;
        if (newUI) {
            // With a shorter edge of 1080, the target is an 80 pixel square.
            width = MeasureSpec.makeMeasureSpec((int) (screenMinEdge / 13.5f), MeasureSpec.EXACTLY);
            height = MeasureSpec.makeMeasureSpec((int) (screenMinEdge / 13.5f), MeasureSpec.EXACTLY);
        } else {
            // With a shorter edge of 1080, a phone targets 108 by 104 and a tablet 72 by 69.
            final int targetEdge = SS_GameUtility.SS_ispad(getContext()) ? screenMinEdge / 15 : screenMinEdge / 10;
            width = MeasureSpec.makeMeasureSpec(targetEdge, MeasureSpec.EXACTLY);
            height = MeasureSpec.makeMeasureSpec((int) (targetEdge * 108.0f / 112.0f), MeasureSpec.EXACTLY);
        }

        setMeasuredDimension(width, height);
    }

    public SS_IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SS_initialize();
    }

    public SS_IconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SS_initialize();
    }
}
