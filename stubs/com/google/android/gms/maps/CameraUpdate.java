// Stand-in for Google Maps' CameraUpdate (the real map needs Google Play services): a camera move that is worked out
// against the MapView's size when the map applies it.
package com.google.android.gms.maps;

import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Works out the camera for a bounds update itself, with Mercator math against the view's size. If
 * the view has no size yet, it uses the screen size instead, unlike Google Maps, which throws
 * IllegalStateException for a bounds update applied before the map's layout.
 */
public final class CameraUpdate {
    private static final double TILE_SIZE = 256.0;
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    private static final double MAX_LATITUDE = 85.05112878;

    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(MapView view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        if (east < west) {
            east += 360.0;
        }
        double spanX = (east - west) / 360.0 * TILE_SIZE;
        double spanY = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        double zoom = Math.min(fitZoom(width - 2.0 * padding, spanX), fitZoom(height - 2.0 * padding, spanY));
        float clamped = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2.0, (west + east) / 2.0);
        return CameraPosition.fromLatLngZoom(center, clamped);
    }

    private static double fitZoom(double availablePx, double spanPx) {
        if (availablePx <= 0) {
            return Double.NEGATIVE_INFINITY;
        }
        return spanPx <= 0 ? Double.POSITIVE_INFINITY : Math.log(availablePx / spanPx) / Math.log(2.0);
    }

    private static double mercatorY(double latitude) {
        double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(clamped));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE;
    }
}
