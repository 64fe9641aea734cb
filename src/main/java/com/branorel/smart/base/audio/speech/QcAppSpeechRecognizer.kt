package com.branorel.smart.base.audio.speech

import com.branorel.smart.ui.base.repository.AiChatDepository

/**
 * The app's one speech recognizer. Here are the shared instance, its languages and mode as the
 * meeting recording screen sets them, and its release when a screen closes. The live session
 * itself (the Azure speech SDK's recognizer fed from the microphone or the ring's opus stream,
 * SpeechResultHandler, SpeechEventHandler) is not written: it needs the speech SDK's native
 * library and a live speech service, so no session is ever opened and no live text comes.
 */
class QcAppSpeechRecognizer private constructor() {

    /** Translation is off: only the recognized text is kept. */
    var closeTranslate = false

    /** What the recognizer serves (3: a meeting being recorded). */
    var mode = 0

    /** The language the session recognizes, in the speech service's form (e.g. zh-CN). */
    var asrLanguage = ""

    var fromLanguage = ""
    var toLanguage = ""

    fun setLanguages(from: String, to: String) {
        fromLanguage = from
        toLanguage = to
    }

    fun setDstLanguage(to: String) {
        toLanguage = to
    }

    /** A new source language: the next session recognizes it. */
    fun initAzure(language: String) {
        asrLanguage = AiChatDepository.buildAsrParams(language).asrLanguage
    }

    /** The ring's opus stream feeds the live session; with no session there is nothing to set up. */
    fun initOpus() {
    }

    fun startOpusDecode() {
    }

    /** Ends the current recognition session, if one is open. */
    fun release() {
    }

    companion object {
        @Volatile
        private var instance: QcAppSpeechRecognizer? = null

        @JvmStatic
        fun getInstance(): QcAppSpeechRecognizer =
            instance ?: synchronized(this) {
                instance ?: QcAppSpeechRecognizer().also { instance = it }
            }
    }
}
