/*
 * Checks the news page twice: once loaded from the sample backend and read in order, and once with
 * the backend out of reach, where a toast appears and the list stays empty. After each test the
 * Parse server is switched back to the app server, so a test that made it unreachable leaves no
 * such state behind.
 */
package com.tallalio.transport;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseTestServer;
import com.tallalio.transport.activities.MainActivity;
import com.tallalio.transport.fragments.NewsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The news page, from the sample backend and with the backend out of reach.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @After
    public void useAppServer() {
        // useUnreachable changes the server for the whole application, so it is undone here
        // whatever the test did.
        ParseTestServer.useAppServer(RuntimeEnvironment.getApplication());
    }

    @Test
    public void newsPageListsTheNewsNewestFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = (RecyclerView) AppTestSupport.pageView(activity, NewsFragment.class);
        // The sample backend holds four news items. Row 0 is the newest and row 3 the oldest.
        AppTestSupport.waitFor("the news", () -> news.getAdapter().getItemCount() == 4);

        assertEquals("Cora Iulius | In weekend, pana la 30 aprilie | Program prelungit pana la 23:30", AppTestSupport.rows(news).get(0));
        assertEquals("35 | Incepand cu 1 martie | Nu circula duminica", AppTestSupport.rows(news).get(3));
    }

    @Test
    public void unreachableBackendShowsTheNetworkErrorAndAnEmptyPage() {
        ParseTestServer.useUnreachable(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Any toast ends the wait, and the next line checks that it is the network error.
        AppTestSupport.waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("The news could not be loaded. Check the network connection.", ShadowToast.getTextOfLatestToast());
        RecyclerView news = (RecyclerView) AppTestSupport.pageView(activity, NewsFragment.class);
        assertEquals(0, news.getAdapter().getItemCount());
    }
}
