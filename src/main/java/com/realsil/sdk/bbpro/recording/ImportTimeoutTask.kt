/*
 * Fires when a legacy-protocol recording import waits too long: flag 0 guards the file transfer
 * stage and any other flag guards the battery check stage. Both paths check, under
 * activity.stateLock, that the ticket is still the active one and still in the expected stage, so
 * a timer that outlives its import only cancels or ignores. UI and list refreshes are posted after
 * the lock is released, and only when abortImport reports that it aborted the import.
 */
package com.realsil.sdk.bbpro.recording

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.file.RecordHandle
import com.branorel.smart.ui.mt.RecordingImportQueue
import com.branorel.smart.ui.mt.RecordingImportTransportGuard
import com.branorel.smart.ui.mt.activity.RecordingListActivity

class ImportTimeoutTask(
    private val activity: RecordingListActivity,
    private val ticket: RecordingImportQueue.Ticket,
    private val flag: Int
) :
    Runnable {

    @Override
    override fun run() {

        when (flag) {
            0 -> {
                var timedOut = false
                // Check and abort share one locked block, so any code that also holds stateLock
                // cannot change the import in between.
                synchronized(activity.stateLock) {
                    if (activity.activeTicket == ticket && activity.importQueue.isInStage(
                            ticket,
                            RecordingImportQueue.Stage.TRANSFERRING
                        )
                    ) {
                        XLog.d("AudioImport transfer stalled file=${ticket.fileName}")
                        // Teardown order is callback, then transport reset (only when connected),
                        // then abortImport, whose result decides whether refreshes are posted.
                        RecordHandle.getInstance().clearCallback()
                        if (BleOperateManager.getInstance().isConnected) {
                            RecordingImportTransportGuard.resetTransport(RecordingImportTransportGuard.Protocol.LEGACY)
                        }
                        timedOut = activity.abortImport(ticket)
                    } else {
                        // The ticket is no longer active or has left TRANSFERRING, so only this
                        // ticket's transfer timer is cancelled.
                        activity.cancelTransferTimeout(ticket)
                    }
                }
                if (timedOut) {
                    RecordingListActivity.postUiRefresh(activity)
                    RecordingListActivity.postListRefresh(activity)
                }
            }
            else -> {

                var timedOut = false
                synchronized(activity.stateLock) {
                    if (activity.activeTicket == ticket && activity.importQueue.isInStage(
                            ticket,
                            RecordingImportQueue.Stage.BATTERY_CHECKING
                        )
                    ) {
                        // Unlike the transfer branch, a battery timeout aborts without clearing
                        // callbacks or resetting the transport, and a mismatch is ignored rather
                        // than cancelled.
                        XLog.d("AudioImport battery request timeout file=${ticket.fileName}")
                        timedOut = activity.abortImport(ticket)
                    }
                }
                if (timedOut) {
                    RecordingListActivity.postUiRefresh(activity)
                    RecordingListActivity.postListRefresh(activity)
                }
            }
        }

    }
}
