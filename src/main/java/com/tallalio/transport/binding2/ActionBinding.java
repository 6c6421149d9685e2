/*
 * Binds a StopView to a single clickable label, using the station name as its text and the model's
 * click listener as its listener. setAction and the model's change notifications only set bits in
 * mDirtyFlags. executeBindings, run later, reads and clears those bits and refreshes only the
 * parts whose bits are set. Bit 0x1 means a new model or property id 0, 0x2 means property id 11
 * changed, 0x4 means property id 6 changed, and 0x8 is a full refresh from invalidateAll.
 */
package com.tallalio.transport.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tallalio.transport.common.model.binding.viewmodel.StopView;

public class ActionBinding extends AbstractActionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ActionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void setAction(StopView action) {
        // Registers for the model's change events under local field 0, so its notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, action);
        this.action = action;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property id 21 changed, before the rebind is
        // queued.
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
        View.OnClickListener actionCreateClickListener = null;
        String actionStationName = null;
        StopView action = this.action;
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd is 0x1|0x4|0x8. A lone 0x2 from property id 11 gives 0x2 & 0xd = 0, so the
            // name is not reread.
            if ((dirtyFlags & 0xdL) != 0) {
                // A null model leaves the name null, and null is then written to the label.
                if (action != null) {
                    actionStationName = action.getStationName();
                }
            }
            // Mask 0xb is 0x1|0x2|0x8. With only 0x4 set, 0x4 & 0xb = 0, so the old listener
            // stays.
            if ((dirtyFlags & 0xbL) != 0) {
                if (action != null) {
                    actionCreateClickListener = action.createClickListener();
                }
            }
        }
        // Each view part is written under the same mask it was read under, so a null model also
        // removes the listener.
        if ((dirtyFlags & 0xbL) != 0) {
            this.label.setOnClickListener(actionCreateClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.label, actionStationName);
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
            // 0x8 lies in both masks, so a full refresh recomputes both the text and the listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    private ActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[0]
        );
        this.label.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8 and queues the first bind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onActionChanged((StopView) object, fieldId);
        }
        return false;
    }

    private boolean onActionChanged(StopView action, int fieldId) {
        boolean result = false;
        // Property id 0 sets the same bit as setAction and so refreshes everything; any id other
        // than 0, 11 or 6 sets nothing and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            result = true;
        }
        else if (fieldId == 11) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            result = true;
        }
        else if (fieldId == 6) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            result = true;
        }
        return result;
    }
}
