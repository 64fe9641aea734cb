/*
 * Runs a follow-up step for a recording delete screen, chosen by flag: flag 0 acts as a delete
 * timeout, and any other flag clears the selection and reloads the list.
 */
package com.realsil.sdk.bbpro.recording

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.file.RecordHandle
import com.lanriren.ble.base.communication.file.RecordHandleV2
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.mt.RecordingImportTransportGuard
import com.branorel.smart.ui.mt.activity.RecordingDeleteActivity

class DeleteFinishTask(private val activity: RecordingDeleteActivity, private val flag: Int) :
    Runnable {

    @Override
    override fun run() {

        when (flag) {
            0 -> {
                // Only a V2 delete that is still in progress is torn down here; in every other
                // case the timeout is just cancelled.
                if (activity.useV2Protocol && activity.deleting) {
                    activity.cancelTimeout()
                    activity.deleting = false
                    if (activity.useV2Protocol) {
                        RecordHandleV2.getInstance().clearCallback()
                    } else {
                        RecordHandle.getInstance().clearCallback()
                    }
                    // The V2 transport reset needs a live link, so a disconnected device goes
                    // straight to the toast.
                    if (BleOperateManager.getInstance().isConnected()) {
                        RecordingImportTransportGuard.resetTransport(RecordingImportTransportGuard.Protocol.V2)
                    }
                    showToast(activity.getString(R.string.qc_text_238), 0)
                } else {
                    activity.cancelTimeout()
                }
            }
            else -> {

                // The selection is emptied before refreshList, so the reload starts with no file
                // selected.
                activity.selectedFileNames.clear()
                activity.refreshList()
            }
        }

    }
}
