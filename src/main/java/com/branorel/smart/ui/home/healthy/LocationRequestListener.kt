package com.branorel.smart.ui.home.healthy

import android.location.Location
import android.location.LocationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Mode 0 routes to reportSystemLocation, every other mode value to reportFallbackLocation.
 */
class LocationRequestListener(private val fragment: HealthyFragment, private val mode: Int) : LocationListener {
    override fun onLocationChanged(location: Location) {
        // Both modes hand the location to the fragment on the main thread
        when (mode) {
            // Each callback opens a new main-dispatcher scope that nothing keeps or cancels.
            0 -> CoroutineScope(Dispatchers.Main).launch { reportSystemLocation(fragment, location) }
            else -> CoroutineScope(Dispatchers.Main).launch { reportFallbackLocation(fragment, location) }
        }
    }
}
