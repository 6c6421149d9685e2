package com.tallalio.transport.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tallalio.transport.common.ui.widget.content.ContentViewModel;

/**
 * Base for bindings fed by a ContentViewModel. Subclasses keep it in viewModel and rebind on
 * change.
 */
public abstract class ContentViewModelBinding extends ViewDataBinding {

    protected ContentViewModel viewModel;

    protected ContentViewModelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(ContentViewModel viewModel);
}
