// Stand-in for Google Maps' BitmapDescriptor (the real one ships with Google Play services): a marker icon, here the
// hue of a default marker. getHue() is the stand-in's own reader, for tests.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
