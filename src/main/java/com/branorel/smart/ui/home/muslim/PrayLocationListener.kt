/*
 * Forwards each location fix to the activity's updateLocation in a new coroutine on the main
 * thread. Both mode branches make the same call.
 */
package com.branorel.smart.ui.home.muslim

import android.location.Location
import android.location.LocationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrayLocationListener(private val activity:PrayDirectionActivity,private val mode:Int):
    LocationListener {


    override fun onLocationChanged(location: Location) {
        when(mode){
            0-> CoroutineScope(Dispatchers.Main).launch { activity.updateLocation(location) }
            else-> CoroutineScope(Dispatchers.Main).launch { activity.updateLocation(location) }
        }
    }
}
