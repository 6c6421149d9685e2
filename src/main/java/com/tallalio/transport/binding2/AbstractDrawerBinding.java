/*
 * Base for drawer layouts that exposes the drawer, the toolbar and an optional view pager found in
 * the view tree, and holds the ObservableString whose text subclasses show as a title.
 */
package com.tallalio.transport.binding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.tallalio.transport.schedule.ObservableString;

public abstract class AbstractDrawerBinding extends ViewDataBinding {

    public final DrawerLayout drawer;
    public final Toolbar toolbar;
    /**
     * Null in DrawerTitleBinding and DrawerSubtitleBinding, which pass null here; only
     * MainDrawerBinding supplies a pager.
     */
    public final ViewPager viewPager;

    protected ObservableString model;

    protected AbstractDrawerBinding(Object bindingComponent, View root, int localFieldCount, DrawerLayout drawer, Toolbar toolbar, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public abstract void setModel(ObservableString model);
}
