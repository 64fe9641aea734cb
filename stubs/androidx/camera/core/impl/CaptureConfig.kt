// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.impl

/** One still capture request: its options (rotation, JPEG quality). */
class CaptureConfig(val implementationOptions: Config) {
    companion object {
        @JvmField
        val OPTION_ROTATION = Config.Option<Int>("camerax.core.captureConfig.rotation")

        @JvmField
        val OPTION_JPEG_QUALITY = Config.Option<Int>("camerax.core.captureConfig.jpegQuality")
    }
}
