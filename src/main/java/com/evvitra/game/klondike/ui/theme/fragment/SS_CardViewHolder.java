/*
 * Holds references to the child views of one theme grid cell, looked up once when the holder is
 * built so binding can set images, tags, price and selection state without searching the view tree
 * again. Instances come only from SS_create, which inflates the cell layout, and the fields are
 * package-private so the adapter in this package can update them directly.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.theme.widget.SS_HaloView;
import com.evvitra.game.klondike.ui.theme.widget.SS_TickView;

public class SS_CardViewHolder extends RecyclerView.ViewHolder {

    final ImageView ivContent;
    final ImageView ivNewTag;
    final ImageView ivFrame;
    final SS_HaloView haloView;
    final TextView tvPrice;
    final SS_TickView tickView;
    final ConstraintLayout clPrice;
    final FrameLayout flEyeFriendlyTag;

    private SS_CardViewHolder(View itemView) {
        super(itemView);

        this.ivContent = itemView.findViewById(R.id.ivContent);
        this.ivFrame = itemView.findViewById(R.id.ivFrame);
        this.haloView = itemView.findViewById(R.id.haloView);
        this.tvPrice = itemView.findViewById(R.id.tvPrice);
        this.clPrice = itemView.findViewById(R.id.clPrice);
        this.ivNewTag = itemView.findViewById(R.id.ivNewTag);
        this.tickView = itemView.findViewById(R.id.tickView);
        this.flEyeFriendlyTag = itemView.findViewById(R.id.fl_eye_friendly);
    }

    public static SS_CardViewHolder SS_create(LayoutInflater inflater, ViewGroup parent) {
        int layoutId = R.layout.item_theme_image;
        // Inflated without attaching, because RecyclerView adds the item view to the parent
        // itself.
        View itemView = inflater.inflate(layoutId, parent, false);
        return new SS_CardViewHolder(itemView);
    }
}
