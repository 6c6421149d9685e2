/*
 * Base RecyclerView adapter for news entries. It holds the list, reports its size and passes each
 * row's item to NewsViewHolder.bind; subclasses create the holders, and createBinder hands out a
 * new RouteViewModel on each call.
 */
package com.tallalio.transport.common.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.common.adapter.holder.NewsViewHolder;
import com.tallalio.transport.common.model.News;
import com.tallalio.transport.common.model.binding.viewmodel.RouteViewModel;

import java.util.List;

abstract public class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {
    protected Context context;
    protected List<News> items;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list before setItems counts as empty, so the view shows no rows.
        return items != null ? items.size() : 0;
    }

    protected RouteViewModel createBinder() {
        return new RouteViewModel();
    }

    private News getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * Keeps the caller's list reference without copying or notifying, so a notify call is still
     * needed to redraw.
     */
    public void setItems(List<News> items) {
        this.items = items;
    }
}
