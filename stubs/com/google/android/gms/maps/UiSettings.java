// Stand-in for Google Maps' UiSettings (the real map needs Google Play services): takes the switches for the map's
// buttons; there are no buttons to show.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
