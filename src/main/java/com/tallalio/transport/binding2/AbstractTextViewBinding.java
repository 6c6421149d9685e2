/*
 * Base for a layout with one public TextView, title, fixed at construction; it holds no model of
 * its own to bind.
 */
package com.tallalio.transport.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextViewBinding extends ViewDataBinding {

    public final TextView title;

    protected AbstractTextViewBinding(Object bindingComponent, View root, int localFieldCount, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
    }
}
