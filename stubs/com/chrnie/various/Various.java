// Stand-in for com.chrnie.various.Various (multi-type RecyclerView adapter library, not on Maven Central): each item is shown by the ViewBinder registered for its exact class.
package com.chrnie.various;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Various<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Class<?>> mTypes;
    private final List<ViewBinder<?, ?>> mBinders;
    private List<T> mDataList = new ArrayList<>();

    private Various(List<Class<?>> types, List<ViewBinder<?, ?>> binders) {
        mTypes = types;
        mBinders = binders;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @SuppressWarnings("unchecked")
    public void setDataList(List<? extends T> dataList) {
        mDataList = (List<T>) dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> type = mDataList.get(position).getClass();
        int viewType = mTypes.indexOf(type);
        if (viewType < 0) {
            throw new IllegalStateException("No ViewBinder registered for " + type.getName());
        }
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mBinders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ViewBinder<Object, RecyclerView.ViewHolder> binder =
                (ViewBinder<Object, RecyclerView.ViewHolder>) mBinders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, mDataList.get(position), payloads);
    }

    public static class Builder<T> {
        private final List<Class<?>> mTypes = new ArrayList<>();
        private final List<ViewBinder<?, ?>> mBinders = new ArrayList<>();

        public <E extends T> Builder<T> register(Class<E> type, ViewBinder<E, ?> binder) {
            mTypes.add(type);
            mBinders.add(binder);
            return this;
        }

        public Various<T> build() {
            return new Various<>(mTypes, mBinders);
        }
    }
}
