/*
 * Abstract RecyclerView adapter base typed by its view holder VH; its onCreateViewHolder returns
 * null for every parent and view type.
 */
package com.evvitra.game.klondike.ui.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SS_BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
}
