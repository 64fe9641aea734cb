package com.branorel.smart.ui.home.healthy

import android.content.Intent
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.ui.device.dfu.DeviceFirmwareUpdateActivity
import com.branorel.smart.ui.device.vm.DeviceViewModel

/**
 * Opens the firmware update screen only when type is 2, BleOperateManager reports a connection and
 * connectState (the firmware check's ask) is 2; everything else is ignored.
 */
internal class LoadDataOnceDeviceLambda(private val fragment: HealthyFragment) : (DeviceViewModel.DeviceFragmentUI) -> Unit {
    override fun invoke(it: DeviceViewModel.DeviceFragmentUI) {
        if (it.type == 2) {
            if (BleOperateManager.getInstance().isConnected) {
                if (it.connectState == 2) {
                    fragment.activity?.let { activity ->
                        fragment.startActivity(Intent(activity, DeviceFirmwareUpdateActivity::class.java))
                    }
                }
            }
        }
    }
}
