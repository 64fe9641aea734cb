// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.lifecycle

import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner

/** Binds use cases to a camera for as long as a lifecycle lets them run. */
class ProcessCameraProvider {
    private val bound = ArrayList<LifecycleCamera>()

    val boundCameras: List<LifecycleCamera> get() = bound

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): LifecycleCamera {
        val camera = LifecycleCamera(lifecycleOwner, cameraSelector, useCases.toList())
        bound.add(camera)
        return camera
    }

    fun unbindAll() {
        bound.clear()
    }
}
