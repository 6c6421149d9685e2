/*
 * Abstract ViewDataBinding base holding the content-package ScheduleViewModel in a protected field
 * that ContentBinding's setViewModel assigns and its executeBindings reads.
 */
package com.tallalio.transport.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tallalio.transport.common.model.binding.viewmodel.ScheduleViewModel;

public abstract class ContentViewModelBinding extends ViewDataBinding {

    protected ScheduleViewModel viewModel;

    protected ContentViewModelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(ScheduleViewModel viewModel);
}
