package com.branorel.smart.ui.base.util

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** The phone's location services, as Android reports them. */
object LocationUtils {

    /** Whether location services are on (false without a context or a location service). */
    @JvmStatic
    fun isLocationEnabled(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }
}
