/*
 * Checks whether location is switched on for the device. A missing LocationManager counts as off
 * instead of failing, and the compat call chooses the check suited to the platform version.
 */
package com.tallalio.transport.utils;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/**
 * Tells whether the device's location setting is on.
 */
public class LocationStatus {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }
}
