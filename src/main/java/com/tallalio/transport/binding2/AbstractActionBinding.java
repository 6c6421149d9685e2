/*
 * Base for a row whose single text view, label, is driven by a StopView; subclasses keep the model
 * in action and replace it through setAction.
 */
package com.tallalio.transport.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tallalio.transport.common.model.binding.viewmodel.StopView;

public abstract class AbstractActionBinding extends ViewDataBinding {

    public final TextView label;

    protected StopView action;

    protected AbstractActionBinding(Object bindingComponent, View root, int localFieldCount, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }

    public abstract void setAction(StopView action);
}
