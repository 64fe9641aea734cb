/*
 * Creates the manager's AudioRecord, opens the output file when overwrite is set, and starts
 * capture. Once the recorder reports RECORDSTATE_RECORDING, it publishes the recorder on the
 * manager, sets the busy and recording flags, and only then submits the capture task to the
 * manager's executor.
 */
package com.realsil.sdk.bbpro.audio

import android.media.AudioRecord
import com.elvishew.xlog.XLog
import com.branorel.smart.ui.mt.util.AudioRecorderManager
import java.io.File

class AudioStartTask(
    private val manager: AudioRecorderManager,
    private val overwrite: Boolean,
    private val outputFile: File,
) : Runnable {

    override fun run() {
        var startError = false
        // A SecurityException here just aborts; any other failure also asks the manager to stop
        // recording.
        val record = try {
            manager.createAudioRecord()
        } catch (e: SecurityException) {
            e.printStackTrace()
            startError = true
            null
        } catch (e: Exception) {
            e.printStackTrace()
            manager.stopRecording()
            return
        }

        if (startError || record == null) {
            return
        }

        try {
            if (overwrite) {
                manager.openFile(outputFile)
            }

            record.startRecording()
            // The recorder has not been handed to the manager yet, so it is released here.
            if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                record.release()
                return
            }

            manager.audioRecord = record
            manager.busy.set(true)
            manager.recording.set(true)
            manager.lastLevelTimeMillis = System.currentTimeMillis()

            XLog.e("Recording started successfully")

            val captureTask = manager.captureTask
            manager.executor.execute(captureTask)
        } catch (e: SecurityException) {
            e.printStackTrace()
            // Only a recorder that the manager does not hold is released here.
            if (manager.audioRecord !== record) record.release()
        } catch (e: Exception) {
            e.printStackTrace()
            if (manager.audioRecord !== record) record.release()
            manager.stopRecording()
        }
    }
}
