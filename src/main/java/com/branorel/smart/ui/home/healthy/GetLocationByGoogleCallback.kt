/*
 * Handles a last-known location result. A present location updates the fragment on the main
 * thread. When there is none, a cached "latitude,longitude" string is used. Failing that, one
 * high-accuracy update is requested and delivered to LocationUpdateCallback on the main looper.
 */
package com.branorel.smart.ui.home.healthy

import android.location.Location
import android.os.Looper
import com.elvishew.xlog.XLog
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.branorel.smart.base.pref.UserConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GetLocationByGoogleCallback(
    private val fragment: HealthyFragment,
    private val fusedLocationClient: FusedLocationProviderClient,
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location == null) {
            val cacheLocation: String = UserConfig.getInstance()!!.lastPrayLocation
            // The first two comma-separated parts are read as latitude, then longitude, e.g.
            // "12.5,45.0" gives 12.5 and 45.0.
            if (cacheLocation.isNotEmpty() && cacheLocation.contains(",")) {
                XLog.e("获取缓存的定位信息")
                val split: List<String> = cacheLocation.split(",")
                fragment.updateLocation(split[0].toDouble(), split[1].toDouble())
            } else {
                // 重新获取当前设备的经纬度
                val locationRequest = LocationRequest.create()
                locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // Intervals are in milliseconds (10 s, fastest 5 s); numUpdates 1 ends the request
                // after one fix.
                locationRequest.interval = 10000
                locationRequest.fastestInterval = 5000
                locationRequest.numUpdates = 1

                try {
                    val client = fusedLocationClient
                    val callback = LocationUpdateCallback(fragment, client)
                    val looper = Looper.getMainLooper()
                    client.requestLocationUpdates(locationRequest, callback, looper)
                } catch (e: SecurityException) {
                    val string = "Security Exception: ${e.message}"
                    XLog.e("Location", string)
                }
            }
        } else {
            // Uses a new main-thread scope that is not tied to the fragment's lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                fragment.updateLocation(location.latitude, location.longitude)
            }
        }
    }
}
