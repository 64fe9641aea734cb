/*
 * Runs either a stop request or the capture loop on the shared AudioRecorderManager, chosen by the
 * action code. The capture loop reads from the manager's AudioRecord for as long as the busy flag
 * is set and the recorder is still recording. Each chunk goes to the stream recognizer and the
 * output stream unless paused, and a level is reported for it. Error codes and thrown exceptions
 * share one counter, and five in a row make the loop ask the manager to stop recording.
 */
package com.realsil.sdk.bbpro.audio

import android.media.AudioRecord
import com.elvishew.xlog.XLog
import com.branorel.smart.ui.mt.util.AudioRecorderManager
import java.io.IOException

class AudioReadTask(private val manager: AudioRecorderManager, private val action: Int) : Runnable {

    override fun run() {
        // Action 0 is the stop request; any other value runs the loop on the calling thread until
        // it ends.
        when (action) {
            0 -> {
                manager.stopRecording()
                XLog.e("Recording stopped")
                return
            }
            else -> {
                val recorder = manager

                // 640 * 2 gives 1280 bytes per read, and the buffer is reused on every pass.
                val buffer = ByteArray(640 * 2)
                var consecutiveErrors = 0

                while (recorder.busy.get()) {
                    // The recorder is read again on each pass, so a null AudioRecord on the
                    // manager ends the loop.
                    val record = recorder.audioRecord ?: break
                    if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) break

                    try {
                        // Short reads are allowed: only the first bytesRead bytes are used, e.g.
                        // 640 returned means buffer[0..639].
                        val bytesRead = record.read(buffer, 0, buffer.size)
                        when {
                            bytesRead == AudioRecord.ERROR_INVALID_OPERATION -> {
                                XLog.d("AudioRecord.ERROR_INVALID_OPERATION")
                                consecutiveErrors++
                            }
                            bytesRead == AudioRecord.ERROR_BAD_VALUE -> {
                                XLog.d("AudioRecord.ERROR_BAD_VALUE")
                                consecutiveErrors++
                            }
                            bytesRead == AudioRecord.ERROR_DEAD_OBJECT -> {
                                XLog.d("AudioRecord.ERROR_DEAD_OBJECT")
                                consecutiveErrors++
                            }
                            bytesRead > 0 -> {
                                consecutiveErrors = 0
                                if (!recorder.paused) {
                                    // copyOf gives the recognizer its own array of exactly
                                    // bytesRead bytes, since the next read overwrites buffer.
                                    recorder.streamRecognizer.feedAudio(buffer.copyOf(bytesRead))
                                }
                                if (!recorder.paused) {
                                    try {
                                        recorder.outputStream?.write(buffer, 0, bytesRead)
                                        recorder.outputStream?.flush()
                                    } catch (e: IOException) {
                                        consecutiveErrors = 0
                                        e.printStackTrace()
                                        recorder.closeFile()
                                    }
                                }
                                // The level is reported even while paused, when nothing is fed or
                                // written.
                                recorder.reportLevel(bytesRead, buffer)
                                consecutiveErrors = 0
                            }
                            // Zero bytes counts as neither success nor error: it sleeps 10 ms and
                            // leaves the counter unchanged.
                            bytesRead == 0 -> Thread.sleep(10L)
                        }
                        // Three ERROR_DEAD_OBJECT results then two ERROR_BAD_VALUE reach the
                        // limit; any successful read in between resets it.
                        if (consecutiveErrors >= 5) {
                            XLog.d("Too many consecutive read errors, stopping recording")
                            recorder.stopRecording()
                            break
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Mixed failures add up too, e.g. two exceptions plus three error codes.
                        consecutiveErrors++
                        if (consecutiveErrors >= 5) {
                            recorder.stopRecording()
                            break
                        }
                    }
                }
                return
            }
        }
    }
}
