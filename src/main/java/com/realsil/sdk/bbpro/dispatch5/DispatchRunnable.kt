/*
 * Runs one of several deferred actions, picked by kind, on the value and target given at
 * construction, so a Handler or executor can post it as a plain Runnable. The three-argument
 * constructor lets the caller choose kind, while the two-argument one fixes kind to 2 with a
 * device address string as target. run casts target to the type its kind expects, so a mismatched
 * pair throws ClassCastException only when it runs. Kind 1, kind 4 and the else branch read and
 * write fields of an activity, and kinds 1, 4 and else may arm a 10-second timeout on that
 * activity's handler.
 */
package com.realsil.sdk.bbpro.dispatch5

import androidx.camera.core.impl.CameraCaptureCallback
import androidx.core.content.res.ResourcesCompat
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.DeviceManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.device.connect.DeviceBindActivity
import com.branorel.smart.ui.device.dfu.ChinaDeviceFirmwareUpdateActivity
import com.branorel.smart.ui.device.dfu.DeviceFirmwareUpdateActivity
import com.branorel.smart.ui.mt.activity.RecordingDeleteActivity
import com.realsil.sdk.bbpro.recording.DeleteFinishTask

class DispatchRunnable : Runnable {
    private val value: Int
    private val target: Any
    private val kind: Int

    constructor(value: Int, kind: Int, target: Any) {
        this.value = value
        this.target = target
        this.kind = kind
    }

    constructor(value: Int, payload: String) {
        this.value = value
        this.target = payload
        this.kind = 2
    }

    override fun run() {
        when (kind) {

            0 -> {
                // Kinds 0 and 3 only forward value, unchanged, to a library callback.
                val agent = target as ResourcesCompat.FontCallback
                agent.onFontRetrievalFailed(value)
            }

            1 -> {
                val agent = target as RecordingDeleteActivity
                
                // A callback arriving after deleting was cleared is dropped without touching the
                // counters.
                if (!agent.deleting) return
                agent.progressCount++
                if (value == 0) {
                    // failureCount counts callbacks whose value is 0, and completion below
                    // compares it with total.
                    agent.failureCount++
                }
                // Without the V2 protocol, selecting every record counts as one operation: with 5
                // of 5 selected the first callback ends the batch, while 3 of 5 selected needs 3
                // callbacks.
                val total = if (!agent.useV2Protocol && agent.selectedRecords.size == agent.recordEntities.size) {
                    1
                } else {
                    agent.selectedRecords.size
                }
                if (agent.progressCount < total) {
                    // 还有下一个，V2 协议时延迟 10 秒投递任务
                    if (agent.useV2Protocol) {
                        // Cancelling before posting leaves one pending DeleteFinishTask, e.g.
                        // after callback 1 of 3 the 10 s timer restarts; without V2 no timer is
                        // set here.
                        agent.cancelTimeout()
                        val delay = DeleteFinishTask(agent, 0)
                        agent.timeoutRunnable = delay
                        agent.mainHandler.postDelayed(delay, 10000L)
                    }
                } else {
                    // 全部完成
                    val allOk = agent.failureCount == total
                    // allOk was true only if every one of the total callbacks carried value 0;
                    // clearing deleting next makes later callbacks stop at the guard.
                    agent.cancelTimeout()
                    agent.deleting = false
                    if (!allOk) {
                        showToast(agent.getString(R.string.qc_text_238), 0)
                    } else {
                        // 批量删除文件
                        val paths = java.util.ArrayList<String>()
                        // Each path joins the record directory and a selected record's fileName;
                        // the same list is deleted from disk and then passed to the view model.
                        paths.addAll(agent.selectedRecords.map { FileUtils.getRecordDir().absolutePath + "/" + it.fileName })
                        for (path in paths) {
                            FileUtils.deleteFile(path)
                        }
                        agent.viewModel.deleteAudioFilesByPaths(paths)
                       
                    }
                }
            }

            2 -> {
                val deviceAddress = target as String
                // Nothing happens unless DeviceBindActivity.instanceCount still equals the value
                // given when this runnable was made.
                val sameInstance = value == DeviceBindActivity.instanceCount
                if (sameInstance && BleOperateManager.getInstance().isConnected
                    && deviceAddress.equals(DeviceManager.getInstance().deviceAddress, ignoreCase = true)) {
                    // The request goes out only when the address matches both DeviceManager and
                    // UserConfig, ignoring case; the !! throws if UserConfig has no instance.
                    if (deviceAddress.equals(UserConfig.getInstance()!!.deviceAddress, ignoreCase = true)) {

                        CommandHandle.getInstance().executeReqCmdNoCallback(SimpleKeyReq(16))
                    }

                }

            }
            3 -> {
                val query = target as CameraCaptureCallback
                query.onCaptureCancelled(value)
            }
            4-> {
                val agent = target as ChinaDeviceFirmwareUpdateActivity
                agent.binding.apply {
                    tvError.text = agent.getString(R.string.qc_text_360)
                    tvProgressValue.text = "$value"
                    progressValue.setPercentage(value)
                }
                agent.handler.apply {
                    // Removing the pending timeout before posting it again keeps a single timer,
                    // so each progress update pushes the timeout 10 s later.
                    removeCallbacks(agent.timeoutRunnable)
                    postDelayed(agent.timeoutRunnable, 10 * 1000L)
                }
            }
            else -> {
                // Every kind other than 0 to 4 lands here, so target must then be a
                // DeviceFirmwareUpdateActivity.
                val agent = target as DeviceFirmwareUpdateActivity
                agent.binding.apply {
                    titleText.text = agent.getString(R.string.qc_text_360)
                    percentText.text = "$value"
                    progressView.setPercentage(value)
                }
                agent.handler.apply {
                    removeCallbacks(agent.timeoutRunnable)
                    postDelayed(agent.timeoutRunnable, 10 * 1000L)
                }
            }
        }
    }
}
