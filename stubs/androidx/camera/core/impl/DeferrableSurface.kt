// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.impl

import android.view.Surface

/** A surface that may be provided later, and is closed once no use case needs it. */
open class DeferrableSurface(val surface: Surface?) {
    var isClosed = false
        private set

    fun close() {
        isClosed = true
    }
}
