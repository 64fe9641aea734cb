/*
 * Captures 16 kHz 16-bit mono PCM from the microphone on one background thread, optionally writes
 * it to a file, and reports a dB level at most every 100 ms. start claims busy and queues a task
 * that builds an AudioRecord, opens the file and runs the capture loop while holding the
 * captureTask lock. stopRecording clears active, waits on that same lock until the loop has
 * exited, and only then releases the recorder and closes the file. The recorder and file setup is
 * guarded by the manager's own lock, and setRecording pauses writing and metering without stopping
 * capture.
 */
package com.branorel.smart.ui.mt.util

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.elvishew.xlog.XLog
import com.branorel.smart.base.audio.speech.QcAppSpeechRecognizer
import com.branorel.smart.base.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 麦克风录音管理：采集 16k/16bit 单声道 PCM，可写入文件，并回调音量（dB）
 */
class AudioRecorderManager(val recognizer: QcAppSpeechRecognizer) {

    /**
     * busy is true from the moment start accepts a request until its queued task ends, which
     * includes the whole capture loop.
     */
    val busy = AtomicBoolean(false)
    val active = AtomicBoolean(false)
    /**
     * Null means captured audio is discarded, for example when saveToFile is false or opening the
     * file failed.
     */
    var outputStream: FileOutputStream? = null
    val executor = Executors.newSingleThreadExecutor()

    // 音频捕获回调
    var levelCallback: ((Float) -> Unit)? = null
    private var lastLevelTimeMillis: Long = 0
    private var levelIntervalMillis: Long = 100L

    // PCM 捕获任务
    private val captureTask = object : Runnable {
        override fun run() {
            val record = audioRecord ?: return
            // 3200 bytes is 1600 samples at 2 bytes each, which is 100 ms of audio at 16000
            // samples per second.
            val buffer = ByteArray(3200)
            while (active.get()) {
                // read blocks until data arrives, so the loop sees a cleared active flag only
                // after the current read returns.
                val size = record.read(buffer, 0, buffer.size)
                if (size > 0 && !paused) {
                    outputStream?.write(buffer, 0, size)
                    reportLevel(size, buffer)
                }
            }
        }
    }

    private var audioRecord: AudioRecord? = null

    /** Set by stopRecording so a start still being prepared does not begin capturing. */
    @Volatile
    private var stopRequested = false

    /** While paused the captured audio is neither written nor metered. */
    @Volatile
    private var paused = false

    fun setRecording(paused: Boolean) {
        this.paused = paused
    }
    private var recording = false
    private val audioSources = arrayOf(
        MediaRecorder.AudioSource.MIC,
        MediaRecorder.AudioSource.VOICE_RECOGNITION,
        MediaRecorder.AudioSource.VOICE_COMMUNICATION
    )

