/*
 * Binds a RouteViewModel to three text views: the line goes to the title view, end2 to the
 * subtitle and end1 to the value view. Each text has its own dirty bit, so a change notification
 * refreshes only the matching view: 0x2 for property id 8, 0x4 for id 2 and 0x8 for id 10. Bit 0x1
 * marks a new item or property id 0, and 0x10 marks a full refresh. setItem and the notifications
 * only set bits; executeBindings reads and clears them in one locked step, then writes the views.
 */
package com.tallalio.transport.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tallalio.transport.common.model.binding.viewmodel.RouteViewModel;

public class DetailBinding extends AbstractDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout container;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView valueView;

    public DetailBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots are filled: the container and the three text views, in the order the private
        // constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setItem(RouteViewModel item) {
        // Registers for the item's change events under local field 0, so they arrive in
        // onFieldChange as localFieldId 0.
        updateRegistration(0, item);
        this.item = item;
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
        // Copying and clearing together means a notification arriving mid-bind sets a new bit for
        // the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemEnd2 = null;
        String itemEnd1 = null;
        String itemLine = null;
        RouteViewModel item = this.item;
        if ((dirtyFlags & 0x1fL) != 0) {
            // Mask 0x19 is 0x1|0x8|0x10, so end1 is reread for a new item, property id 10 or a
            // full refresh.
            if ((dirtyFlags & 0x19L) != 0) {
                // A null item leaves the strings null, so each view whose bit is set is given null
                // text.
                if (item != null) {
                    itemEnd1 = item.getEnd1();
                }
            }
            // Mask 0x15 is 0x1|0x4|0x10. A lone 0x4 from property id 2 refreshes only the
            // subtitle, since 0x4 & 0x13 and 0x4 & 0x19 are both 0.
            if ((dirtyFlags & 0x15L) != 0) {
                if (item != null) {
                    itemEnd2 = item.getEnd2();
                }
            }
            // Mask 0x13 is 0x1|0x2|0x10, which ties the line to property id 8.
            if ((dirtyFlags & 0x13L) != 0) {
                if (item != null) {
                    itemLine = item.getLine();
                }
            }
        }
        // Each view is written under the same mask its value was read under, so a view whose bit
        // is clear keeps its old text.
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemLine);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, itemEnd2);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, itemEnd1);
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
            // 0x10 lies in all three masks, so a full refresh rewrites every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    private DetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.valueView = (TextView) bindings[3];
        this.valueView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10 and queues the first bind of all three
        // texts.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((RouteViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(RouteViewModel item, int fieldId) {
        boolean result = false;
        // Only ids 0, 8, 2 and 10 set a bit and return true; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            result = true;
        }
        else if (fieldId == 8) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            result = true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            result = true;
        }
        else if (fieldId == 10) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            result = true;
        }
        return result;
    }
}
