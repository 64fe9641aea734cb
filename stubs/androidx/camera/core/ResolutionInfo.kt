// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core

import android.util.Size

/** The resolution a use case streams at. */
class ResolutionInfo(val resolution: Size)
