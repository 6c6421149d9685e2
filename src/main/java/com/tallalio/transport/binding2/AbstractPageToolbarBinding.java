/*
 * Base for a layout with a toolbar driven by an ItemCountViewModel; toolbar is fixed at
 * construction, while settings holds the model that subclasses replace through setSettings.
 */
package com.tallalio.transport.binding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.tallalio.transport.schedule.ItemCountViewModel;

public abstract class AbstractPageToolbarBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    protected ItemCountViewModel settings;

    protected AbstractPageToolbarBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }

    public abstract void setSettings(ItemCountViewModel settings);
}
