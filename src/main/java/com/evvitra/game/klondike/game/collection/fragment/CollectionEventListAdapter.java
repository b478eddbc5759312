/*
 * Shows one row per collection event: its localized name, an in-progress badge for the manager's
 * current event, its formatted start date, and a nested grid of collection slots. The fragment
 * supplies the list, RecyclerView calls onCreateViewHolder and onBindViewHolder, and each holder's
 * bindView builds a fresh CollectionListAdapter for its grid. The grid has one slot per level up
 * to the event's maximum, filled only up to its current level.
 */
package com.evvitra.game.klondike.game.collection.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.collection.CollectionEventManager;
import com.evvitra.game.klondike.game.collection.db.CollectionEvent;
import com.evvitra.game.klondike.game.collection.db.CollectionItem;
import com.evvitra.game.klondike.ui.common.SS_BaseAdapter;
import com.evvitra.game.klondike.util.SS_OrientationUtil;
import com.evvitra.game.klondike.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * 收集品活动列表 适配器
 */
public class CollectionEventListAdapter extends SS_BaseAdapter<CollectionEventListAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied; a null list is treated as empty.
     */
    private List<CollectionEvent> mDatas;


    public CollectionEventListAdapter(List<CollectionEvent> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Only swaps the reference, with no notify call, so callers must refresh the view themselves.
     */
    public void setDataList(List<CollectionEvent> collectionEventList) {
        this.mDatas = collectionEventList;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null list reports zero items, so this is never reached with null data.
        CollectionEvent collectionEvent = mDatas.get(position);
        holder.bindView(collectionEvent);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Calls the base adapter first so its own setup runs before the row layout is inflated.
        super.onCreateViewHolder(parent, viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_event_list, parent, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_event_name)
        TextView mTvEventName;

        @BindView(R.id.tv_in_progress)
        TextView mTvInProgress;

        @BindView(R.id.tv_event_start_date)
        TextView mTvEventStartDate;

        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;

        /**
         * Declared but not assigned here; bindView builds a new grid adapter on every bind.
         */
        CollectionListAdapter mAdapter;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(CollectionEvent collectionEvent) {

            Context context = itemView.getContext();
            Resources resources = context.getResources();

            // 设置活动名称
            int id = resources.getIdentifier(String.format("collection_event_%s", collectionEvent.getEventName()), "string", context.getPackageName());
            mTvEventName.setText(id);

            // 判断是否为当前活动。如果是，设置"进行中"
            CollectionEvent currentCollectionEvent = CollectionEventManager.getInstance().getCurrentCollectionEvent();
            // Compares by event id, not by reference, so an event object reloaded from storage
            // still matches the current one.
            if (currentCollectionEvent != null && currentCollectionEvent.getEventId().equals(collectionEvent.getEventId())) {
                mTvInProgress.setVisibility(View.VISIBLE);
            } else {
                mTvInProgress.setVisibility(View.GONE);
            }

            // 设置活动开始时间
            Date date = TimeUtils.millis2Date(collectionEvent.getEventStartDate());
            // Date.getYear counts from 1900 and getMonth from 0, so both are shifted into
            // LocalDate's calendar year and 1-based month; for example a getMonth of 0 becomes
            // month 1.
            LocalDate localDate = LocalDate.of(date.getYear() + 1900, date.getMonth()+1, date.getDate());
            // The pattern comes from a string resource shared with the daily challenge screen and
            // is formatted in the device's default locale.
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.daily_challenge_date_formatter), Locale.getDefault());
            String format = dateTimeFormatter.format(localDate);
            mTvEventStartDate.setText(format);


            int maxLevel = collectionEvent.getMaxLevel();
            int currentLevel = collectionEvent.getCurrentLevel();

            List<CollectionItem> dataList = new ArrayList<>();

            // 给dataList赋值
            for (int i = 1; i <= maxLevel; i++) {

                // 不超过当前等级的放入对应物件，其余放入null
                if (i <= currentLevel) {
                    CollectionItem collectionItem = new CollectionItem(i);
                    collectionItem.setEventName(collectionEvent.getEventName());
                    dataList.add(collectionItem);
                } else {
                    dataList.add(null);
                }
            }

            // A new adapter and layout manager are set on every bind, so a recycled row never
            // keeps the previous event's slots, and a rebind after rotation picks up the new
            // column count.
            mRecyclerView.setAdapter(new CollectionListAdapter(dataList));

            // 按横竖屏设置列数
            int spanCount = 8;
            if (SS_OrientationUtil.SS_isPort(context)) {
                spanCount = 6;
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
            mRecyclerView.setLayoutManager(gridLayoutManager);
        }
    }

}
