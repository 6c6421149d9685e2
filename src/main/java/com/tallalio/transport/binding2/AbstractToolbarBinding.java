/*
 * Base for a layout exposing its Toolbar as the public toolbar field, set once at construction,
 * with no model of its own.
 */
package com.tallalio.transport.binding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractToolbarBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    protected AbstractToolbarBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}
