/*
 * Fills one event's grid of collection slots, with one image per slot. Each non-null item loads
 * its picture through Glide from the path CollectionEventUtil returns. A null item stands for a
 * level not yet reached and leaves the slot blank.
 */
package com.evvitra.game.klondike.game.collection.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.collection.db.CollectionEventUtil;
import com.evvitra.game.klondike.game.collection.db.CollectionItem;
import com.evvitra.game.klondike.ui.common.SS_BaseAdapter;

import java.util.List;

/**
 * 收集品集合 适配器
 */
public class CollectionListAdapter extends SS_BaseAdapter<CollectionListAdapter.ViewHolder> {

    private List<CollectionItem> mDatas;


    public CollectionListAdapter(List<CollectionItem> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Swaps the list without notifying, so the caller must trigger a refresh.
     */
    public void setDataList(List<CollectionItem> collectionItemList) {
        this.mDatas = collectionItemList;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Entries may be null; bindView treats them as empty slots.
        CollectionItem collectionItem = mDatas.get(position);
        holder.bindView(collectionItem);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_list, parent, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_collection)
        ImageView mIvCollection;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(CollectionItem collectionItem) {
            if (collectionItem != null) {
                String jsonImgPath = CollectionEventUtil.getCollectionItemImgPath(collectionItem);

                Glide.with(itemView).load(jsonImgPath).into(mIvCollection);
            } else {
                Glide.with(itemView).clear(mIvCollection);
                mIvCollection.setImageDrawable(null);
            }
        }
    }

}
