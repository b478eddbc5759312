/*
 * Lays out a count view on the right-hand background, choosing a magic or joker layout from mType.
 * The base constructor calls SS_inflateView, and the count text and icon are looked up afterwards,
 * so the layouts used here must supply those ids. No UI experiment check is made.
 */
package com.evvitra.game.klondike.ui.magic.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvitra.game.klondike.R;

public class SS_RightMagicCountView extends SS_MagicCountView {
    public SS_RightMagicCountView(@NonNull Context context) {
        super(context);
    }

    public SS_RightMagicCountView(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SS_RightMagicCountView(@NonNull Context context,@Nullable AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

    public SS_RightMagicCountView(@NonNull Context context,@Nullable AttributeSet attrs,int defStyleAttr,int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void SS_inflateView(LayoutInflater inflater) {
        setBackgroundResource(R.drawable.bg_common_magic_coin_right);
        // Used when mType matches neither type constant. The magic branch picks the same layout.
        int layoutId = R.layout.view_left_magic_count;

        if (mType == TYPE_MAGIC) {
            layoutId = R.layout.view_left_magic_count;
        } else if (mType == TYPE_JOKER) {
            layoutId = R.layout.view_left_joker_count;
        }

        inflater.inflate(layoutId, this, true);
    }
}
