/*
 * Base for a layout showing one RouteViewModel; item holds the current model, which
 * DetailBinding's setItem replaces before queuing a rebind.
 */
package com.tallalio.transport.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tallalio.transport.common.model.binding.viewmodel.RouteViewModel;

public abstract class AbstractDetailBinding extends ViewDataBinding {

    protected RouteViewModel item;

    protected AbstractDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(RouteViewModel item);
}
