/*
 * Collects the selected recordings, resets the delete counters and sends one delete command per
 * recording to the ring. The command goes through the V2 or the legacy record handle, as the
 * screen's protocol flag says. The V2 path arms a 10-second finish task; the legacy path sends a
 * single delete-all when every recording is selected.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.lanriren.ble.base.communication.file.RecordHandle
import com.lanriren.ble.base.communication.file.RecordHandleV2
import com.branorel.smart.ui.mt.RecordingImportTransportGuard
import com.realsil.sdk.bbpro.recording.DeleteFinishTask

/**
 * Confirm of the device-recording delete dialog: deletes the selected recordings on the ring, as
 * the screen's delete button does once its checks have passed.
 */
class RecordingDeleteActivityShowDeleteConfirmListener(private val activity: RecordingDeleteActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // Selection matches by file name, so every entry sharing a selected name is picked.
        val selected = activity.recordEntities.filter { activity.selectedFileNames.contains(it.fileName) }
        activity.selectedRecords = selected
        // With nothing selected, the deleting flag and the counters are left untouched.
        if (selected.isEmpty()) return
        activity.deleting = true
        activity.progressCount = 0
        activity.failureCount = 0
        if (activity.useV2Protocol) {
            // Any earlier timeout is cancelled so only this run's finish task is pending.
            activity.cancelTimeout()
            activity.timeoutRunnable = DeleteFinishTask(activity, 0).also {
                activity.mainHandler.postDelayed(it, 10000)
            }
        }
        if (!activity.useV2Protocol && selected.size == activity.recordEntities.size) {
            RecordHandle.getInstance().deleteAllRecordFiles()
            return
        }
        selected.forEach { entity ->
            val index = activity.recordEntities.indexOf(entity)
            // Each command carries the recording's index in the full list: of [A, B, C], deleting
            // B sends index 1. A pending list read, or a V2 transport made busy by a disconnect,
            // skips only that recording.
            if (synchronized(activity.lock) { activity.listPending }) return@forEach
            if (activity.useV2Protocol && RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2)) return@forEach
            if (activity.useV2Protocol) {
                RecordHandleV2.getInstance().deleteRecordFile(index, entity.fileName)
            } else {
                RecordHandle.getInstance().deleteRecordFile(index, entity.fileName)
            }
        }
    }
}
