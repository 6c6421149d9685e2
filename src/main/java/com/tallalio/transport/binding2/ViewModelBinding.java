/*
 * Abstract ViewDataBinding base holding the schedule-package ScheduleViewModel in a protected
 * field that DetailBinding2's setViewModel assigns and its executeBindings reads.
 */
package com.tallalio.transport.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tallalio.transport.schedule.ScheduleViewModel;

public abstract class ViewModelBinding extends ViewDataBinding {

    protected ScheduleViewModel viewModel;

    protected ViewModelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(ScheduleViewModel viewModel);
}
