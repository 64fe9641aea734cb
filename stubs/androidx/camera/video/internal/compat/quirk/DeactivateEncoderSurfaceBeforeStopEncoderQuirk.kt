// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.video.internal.compat.quirk

/** Devices whose encoder surface must be released before the encoder stops. */
class DeactivateEncoderSurfaceBeforeStopEncoderQuirk
