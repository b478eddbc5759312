/*
 * RecyclerView adapter for plain background cells, one per list entry, sized by the same rules as
 * WareHouseAdapter. Nothing is bound to the cells, so the list's contents matter only for the row
 * count.
 */
package com.evvitra.game.klondike.game.collection.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.collection.db.CollectionItem;
import com.evvitra.game.klondike.util.SS_OrientationUtil;

import java.util.List;

public class WareHouseBgAdapter extends RecyclerView.Adapter<WareHouseBgAdapter.ViewHolder> {

    /**
     * Only the size is read; null gives zero cells.
     */
    private List<CollectionItem> mDatas;

    public WareHouseBgAdapter(List<CollectionItem> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ware_house_list_bg, parent, false);
        int maxWidth = parent.getMeasuredWidth();
        int maxHeight = parent.getMeasuredHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Uses the same formulas as WareHouseAdapter, so with the same parent size both adapters
        // produce equal cells.
        if (SS_OrientationUtil.SS_isPort(parent.getContext())) {
            params.height = params.width = (int)(maxWidth / 6f);
        } else {
            params.height = params.width = (int) Math.min(maxWidth / 12f, maxHeight / 3f);
        }
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    /**
     * Left empty: every cell shows the inflated background layout unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    /**
     * Like WareHouseAdapter.setDataList, this does not notify the adapter.
     */
    public void setDataList(List<CollectionItem> datas) {
        this.mDatas = datas;
    }

    /**
     * Holds no view references and does no ButterKnife binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
