/*
 * Wraps one inflated card-face row for a RecyclerView. SS_create inflates the row layout, and the
 * private constructor looks up the four preview images, the price label, its container and the
 * tick mark once, so binding code can set them directly.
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

public class UI2_CardFaceHolder extends RecyclerView.ViewHolder {
    ImageView ivCardJ;
    ImageView ivCardQ;
    ImageView ivCardK;
    ImageView ivCardA;
    TextView tvPrice;
    ConstraintLayout clPrice;
    ImageView ivTick;


    /**
     * Private, so each holder is built through SS_create with the matching layout. findViewById
     * returns null for any id that layout lacks.
     */
    private UI2_CardFaceHolder(View itemView) {
        super(itemView);

        ivCardJ = itemView.findViewById(R.id.iv_card_j);
        ivCardQ = itemView.findViewById(R.id.iv_card_q);
        ivCardK = itemView.findViewById(R.id.iv_card_k);
        ivCardA = itemView.findViewById(R.id.iv_card_a);

        tvPrice = itemView.findViewById(R.id.tvPrice);
        clPrice = itemView.findViewById(R.id.clPrice);
        ivTick = itemView.findViewById(R.id.tickView);
    }

    public static UI2_CardFaceHolder SS_create(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent only supplies
        // layout parameters.
        View itemLayoutView = layoutInflater.inflate(
                R.layout.ui2_item_theme_card_face, parent, false);
        return new UI2_CardFaceHolder(itemLayoutView);
    }

}
