// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.processing.concurrent

import androidx.camera.core.processing.OpenGlRenderer

/** The renderer of two cameras at once: one texture for each. */
class DualOpenGlRenderer : OpenGlRenderer() {
    @JvmField
    var mPrimaryExternalTextureId = -1

    @JvmField
    var mSecondaryExternalTextureId = -1
}
