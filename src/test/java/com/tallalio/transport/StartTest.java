/*
 * Starts the main activity on the sample backend and checks the phone layout, the wide sw600dp
 * layout and the about page. The phone layout has a ViewPager with four pages and a
 * MainDrawerBinding root. The wide layout has no pager, shows all four page fragments at once and
 * has a DrawerTitleBinding root. The helpers root and title read the view set by setContentView
 * and the toolbar's title, and MapTest uses them too.
 */
package com.tallalio.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.tallalio.transport.activities.AboutActivity;
import com.tallalio.transport.activities.MainActivity;
import com.tallalio.transport.binding2.DrawerTitleBinding;
import com.tallalio.transport.binding2.MainDrawerBinding;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.fragments.MapFragment;
import com.tallalio.transport.fragments.NewsFragment;
import com.tallalio.transport.fragments.RouteFragment;
import com.tallalio.transport.fragments.ScheduleFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app starts on the sample backend, lists its lines, opens the about page,
 * and starts in the layouts without a pager.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startListsTheLinesSortedUnderRecentsAndAll() {
        MainActivity activity = AppTestSupport.startMain();

        // The binding stores itself as the root view's tag, so the tag's type shows which layout
        // was inflated.
        assertTrue(root(activity).getTag() instanceof MainDrawerBinding);
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        // No recent line yet, so the first line is chosen, becomes the title and the only recent one.
        assertEquals("Line 2", title(activity));
        assertEquals(Arrays.asList("[Recents]", "Line 2", "[All]", "Line 2", "Line 10", "Line 35", "Line Cora Iulius"),
                AppTestSupport.linesWithHeaders(AppTestSupport.linesList(activity)));
    }

    @Test
    public void drawerOpensTheAboutPageWithTheFormattedHtml() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = activity.findViewById(R.id.navigation);
        // Acting on the about menu item runs the drawer's selection handling, which starts
        // AboutActivity.
        navigation.getMenu().performIdentifierAction(R.id.about, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        // Child 1 of the about page's root is the WebView, and its shadow records the last HTML
        // passed to loadDataWithBaseURL.
        WebView webView = (WebView) ((ViewGroup) root(about)).getChildAt(1);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h2>Transport</h2>") && html.contains("in Cluj-Napoca."));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void sideBySideLayoutShowsThePagesAndPutsTheChosenLineFirstInRecents() {
        MainActivity activity = AppTestSupport.startMain();
        assertTrue(root(activity).getTag() instanceof DrawerTitleBinding);
        // This layout has no pager; findViewById gives null for its id.
        assertNull(activity.findViewById(R.id.viewPager));
        for (Class<?> page : Arrays.asList(RouteFragment.class, ScheduleFragment.class, MapFragment.class, NewsFragment.class)) {
            // Each of the four pages must have a view on screen at once.
            assertNotNull(page.getSimpleName(), AppTestSupport.pageView(activity, page.asSubclass(androidx.fragment.app.Fragment.class)));
        }
        assertEquals("Line 2", title(activity));
        // The pages subscribe before the activity here; the recent lines are still saved first.
        AppTestSupport.chooseLine(activity, "Line 10");
        assertEquals(Arrays.asList("[Recents]", "Line 10", "Line 2"),
                AppTestSupport.linesWithHeaders(AppTestSupport.linesList(activity)).subList(0, 3));
    }

    static android.view.View root(android.app.Activity activity) {
        // The first child of android.R.id.content is the root of the layout given to
        // setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String title(MainActivity activity) {
        // The title is the toolbar's first child, a TextView.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0)).getText().toString();
    }
}
