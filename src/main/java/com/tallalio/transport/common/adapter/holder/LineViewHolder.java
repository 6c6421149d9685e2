/*
 * Row holder that pairs a data-binding layout with the StopView it reads. bind swaps in a new
 * place and flushes pending bindings at once, so a recycled row never shows the previous item.
 */
package com.tallalio.transport.common.adapter.holder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.common.model.NamedPlace;
import com.tallalio.transport.common.model.binding.viewmodel.StopView;

public class LineViewHolder extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;
    private StopView binder;

    public LineViewHolder(ViewDataBinding binding, StopView binder) {
        super (binding.getRoot());

        this.binding = binding;
        this.binder = binder;
    }

    public void bind(NamedPlace line) {
        binder.setStop(line);
        binding.executePendingBindings();
    }

}
