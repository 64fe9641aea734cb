/*
 * Handles a tap on a settings item by opening a bottom list dialog, but only while the Bluetooth
 * manager reports a live connection; otherwise the fragment shows its not-connected message.
 */
package com.branorel.smart.ui.mine

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.ui.base.view.QSettingItem

/**
 * 设备已连接时弹出底部列表框
 */
class BottomDialogClick (private val fragment: MineFragment) :
    QSettingItem.OnLSettingItemClick {
    override fun click() {
        if (!BleOperateManager.getInstance().isConnected) {
            fragment.showDeviceNotConnected()
            return
        }
        val loadPDBuilder = BottomListDialog.Builder(fragment.activity)
        val bottomDialog = loadPDBuilder.build()
        // The dialog is shown first, then initialised and filled; item taps go to a
        // BottomDialogListener bound to this same fragment.
        bottomDialog.show()
        bottomDialog.initViews()
        bottomDialog.setTitle(fragment.getString(R.string.ring_text_temp_12))
        bottomDialog.setItems(fragment.viewModel.listItems)
        bottomDialog.itemClickListener = BottomDialogListener(fragment)
    }
}
