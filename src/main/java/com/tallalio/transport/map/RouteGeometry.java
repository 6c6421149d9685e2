package com.tallalio.transport.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * Holds the lists as given; getters return the same references, not copies.
 */
public class RouteGeometry {
	private LatLngBounds bounds;
	private List<MarkerOptions> polylines;
	private List<MarkerOptions> polygons;
	private List<LatLng> path;
	private List<LatLng> stops;

	public RouteGeometry(LatLngBounds bounds, List<MarkerOptions> polylines, List<MarkerOptions> polygons, List<LatLng> path, List<LatLng> stops) {
		this.bounds = bounds;
		this.polylines = polylines;
		this.polygons = polygons;
		this.path = path;
		this.stops = stops;
	}

	public List<MarkerOptions> getPolygons() {
		return polygons;
	}

	public List<LatLng> getStops() {
		return stops;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public List<MarkerOptions> getPolylines() {
		return polylines;
	}

	public List<LatLng> getPath() {
		return path;
	}
}
