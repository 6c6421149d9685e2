/*
 * Binds the about screen, a layout with a container, a web view and a toolbar, and fills the web
 * view with an HTML page built from string resources. No model stands behind the page. The only
 * trigger for loading it is the single dirty bit that invalidateAll sets, and the constructor
 * calls invalidateAll. executeBindings clears that bit under the lock before loading, and because
 * no observable fields are registered, later changes never cause a rebind.
 */
package com.tallalio.transport.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallalio.transport.cluj.R;
import com.tallalio.transport.binding.WebViewBindings;

public class AboutBinding extends AbstractToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the toolbar's view id to slot 2 of the array filled by mapBindings, which the private
     * constructor casts to Toolbar.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    private final LinearLayout container;
    private final WebView webView;

    public AboutBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are filled from the view tree: the constructor reads slot 0 as the
        // container, 1 as the web view and 2 as the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so an invalidateAll arriving during the
        // load sets a fresh bit instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 is the only flag and invalidateAll sets it. The page is rebuilt from resources, with the
        // app name and city formatted into it.
        if ((dirtyFlags & 0x1L) != 0) {
            WebViewBindings.loadHtml(this.webView, this.webView.getResources().getString(R.string.about_content, this.webView.getResources().getString(R.string.app_name), this.webView.getResources().getString(R.string.city)));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between an invalidateAll and the next executeBindings.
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

    /**
     * The field initializer has already set every flag bit before this body runs; invalidateAll
     * below narrows them to 0x1 and queues the first bind.
     */
    private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[2]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.webView = (WebView) bindings[1];
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were declared, so every change notification is ignored and no rebind
        // follows.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }
}
