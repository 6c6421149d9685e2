/*
 * Drives the main activity on the sample backend and checks the map page: each direction's
 * polyline and markers, the direction button, the location permission, the snackbar for a line
 * without a route, and the station info window that opens the list of lines through that station.
 * The helper map gets the GoogleMap by calling getMapAsync and idling the main looper.
 * chooseDrawnLine first waits for the first line's fourteen markers and then for the chosen
 * line's, so a check never reads the earlier route. visible turns markers into a list of their
 * visibility flags, so a whole half of the markers can be compared at once.
 */
package com.tallalio.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;
import com.tallalio.transport.activities.MainActivity;
import com.tallalio.transport.activities.RoutesScreen;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.model.event.PointsListEvent;
import com.tallalio.transport.common.model.parser.RouteParser;
import com.tallalio.transport.fragments.MapFragment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * On the sample backend: a line's route on the map, and the lines through a station.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    @Config(qualifiers = "xxxhdpi")
    public void mapDrawsTheLinesRouteAndTheDirectionButtonFlipsIt() {
        MainActivity activity = AppTestSupport.startMain();
        // The activity asks for fine location as it starts, before any line is chosen, so the
        // request is checked first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        GoogleMap map = chooseDrawnLine(activity, "Line 10", "Bucium");
        // Granted at the prompt: the result reaches the map page, which shows the user's location.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant is recorded on the application before the result is delivered, so the
        // permission is already held while the result is handled.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isMyLocationEnabled());

        // One polyline per direction. Markers 0 to 6 belong to the first polyline's direction and
        // markers 7 to 13 to the second's, seven stations each.
        assertEquals(2, map.getPolylines().size());
        assertEquals(7, map.getPolylines().get(0).getPoints().size());
        // The dense screen fits the route above zoom 14, where the current direction's markers show.
        assertTrue(String.valueOf(map.getCameraPosition().zoom), map.getCameraPosition().zoom > 14.0f);
        List<Boolean> shown = Collections.nCopies(7, true);
        List<Boolean> hidden = Collections.nCopies(7, false);
        assertEquals(shown, visible(map.getMarkers().subList(0, 7)));
        assertEquals(hidden, visible(map.getMarkers().subList(7, 14)));
        assertTrue(map.getPolylines().get(0).isVisible());
        assertFalse(map.getPolylines().get(1).isVisible());

        View direction = AppTestSupport.pageView(activity, MapFragment.class).findViewById(R.id.direction);
        assertEquals(View.VISIBLE, direction.getVisibility());
        // Each click flips the direction: the toast names the direction now shown, and the two
        // halves of the markers and the two polylines swap visibility.
        direction.performClick();
        assertEquals("Piata Mihai Viteazu → Bucium", ShadowToast.getTextOfLatestToast());
        assertEquals(hidden, visible(map.getMarkers().subList(0, 7)));
        assertEquals(shown, visible(map.getMarkers().subList(7, 14)));
        assertFalse(map.getPolylines().get(0).isVisible());
        assertTrue(map.getPolylines().get(1).isVisible());

        // Then a line with forward stations only: they show, and the button goes.
        AppTestSupport.chooseLine(activity, "Line Cora Iulius");
        // The Cora line has only forward stations, six markers in all, and with no second
        // direction the button is hidden.
        AppTestSupport.waitFor("the Cora line's route", () -> map.getMarkers().size() == 6);
        assertEquals(Collections.nCopies(6, true), visible(map.getMarkers()));
        assertTrue(map.getPolylines().get(0).isVisible());
        assertEquals(View.GONE, direction.getVisibility());
        // A point of no known direction, as the repository posts it, gets no marker beside the rest.
        String xml = "<traseu><l10 denst=\"A\" lat=\"46.770\" lng=\"23.590\" tip=\"d\"/>"
                + "<l10 denst=\"B\" lat=\"46.772\" lng=\"23.592\" tip=\"x\"/></traseu>";
        // The event goes straight onto the bus with the parsed points. Point A has direction "d",
        // while B's "x" parses to a point with no direction (see ParsingTest), and the wait then
        // expects seven markers.
        EventBus.getDefault().post(new PointsListEvent(RouteParser.parsePoints(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "10")));
        AppTestSupport.waitFor("the route of one marker", () -> map.getMarkers().size() == 7);
    }

    @Test
    public void aLineWithoutRouteShowsTheMissingRouteSnackbar() {
        MainActivity activity = AppTestSupport.startMain();
        GoogleMap map = map(activity);
        AppTestSupport.waitFor("the first line's route", () -> map.getMarkers().size() == 14);
        AppTestSupport.chooseLine(activity, "Line 35");
        View page = AppTestSupport.pageView(activity, MapFragment.class);
        // The snackbar is attached to the window rather than to the page, so its text view is
        // looked up from the page's root view.
        AppTestSupport.waitFor("the snackbar", () -> page.getRootView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView text = page.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("This line has no route map", text.getText().toString());
        // The previous line's markers are gone, even though the new line has no route to draw.
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void stationInfoWindowListsTheLinesThroughIt() {
        MainActivity activity = AppTestSupport.startMain();
        GoogleMap map = chooseDrawnLine(activity, "Line 10", "Bucium");
        Marker station = map.getMarkers().get(5);
        assertEquals("Piata Unirii", station.getTitle());
        station.showInfoWindow();
        MapView mapView = AppTestSupport.pageView(activity, MapFragment.class).findViewById(R.id.map);
        // After showInfoWindow, the info window is taken to be the map view's last child.
        View infoWindow = mapView.getChildAt(mapView.getChildCount() - 1);
        assertEquals("Piata Unirii", ((TextView) infoWindow.findViewById(R.id.station_name)).getText().toString());
        infoWindow.performClick();
        // A click on the info window starts RoutesScreen for that station.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoutesScreen.class.getName(), next.getComponent().getClassName());

        // The screen is built from the captured intent, so it receives the station the map passed.
        RoutesScreen screen = Robolectric.buildActivity(RoutesScreen.class, next).setup().get();
        ViewGroup page = (ViewGroup) StartTest.root(screen);
        // On this screen, child 1 holds the station name, child 2 is hidden once every line has
        // been checked, and child 3 lists the matching lines.
        AppTestSupport.waitFor("every line checked", () -> page.getChildAt(2).getVisibility() == View.GONE);
        assertEquals("Piata Unirii", ((TextView) page.getChildAt(1)).getText().toString());
        RecyclerView lines = (RecyclerView) page.getChildAt(3);
        List<String> found = new ArrayList<>(AppTestSupport.rows(lines));
        Collections.sort(found);
        assertEquals(Arrays.asList("Line 10", "Line 2"), found);

        // Choosing a row finishes the screen and makes that line the main activity's title. Idling
        // the looper runs the work that this posts.
        lines.getChildAt(AppTestSupport.rows(lines).indexOf("Line 2")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("Line 2", StartTest.title(activity));

        // A station on no line: every line is checked and none is listed.
        RoutesScreen nowhere = Robolectric.buildActivity(RoutesScreen.class, new Intent().putExtra("station", "Nowhere")).setup().get();
        ViewGroup empty = (ViewGroup) StartTest.root(nowhere);
        AppTestSupport.waitFor("every line checked", () -> empty.getChildAt(2).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) empty.getChildAt(3)).getAdapter().getItemCount());
    }

    /**
     * Chooses the line once the first line's route is drawn, and waits for the chosen one's.
     */
    static GoogleMap chooseDrawnLine(MainActivity activity, String line, String firstStation) {
        GoogleMap map = map(activity);
        // Waiting for the first route before choosing another keeps the next wait from being met
        // by the first line's markers.
        AppTestSupport.waitFor("the first line's route", () -> map.getMarkers().size() == 14);
        AppTestSupport.chooseLine(activity, line);
        // A count of fourteen alone would also match the first line, so the first marker's title
        // must match too.
        AppTestSupport.waitFor("the route", () -> map.getMarkers().size() == 14 && map.getMarkers().get(0).getTitle().equals(firstStation));
        return map;
    }

    static GoogleMap map(MainActivity activity) {
        // A one-element array holds the map, because the lambda can only capture effectively final
        // locals. Idling the main looper delivers the getMapAsync callback before the method
        // returns.
        MapView mapView = AppTestSupport.pageView(activity, MapFragment.class).findViewById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        mapView.getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    static List<Boolean> visible(List<Marker> markers) {
        List<Boolean> visible = new ArrayList<>();
        for (Marker marker : markers) {
            visible.add(marker.isVisible());
        }
        return visible;
    }
}
