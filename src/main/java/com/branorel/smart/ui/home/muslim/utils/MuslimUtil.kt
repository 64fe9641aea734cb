/*
 * Computes the bearing toward the Kaaba from a position and formats degree values as text.
 */
package com.branorel.smart.ui.home.muslim.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

fun qiblaBearing(latitude: Double, longitude: Double): Float {
    // 经度天房经度（约39.8579°），纬度（约21.3891°）
    val kaabaLatitude = 21.3891
    val kaabaLongitude = 39.8579

    val deltaLongitude = kaabaLongitude - longitude

    // Great-circle initial bearing formula; degree inputs are converted to radians for the trig
    // calls.
    val y = sin(Math.toRadians(deltaLongitude))
    val x = cos(Math.toRadians(latitude)) * tan(Math.toRadians(kaabaLatitude)) -
            sin(Math.toRadians(latitude)) * cos(Math.toRadians(deltaLongitude))

    var bearing = Math.toDegrees(atan2(y, x))
    // atan2 yields -180..180, and shifting negatives by 360 gives 0..360, e.g. -45 becomes 315.
    if (bearing < 0) {
        bearing += 360
    }

    return bearing.toFloat()
}

fun formatDegrees(value: Float): String {
    // Locale.US forces a dot separator; e.g. 123.456f formats as "123.46" and 90f as "90".
    val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
    return decimalFormat.format(value)
}
