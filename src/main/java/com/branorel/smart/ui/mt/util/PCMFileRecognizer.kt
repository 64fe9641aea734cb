package com.branorel.smart.ui.mt.util

import com.branorel.smart.base.audio.speech.QcAppSpeechRecognizer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The recognizer parameter is not stored; the class keeps only an idle executor and busy flag.
 */
class PCMFileRecognizer(recognizer: QcAppSpeechRecognizer) {

    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val busy = AtomicBoolean(false)

    /** Stops the worker once its queued tasks are done; the recognizer can't be used after. */
    fun release() {
        busy.set(false)
        executor.shutdown()
    }

    companion object
}
