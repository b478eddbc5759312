/*
 * RecyclerView adapter that shows collection items as square image cells. Each cell's side is
 * fixed at creation from the parent's measured size and the screen orientation. Binding loads the
 * item's asset image with Glide, or hides the image for a null entry. Holders also expose
 * hideImage and updateImage, which swap in another event/level image and start a shine animation,
 * for callers that change cells directly.
 */
package com.evvitra.game.klondike.game.collection.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.collection.db.CollectionEventUtil;
import com.evvitra.game.klondike.game.collection.db.CollectionItem;
import com.evvitra.game.klondike.util.SS_OrientationUtil;
import com.evvitra.game.klondike.view.SS_ShineImageView;

import java.util.List;

public class WareHouseAdapter extends RecyclerView.Adapter<WareHouseAdapter.ViewHolder> {

    /**
     * May be null, which gives zero rows; null entries are allowed and shown as hidden images.
     */
    private List<CollectionItem> mDatas;

    public WareHouseAdapter(List<CollectionItem> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Does not notify the adapter, so the RecyclerView keeps showing old rows until a notify call
     * follows.
     */
    public void setDataList(List<CollectionItem> items) {
        this.mDatas = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(mDatas.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ware_house_list, parent, false);
        // Measured sizes are read when the cell is created; an unmeasured parent reports 0, which
        // gives 0-sized cells.
        int maxWidth = parent.getMeasuredWidth();
        int maxHeight = parent.getMeasuredHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Portrait fits six cells across. Landscape takes the smaller of width/12 and height/3;
        // for example, 1920x600 gives min(160, 200) = 160 px per side.
        if (SS_OrientationUtil.SS_isPort(parent.getContext())) {
            params.height = params.width = (int)(maxWidth / 6f);
        } else {
            params.height = params.width = (int) Math.min(maxWidth / 12f, maxHeight / 3f);
        }
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_collection)
        SS_ShineImageView mIvCollection;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(CollectionItem item) {
            // A recycled holder may keep translation offsets set on this view elsewhere, so they
            // are reset before each bind.
            mIvCollection.setTranslationX(0);
            mIvCollection.setTranslationY(0);
            if (item != null) {
                mIvCollection.setVisibility(View.VISIBLE);
                String imgPath = CollectionEventUtil.getCollectionItemImgPath(item);
                Glide.with(itemView).load(imgPath).into(mIvCollection);
            } else {
                // Only the image is hidden; the cell keeps its fixed size in the grid.
                mIvCollection.setVisibility(View.GONE);
            }
        }

        public void hideImage() {
            mIvCollection.setVisibility(View.GONE);
        }

        /**
         * Visibility is left unchanged, so after hideImage the new image stays hidden until
         * something sets it visible.
         */
        public void updateImage(String eventName, int level) {
            String imgPath = CollectionEventUtil.getCollectionItemImgPath(eventName, level);
            Glide.with(itemView).load(imgPath).into(mIvCollection);
            mIvCollection.startShineAnim(true);
        }
    }
}
