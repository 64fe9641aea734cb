// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.lifecycle

import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner

/** A camera bound to a lifecycle with its use cases. */
class LifecycleCamera(val lifecycleOwner: LifecycleOwner, val cameraSelector: CameraSelector, val useCases: List<UseCase>) {
    val cameraInfo = CameraInfo()
    val cameraControl = CameraControl(cameraInfo)
}
