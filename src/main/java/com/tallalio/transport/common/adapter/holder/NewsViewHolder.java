/*
 * Row holder that pairs a data-binding layout with the RouteViewModel it reads. bind swaps in a
 * news entry and flushes pending bindings at once, so a recycled row never shows the previous
 * item.
 */
package com.tallalio.transport.common.adapter.holder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.common.model.News;
import com.tallalio.transport.common.model.binding.viewmodel.RouteViewModel;

public class NewsViewHolder extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;
    private RouteViewModel binder;

    public NewsViewHolder(ViewDataBinding binding, RouteViewModel binder) {
        super (binding.getRoot());

        this.binding = binding;
        this.binder = binder;
    }

    public void bind(News route) {
        binder.setRoute(route);
        binding.executePendingBindings();
    }

}
