/*
 * Does the same timeout handling as the legacy import task, but for the V2 protocol: flag 0
 * watches the TRANSFERRING stage and any other flag the BATTERY_CHECKING stage. The state test
 * runs under activity.lock against importingTicket, so a stale timer for a finished or replaced
 * import is cancelled or ignored. Refreshes go through postImportUiRefresh and postErrorRefresh,
 * outside the lock and only when abortImport returns true.
 */
package com.realsil.sdk.bbpro.recording

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.file.RecordHandleV2
import com.branorel.smart.ui.mt.RecordingImportQueue
import com.branorel.smart.ui.mt.RecordingImportTransportGuard
import com.branorel.smart.ui.mt.activity.RecordingListV2Activity

class ImportTimeoutV2Task(
    private val activity: RecordingListV2Activity,
    private val ticket: RecordingImportQueue.Ticket,
    private val flag: Int
) : Runnable {

    @Override
    override fun run() {

        when (flag) {
            0 -> {
                var timedOut = false
                // Comparing the ticket and its stage inside the same lock as the abort keeps any
                // other holder of activity.lock from moving the import on between the two.
                synchronized(activity.lock) {
                    if (activity.importingTicket == ticket && activity.importQueue.isInStage(
                            ticket,
                            RecordingImportQueue.Stage.TRANSFERRING
                        )
                    ) {
                        XLog.d("AudioImport V2 transfer stalled file=${ticket.fileName}")
                        // The V2 record callback is cleared first, the V2 transport is reset only
                        // while connected, and abortImport runs last.
                        RecordHandleV2.getInstance().clearCallback()
                        if (BleOperateManager.getInstance().isConnected) {
                            RecordingImportTransportGuard.resetTransport(RecordingImportTransportGuard.Protocol.V2)
                        }
                        timedOut = activity.abortImport(ticket)
                    } else {
                        // A mismatch here cancels this ticket's transfer timer so it does not fire
                        // again for an import that has moved on.
                        activity.cancelTransferTimeout(ticket)
                    }
                }
                if (timedOut) {
                    RecordingListV2Activity.postImportUiRefresh(activity)
                    RecordingListV2Activity.postErrorRefresh(activity)
                }
            }
            else -> {

                var timedOut = false
                synchronized(activity.lock) {
                    if (activity.importingTicket == ticket && activity.importQueue.isInStage(
                            ticket,
                            RecordingImportQueue.Stage.BATTERY_CHECKING
                        )
                    ) {
                        // A battery timeout only aborts; callbacks and transport are left alone,
                        // and a mismatch is simply ignored.
                        XLog.d("AudioImport V2 battery request timeout file=${ticket.fileName}")
                        timedOut = activity.abortImport(ticket)
                    }
                }
                if (timedOut) {
                    RecordingListV2Activity.postImportUiRefresh(activity)
                    RecordingListV2Activity.postErrorRefresh(activity)
                }
            }
        }

    }
}
