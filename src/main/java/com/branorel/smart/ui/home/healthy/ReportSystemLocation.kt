/*
 * Passes a system Location's latitude and longitude to the healthy fragment's updateLocation. The
 * coroutine scope receiver is not used.
 */
package com.branorel.smart.ui.home.healthy

import android.location.Location

suspend inline fun kotlinx.coroutines.CoroutineScope.reportSystemLocation(
    fragment: HealthyFragment,
    location: Location
) {
    fragment.updateLocation(
        latitude = location.latitude,
        longitude = location.longitude
    )
}
