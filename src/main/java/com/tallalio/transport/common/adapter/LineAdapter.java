/*
 * Base RecyclerView adapter for a list of places. It holds the list, reports its size and passes
 * each row's item to LineViewHolder.bind; subclasses create the holders, and createBinder hands
 * out a new StopView on each call.
 */
package com.tallalio.transport.common.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.common.adapter.holder.LineViewHolder;
import com.tallalio.transport.common.model.NamedPlace;
import com.tallalio.transport.common.model.binding.viewmodel.StopView;

import java.util.List;

abstract public class LineAdapter extends RecyclerView.Adapter<LineViewHolder> {
    protected Context context;
    protected List<NamedPlace> items;

    public LineAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list before setItems counts as empty, so the view shows no rows.
        return items != null ? items.size() : 0;
    }

    protected StopView createBinder() {
        return new StopView();
    }

    private NamedPlace getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(LineViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * Keeps the caller's list reference without copying or notifying, so a notify call is still
     * needed to redraw.
     */
    public void setItems(List<NamedPlace> items) {
        this.items = items;
    }
}
