/*
 * Holds one inflated theme image row for a RecyclerView, with a single content image plus price
 * label, price container and tick. SS_create inflates the layout and the constructor resolves the
 * views once for later binding.
 */
package com.evvitra.game.klondike.ui.theme.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.R;

public class UI2_CardViewHolder extends RecyclerView.ViewHolder {
    ImageView ivContent;
    TextView tvPrice;
    ConstraintLayout clPrice;
    ImageView ivTick;


    private UI2_CardViewHolder(View itemView) {
        super(itemView);

        ivContent = itemView.findViewById(R.id.ivContent);

        tvPrice = itemView.findViewById(R.id.tvPrice);
        clPrice = itemView.findViewById(R.id.clPrice);
        ivTick = itemView.findViewById(R.id.tickView);
    }

    public static UI2_CardViewHolder SS_create(LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflated without attaching, because RecyclerView attaches rows itself. The parent still
        // lets the layout's parameters resolve.
        View itemLayoutView = layoutInflater.inflate(
                R.layout.ui2_item_theme_image, parent, false);
        return new UI2_CardViewHolder(itemLayoutView);
    }

}
