// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.impl

/** The option keys of the analysis use case. */
object ImageAnalysisConfig {
    @JvmField
    val OPTION_BACKPRESSURE_STRATEGY = Config.Option<Int>("camerax.core.imageAnalysis.backpressureStrategy")

    @JvmField
    val OPTION_OUTPUT_IMAGE_FORMAT = Config.Option<Int>("camerax.core.imageAnalysis.outputImageFormat")
}
