/*
 * Turns the view into a magic or joker counter by inflating the matching layout into itself. It
 * picks the background and layout from the UI experiment flag and the mType value read by the base
 * class. The base constructor calls SS_inflateView before it looks up the count text and icon, so
 * each layout chosen here must contain those ids.
 */
package com.evvitra.game.klondike.ui.magic.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;

public class SS_LeftMagicCountView extends SS_MagicCountView {
    public SS_LeftMagicCountView(@NonNull Context context) {
        super(context);
    }

    public SS_LeftMagicCountView(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SS_LeftMagicCountView(@NonNull Context context,@Nullable AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

    public SS_LeftMagicCountView(@NonNull Context context,@Nullable AttributeSet attrs,int defStyleAttr,int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void SS_inflateView(LayoutInflater inflater) {
        // Inside the layout editor the new-UI resources are always used, and UIExperiment is not
        // consulted.
        boolean useNewUI = isInEditMode() || UIExperiment.getInstance().useNewUI();
        setBackgroundResource(useNewUI ? R.drawable.ui2_bg_common_magic_coin : R.drawable.bg_common_magic_coin_left);
        // This is the fallback when mType is neither TYPE_MAGIC nor TYPE_JOKER. The old-UI magic
        // branch assigns the same value again.
        int layoutId = R.layout.view_left_magic_count;

        if (useNewUI) {
            if (mType == TYPE_MAGIC) {
                layoutId = R.layout.ui2_view_left_magic_count;
            } else if (mType == TYPE_JOKER) {
                layoutId = R.layout.ui2_view_left_joker_count;
            }
        } else {
            if (mType == TYPE_MAGIC) {
                layoutId = R.layout.view_left_magic_count;
            } else if (mType == TYPE_JOKER) {
                layoutId = R.layout.view_left_joker_count;
            }
        }

        inflater.inflate(layoutId, this, true);
    }
}
