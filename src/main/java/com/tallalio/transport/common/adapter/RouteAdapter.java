/*
 * Base RecyclerView adapter for route items. It holds the list, reports its size and passes each
 * row's item to RouteViewHolder.bind; subclasses create the holders.
 */
package com.tallalio.transport.common.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.common.adapter.holder.RouteViewHolder;
import com.tallalio.transport.common.model.RouteItem;

import java.util.List;

abstract public class RouteAdapter extends RecyclerView.Adapter<RouteViewHolder> {
    protected Context context;
    protected List<RouteItem> items;

    public RouteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * Empties the list object passed to setItems, so the caller's list is emptied too, and sends
     * no change notification.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getItemCount() {
        // A null list before setItems counts as empty, so the view shows no rows.
        return items != null ? items.size() : 0;
    }

    private RouteItem getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<RouteItem> items) {
        this.items = items;
    }
}
