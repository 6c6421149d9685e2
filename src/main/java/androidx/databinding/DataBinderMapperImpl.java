/*
 * Picks the binding class for an inflated layout: getDataBinder takes a layout id and the root
 * view inflated from it, and returns a new binding wrapped around that view. The root's tag is
 * read on every call but is compared only when the id is main_activity, the one layout with more
 * than one binding class. Every other listed layout maps to exactly one class.
 */
package androidx.databinding;

import android.view.View;

import com.tallalio.transport.binding2.AboutBinding;
import com.tallalio.transport.binding2.ActionBinding;
import com.tallalio.transport.binding2.ContentBinding;
import com.tallalio.transport.binding2.DetailBinding;
import com.tallalio.transport.binding2.DetailBinding2;
import com.tallalio.transport.binding2.DrawerSubtitleBinding;
import com.tallalio.transport.binding2.DrawerTitleBinding;
import com.tallalio.transport.binding2.ListBinding;
import com.tallalio.transport.binding2.MainDrawerBinding;
import com.tallalio.transport.binding2.ProgressListBinding;
import com.tallalio.transport.binding2.StationBinding;
import com.tallalio.transport.cluj.R;

/**
 * The app's layouts and their bindings; main_activity's variant is told by its root's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.main_activity) {
            // The sw600dp variant gets DrawerTitleBinding and the land variant gets
            // DrawerSubtitleBinding. Any other tag, null included, falls through to
            // MainDrawerBinding. Calling equals on the literal keeps a null tag from throwing.
            if ("layout-sw600dp/main_activity_0".equals(tag)) {
                return new DrawerTitleBinding(bindingComponent, view);
            } else if ("layout-land/main_activity_0".equals(tag)) {
                return new DrawerSubtitleBinding(bindingComponent, view);
            }
            return new MainDrawerBinding(bindingComponent, view);
        } else if (layoutId == R.layout.about) {
            return new AboutBinding(bindingComponent, view);
        } else if (layoutId == R.layout.route_fragment) {
            return new ListBinding(bindingComponent, view);
        } else if (layoutId == R.layout.schedule_fragment) {
            return new DetailBinding2(bindingComponent, view);
        } else if (layoutId == R.layout.routes_screen) {
            return new ProgressListBinding(bindingComponent, view);
        } else if (layoutId == R.layout.info_window) {
            return new StationBinding(bindingComponent, view);
        } else if (layoutId == R.layout.line_item) {
            return new ActionBinding(bindingComponent, view);
        } else if (layoutId == R.layout.news_item) {
            return new DetailBinding(bindingComponent, view);
        } else if (layoutId == R.layout.schedule_item) {
            return new ContentBinding(bindingComponent, view);
        }
        // A layout id with no branch gets null instead of a binding. One example is header_item,
        // which RouteAdapter inflates without data binding.
        return null;
    }
}
