// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core

/** The camera's zoom: the current ratio and its bounds. */
class ZoomState(val zoomRatio: Float, val maxZoomRatio: Float, val minZoomRatio: Float)
