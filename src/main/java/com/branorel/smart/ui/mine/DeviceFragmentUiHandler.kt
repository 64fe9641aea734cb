/*
 * Reacts to device UI events from DeviceViewModel, ignoring every event whose type is not 2. For a
 * type 2 event it logs the event and hides the header text. It sets the settingItem10 row from the
 * event's connected flag together with BleOperateManager's current connection. It shows the avatar
 * only in dev-test mode, and opens the firmware update screen for a connected device whose event
 * status is 2.
 */
package com.branorel.smart.ui.mine

import android.content.Intent
import android.view.View
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.device.dfu.DeviceFirmwareUpdateActivity
import com.branorel.smart.ui.device.vm.DeviceViewModel

class DeviceFragmentUiHandler(private val fragment: MineFragment) : (DeviceViewModel.DeviceFragmentUI) -> Unit {
    override fun invoke(it: DeviceViewModel.DeviceFragmentUI) {
        if (it.type == 2) {
            XLog.e(Gson().f(it))
            val binding = fragment.binding
            // The error icon and qc_text_76660023 appear only when the event says connected and
            // BleOperateManager also reports a connection. Any other combination clears both the
            // icon and the text.
            if (it.connected) {
                val isConnectedDirectly = BleOperateManager.getInstance().isConnected
                if (isConnectedDirectly) {
                    binding.headerText.visibility = View.GONE
                    binding.settingItem10.setErrorIcon(true)
                    binding.settingItem10.setRightText(fragment.getString(R.string.qc_text_76660023))
                } else {
                    binding.headerText.visibility = View.GONE
                    binding.settingItem10.setErrorIcon(false)
                    binding.settingItem10.setRightText("")
                }
            } else {
                binding.headerText.visibility = View.GONE
                binding.settingItem10.setErrorIcon(false)
                binding.settingItem10.setRightText("")
            }

            val devTestDevelopment = UserConfig.instance!!.isDevTestDevelopment
            if (devTestDevelopment) {
                binding.avatarImage.visibility = View.VISIBLE
            } else {
                binding.avatarImage.visibility = View.GONE
            }

            // 固件升级
            val isConnect = BleOperateManager.getInstance().isConnected
            if (isConnect && it.status == 2) {
                // A fragment with no activity skips the launch without error.
                fragment.activity?.let { activity ->
                    fragment.startActivity(Intent(activity, DeviceFirmwareUpdateActivity::class.java))
                }
            }
        }
    }

}
