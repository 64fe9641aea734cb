// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.processing.concurrent

/** Where one camera's picture goes in the combined output. */
class LayoutSettings(val alpha: Float, val offsetX: Float, val offsetY: Float, val width: Float, val height: Float)
