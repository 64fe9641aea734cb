/*
 * Forwards each location fix to the detail fragment, calling handleSystemLocation when type is 0
 * and handleSystemLocationFallback for any other type.
 */
package com.branorel.smart.ui.home.muslim.fragment

import android.location.Location
import android.location.LocationListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MuslimLocationListener(private val fragment: MuslimDetailFragment, private val type: Int) :
    LocationListener {
    override fun onLocationChanged(location: Location) {
        // 获取经纬度信息
        when (type) {
            0 -> {
                // Each handler runs in a coroutine on the main dispatcher, whatever thread
                // delivered the fix.
                CoroutineScope(Dispatchers.Main).launch {
                    handleSystemLocation(fragment, location)
                }
            }
            else -> {
                CoroutineScope(Dispatchers.Main).launch {
                    handleSystemLocationFallback(fragment, location)
                }
            }
        }

    }

}
