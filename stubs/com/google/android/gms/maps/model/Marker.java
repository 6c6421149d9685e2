// Stand-in for Google Maps' Marker (the real one ships with Google Play services): a marker on the map; showing its
// info window is left to the map that made it.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {
    private final String title;
    private final Consumer<Marker> infoWindowShower;
    private boolean visible = true;

    public Marker(MarkerOptions options, Consumer<Marker> infoWindowShower) {
        this.title = options.getTitle();
        this.infoWindowShower = infoWindowShower;
    }

    public String getTitle() {
        return title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void showInfoWindow() {
        infoWindowShower.accept(this);
    }
}
