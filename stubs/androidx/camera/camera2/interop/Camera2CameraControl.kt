// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.camera2.interop

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Camera2 options set on a running camera; the completer is the pending options update. */
class Camera2CameraControl {
    @JvmField
    var mCompleter: CallbackToFutureAdapter.Completer<Void?>? = null
}
