/*
 * Runs the speech transcription client against a local speech service that each test builds fresh,
 * publishing its endpoint in a system property before any client is made and clearing it
 * afterwards. The upload is a seven-second silent WAV written into a temporary folder. The tests
 * then check the result code, the returned text, what the service received, the request log, and
 * the error results for a refused key and a missing file.
 */
package com.branorel.smart.base.audio

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import speechservice.FastTranscriptionService
import com.branorel.smart.ui.mt.util.PcmToWavConverter
import java.io.File
import java.io.FileOutputStream
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient

/**
 * A recording's transcription: the client uploads the audio file with its language to the speech
 * service (here its stand-in on 127.0.0.1) and hands back the service's answer, or its refusal as
 * an error code and message.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingTranscriptionTest {

    /**
     * TemporaryFolder makes a new directory for each test and deletes it afterwards, so the one
     * meeting.wav each test creates never meets an earlier one.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var service: FastTranscriptionService

    @Before
    fun setUp() {
        service = FastTranscriptionService()
        System.setProperty("speech.endpoint", service.endpoint())
    }

    @After
    fun tearDown() {
        // The property is cleared before the service closes, so no later test in the same JVM can
        // pick up the endpoint of a closed service.
        System.clearProperty("speech.endpoint")
        service.close()
    }

    /** 7 seconds of 16 kHz mono 16-bit audio behind the app's WAV header, as the import makes it. */
    private fun wav(): File = folder.newFile("meeting.wav").apply {
        // 16000 samples a second at 2 bytes each is 32000 bytes a second, so 7 seconds is 224000
        // bytes of PCM, which the service reports back as durationMilliseconds 7000.
        val pcm = 7 * 32000L
        FileOutputStream(this).use { out ->
            PcmToWavConverter.writeHeader(out, pcm + 36, pcm, 32000, 2)
            out.write(ByteArray(pcm.toInt()))
        }
    }

    @Test
    fun uploadsTheAudioWithItsLanguageAndReturnsTheText() {
        val res = SpeechTranscriptionClient("westeurope", "key").transcribe(wav().absolutePath, "de-DE")

        assertEquals(0, res.resultCode)
        assertEquals("de-DE", service.lastLocale)
        assertEquals(7 * 32000L, service.lastAudioBytes)
        assertTrue(res.data.contains("\"durationMilliseconds\":7000"))
        assertTrue(res.data.contains("de-DE 0:05-0:07"))
    }

    @Test
    fun theSubscriptionKeyIsLeftOutOfTheRequestLog() {
        val lines = mutableListOf<String>()
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { lines.add(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        val log = Logger.getLogger(OkHttpClient::class.java.name)
        // The handler sees what OkHttp writes to the java.util.logging logger named after
        // OkHttpClient; it is removed in finally because that logger is shared by the whole JVM.
        log.addHandler(handler)
        try {
            SpeechTranscriptionClient("westeurope", "s3cr3t-k3y").transcribe(wav().absolutePath, "en-US")
        } finally {
            log.removeHandler(handler)
        }
        // Both checks are needed: the header line must be logged, so the test cannot pass just
        // because nothing was logged, yet the key's value must not appear.
        assertTrue(lines.any { it.startsWith("Ocp-Apim-Subscription-Key") })
        assertFalse(lines.any { it.contains("s3cr3t-k3y") })
    }

    @Test
    fun refusalsAndMissingFilesComeBackAsErrors() {
        val refused = SpeechTranscriptionClient("westeurope", "").transcribe(wav().absolutePath, "en-US")
        assertEquals(401, refused.resultCode)
        assertTrue(refused.errorMsg.contains("401"))

        val missing = SpeechTranscriptionClient("westeurope", "key").transcribe("/nonexistent/a.wav", "en-US")
        assertEquals(-1, missing.resultCode)
        assertEquals(0, service.requests)
    }
}
