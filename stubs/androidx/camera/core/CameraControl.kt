// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core

/** Sets a camera's zoom; the new ratio, kept in its bounds, reaches the camera info. */
class CameraControl(private val info: CameraInfo) {
    fun setZoomRatio(ratio: Float) {
        val state = info.zoomState.value ?: return
        info.zoomState.value = ZoomState(ratio.coerceIn(state.minZoomRatio, state.maxZoomRatio), state.maxZoomRatio, state.minZoomRatio)
    }
}
