/*
 * Applies DeviceViewModel UI events to the device fragment's views. Type 1 events toggle the
 * status area on readiness. Type 2 events set the fault, error code, connected-fault and developer
 * test panels, and may open the firmware update screen. Events of any other type change nothing.
 */
package com.branorel.smart.ui.device

import android.content.Intent
import android.view.View
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.device.dfu.DeviceFirmwareUpdateActivity
import com.branorel.smart.ui.device.vm.DeviceViewModel

internal class DeviceUiHandler(private val fragment: DeviceFragment) :
    (DeviceViewModel.DeviceFragmentUI) -> Unit {
    override fun invoke(ui: DeviceViewModel.DeviceFragmentUI) {
        when (ui.type) {
            1 -> {
                if (ui.isReady) {
                    fragment.binding.statusLayout.visibility = View.GONE
                } else {
                    fragment.binding.statusLayout.visibility = View.VISIBLE
                    fragment.binding.statusText.text = "--"
                }
            }

            2 -> {
                XLog.d(ui)

                if (ui.hasFault) {
                    fragment.binding.faultLayout.visibility = View.VISIBLE
                } else {
                    fragment.binding.faultLayout.visibility = View.GONE
                }
                // Only this exact code shows errorCodeLayout; any other value, zero included,
                // hides it.
                if (ui.errorCode == 60001) {
                    fragment.binding.errorCodeLayout.visibility = View.VISIBLE
                } else {
                    fragment.binding.errorCodeLayout.visibility = View.GONE
                }
                // This needs both the event's fault flag and a live BLE connection, so a fault
                // seen while disconnected shows faultLayout but not this panel.
                if (ui.hasFault&&BleOperateManager.getInstance().isConnected) {
                    fragment.binding.connectedFaultLayout.visibility = View.VISIBLE
                } else {
                    fragment.binding.connectedFaultLayout.visibility = View.GONE
                }

                // The !! throws if UserConfig has no instance, so one must exist before any type 2
                // event arrives.
                if (UserConfig.instance!!.devTestDevelopment) {
                    fragment.binding.devTestLayout.visibility = View.VISIBLE
                } else {
                    fragment.binding.devTestLayout.visibility = View.GONE
                }
                // Connected with state 2: open the firmware update screen
                if (BleOperateManager.getInstance().isConnected&&ui.connectState==2){
                    // With no attached activity nothing starts; each matching type 2 event starts
                    // the update screen again.
                    fragment.activity?.let { activity ->
                        fragment.startActivity(Intent(activity, DeviceFirmwareUpdateActivity::class.java))
                    }

                }
            }
        }

    }
}
