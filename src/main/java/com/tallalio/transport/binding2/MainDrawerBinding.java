/*
 * Shows the text of an ObservableString in the title view of the main drawer screen, whose layout
 * holds a coordinator layout root, a drawer, a toolbar and a view pager. This is the one drawer
 * binding whose base class receives a non-null pager. setModel or property id 0 sets bit 0x1,
 * property id 8 sets 0x2, and invalidateAll sets 0x4. All three lie in mask 0x7, so
 * executeBindings rereads the text and writes it to the title view.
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
import androidx.viewpager.widget.ViewPager;

import com.tallalio.transport.cluj.R;
import com.tallalio.transport.schedule.ObservableString;

public class MainDrawerBinding extends AbstractDrawerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Drawer, toolbar and pager are found by id into slots 2, 3 and 4; slots 0 and 1 hold the
        // root and the title view.
        sViewsWithIds.put(R.id.drawer, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    // views
    private final CoordinatorLayout rootView;
    private final TextView titleView;

    public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots are filled, matching the highest index 4 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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
            // Reading and clearing under one lock keeps a notification that arrives during the
            // bind for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelText = null;
        ObservableString model = this.model;
        if ((dirtyFlags & 0x7L) != 0) {
            // A null model leaves modelText null, which is then written to the title view.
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
            // 0x4 lies in 0x7, so the full refresh queued by the constructor writes the title on
            // the first bind.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The pager from slot 4 is handed to the base class, so viewPager is set here.
        super(bindingComponent, root, 1
                , (DrawerLayout) bindings[2]
                , (Toolbar) bindings[3]
                , (ViewPager) bindings[4]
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
        // Only property ids 0 and 8 set a bit; any other id returns false.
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
