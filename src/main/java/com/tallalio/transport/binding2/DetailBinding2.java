/*
 * Binds a ScheduleViewModel from the schedule package to a detail screen: a title and subtitle, a
 * RecyclerView with its layout manager, adapter and decorations, an empty-state text view, a
 * floating action button and a bottom navigation bar. Property change callbacks and setViewModel
 * set bits in mDirtyFlags under the object lock and ask for a rebind. executeBindings snapshots
 * and clears the mask, then re-reads and writes only the matching view properties. Bit 0x1 and the
 * invalidateAll bit 0x1000 are in every mask, and each other bit from 0x2 to 0x800 belongs to one
 * property id and one view model value.
 */
package com.tallalio.transport.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.binding.NavigationBindings;
import com.tallalio.transport.binding.RecyclerViewBindings;
import com.tallalio.transport.schedule.ScheduleViewModel;
import com.tallalio.transport.view.BottomNavigationView;

import java.util.List;

public class DetailBinding2 extends ViewModelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final RecyclerView mboundView3;
    private final TextView emptyView;
    private final FloatingActionButton fab;
    private final BottomNavigationView bottomNavigationView;
    private final TextView titleView;
    private final TextView subtitleView;
    /**
     * Starts with all bits set, so hasPendingBindings is true before the constructor's
     * invalidateAll sets the single full-refresh bit 0x1000.
     */
    private long mDirtyFlags = -1L;

    public DetailBinding2(DataBindingComponent bindingComponent, View root) {
        // Seven views are mapped, at indices 0 to 6 as the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.mboundView3 = (RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.emptyView = (TextView) bindings[4];
        this.emptyView.setTag(null);
        this.fab = (FloatingActionButton) bindings[5];
        this.fab.setTag(null);
        this.bottomNavigationView = (BottomNavigationView) bindings[6];
        this.bottomNavigationView.setTag(null);
        setRootTag(root);
        // The first full pass runs even with no view model, which leaves the list hidden and the
        // empty view shown.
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
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeViewModel((ScheduleViewModel) object, fieldId);
        }
        return false;
    }
    // Marks the dirty bit that belongs to the changed property id.
    private boolean onChangeViewModel(ScheduleViewModel scheduleViewModel, int fieldId) {
        // Property id to bit: 22 title, 24 subtitle, 19 layout manager, 14 adapter, 17
        // decorations, 12 list and empty visibility, 20 empty text, 23 button click, 13 button
        // visibility, 25 navigation listener, 15 selected day; id 0 sets 0x1, which refreshes
        // everything.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 22: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 24: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 19: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 14: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 17: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 12: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 20: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 23: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 13: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 25: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 15: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        // Other ids are ignored and cause no rebind.
        return false;
    }

    @Override
    public void setViewModel(ScheduleViewModel viewModel) {
        // Registers the view model in local slot 0, the only slot, so its property changes reach
        // onChangeViewModel.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 appears in every mask, so a new view model refreshes every view property; when
            // it is null, the null and default values are passed on instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing happen in one locked step, so bits set by another thread during
            // this pass wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get for a null view model.
        int viewModelSelected = 0;
        RecyclerView.Adapter viewModelAdapter = null;
        int viewModelEmptyVisibility = 0;
        List viewModelDecorations = null;
        String viewModelEmptyText = null;
        View.OnClickListener viewModelDetailsClick = null;
        BottomNavigationView.OnNavigationItemSelectedListener viewModelNavigation = null;
        int viewModelFabVisibility = 0;
        int viewModelDetailsVisible = 0;
        RecyclerView.LayoutManager viewModelLayoutManager = null;
        String viewModelTitle = null;
        String viewModelSubtitle = null;
        ScheduleViewModel viewModel = this.viewModel;

        // Only the values whose dirty bits are set are read again.
        if ((dirtyFlags & 0x1fffL) != 0) {


            if ((dirtyFlags & 0x1011L) != 0) {
                if (viewModel != null) {
                    viewModelAdapter = viewModel.getAdapter();
                }
            }

            if ((dirtyFlags & 0x1021L) != 0) {
                if (viewModel != null) {
                    viewModelDecorations = viewModel.getItemDecorations();
                }
            }

            // Example: property id 20 sets 0x80, which only this 0x1081 mask contains, so the day
            // label is re-read and the text re-formatted while the list and button stay untouched.
            if ((dirtyFlags & 0x1081L) != 0) {
                    // The text is built even when the view model is null; the day label is then
                    // null and goes to String.format as is, with the format taken from the empty
                    // view's resources.
                    String dayLabel = viewModel != null?viewModel.getSelectedDayLabel():null;
                    android.content.res.Resources resources = this.emptyView.getResources();
                    viewModelEmptyText = String.format(resources.getString(R.string.schedule_missing), dayLabel);

            }

            // With a null view model the day id stays 0 and is still sent to the navigation bar.
            if ((dirtyFlags & 0x1801L) != 0) {
                if (viewModel != null) {
                    viewModelSelected = viewModel.getSelectedDayId();
                }
            }

            if ((dirtyFlags & 0x1101L) != 0) {
                if (viewModel != null) {
                    viewModelDetailsClick = viewModel.getRouteClickListener();
                }
            }

            // Bit 0x200, set by id 13, re-reads canBuyTickets.
            if ((dirtyFlags & 0x1201L) != 0) {

                    boolean viewModelAddRouteVisible = false;

                    if (viewModel != null) {
                        viewModelAddRouteVisible = viewModel.canBuyTickets();
                    }
                if((dirtyFlags & 0x1201L) != 0) {
                    if(viewModelAddRouteVisible) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // The button shows only when canBuyTickets returns true. A null view model
                    // leaves it GONE.
                    if(viewModelAddRouteVisible) {
                        viewModelFabVisibility = View.VISIBLE;
                    }
                    else{
                        viewModelFabVisibility = View.GONE;
                    }
            }
            if ((dirtyFlags & 0x1005L) != 0) {
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getRouteDescription();
                }
            }
            if ((dirtyFlags & 0x1009L) != 0) {
                if (viewModel != null) {
                    viewModelLayoutManager = viewModel.getLayoutManager();
                }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                if (viewModel != null) {
                    viewModelNavigation = viewModel.getNavigationListener();
                }
            }
            if ((dirtyFlags & 0x1003L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getRouteName();
                }
            }
            // hasRoutes decides two views at once: with routes the list is VISIBLE and the empty
            // view GONE, without routes the reverse, and a null view model counts as no routes.
            if ((dirtyFlags & 0x1041L) != 0) {

                    boolean detailsVisible = false;

                    if (viewModel != null) {
                        detailsVisible = viewModel.hasRoutes();
                    }
                if((dirtyFlags & 0x1041L) != 0) {
                    if(detailsVisible) {
                            dirtyFlags |= 0x4000L | 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L | 0x20000L;
                    }
                }


                    if(detailsVisible) {
                        viewModelDetailsVisible = View.VISIBLE;
                    }
                    else{
                        viewModelDetailsVisible = View.GONE;
                    }
                    if(detailsVisible) {
                        viewModelEmptyVisibility = View.GONE;
                    }
                    else{
                        viewModelEmptyVisibility = View.VISIBLE;
                    }
            }
        }
        // Writes reuse the read masks, so each view property changes only when its value was
        // recomputed in this pass.
        if ((dirtyFlags & 0x1003L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            // The list's layout manager, adapter and decorations have separate bits 0x8, 0x10 and
            // 0x20; a change to id 14 alone sets 0x10, so only setAdapter runs and the other two
            // stay as they were.
            RecyclerViewBindings.setLayoutManager(this.mboundView3, viewModelLayoutManager);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            RecyclerViewBindings.setAdapter(this.mboundView3, viewModelAdapter);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            RecyclerViewBindings.addItemDecorations(this.mboundView3, viewModelDecorations);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            // Both visibilities are written under one mask, which keeps them opposite: exactly one
            // of the list and the empty view shows.
            this.mboundView3.setVisibility(viewModelDetailsVisible);
            this.emptyView.setVisibility(viewModelEmptyVisibility);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyView, viewModelEmptyText);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            // The button's click listener and visibility use separate bits, 0x100 and 0x200, so
            // either can change without the other.
            this.fab.setOnClickListener(viewModelDetailsClick);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            this.fab.setVisibility(viewModelFabVisibility);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            NavigationBindings.setNavigationListener(this.bottomNavigationView, viewModelNavigation);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // The selected day id is boxed for the binding helper; with a null view model 0 is
            // passed.
            NavigationBindings.setSelectedItem(this.bottomNavigationView, Integer.valueOf(viewModelSelected));
        }
    }
}
