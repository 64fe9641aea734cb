// Stand-in for the camera-scan library's AmbientLightManager (not served): tells its listener
// whether the light sensor reads dark (below the dark threshold) or bright.
package com.king.camera.scan.manager

class AmbientLightManager(private val darkLightLux: Float = 45f) {
    fun interface OnLightSensorEventListener {
        fun onLightSensorEvent(dark: Boolean)
    }

    var listener: OnLightSensorEventListener? = null

    fun onSensorValue(lux: Float) {
        listener?.onLightSensorEvent(lux <= darkLightLux)
    }
}
