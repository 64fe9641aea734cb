package com.branorel.smart.ui.home.muslim

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Platform NETWORK_PROVIDER listener. It stops the updates at its first fix and posts that fix
 * to the main thread to refresh the Qibla bearing.
 */
internal class ReqSystemLocation1(
    private val activity: PrayDirectionActivity
) : LocationListener {

    override fun onLocationChanged(loc: Location) {
        (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(this)
        CoroutineScope(Dispatchers.Main).launch {
            activity.updateQiblaAngle(activity, loc.latitude, loc.longitude)
        }
    }
}
