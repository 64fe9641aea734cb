/*
 * Finishes the firmware update screen when posted. Action 0 fills the progress display to 100. Any
 * other value posts a FirmUpdateEvent, drops the Bluetooth link, shows a toast, tells the view
 * model the update is done and closes the activity. It reads the activity's binding and viewModel
 * directly, so it touches views and must run on the main thread.
 */
package com.realsil.sdk.bbpro.dfu

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.event.FirmUpdateEvent
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.device.dfu.ChinaDeviceFirmwareUpdateActivity

import org.greenrobot.eventbus.EventBus

class ChinaFirmwareUpdateRunnable(
    private val activity: ChinaDeviceFirmwareUpdateActivity,
    private val action: Int,
) : Runnable {

    override fun run() {
        with(activity) {
            when (action) {

                0 -> {
                    // 进度到 100
                    binding.tvProgressValue.text = "100"
                    binding.progressValue.setPercentage(100)
                }

                else -> {
                    EventBus.getDefault().post(FirmUpdateEvent())

                    // Disconnect is requested only while a link is up; otherwise the event, toast
                    // and finish steps still run.
                    if (BleOperateManager.getInstance().isConnected) {
                        BleOperateManager.getInstance().disconnect()
                    }

                    showToast(getString(R.string.qc_text_239), 0)
                    viewModel.finishUpdate()
                    finish()
                }

            }
        }
    }

}
