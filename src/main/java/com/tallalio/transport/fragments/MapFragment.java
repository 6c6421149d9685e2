/*
 * Shows the selected line on a Google Map. A sticky RouteEndpoints event clears the map, starts
 * loading stops and updates the direction labels. A PointsListEvent is then split on a background
 * thread into forward and backward markers, paths and bounds, and reposted as a RouteGeometry that
 * the main thread draws. Points can arrive before the map or the layout is ready, so that
 * background handler blocks on two semaphores released by onMapReady and onGlobalLayout. After
 * drawing, reversed and zoomedOut decide which direction's markers and polyline are visible, and
 * camera idle and the direction button recompute this.
 */
package com.tallalio.transport.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.tallalio.transport.activities.RoutesScreen;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.repository.RouteRepository;
import com.tallalio.transport.common.model.Route;
import com.tallalio.transport.common.model.RoutePoint;
import com.tallalio.transport.common.model.event.EmptyPointEvent;
import com.tallalio.transport.common.model.event.PointsListEvent;
import com.tallalio.transport.common.model.event.RouteEndpoints;
import com.tallalio.transport.common.assertion.Assert;
import com.tallalio.transport.map.RouteGeometry;
import com.tallalio.transport.binding2.AbstractTextViewBinding;
import com.tallalio.transport.utils.LocationStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment responsible for displaying the map
 */
