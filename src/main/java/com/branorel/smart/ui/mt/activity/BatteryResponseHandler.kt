/*
 * Handles a battery reading that arrives before a recording import and decides whether the import
 * goes ahead, for the three list screens that mode selects. In modes 0 and 1 it takes the
 * activity's lock and ignores the reply unless the ticket is still the current one and still in
 * BATTERY_CHECKING. It then either aborts the import, or moves the ticket to TRANSFERRING, opens a
 * temp output stream, starts the transfer and schedules its timeout. Toasts and list refreshes are
 * posted only after the lock is released. In the WiFi mode it stores the reading, then on the main
 * thread either runs the success callback or shows a low-battery toast.
 */
package com.branorel.smart.ui.mt.activity

import android.os.SystemClock
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.BatteryRsp
import com.branorel.smart.base.ktx.runOnMain
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mt.RecordingImportQueue
import com.branorel.smart.ui.mt.RecordingImportTransportGuard
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

// 导入前的电量响应：0 为 RecordingListActivity，1 为 RecordingListV2Activity，其余为 RecordingListWifiActivity
class BatteryResponseHandler(
    val activity: BaseActivity,
    val payload: Any?,
    val mode: Int
) : ICommandResponse<BaseRspCmd> {
    /**
     * The casts of activity, payload and response depend on mode, so a mismatched pair fails with
     * ClassCastException.
     */
    override fun onDataResponse(baseRspCmd: BaseRspCmd?) {
        when (mode) {
            0 -> {
                val activity = activity as RecordingListActivity
                val ticket = payload as RecordingImportQueue.Ticket
                val batteryRsp = baseRspCmd as BatteryRsp
                var batteryLow = false
                var importAborted = false
                synchronized(activity.stateLock) {
                    activity.cancelBatteryCheck(ticket)
                    // A stale reply returns from onDataResponse at once, without saving the
                    // battery value or posting anything: its ticket is no longer the active one,
                    // or it has already left BATTERY_CHECKING.
                    if (activity.activeTicket != ticket ||
                        !activity.importQueue.isInStage(ticket, RecordingImportQueue.Stage.BATTERY_CHECKING)
                    ) {
                        return
                    }
                    // The reading is saved before the threshold test, so a low value is still
                    // recorded. In this mode it is also saved when the transport turns out busy,
                    // unlike mode 1.
                    UserConfig.getInstance().battery = batteryRsp.getBatteryValue().toString()
                    UserConfig.getInstance().save()
                    // A reading of 20 aborts the import and sets batteryLow. A reading of 21 goes
                    // on to the busy-transport check.
                    if (batteryRsp.getBatteryValue() <= 20) {
                        batteryLow = true
                        importAborted = activity.abortImport(ticket)
                    } else if (RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.LEGACY)) {
                        importAborted = activity.abortImport(ticket)
                    } else if (activity.importQueue.moveToStage(
                            ticket,
                            RecordingImportQueue.Stage.BATTERY_CHECKING,
                            RecordingImportQueue.Stage.TRANSFERRING
                        )
                    ) {
                        try {
                            // Bytes are written to a temp source file built from the recording's
                            // path, not to the final path. pcmTempFile is cleared so no earlier
                            // value remains on the activity.
                            val recording = File(activity.resolveLocalPath(ticket.fileName, activity.needsPcmConversion))
                            val source = activity.buildTempFile(recording, ticket, "source")
                            activity.finalFile = recording
                            activity.sourceTempFile = source
                            activity.pcmTempFile = null
                            // With append set to false, any existing file of the same name is
                            // truncated.
                            activity.outputStream = BufferedOutputStream(
                                FileOutputStream(source, false)
                            )
                            if (!activity.startTransfer(ticket)) {
                                importAborted = activity.abortImport(ticket)
                            }
                            // The timeout is scheduled only when startTransfer succeeded and no
                            // abort happened.
                            if (!importAborted) {
                                activity.scheduleTransferTimeout(ticket)
                            }
                        } catch (e: Exception) {
                            XLog.d("AudioImport start failed file=" + ticket.fileName + ": " + e.message)
                            // Any exception from resolving paths, opening the file or starting the
                            // transfer aborts the ticket, so it is not left in TRANSFERRING.
                            importAborted = activity.abortImport(ticket)
                        }
                    }
                }
                // These posts run outside the synchronized block, so no UI work is queued while
                // stateLock is held.
                if (batteryLow) {
                    activity.runOnMain { showToast(getString(R.string.qc_record_import_low_battery)) }
                }
                if (importAborted) {
                    activity.postImportUiRefresh()
                    activity.postListRefresh()
                }
            }
            1 -> {
                val activity = activity as RecordingListV2Activity
                val ticket = payload as RecordingImportQueue.Ticket
                val batteryRsp = baseRspCmd as BatteryRsp
                var batteryLow = false
                var importAborted = false
                synchronized(activity.lock) {
                    activity.cancelBatteryTimeout(ticket)
                    if (activity.importingTicket != ticket ||
                        !activity.importQueue.isInStage(ticket, RecordingImportQueue.Stage.BATTERY_CHECKING)
                    ) {
                        return
                    }
                    // Mode 1 checks for a busy V2 transport before saving the reading, so a busy
                    // transport aborts the import without updating the stored battery.
                    if (RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2)) {
                        importAborted = activity.abortImport(ticket)
                    } else {
                        UserConfig.getInstance().battery = batteryRsp.getBatteryValue().toString()
                        UserConfig.getInstance().save()
                        if (batteryRsp.getBatteryValue() <= 20) {
                            batteryLow = true
                            importAborted = activity.abortImport(ticket)
                        } else if (activity.importQueue.moveToStage(
                                ticket,
                                RecordingImportQueue.Stage.BATTERY_CHECKING,
                                RecordingImportQueue.Stage.TRANSFERRING
                            )
                        ) {
                            try {
                                // Here the recording path is the source, and the file built from
                                // it is the one the stream writes to.
                                val source = File(activity.recordingAudioPath(ticket.fileName))
                                val outputFile = activity.buildSourceFile(source, ticket)
                                activity.sourceFile = source
                                activity.outputFile = outputFile
                                activity.outputStream = BufferedOutputStream(
                                    FileOutputStream(outputFile, false)
                                )
                                SystemClock.elapsedRealtime()
                                if (!activity.startTransfer(ticket)) {
                                    importAborted = activity.abortImport(ticket)
                                }
                                if (!importAborted) {
                                    activity.scheduleTransferTimeout(ticket)
                                }
                            } catch (e: Exception) {
                                XLog.d("AudioImport V2 start failed file=" + ticket.fileName + ": " + e.message)
                                importAborted = activity.abortImport(ticket)
                            }
                        }
                    }
                }
                if (batteryLow) {
                    activity.runOnMain(LowBatteryNotice)
                }
                if (importAborted) {
                    activity.postImportUiRefresh()
                    activity.postFileListRequest(false)
                }
            }
            else -> {
                // 电量检查
                val batteryRsp = baseRspCmd as BatteryRsp
                val activity = activity as RecordingListWifiActivity
                // The payload must be a no-argument function. This mode takes no lock and does no
                // ticket or stage check.
                val onSuccess = payload as () -> Unit
                UserConfig.getInstance().battery = batteryRsp.getBatteryValue().toString()
                UserConfig.getInstance().save()
                activity.runOnMain {
                    // As in the other modes, 20 or below stops the import.
                    if (batteryRsp.getBatteryValue() <= 20) showToast(getString(R.string.qc_record_import_low_battery)) else onSuccess()
                }
            }
        }
    }
}
