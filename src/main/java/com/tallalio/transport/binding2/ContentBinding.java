/*
 * Keeps two text views inside a linear layout in step with a ScheduleViewModel through a bit mask
 * of pending changes. Property change callbacks from the registered view model, and setViewModel
 * itself, set bits in mDirtyFlags under the object lock and then ask for a rebind. executeBindings
 * takes and clears the mask in one locked step, re-reads only the view model values whose bits are
 * set, and writes only those values to the views. Each bit from 0x2 to 0x40 belongs to one
 * property id and one view property, while 0x1 reaches all of them.
 */
package com.tallalio.transport.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallalio.transport.common.BR;
import com.tallalio.transport.common.model.binding.viewmodel.ScheduleViewModel;

/**
 * Binds a ScheduleViewModel to two text views: mboundView1 shows the subtitle and mboundView2 the
 * title. Each has separate bits for enabled state, text and visibility, and 0x80 forces a full
 * pass.
 */
public class ContentBinding extends ContentViewModelBinding {
    private static final SparseIntArray sViewsWithIds = null;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll narrows the mask to 0x80.
     */
    private long mDirtyFlags = -1L;

    public ContentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the root's three views into an array whose indices 0 to 2 the
        // private constructor reads; both lookup tables are null here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, id 0, which setViewModel registers and onFieldChange routes to
        // onChangeViewModel.
        super(bindingComponent, root, 1
                );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views get their default values even if no view
        // model is ever set.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other local field id returns false, so the change is ignored and no rebind follows.
        switch(localFieldId) {
            case 0 :
                return onChangeViewModel((ScheduleViewModel) object, fieldId);
        }
        return false;
    }
    // Marks the dirty bit that belongs to the changed property id.
    private boolean onChangeViewModel(ScheduleViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.secondEmpty: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.secondStop: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Example: a change with property id 4 sets only 0x8, which only the 0x89 mask
            // contains, so the next pass re-reads isSecondVisible and resets only the subtitle's
            // visibility.
            case 4: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case BR.firstEmpty: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case BR.firstStop: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // Id 1 sets 0x40, which appears only in the 0xc1 mask of the title's visibility.
            case 1: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        // Unknown ids leave the mask untouched and report no change.
        return false;
    }

    @Override
    public void setViewModel(ScheduleViewModel viewModel) {
        // Registers the new object in local slot 0, so its later property changes reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so swapping the view model
            // refreshes all six view properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed in one locked step; a bit set by another thread after this
        // point stays in mDirtyFlags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when the view model is null: null text, not enabled and
        // GONE.
        String viewModelSubTitle = null;
        boolean viewModelSubTitleEnabled = false;
        boolean viewModelEnable= false;
        int viewModelTitleVisibility= 0;
        String viewModelTitle = null;
        int viewModelSubTitleVisibility = 0;
        ScheduleViewModel viewModel = this.viewModel;

        // Only the values whose dirty bits are set are read again.
        if ((dirtyFlags & 0xffL) != 0) {


            // The subtitle's enabled state uses bit 0x2, which BR.secondEmpty sets.
            if ((dirtyFlags & 0x83L) != 0) {
                if (viewModel != null) {
                    viewModelSubTitleEnabled = viewModel.isSecondEmpty();
                }
            }

            // Title text comes from getFirstStop and is re-read on bit 0x20, the BR.firstStop
            // case, besides the shared 0x1 and 0x80.
            if ((dirtyFlags & 0xa1L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getFirstStop();
                }
            }

            if ((dirtyFlags & 0xc1L) != 0) {

                    boolean viewModelItemVisible = false;

                    if (viewModel != null) {
                        viewModelItemVisible = viewModel.isFirstVisible();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelItemVisible) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // The title shows only when isFirstVisible returns true. A null view model
                    // leaves it GONE.
                    if(viewModelItemVisible) {
                        viewModelTitleVisibility = View.VISIBLE;
                    }
                    else{
                        viewModelTitleVisibility = View.GONE;
                    }
            }
            // Subtitle text comes from getSecondStop and is re-read on bit 0x4, the BR.secondStop
            // case.
            if ((dirtyFlags & 0x85L) != 0) {
                if (viewModel != null) {
                    viewModelSubTitle = viewModel.getSecondStop();
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                boolean diffViewModelItemVisible = false;

                if (viewModel != null) {
                    diffViewModelItemVisible = viewModel.isSecondVisible();
                }
                if((dirtyFlags & 0x89L) != 0) {
                    if(diffViewModelItemVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // The subtitle shows only when isSecondVisible returns true. A null view
                    // model leaves it GONE.
                    if(diffViewModelItemVisible) {
                        viewModelSubTitleVisibility = View.VISIBLE;
                    }
                    else{
                        viewModelSubTitleVisibility = View.GONE;
                    }
            }
            // BR.firstEmpty sets bit 0x10, the title's enabled state.
            if ((dirtyFlags & 0x91L) != 0) {
                if (viewModel != null) {
                    viewModelEnable = viewModel.isFirstEmpty();
                }
            }
        }
        // Each write uses the same mask as its read above, so a view property is only touched when
        // its value was just recomputed.
        if ((dirtyFlags & 0x83L) != 0) {
            this.mboundView1.setEnabled(viewModelSubTitleEnabled);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSubTitle);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.mboundView1.setVisibility(viewModelSubTitleVisibility);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.mboundView2.setEnabled(viewModelEnable);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.mboundView2.setVisibility(viewModelTitleVisibility);
        }
    }
}
