/*
 * Configures a RecyclerView from a RouteListViewModel, reading its layout manager, adapter and
 * list of item decorations and handing each to RecyclerViewBindings. Each part has its own dirty
 * bit, so a notification reapplies only that part: 0x2 for property id 19, 0x4 for id 14 and 0x8
 * for id 17. Bit 0x1 (a new list or property id 0) and bit 0x10 (invalidateAll) reapply all three
 * parts. executeBindings snapshots and clears the bits under the lock, reads the values, then
 * applies them in the order layout manager, adapter, decorations.
 */
package com.tallalio.transport.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.binding.RecyclerViewBindings;
import com.tallalio.transport.schedule.RouteListViewModel;

import java.util.List;

public class ListBinding extends AbstractListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout container;
    private final RecyclerView recyclerView;

    public ListBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots are filled: the container and the recycler view the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void setList(RouteListViewModel list) {
        // Registers for the list model's change events under local field 0, routing them to
        // onListChanged.
        updateRegistration(0, list);
        this.list = list;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property id 21 changed before the rebind is queued.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List itemItemDecorations = null;
        RecyclerView.LayoutManager itemLayoutManager = null;
        RecyclerView.Adapter itemAdapter = null;
        RouteListViewModel list = this.list;
        if ((dirtyFlags & 0x1fL) != 0) {
            // Mask 0x15 is 0x1|0x4|0x10, so the adapter follows property id 14.
            if ((dirtyFlags & 0x15L) != 0) {
                // A null list passes null to RecyclerViewBindings for every part whose bit is set.
                if (list != null) {
                    itemAdapter = list.getAdapter();
                }
            }
            // Mask 0x13 is 0x1|0x2|0x10, which ties the layout manager to property id 19.
            if ((dirtyFlags & 0x13L) != 0) {
                if (list != null) {
                    itemLayoutManager = list.getLayoutManager();
                }
            }
            // Mask 0x19 is 0x1|0x8|0x10. A lone 0x8 from id 17 gives 0x8 & 0x13 = 0 and 0x8 & 0x15
            // = 0, so only the decorations are reapplied.
            if ((dirtyFlags & 0x19L) != 0) {
                if (list != null) {
                    itemItemDecorations = list.getItemDecorations();
                }
            }
        }
        // Each part is applied under the same mask it was read under, so parts whose bits are
        // clear are left as they are on the view.
        if ((dirtyFlags & 0x13L) != 0) {
            RecyclerViewBindings.setLayoutManager(this.recyclerView, itemLayoutManager);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            RecyclerViewBindings.setAdapter(this.recyclerView, itemAdapter);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            RecyclerViewBindings.addItemDecorations(this.recyclerView, itemItemDecorations);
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
            // 0x10 lies in all three masks, so the first bind after construction sets up the
            // layout manager, the adapter and the decorations.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    private ListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onListChanged((RouteListViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onListChanged(RouteListViewModel list, int fieldId) {
        // Returns true only for ids 0, 19, 14 and 17; any other id sets nothing.
        boolean result = false;
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            result = true;
        }
        else if (fieldId == 19) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            result = true;
        }
        else if (fieldId == 14) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            result = true;
        }
        else if (fieldId == 17) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            result = true;
        }
        return result;
    }
}
