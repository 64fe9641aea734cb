// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.video

import androidx.camera.video.internal.encoder.Encoder

class Recorder private constructor() {
    companion object {
        /** Tells the encoder its source stopped, so it can stop too. */
        @JvmStatic
        fun notifyEncoderSourceStopped(encoder: Encoder) {
            encoder.stop()
        }
    }
}
