// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest

/** Shows the camera preview; its surface provider keeps the last request it was handed. */
class PreviewView(context: Context) : FrameLayout(context) {
    var lastRequest: SurfaceRequest? = null
        private set

    val surfaceProvider = Preview.SurfaceProvider { lastRequest = it }
}
