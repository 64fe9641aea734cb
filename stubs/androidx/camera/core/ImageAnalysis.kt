// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core

import androidx.camera.core.impl.MutableOptionsBundle
import java.util.concurrent.Executor

/** The analysis use case: keeps the analyzer and the executor it runs on. */
class ImageAnalysis private constructor(val config: MutableOptionsBundle) : UseCase() {
    /** Receives the frames of an analysis use case. */
    interface Analyzer

    var executor: Executor? = null
        private set
    var analyzer: Analyzer? = null
        private set

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    class Builder {
        val mutableConfig = MutableOptionsBundle()

        fun build(): ImageAnalysis = ImageAnalysis(mutableConfig)
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        const val OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1
    }
}
