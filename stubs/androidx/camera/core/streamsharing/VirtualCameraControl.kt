// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.streamsharing

/** The camera control each shared use case sees; still captures go to the sharing node. */
class VirtualCameraControl(@JvmField val mStreamSharing: StreamSharing)
