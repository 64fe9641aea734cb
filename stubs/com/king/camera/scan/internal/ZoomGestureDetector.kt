// Stand-in for the camera-scan library's ZoomGestureDetector (not served): the pinch events a scan
// listener receives.
package com.king.camera.scan.internal

class ZoomGestureDetector {
    fun interface OnZoomGestureListener {
        fun onZoomGesture(zoomEvent: ZoomEvent)
    }

    sealed class ZoomEvent {
        class Begin : ZoomEvent()

        /** A pinch step: the zoom is multiplied by [scaleFactor]. */
        class Move(@JvmField val scaleFactor: Float) : ZoomEvent()

        class End : ZoomEvent()
    }
}
