/*
 * Handles a tap on a settings item by checking the BLE link, then asking for a special permission
 * with the fragment's camera callback; a disconnected device only gets the fragment's tip.
 */
package com.branorel.smart.ui.mine

import androidx.fragment.app.FragmentActivity

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.base.permission.requestSpecialPermission
import com.branorel.smart.ui.base.view.QSettingItem

class CameraPermissionClickListener internal constructor(private val fragment: MineFragment) :
    QSettingItem.OnLSettingItemClick {
    override fun click() {
        if (!BleOperateManager.getInstance().isConnected) {
            fragment.showDisconnectedTip()
            return
        }
        // Expects the fragment to be attached, because a null activity fails the non-null cast.
        requestSpecialPermission(
            fragment.activity as FragmentActivity,
            fragment.CameraPermissionCallback()
        )
    }
}
