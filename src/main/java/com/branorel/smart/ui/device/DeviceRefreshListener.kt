/*
 * Pull-to-refresh handler for the device screen. When BLE reports a connection, it refreshes
 * device info, syncs only once a firmware version is known, checks for app errors and restarts a
 * 5-second delayed runnable. Otherwise it ends the refresh at once and shows a toast.
 */
package com.branorel.smart.ui.device

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class DeviceRefreshListener(private val fragment: DeviceFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (BleOperateManager.getInstance().isConnected) {
            fragment.deviceModel.refreshDeviceInfo()
            val config = UserConfig.instance!!
            // An empty firmware version skips only the sync; device info and the error check still
            // run.
            if (config.firmwareVersion.isNotEmpty()) {
                fragment.syncHelper.sync()
            }
            fragment.checkAppError()
            // Re-arm the delayed task that runs 5 seconds after a refresh
            fragment.handler.removeCallbacks(fragment.myRunnable)
            fragment.handler.postDelayed(fragment.myRunnable, 5000L)
        } else {
            // No device connected: stop the refresh and tell the user
            fragment.binding.refreshLayout.finishRefresh()
            showToast(fragment.getString(R.string.qc_text_75), 0)
        }
    }
}
