package com.branorel.smart.ui.home.healthy

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Mode 0 routes to reportSystemLocation, every other mode value to reportFallbackLocation.
 */
class LocationRequestListener(private val fragment: HealthyFragment, private val mode: Int) : LocationListener {
    /** The manager the listener is registered with, read while the fragment is attached. */
    private val locationManager = fragment.requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override fun onLocationChanged(location: Location) {
        // The first fix ends the updates
        locationManager.removeUpdates(this)
        // Both modes hand the location to the fragment on the main thread
        when (mode) {
            // Each callback opens a new main-dispatcher scope that nothing keeps or cancels.
            0 -> CoroutineScope(Dispatchers.Main).launch { reportSystemLocation(fragment, location) }
            else -> CoroutineScope(Dispatchers.Main).launch { reportFallbackLocation(fragment, location) }
        }
    }
}
