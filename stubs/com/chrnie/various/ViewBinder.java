// Stand-in for com.chrnie.various.ViewBinder (multi-type RecyclerView adapter library, not on Maven Central): creates and binds the view holder of one item class.
package com.chrnie.various;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ViewBinder<T, VH extends RecyclerView.ViewHolder> {

    public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, T item, List<?> payloads);
}
