package com.branorel.smart.base.audio.speech

/**
 * The app's one speech recognizer. Only the part the file-transcription screen uses is here: the
 * shared instance and its release when the screen closes. The live-recognition half (the speech
 * session, languages, opus decode, synthesis queue) is used only by files still held out
 * (MeetingRecordingActivity, SpeechResultHandler, SpeechEventHandler) and is to be written with
 * them; until then no session is ever opened, so release() has nothing to end.
 */
class QcAppSpeechRecognizer private constructor() {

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