public class MapFragment extends Fragment
        implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnCameraIdleListener, ViewTreeObserver.OnGlobalLayoutListener,
                GoogleMap.OnInfoWindowClickListener {

    /**
     * Created in onActivityCreated and fed every lifecycle call the fragment gets (start, resume,
     * pause, stop, destroy, low memory, save state); the map does not render without them.
     */
    private MapView mapView;
    /**
     * Null until onMapReady. updateZoomState reads it unchecked, but it is reached only from
     * camera callbacks registered on this map and from onMapSetupFinished after its null check.
     */
    private GoogleMap googleMap;
    /**
     * Kept so the next line selection can dismiss a stale "route missing" message; its OK action
     * sets this back to null.
     */
    private Snackbar routeSnackbar;
    private View directionButton;
    /**
     * Markers of the current line, one list per direction; cleared with the map on each line
     * change and filled in onMapSetupFinished.
     */
    private List<Marker> forwardMarkers = new ArrayList<>();
    private List<Marker> backwardMarkers = new ArrayList<>();
    /**
     * Null between a line change and the next drawn geometry; setMarkersVisible skips null
     * polylines.
     */
    private Polyline forwardPolyline;
    private Polyline backwardPolyline;
    /**
     * Becomes true once in onMapReady and is never reset.
     */
    private boolean mapReady;
    /**
     * Reset in onCreateView for each new view and set by that view's first layout pass.
     */
    private boolean layoutReady;
    /**
     * Permits are released by onMapReady and onGlobalLayout. The async handler waits on them only
     * while the matching flag is still false, and hands the permit it took on to the next waiter.
     */
    private Semaphore mapReadyLatch = new Semaphore(0);
    private Semaphore layoutLatch = new Semaphore(0);
    /**
     * Together with the runtime permission, gates turning on the my-location layer in onMapReady.
     */
    private boolean locationGranted;
    private boolean firstPermissionCheck = true;
    /**
     * Toast texts for the direction button, built from the route's two ends in opposite order;
     * they keep the previous line's values if the repository has no route for the new one.
     */
    private String forwardLabel;
    private String backwardLabel;
    /**
     * Which direction is on show. It persists across line changes between lines with both
     * directions and is flipped by the direction button; a line without both shows its forward one.
     */
    private boolean reversed;
    /**
     * Last zoom state applied; it starts false, and the forced update after drawing applies the
     * real state.
     */
    private boolean zoomedOut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared so a recreated view must lay out again before route geometry is posted.
        layoutReady = false;
        View rootView = inflater.inflate(R.layout.map_fragment, container, false);
        // The listener is not removed in this class, so onGlobalLayout runs on every layout pass
        // of this view.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mapView = rootView.findViewById(R.id.map);
        directionButton = rootView.findViewById(R.id.direction);
        directionButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The permission check runs only while location is on; checkLocationPermission itself asks
        // just once per fragment instance.
        if (LocationStatus.isLocationEnabled(getContext())) {
            checkLocationPermission();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
        // MapView.onCreate must come before getMapAsync; the map then calls onMapReady on the main
        // thread.
        mapView.onCreate(outState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial value only; setUserVisibleHint overwrites it when location is not enabled.
        locationGranted = LocationStatus.isLocationEnabled(getContext());
        // Registration here is undone in onDestroy().
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may change before attachment, which isAdded filters out. Only when location is
        // off does visibility drive locationGranted and the my-location layer; with location on,
        // onResume does the permission check.
        if (isAdded()) {
            if (!LocationStatus.isLocationEnabled(getContext())) {
                locationGranted = isVisibleToUser;
                // setMyLocationEnabled throws without the permission, so that is checked first,
                // and mapReady ensures googleMap is set.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && mapReady) {
                    googleMap.setMyLocationEnabled(isVisibleToUser);
                }
                if (isVisibleToUser) {
                    checkLocationPermission();
                }
            }
        }
    }

    @Override
    public void onCameraIdle() {
        // Fires after every pan or zoom; marker visibility changes only when the zoom crosses the
        // threshold.
        refreshMarkers();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The flag is set before the permit is released, so a handler checking mapReady afterwards
        // never waits, while one already waiting is woken.
        mapReady = true;
        mapReadyLatch.release();
        // Without both the permission and locationGranted the layer stays off until
        // onRequestPermissionsResult or setUserVisibleHint turns it on.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && locationGranted) {
            map.setMyLocationEnabled(true);
        }
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        // These registrations route this map's camera-idle and info-window taps to onCameraIdle
        // and onInfoWindowClick.
        map.setOnCameraIdleListener(this);
        map.setOnInfoWindowClickListener(this);
        map.setInfoWindowAdapter(new RouteInfoWindowAdapter(getContext()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.direction) {
            // Flips the shown direction but keeps the zoom state: with reversed false and
            // zoomedOut false, the flip hides the forward markers and red line and shows the
            // backward markers and blue line.
            reversed = !reversed;
            setMarkersVisible(reversed, zoomedOut);
            Toast.makeText(getContext(), reversed ? backwardLabel : forwardLabel, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGlobalLayout() {
        // signals that the view has been laid out
        layoutReady = true;
        // Releases on every layout pass, so the permit count can grow past one; a waiter needs
        // only one and puts it back.
        layoutLatch.release();
    }

    /**
     * Sticky, so the last selected line is delivered during register() in onCreate, even if it was
     * posted before this fragment existed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLineSelected(RouteEndpoints routeEndpoints) {
        // A missing-route message from the previous line no longer applies.
        if (routeSnackbar != null) {
            routeSnackbar.dismiss();
        }

        // getEnd1() serves as the line key here and for getLine below.
        RouteRepository.getInstance().loadStops(routeEndpoints.getEnd1());
        if (googleMap != null) {
            // googleMap can still be null when the sticky event arrives before onMapReady. The
            // marker lists are emptied either way; when the map exists, clear() has already taken
            // their markers and polylines off it.
            googleMap.clear();
        }
        forwardMarkers.clear();
        backwardMarkers.clear();
        forwardPolyline = null;
        backwardPolyline = null;
        Route route = RouteRepository.getInstance().getLine(routeEndpoints.getEnd1());
        // With no route found, the labels from the previous line stay.
        if (route != null) {
            forwardLabel = getString(R.string.direction, route.getEnd1(), route.getEnd2());
            backwardLabel = getString(R.string.direction, route.getEnd2(), route.getEnd1());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * LENGTH_INDEFINITE keeps the message up until OK is tapped or the next line selection
     * dismisses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoutePointsMissing(EmptyPointEvent event) {
        routeSnackbar = Snackbar.make(getView(), getString(R.string.route_missing), Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        routeSnackbar = null;
                    }
                });

        routeSnackbar.show();
    }

    /**
     * ASYNC mode runs this on a background thread, so it can block on the semaphores without
     * freezing the UI; only MarkerOptions and LatLng lists are built here, no map objects.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRoutePointsReceived(PointsListEvent routePointsEvent) {
        List<RoutePoint> routePoints = routePointsEvent.getPoints();

        BoundsBuilder boundsBuilder = new BoundsBuilder();
        List<MarkerOptions> forwardPoints = new ArrayList<>();
        List<MarkerOptions> backwardPoints = new ArrayList<>();
        List<LatLng> forwardPath = new ArrayList<>();
        List<LatLng> backwardPath = new ArrayList<>();

        for (RoutePoint routePoint : routePoints) {
            // Every point widens the bounds, including points that get no marker, so the camera
            // frames the whole route shape.
            boundsBuilder.extend(routePoint.getLat(), routePoint.getLng());
            // Only points with a station name become markers and path vertices.
            if (!TextUtils.isEmpty(routePoint.getStation()) && routePoint.getDirection() != null) {
                LatLng point = new LatLng(routePoint.getLat(), routePoint.getLng());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(point);
                markerOptions.title(routePoint.getStation());
                markerOptions.zIndex(2.0f);
                markerOptions.snippet(getString(R.string.station));
                // Any other direction value adds no marker or path point.
                switch (routePoint.getDirection()) {
                    case AHEAD:
                        forwardPoints.add(markerOptions);
                        forwardPath.add(point);
                        break;
                    case BACKWARD:
                        backwardPoints.add(markerOptions);
                        backwardPath.add(point);
                        break;
                }
            }
        }

        // Only two opposite corners are included: points (46.70, 23.60) and (46.80, 23.50) give
        // south-west (46.70, 23.50) and north-east (46.80, 23.60). With no points at all, the
        // corners come from the builder's initial Double.MAX_VALUE extremes.
        LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();
        latLngBoundsBuilder.include(new LatLng(boundsBuilder.getMinLat(), boundsBuilder.getMinLng()));
        latLngBoundsBuilder.include(new LatLng(boundsBuilder.getMaxLat(), boundsBuilder.getMaxLng()));

        // If interrupted, the stack trace is printed and the geometry is still posted.
        if (!mapReady) {
            try {
                mapReadyLatch.acquire();
                mapReadyLatch.release();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The layout must be done because newLatLngBounds with padding needs the map view to have
        // a size.
        if (!layoutReady) {
            try {
                layoutLatch.acquire();
                layoutLatch.release();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Reposted so all map work runs on the main thread in onMapSetupFinished.
        EventBus.getDefault().post(new RouteGeometry(latLngBoundsBuilder.build(), forwardPoints, backwardPoints, forwardPath, backwardPath));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapSetupFinished(RouteGeometry geometryReceivedEvent) {
        // Apart from the assertion, the explicit check returns early, so nothing is drawn for this
        // geometry without a map.
        Assert.checkDefault(googleMap != null);
        if (googleMap == null) {
            return;
        }
        // The bounds get 60 pixels of padding. When the animation finishes, refreshMarkers applies
        // visibility for the new zoom; a cancelled animation does nothing here.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(geometryReceivedEvent.getBounds(), 60),
                new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        refreshMarkers();
                    }

                    @Override
                    public void onCancel() {
                        // nothing to do
                    }
                });

        // Forward and backward markers are kept apart, in the lists that setMarkersVisible
        // depends on.
        for (MarkerOptions marker : geometryReceivedEvent.getForwardMarkers()) {
            // Hue 0 gives red forward pins and hue 240 blue backward ones, matching the polyline
            // colours below.
            marker.icon(BitmapDescriptorFactory.defaultMarker(0.0f));
            forwardMarkers.add(googleMap.addMarker(marker));
        }

        for (MarkerOptions marker : geometryReceivedEvent.getBackwardMarkers()) {
            marker.icon(BitmapDescriptorFactory.defaultMarker(240.0f));
            backwardMarkers.add(googleMap.addMarker(marker));
        }
        // Shown only if both lists hold markers; 12 forward and 0 backward hides it and forces
        // reversed back to false.
        directionButton.setVisibility(forwardMarkers.size() > 0 && backwardMarkers.size() > 0 ? View.VISIBLE : View.GONE);
        if (directionButton.getVisibility() == View.GONE) {
            reversed = false;
        }

        // Paths use station points only, in arrival order; z-index 1 keeps the lines under the
        // markers at 2.
        PolylineOptions forwardPolylineOptions = new PolylineOptions();
        forwardPolylineOptions.addAll(geometryReceivedEvent.getForwardPath());
        forwardPolylineOptions.zIndex(1.0f);
        forwardPolylineOptions.color(ContextCompat.getColor(getContext(), R.color.red));
        forwardPolylineOptions.width(5.0f);

        forwardPolyline = googleMap.addPolyline(forwardPolylineOptions);

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(geometryReceivedEvent.getBackwardPath());
        polylineOptions.zIndex(1.0f);
        polylineOptions.color(ContextCompat.getColor(getContext(), R.color.blue));
        polylineOptions.width(5.0f);

        backwardPolyline = googleMap.addPolyline(polylineOptions);
        // Forced so the new markers get their visibility even when the zoom state has not changed.
        updateZoomState(true);
    }

    /**
     * The request code and results are ignored; the permission is re-read directly, and
     * locationGranted is not consulted here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && mapReady) {

            googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Builds a fresh info_window view for each tapped marker, showing only its title; returning
     * null from getInfoWindow keeps the default window frame around these contents.
     */
    private class RouteInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private Context context;

        RouteInfoWindowAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Inflated without a parent because the map renders the returned view itself.
            AbstractTextViewBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.info_window, null, false);
            dataBinding.title.setText(marker.getTitle());
            return dataBinding.getRoot();
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }
    }

    /**
     * Tracks the smallest and largest latitude and longitude seen. Starting at MAX_VALUE and
     * -MAX_VALUE makes the first extend set all four: (46.7, 23.6) then (46.8, 23.5) give min lat
     * 46.7, max lat 46.8, min lng 23.5, max lng 23.6.
     */
    private class BoundsBuilder {
        private double minLat = Double.MAX_VALUE;
        private double minLng = Double.MAX_VALUE;
        private double maxLat = -Double.MAX_VALUE;
        private double maxLng = -Double.MAX_VALUE;

        void extend(double lat, double lng) {
            if (minLat > lat) {
                minLat = lat;
            }
            if (minLng > lng) {
                minLng = lng;
            }
            if (maxLat < lat) {
                maxLat = lat;
            }
            if (maxLng < lng) {
                maxLng = lng;
            }
        }

        double getMaxLng() {
            return maxLng;
        }

        double getMinLat() {
            return minLat;
        }

        double getMinLng() {
            return minLng;
        }

        double getMaxLat() {
            return maxLat;
        }
    }

    private void checkLocationPermission() {
        // Asks at most once, even if onResume() and setUserVisibleHint both call this again.
        if (firstPermissionCheck) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
            }
            // Cleared whether or not a request was made.
            firstPermissionCheck = false;
        }
    }

    /**
     * If the system says a rationale should be shown, the request waits for OK on an indefinite
     * snackbar; otherwise it is made at once.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            Snackbar snackbar = Snackbar.make(getView(), getString(R.string.permission_usage_description),
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermissions(
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
                }
            });
            snackbar.show();
        } else {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }

    /**
     * Non-forced, so visibility is reapplied only when the zoom state flips.
     */
    private void refreshMarkers() {
        updateZoomState(false);
    }

    private void updateZoomState(boolean force) {
        // a camera zoom of 14 or less counts as zoomed out
        boolean zoomOut = googleMap.getCameraPosition().zoom <= 14.0f;
        // Zoom 15 gives false and shows the markers of the shown direction; zoom 14 or 12 gives
        // true and hides every marker while the polyline stays.
        if (zoomedOut != zoomOut || force) {
            zoomedOut = zoomOut;
            setMarkersVisible(reversed, zoomOut);
        }
    }

    /**
     * Markers need the matching direction and a zoomed-in camera; polylines depend only on
     * direction, so a zoomed-out map still shows the route line.
     */
    private void setMarkersVisible(boolean reversed, boolean zoomedOut) {
        for (Marker marker : forwardMarkers) {
            marker.setVisible(!reversed && !zoomedOut);
        }

        for (Marker marker : backwardMarkers) {
            marker.setVisible(reversed && !zoomedOut);
        }

        if (forwardPolyline != null) {
            forwardPolyline.setVisible(!reversed);
        }

        if (backwardPolyline != null) {
            backwardPolyline.setVisible(reversed);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The marker title, a station name, goes to RoutesScreen as the "station" extra.
        Intent intent = new Intent(getContext(), RoutesScreen.class);
        intent.putExtra("station", marker.getTitle());
        startActivity(intent);
    }
}
