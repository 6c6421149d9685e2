/*
 * Shows the text of an ObservableString in the title view of a drawer screen whose layout holds a
 * coordinator layout root, a drawer and a toolbar, without a view pager. setModel or property id 0
 * sets bit 0x1, property id 8 sets 0x2, and invalidateAll sets 0x4. Every one of these lies in
 * mask 0x7, so executeBindings then rereads the model's text and writes it to the title view after
 * clearing the flags under the lock.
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

public class DrawerTitleBinding extends AbstractDrawerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The drawer and toolbar are located by id into slots 2 and 3, while the constructor takes
        // slots 0 and 1 as the root and the title view.
        sViewsWithIds.put(R.id.drawer, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    private final CoordinatorLayout rootView;
    private final TextView titleView;

    public DrawerTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots are filled, matching the highest index 3 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setModel(ObservableString model) {
        // Registers for the model's change events under local field 0, so they arrive in
        // onModelChanged.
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
            // The copy and reset happen in one locked step, so a notification arriving mid-bind
            // leaves a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelText = null;
        ObservableString model = this.model;
        if ((dirtyFlags & 0x7L) != 0) {
            // A null model leaves modelText null, and null is written to the title view.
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
            // 0x4 is inside 0x7, so a full refresh, including the one from the constructor, writes
            // the title.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    private DrawerTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This layout has no pager, so null is passed for the base class's viewPager.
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
        // Property ids 0 and 8 are the only ones tracked; others return false without setting a
        // bit.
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
