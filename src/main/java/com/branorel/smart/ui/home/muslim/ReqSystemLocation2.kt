package com.branorel.smart.ui.home.muslim

import android.location.Location
import android.location.LocationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Platform GPS_PROVIDER listener. Like the network one, it posts each fix to the main thread to
 * refresh the Qibla bearing.
 */
internal class ReqSystemLocation2(
    private val activity: PrayDirectionActivity
) : LocationListener {
    override fun onLocationChanged(loc: Location) {
        CoroutineScope(Dispatchers.Main).launch {
            activity.updateQiblaAngle(activity, loc.latitude, loc.longitude)
        }
    }


}