    /**
     * Clearing active ends the capture loop; the recorder and the file are released only after
     * the loop has left.
     */
    fun stopRecording() {
        synchronized(this) {
            stopRequested = true
            active.set(false)
        }
        // Waits for the capture loop to leave before the recorder and file go away.
        synchronized(captureTask) {}
        synchronized(this) {
            try {
                // stop is called only while the recorder is recording, and its
                // IllegalStateException is only logged so that release still runs.
                audioRecord?.apply {
                    if (recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                        try { stop() } catch (e: IllegalStateException) {
                            XLog.d("Error stopping AudioRecord: ${e.message}")
                        }
                    }
                    release()
                }
                audioRecord = null
                active.set(false)
                closeFile()
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    fun closeFile() {
        try {
            outputStream?.flush()
            outputStream?.close()
            XLog.e("Audio file closed")
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            outputStream = null
        }
    }

    fun openFile(file: File?) {
        try {
            // With no file given the recording is named in the folder the meeting recordings use.
            val filePath: File = file ?: FileUtils.getDcimDir()
            // 生成文件名（包含时间戳）
            val timeStamp = java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault()).format(java.util.Date())
            val fileName = "recording_$timeStamp.pcm"
            val pcmFilePath = file ?: File(filePath, fileName)
            outputStream = FileOutputStream(pcmFilePath)
            XLog.e("Audio file created: ${pcmFilePath.absolutePath}")
        } catch (e: IOException) {
            e.printStackTrace()
            outputStream = null
        }
    }

    /**
     * 麦克风音量（dB）回调
     * @param size int
     * @param audioData ByteArray
     */
    private fun reportLevel(size: Int, audioData: ByteArray) {
        val now = System.currentTimeMillis()
        // With levelIntervalMillis at 100, a buffer arriving 60 ms after the last report is
        // skipped without computing a level.
        if (now - lastLevelTimeMillis < levelIntervalMillis) return
        val db: Float = if (size < 2) {
            0f
        } else {
            // Samples are decoded as little-endian signed 16-bit values, so the bytes 0x34 and
            // 0x12 give 0x1234.
            val shortLen = size / 2
            val shorts = ShortArray(shortLen)
            for (i in 0 until shortLen) {
                val lo = audioData[i * 2].toInt() and 0xFF
                val hi = audioData[i * 2 + 1].toInt() and 0xFF
                shorts[i] = ((hi shl 8) or lo).toShort()
            }
            var sum = 0.0
            // Each square is at most 32768 squared, which fits in an Int before it is added to the
            // Double sum.
            for (s in shorts) sum += s * s
            val rms = kotlin.math.sqrt(sum / shortLen)
            val maxAmp = 32767.0
            // The level is in dB relative to full scale: an RMS of 32767 gives 0 dB, 3276.7 gives
            // -20 dB, and pure silence is reported as -100.
            if (rms <= 0.0) -100f else (20.0 * kotlin.math.log10(rms / maxAmp)).toFloat()
        }
        levelCallback?.invoke(db)
        lastLevelTimeMillis = now
    }

    /**
     * // 创建安全的 AudioRecord
     * @return AudioRecord?
     */
    private fun createAudioRecord(): AudioRecord? {
        val sampleRate = 16000
        val channelConfig = AudioFormat.CHANNEL_IN_MONO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT

        val bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            return null
        }

        // The recorder's internal buffer is set to four times the reported minimum.
        val bufferSizeInBytes = bufferSize * 4

        // Sources are tried in the order MIC, VOICE_RECOGNITION, VOICE_COMMUNICATION. The first
        // that reaches STATE_INITIALIZED is returned and failed ones are released, so null means
        // every source failed.
        for (audioSource in audioSources) {
            try {
                val record = AudioRecord(
                    audioSource,
                    sampleRate,
                    channelConfig,
                    audioFormat,
                    bufferSizeInBytes
                )
                if (record.state == AudioRecord.STATE_INITIALIZED) {
                    XLog.e("AudioRecord initialized successfully with audio source: $audioSource")
                    return record
                } else {
                    record.release()
                }
            } catch (e: Exception) {
                XLog.d("Failed to create AudioRecord with source $audioSource: ${e.message}")
                e.printStackTrace()
                continue
            }
        }

        return null
    }

    /**
     * 开始采集麦克风数据
     * @param saveToFile 是否把 PCM 写入文件
     * @param file 目标文件，为空时自动生成文件名
     */
    fun start(
        saveToFile: Boolean = false,
        file: File? = null
    ) {
        // busy is also claimed before queueing below, so a second quick start call returns
        // without queueing another task.
        if (busy.get()) {
            return
        }

        // 检查麦克风可用性
        try {
            // The same parameters are probed on the calling thread, so an unsupported
            // configuration returns before busy is claimed.
            val sampleRate = 16000
            val channelConfig = AudioFormat.CHANNEL_IN_MONO
            val audioFormat = AudioFormat.ENCODING_PCM_16BIT
            val bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
            if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val levelIntervalMs = 50L
        // maxOf keeps the reporting interval at no less than 100 ms, so the 50 ms requested here
        // becomes 100.
        levelIntervalMillis = maxOf(100, levelIntervalMs)

        // compareAndSet lets only one of two racing callers that both passed the check above queue
        // a task.
        if (!busy.compareAndSet(false, true)) {
            return
        }
        // Clearing the flag here means a stop from an earlier session does not cancel this new
        // start.
        stopRequested = false

        executor.execute {
            busy.set(true)
            try {
                val record = createAudioRecord()
                // When no recorder could be created, the task just ends and finally frees busy.
                if (record != null) {
                    synchronized(this) {
                        // A stop that arrives before the recorder is assigned cancels this start.
                        if (stopRequested) {
                            record.release()
                            return@execute
                        }
                        if (saveToFile) {
                            // The file is opened before active is set, so the first captured
                            // buffer can already be written.
                            openFile(file)
                        }
                        audioRecord = record
                        record.startRecording()
                        active.set(true)
                    }
                    recording = true
                    // Holding the captureTask lock for the whole loop is what stopRecording waits
                    // on before it releases the recorder.
                    synchronized(captureTask) { captureTask.run() }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                recording = false
                busy.set(false)
            }
        }
    }

    companion object
}
