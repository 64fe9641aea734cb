/*
 * Finishes the firmware update screen, with three actions. Action 0 asks the view model to refresh
 * its state. Action 1 sets the progress text and view to 100. Any other value posts
 * FirmUpdateEvent, disconnects if connected, shows a toast, finishes the update in the view model
 * and closes the activity. It reads the activity's binding and viewModel, so it must run on the
 * main thread.
 */
package com.realsil.sdk.bbpro.dfu

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.event.FirmUpdateEvent
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.device.dfu.DeviceFirmwareUpdateActivity

import org.greenrobot.eventbus.EventBus

class DeviceFirmwareUpdateRunnable(
    private val activity: DeviceFirmwareUpdateActivity,
    private val action: Int,
) : Runnable {

    override fun run() {
        with(activity) {
            when (action) {

                0 -> {
                    viewModel.refreshState()
                }

                1 -> {
                    // 进度跳到 100
                    binding.progressText.text = "100"
                    binding.progressView.setPercentage(100)
                }

                else -> {
                    // 断开连接
                    EventBus.getDefault().post(FirmUpdateEvent())
                    if (BleOperateManager.getInstance().isConnected) {
                        BleOperateManager.getInstance().disconnect()
                    }
                    showToast(getString(R.string.qc_text_239), 0)

                    // The view model is told the update finished before finish() closes the
                    // activity that owns it.
                    viewModel.finishUpdate()
                    finish()
                }

            }
        }
    }

}
