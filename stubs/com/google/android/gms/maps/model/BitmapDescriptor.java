// Stand-in for Google Maps' BitmapDescriptor (the real one ships with Google Play services): a marker icon, which
// the stand-in map does not draw.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
