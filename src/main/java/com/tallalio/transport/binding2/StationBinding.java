/*
 * Holds the views of a station row, a container and a station-name text view exposed as title,
 * with no model to bind. executeBindings only clears the dirty flags, so invalidateAll and
 * hasPendingBindings just track whether a rebind was requested. Nothing here sets the text of
 * title.
 */
package com.tallalio.transport.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallalio.transport.cluj.R;

public class StationBinding extends AbstractTextViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The station-name view is found by id into slot 1, which the constructor passes up as
        // title.
        sViewsWithIds.put(R.id.station_name, 1);
    }
    // views
    private final LinearLayout container;

    public StationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // No bound expressions exist, so clearing the bits is the whole bind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    private StationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared because nothing is observed, so onFieldChange returns
        // false for every id.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }
}
