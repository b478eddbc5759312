/*
 * Wraps an inflated item_theme_add row in a RecyclerView view holder, and the private constructor
 * means instances come only from the static factory, which inflates the row without attaching it
 * to the parent.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.R;

public class SS_AddViewHolder extends RecyclerView.ViewHolder {

    private SS_AddViewHolder(View itemView) {
        super(itemView);
    }

    public static SS_AddViewHolder SS_create(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_theme_add, parent, false);
        return new SS_AddViewHolder(itemView);
    }
}
