// Stand-in for Google Maps' OnMapReadyCallback (the real map needs Google Play services): receives the map once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
