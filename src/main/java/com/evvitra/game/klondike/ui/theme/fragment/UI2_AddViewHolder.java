/*
 * Wraps an inflated add-item cell for a RecyclerView without keeping references to any child
 * views.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.R;

public class UI2_AddViewHolder extends RecyclerView.ViewHolder {

    private UI2_AddViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The only way to build one, as the constructor is private; the view is not attached to
     * parent.
     */
    public static UI2_AddViewHolder SS_create(LayoutInflater inflater, ViewGroup parent) {
        int layoutId = R.layout.ui2_item_theme_add;
        View itemView = inflater.inflate(layoutId, parent, false);

        return new UI2_AddViewHolder(itemView);
    }
}
