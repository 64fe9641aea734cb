// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core

/** The dynamic range of a stream (encoding and bit depth). */
class DynamicRange(val encoding: Int, val bitDepth: Int) {
    fun is10BitHdr(): Boolean = encoding != ENCODING_SDR && bitDepth == BIT_DEPTH_10_BIT

    companion object {
        const val ENCODING_SDR = 1
        const val BIT_DEPTH_8_BIT = 8
        const val BIT_DEPTH_10_BIT = 10

        @JvmField
        val SDR = DynamicRange(ENCODING_SDR, BIT_DEPTH_8_BIT)
    }
}
