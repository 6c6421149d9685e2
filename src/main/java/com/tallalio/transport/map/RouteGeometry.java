/*
 * Holds the map data for one route: a bounding box, plus marker options and a point path for each
 * of the forward and backward directions. All values are set once in the constructor and read back
 * through getters, with no setters. The lists are stored as the references passed in, so the
 * caller's later changes to those lists show through the getters.
 */
package com.tallalio.transport.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class RouteGeometry {
	private LatLngBounds bounds;
	private List<MarkerOptions> forwardMarkers;
	private List<MarkerOptions> backwardMarkers;
	private List<LatLng> forwardPath;
	private List<LatLng> backwardPath;

	public RouteGeometry(LatLngBounds bounds, List<MarkerOptions> forwardMarkers, List<MarkerOptions> backwardMarkers, List<LatLng> forwardPath, List<LatLng> backwardPath) {
		this.bounds = bounds;
		this.forwardMarkers = forwardMarkers;
		this.backwardMarkers = backwardMarkers;
		this.forwardPath = forwardPath;
		this.backwardPath = backwardPath;
	}

	public List<MarkerOptions> getBackwardMarkers() {
		return backwardMarkers;
	}

	public List<LatLng> getBackwardPath() {
		return backwardPath;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public List<MarkerOptions> getForwardMarkers() {
		return forwardMarkers;
	}

	public List<LatLng> getForwardPath() {
		return forwardPath;
	}
}
