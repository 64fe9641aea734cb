/*
 * Handles a tap on a settings item by sending a find-device request over the BLE link and toasting
 * a confirmation; a disconnected device only gets the fragment's tip.
 */
package com.branorel.smart.ui.mine

import android.widget.Toast

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.FindDeviceReq
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.view.QSettingItem

class FindDeviceClickListener internal constructor(private val fragment: MineFragment) :
    QSettingItem.OnLSettingItemClick {
    override fun click() {
        if (!BleOperateManager.getInstance().isConnected) {
            fragment.showDisconnectedTip()
            return
        }
        // No reply is awaited, so the toast shows right after sending, whatever the device does.
        CommandHandle.getInstance().executeReqCmdNoCallback(FindDeviceReq()
        )
        showToast(fragment.getString(R.string.qc_text_270), Toast.LENGTH_SHORT)
    }
}
