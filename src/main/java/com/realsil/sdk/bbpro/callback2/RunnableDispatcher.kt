// The library branches read internals of androidx.activity, androidx.work and datatransport that
// R8 merged here, across the module line.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.realsil.sdk.bbpro.callback2

import android.app.Activity
import android.hardware.camera2.CameraDevice
import androidx.activity.FullyDrawnReporter
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.ImageCapture
import androidx.camera.core.Logger
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk
import androidx.camera.video.internal.compat.quirk.DeviceQuirks
import androidx.camera.video.internal.encoder.Encoder
import androidx.work.CoroutineWorker
import com.elvishew.xlog.XLog
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.hjq.permissions.core.PermissionChannelImplByStartActivity
import com.hjq.permissions.core.PermissionRequestMainLogic
import com.hjq.permissions.manager.ActivityOrientationManager
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.file.RecordHandleV2
import com.branorel.smart.ui.activity.MoreDeviceActivity
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.connect.DeviceBindActivity
import com.branorel.smart.ui.device.dfu.WatchFileDismissActivity
import com.branorel.smart.ui.home.MuslimHomeFragment
import com.branorel.smart.ui.home.drag.DragSelectActivity
import com.branorel.smart.ui.mt.RecordingImportTransportGuard
import com.branorel.smart.ui.mt.activity.RecordingListActivity
import com.branorel.smart.ui.mt.activity.RecordingListV2Activity
import com.branorel.smart.ui.mt.util.PCMFileRecognizer
import com.branorel.smart.ui.newy.multiimage.SwitchButton
import com.realsil.sdk.bbpro.listeners5.CallbackDispatcher

/**
 * Runnable that runs one of several handlers on [target], chosen by [kind].
 */
class RunnableDispatcher(
    val target: Any,
    val kind: Int
) : Runnable {

    // Wraps a plain callback, which is then invoked by kind 15.
    constructor(callback: Function0<*>) : this(callback, 15)

    /**
     * Each branch casts target to the type its kind expects, so a mismatched target and kind
     * throws ClassCastException. The else branch handles every kind above 22 and any negative
     * kind.
     */
    override fun run() {
        when (kind) {
            0 -> run {
                (target as FullyDrawnReporter).let {
                    // Clearing reportPosted and checking the counters happen under the reporter's
                    // own lock, so they stay consistent with any other code that synchronizes on
                    // that lock.
                    synchronized(it.lock) {
                        it.reportPosted = false
                        // The report fires only when no reporters remain and none was sent before.
                        // For example, a reporterCount of 1 leaves it pending for a later post.
                        if (it.reporterCount == 0 && !it.reportedFullyDrawn) {
                            it.reportFullyDrawn.invoke()
                            // The callback runs first, and only then is the reporter marked as
                            // having reported.
                            it.fullyDrawnReported()
                        }
                    }
                }
            }
            1 -> run {
                val encoder = target as Encoder
                Logger.d("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms")
                // Where this device quirk is absent, the timeout is only logged and the encoder
                // source is not marked stopped.
                if (DeviceQuirks.get(DeactivateEncoderSurfaceBeforeStopEncoderQuirk::class.java) != null) {
                    Recorder.notifyEncoderSourceStopped(encoder)
                }
            }
            2 -> run {
                (target as VideoCapture<*>).notifyReset()
            }
            3 -> run {
                (target as MuslimHomeFragment).binding.contentView.adapter?.notifyDataSetChanged()
            }
            4 -> run {
                (target as RecordingListActivity).let {
                    synchronized(it.stateLock) {
                        // If the delete already finished before this timeout ran, the flag is
                        // false and nothing happens.
                        if (it.deleteInProgress) {
                            XLog.d("Record delete request timeout")
                            it.cancelDeleteTimeout()
                            // The legacy transport is released only while the BLE link is still
                            // connected.
                            if (BleOperateManager.getInstance().isConnected()) {
                                RecordingImportTransportGuard.releaseTransport(RecordingImportTransportGuard.Protocol.LEGACY)
                            }
                        }
                    }
                }
            }
            5 -> run {
                (target as RecordingListV2Activity).let {
                    synchronized(it.lock) {
                        // Both paths cancel the timeout task. Only a still-pending transfer also
                        // clears the V2 callback, resets the flag and, when connected, releases
                        // the V2 transport.
                        if (!it.transferPending) {
                            it.cancelTimeoutTask()
                        } else {
                            it.cancelTimeoutTask()
                            RecordHandleV2.getInstance().clearCallback()
                            it.transferPending = false
                            if (BleOperateManager.getInstance().isConnected()) {
                                RecordingImportTransportGuard.releaseTransport(RecordingImportTransportGuard.Protocol.V2)
                            }
                        }
                    }
                }
            }
            6 -> run { target as PCMFileRecognizer }
            7 -> (target as Toolbar).showOverflowMenu()
            8 -> (target as androidx.camera.core.ImageCapture.ScreenFlashListener).onCompleted()
            9 -> (target as androidx.camera.view.ScreenFlashView).restoreBrightness()
            10 -> (target as PermissionChannelImplByStartActivity).requestCount++
            11 -> ActivityOrientationManager.unlockActivityOrientation(target as Activity)
            12 -> (target as PermissionRequestMainLogic).requestNextPermission()
            13 -> (target as CoroutineWorker).let {
                // The coroutine job is cancelled only after the worker's future reports that it
                // was cancelled.
                if (it.future.isCancelled()) {
                    it.job.cancel(null)
                }
            }
            // A kind-0 CallbackDispatcher wrapping this WorkInitializer is run inside the guard's
            // critical section.
            14 -> (target as WorkInitializer).let { executor ->
                CallbackDispatcher(executor, 0).also { eventAwaiter ->
                    executor.guard.runCriticalSection(eventAwaiter)
                }
            }
            15 -> (target as Function0<*>).invoke()
            16 -> (target as DeviceBindActivity).let {
                // The flag is cleared before the dialog is dismissed.
                it.loadingShown = false
                it.dismissLoadingDialog()
            }
            17 -> run {
                (target as DragSelectActivity).let {
                    // A snapshot of the current item states is taken before the adapter refreshes.
                    it.savedItems = it.toItemStates()
                    it.adapter.notifyDataSetChanged()
                }
            }
            18 -> SwitchButton.runPendingAction(target as SwitchButton)
            19 -> (target as CameraDevice).close()
            20 -> (target as ImageCapture.ScreenFlash).clear()
            21 -> run {
                (target as MoreDeviceActivity).let {
                    it.connecting = false
                    it.dismissLoadingDialog()
                }
            }
            22 -> run {
                (target as WatchFileDismissActivity).let {
                    // The view model is reset before the activity finishes.
                    it.viewModel.reset()
                    it.finish()
                }
            }
            else -> run {
                (target as BaseActivity).let {
                    it.dismissLoadingDialog()
                }
            }
        }
    }
}
