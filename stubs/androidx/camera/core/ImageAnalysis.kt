// Stand-in for CameraX's ImageAnalysis (androidx.camera:camera-core, which no registry serves):
// only the Analyzer type the app's shared listener com.realsil.sdk.bbpro.a8.b is declared as.
package androidx.camera.core

class ImageAnalysis private constructor() {
    /** Receives the frames of an analysis use case. */
    interface Analyzer
}
