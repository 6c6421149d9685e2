/*
 * Drives the app in Robolectric tests. waitFor runs the main looper repeatedly until a condition
 * holds, so work that background threads post back reaches the views. startMain and chooseLine
 * build on it to open the main screen and tap a line. The list readers lay a RecyclerView out at a
 * fixed size and turn its rows, and the sticky headers its adapter reports, into strings for tests
 * to compare.
 */
package com.tallalio.transport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.activities.MainActivity;
import com.tallalio.transport.fragments.RouteFragment;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Waits for the app's background work (networking, async event subscribers) while running the main
 * looper, and reads what a list shows.
 */
public class AppTestSupport {

    /**
     * Polls for up to 20 seconds. Each round first idles the main looper, running whatever
     * background work posted to it, and then checks the condition. Even after the deadline the
     * check comes after one last idle, so a result that arrives just in time still passes. The 50
     * ms sleep leaves background threads time without a busy loop.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends both the loop and the test.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked exception so callers need not declare it; the
                // wait ends there.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The launcher activity, once the lines list shows the backend's lines.
     */
    public static MainActivity startMain() {
        // setup runs the activity through create, start, resume and visible, so its pages and
        // lists exist before the wait.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Counts adapter items rather than laid-out children, so rows below the screen count too.
        waitFor("the lines", () -> linesList(activity).getAdapter().getItemCount() > 1);
        return activity;
    }

    /**
     * Taps the row of the lines list that shows this label, in the All section.
     */
    public static void chooseLine(MainActivity activity, String label) {
        RecyclerView list = linesList(activity);
        List<String> rows = rows(list);
        // rows lays the list out first so that its children exist. Child order matches rows, and
        // lastIndexOf takes the later row when the label is also listed among the recents.
        list.getChildAt(rows.lastIndexOf(label)).performClick();
        // Runs what the click posted to the main looper before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View pageView(FragmentActivity activity, Class<? extends Fragment> page) {
        // Looks only at the activity's top-level fragments and returns the first one of the class;
        // null means no such page is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    public static RecyclerView linesList(FragmentActivity activity) {
        // The lines page's root must be a ViewGroup whose first child is the list.
        return (RecyclerView) ((android.view.ViewGroup) pageView(activity, RouteFragment.class)).getChildAt(0);
    }

    /**
     * Each row of the lines list, after the header of its section when it starts one.
     */
    @SuppressWarnings("unchecked")
    public static List<String> linesWithHeaders(RecyclerView list) {
        // Asks the adapter for header ids and header views directly, without drawing anything.
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> headers = (StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> rows = rows(list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // A header goes before row 0 and before each row whose id differs from the row above:
            // ids 0, 0, 1 give headers before rows 0 and 2. Child indexes serve as adapter
            // positions, which holds while the list is scrolled to the top.
            if (i == 0 || headers.getHeaderId(i) != headers.getHeaderId(i - 1)) {
                RecyclerView.ViewHolder header = headers.onCreateHeaderViewHolder(list);
                // A fresh header holder is created, bound and read for each section, then dropped.
                headers.onBindHeaderViewHolder(header, i);
                shown.add("[" + text(header.itemView) + "]");
            }
            shown.add(rows.get(i));
        }
        return shown;
    }

    /**
     * Lays the list out at phone size and returns the text of each row's text views.
     */
    public static List<String> rows(RecyclerView list) {
        // Measuring and laying out by hand makes the RecyclerView create its child views now. The
        // fixed 480 by 4000 pixel size leaves room for many rows, and rows beyond it are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    public static String text(View view) {
        if (view instanceof TextView) {
            // A text view that is INVISIBLE or GONE gives an empty string, so text that is not
            // showing is left out.
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder text = new StringBuilder();
        // A group joins its children's non-empty texts in order with " | ", depth first; a row
        // with times 05:05 and 05:20 reads "05:05 | 05:20". A view that is neither a group nor a
        // text view gives an empty string.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = text(group.getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return text.toString();
    }
}
