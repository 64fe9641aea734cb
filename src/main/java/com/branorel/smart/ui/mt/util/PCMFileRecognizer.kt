package com.branorel.smart.ui.mt.util

import com.branorel.smart.base.audio.speech.QcAppSpeechRecognizer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The recognizer parameter is not stored; the class keeps only an idle executor and busy flag.
 */
class PCMFileRecognizer(recognizer: QcAppSpeechRecognizer) {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val busy = AtomicBoolean(false)

    companion object
}
