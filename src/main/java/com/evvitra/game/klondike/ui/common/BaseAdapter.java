/*
 * Generic RecyclerView adapter base that keeps a list of items and reports its size as the item
 * count. On each bind it passes the item at that position to BaseViewHolder.bindView. It also
 * installs a click listener that sends the holder's current adapter position to an optional
 * OnItemClickListener. Subclasses supply onCreateViewHolder.
 */
package com.evvitra.game.klondike.ui.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    public List<T> mDatas;

    public BaseAdapter(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind ever happens before data is set.
        return mDatas == null ? 0 : mDatas.size();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        // The position is read at click time through getAdapterPosition, not taken from the bind
        // argument, so clicks stay correct after items move without a rebind. It can be
        // RecyclerView.NO_POSITION (-1) while the holder is being removed. With no listener set,
        // clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.bindView(mDatas.get(position));
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
