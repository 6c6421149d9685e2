/*
 * Base for a layout showing a RouteListViewModel; list holds the current model, which
 * ListBinding's setList swaps before rebinding the recycler view.
 */
package com.tallalio.transport.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tallalio.transport.schedule.RouteListViewModel;

public abstract class AbstractListBinding extends ViewDataBinding {

    protected RouteListViewModel list;

    protected AbstractListBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setList(RouteListViewModel list);
}
