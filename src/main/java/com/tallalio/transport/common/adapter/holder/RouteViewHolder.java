/*
 * Row holder that pairs a data-binding layout with the ScheduleViewModel it reads. bind swaps in a
 * route item and flushes pending bindings at once, so a recycled row never shows the previous
 * item's schedule.
 */
package com.tallalio.transport.common.adapter.holder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.common.model.RouteItem;
import com.tallalio.transport.common.model.binding.viewmodel.ScheduleViewModel;

public class RouteViewHolder extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;
    private ScheduleViewModel binder;

    public RouteViewHolder(ViewDataBinding binding, ScheduleViewModel binder) {
        super (binding.getRoot());

        this.binding = binding;
        this.binder = binder;
    }

    public void bind(RouteItem schedule) {
        binder.setSchedule(schedule);
        binding.executePendingBindings();
    }

}
