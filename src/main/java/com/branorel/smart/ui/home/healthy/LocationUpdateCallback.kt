/*
 * Handles one fused location result for the healthy fragment, then falls back to a cached location
 * and then to the system LocationManager. A fresh fix is saved to UserConfig as
 * "latitude,longitude" and is not passed to the fragment. Without a fix, the saved string is
 * parsed and handed to updateLocation. With neither, GPS or else network updates are requested
 * through LocationRequestListener.
 */
package com.branorel.smart.ui.home.healthy

import android.content.Context
import android.location.LocationManager
import com.elvishew.xlog.XLog
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.branorel.smart.base.pref.UserConfig

class LocationUpdateCallback(
    val fragment: HealthyFragment,
    val locationClient: FusedLocationProviderClient
) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        val location = locationResult.lastLocation
        val latitude = location?.latitude
        val longitude = location?.longitude
        XLog.d("Location", "New Latitude: $latitude, Longitude: $longitude")
        
        // Unregistering here makes this a one-shot callback, so later fused fixes do not arrive.
        locationClient.removeLocationUpdates(this)
        if (location != null) {
            XLog.e("保存缓存的定位信息")
            val userConfig = UserConfig.getInstance()!!
            userConfig.lastPrayLocation = "$latitude,$longitude"
            UserConfig.getInstance()!!.save()
            return
        }
        
        val sharedPrayLocation = UserConfig.getInstance()!!.lastPrayLocation
        // The string must contain a comma: "24.7,46.6" splits into latitude 24.7 and longitude
        // 46.6.
        if (sharedPrayLocation.isNotEmpty() && sharedPrayLocation.contains(",")) {
            XLog.e("获取缓存的定位信息")
            val locationParts = sharedPrayLocation.split(",")
            fragment.updateLocation(
                latitude = locationParts[0].toDouble(),
                longitude = locationParts[1].toDouble()
            )
            return
        }
        XLog.e("无法获取位置信息,请求系统定位")
        val locationManager = fragment.requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is preferred when it is enabled. The listener is tagged 0 for GPS and 1 for network,
        // and both requests use a 5000 ms and 10 m minimum.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                5000L,
                10.0f,
                LocationRequestListener(fragment, 0)
            );
            return
        }
        locationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            5000L,
            10.0f,
            LocationRequestListener(fragment, 1)
        )
    }
}
