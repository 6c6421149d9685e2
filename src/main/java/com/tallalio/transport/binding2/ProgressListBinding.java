/*
 * Binds an ItemCountViewModel, held in the settings field, to a title, a progress bar and a
 * RecyclerView. The toolbar is passed to the base class constructor, and this class binds no data
 * to it. Changes arrive through property change callbacks or setSettings, which set bits in
 * mDirtyFlags under the object lock. executeBindings snapshots and clears the mask and updates
 * only the affected views. Bit 0x1 and the invalidateAll bit 0x80 reach every view property, and
 * the count and total are always read together because the progress bar's visibility compares
 * them.
 */
package com.tallalio.transport.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.cluj.R;
import com.tallalio.transport.binding.RecyclerViewBindings;
import com.tallalio.transport.schedule.ItemCountViewModel;

import java.util.List;

public class ProgressListBinding extends AbstractPageToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar is found by its view id and placed at index 4, which the constructor hands
        // to the base class.
        sViewsWithIds.put(R.id.toolbar, 4);
    }

    private final LinearLayout mboundView0;
    private final RecyclerView mboundView3;
    private final TextView titleView;
    private final ProgressBar progressBar;
    private long mDirtyFlags = -1L;

    public ProgressListBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: indices 0 to 3 come from the layout, and index 4 holds the toolbar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Toolbar) bindings[4]
                );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.mboundView3 = (RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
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
            // 128 is 0x80, the bit that every mask in executeBindings includes.
            mDirtyFlags = 128;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeSettings((ItemCountViewModel) object, fieldId);
        }
        return false;
    }
    // Marks the dirty bit that belongs to the changed property id.
    private boolean onChangeSettings(ItemCountViewModel settings, int fieldId) {
        // Id to bit: 8 title, 18 total (0x4), 16 count (0x8), 19 layout manager, 14 adapter, 17
        // decorations; id 0 sets 0x1 and refreshes all.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 8: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 18: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 16: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 19: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 14: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 17: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSettings(ItemCountViewModel settings) {
        // Registers the object in local slot 0, the only slot, so its property changes reach
        // onChangeSettings.
        updateRegistration(0, settings);
        this.settings = settings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing happen in one locked step, so a bit set by another thread during
            // this pass stays for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With null settings the count and total both stay 0, so the bar ends up GONE with max and
        // progress 0.
        int settingsProgress = 0;
        int settingsMax = 0;
        int settingsProgressBarVisibility = 0;
        RecyclerView.LayoutManager settingsLayoutManager = null;
        RecyclerView.Adapter settingsAdapter = null;
        List settingsDecorations = null;
        String settingsTitle = null;
        ItemCountViewModel settings = this.settings;

        // Only the values whose dirty bits are set are read again.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0x91L) != 0) {
                if (settings != null) {
                    settingsLayoutManager = settings.getLayoutManager();
                }
            }

            if ((dirtyFlags & 0xa1L) != 0) {
                if (settings != null) {
                    settingsAdapter = settings.getAdapter();
                }
            }

            if ((dirtyFlags & 0x83L) != 0) {
                if (settings != null) {
                    settingsTitle = settings.getTitle();
                }
            }

            if ((dirtyFlags & 0xc1L) != 0) {
                if (settings != null) {
                    settingsDecorations = settings.getItemDecorations();
                }
            }
            // Mask 0x8d covers the total bit 0x4, the count bit 0x8 and the shared bits, so a
            // change to either value re-reads both; the setMax mask 0x85 and the setProgress mask
            // 0x89 both fall inside it, so neither write uses an unread value.
            if ((dirtyFlags & 0x8dL) != 0) {

                    if (settings != null) {
                        settingsProgress = settings.getCount();
                    }
                    if (settings != null) {
                        settingsMax = settings.getTotal();
                    }
                if((dirtyFlags & 0x8dL) != 0) {
                    if(settingsProgress == settingsMax) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // The bar hides once the count equals the total: 5 of 5 gives GONE, 3 of 5
                    // gives VISIBLE, and 0 of 0 also gives GONE.
                    if(settingsProgress == settingsMax) {
                        settingsProgressBarVisibility = View.GONE;
                    }
                    else{
                        settingsProgressBarVisibility = View.VISIBLE;
                    }
            }
        }
        if ((dirtyFlags & 0x83L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, settingsTitle);
        }
        // setMax runs before setProgress, so the ProgressBar clamps the new count against the new
        // total rather than the old one.
        if ((dirtyFlags & 0x85L) != 0) {
            this.progressBar.setMax(settingsMax);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.progressBar.setProgress(settingsProgress);
        }
        // Example: id 16 sets only 0x8, so progress and visibility are written while setMax is
        // skipped.
        if ((dirtyFlags & 0x8dL) != 0) {
            this.progressBar.setVisibility(settingsProgressBarVisibility);
        }
        // The list's layout manager, adapter and decorations use separate bits 0x10, 0x20 and
        // 0x40, so each can change alone.
        if ((dirtyFlags & 0x91L) != 0) {
            RecyclerViewBindings.setLayoutManager(this.mboundView3, settingsLayoutManager);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            RecyclerViewBindings.setAdapter(this.mboundView3, settingsAdapter);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            RecyclerViewBindings.addItemDecorations(this.mboundView3, settingsDecorations);
        }
    }
}
