// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core

import androidx.lifecycle.MutableLiveData

/** What a camera reports: its zoom state as it changes. */
class CameraInfo {
    val zoomState = MutableLiveData(ZoomState(1f, 4f, 1f))
}
