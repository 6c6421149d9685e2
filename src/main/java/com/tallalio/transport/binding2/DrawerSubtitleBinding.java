/*
 * Shows the text of an ObservableString in the title view of a drawer screen that has a
 * coordinator layout root, a drawer and a toolbar, but no view pager. Three events each set their
 * own bit: 0x1 comes from setModel or property id 0, 0x2 from property id 8, and 0x4 from
 * invalidateAll. All three fall inside mask 0x7, so any of them leads executeBindings to reread
 * the text and write it to the title view.
 */
package com.tallalio.transport.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tallalio.transport.cluj.R;
import com.tallalio.transport.schedule.ObservableString;

public class DrawerSubtitleBinding extends AbstractDrawerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The drawer and toolbar are found by id into slots 2 and 3; the constructor reads slots 0
        // and 1 as the root and the title view.
        sViewsWithIds.put(R.id.drawer, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    private final CoordinatorLayout rootView;
    private final TextView titleView;

    public DrawerSubtitleBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots, matching the indices the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setModel(ObservableString model) {
        // Registers for the model's change events under local field 0, so they reach
        // onModelChanged through onFieldChange.
        updateRegistration(0, model);
        this.model = model;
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
            // Snapshotting and clearing under the lock keeps a notification that arrives during
            // the bind for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelText = null;
        ObservableString model = this.model;
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null model the title view is given null text.
            if (model != null) {
                modelText = model.getText();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, modelText);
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
            // 0x4 marks a full refresh and falls inside 0x7 like the other two bits, so the first
            // bind always writes the title.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    private DrawerSubtitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No pager exists in this layout, so the base class's viewPager is given null.
        super(bindingComponent, root, 1
                , (DrawerLayout) bindings[2]
                , (Toolbar) bindings[3]
                , null
        );
        this.rootView = (CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelChanged((ObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(ObservableString model, int fieldId) {
        boolean result = false;
        // Only ids 0 and 8 are tracked; any other property change sets no bit and returns false.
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
        return result;
    }
}
