/*
 * Asks LocationManagerCompat whether location is enabled; this is the device-wide switch, not
 * whether this app holds a location permission.
 */
package com.melrivik.baselibrary.utils

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

object LocationUtils {
    /** Whether the device's location service is on. */
    fun checkLocationService(context: Context): Boolean =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
}
