/*
 * Supplies the view for each timetable row of the shared route adapter. Each row is a
 * schedule_item binding with a fresh TimeDisplayInfo as its view model, and the RouteViewHolder
 * keeps the two together.
 */
package com.tallalio.transport.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tallalio.transport.binding2.ContentViewModelBinding;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.adapter.RouteAdapter;
import com.tallalio.transport.common.adapter.holder.RouteViewHolder;
import com.tallalio.transport.schedule.TimeDisplayInfo;

/**
 * Timetable rows, each bound to its own TimeDisplayInfo.
 */
public class ScheduleAdapter extends RouteAdapter {

    public ScheduleAdapter(Context context) {
        super(context);
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContentViewModelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.schedule_item, parent, false);
        // Each holder gets its own model, made here rather than through createBinder, and the
        // model stays with the holder while the row is recycled.
        TimeDisplayInfo binder = new TimeDisplayInfo(context);
        binding.setViewModel(binder);
        return new RouteViewHolder(binding, binder);
    }
}
