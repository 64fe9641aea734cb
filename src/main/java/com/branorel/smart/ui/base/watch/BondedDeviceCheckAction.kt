/*
 * Looks up the device address saved in UserConfig among the system's bonded Bluetooth devices,
 * comparing without regard to letter case, and shows a short toast when no bonded entry matches
 * it.
 */
package com.branorel.smart.ui.base.watch

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import android.widget.Toast
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.showToast

/** 检查系统配对列表里是否有已绑定的设备地址，没有就弹出提示 */
internal object BondedDeviceCheckAction : (DeviceCmdInit) -> Unit {
	override fun invoke(deviceCmdInit: DeviceCmdInit) {
		val bindDevice = UserConfig.getInstance().deviceAddressNoClear
		var device: BluetoothDevice? = null
		try {
			val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
			val bondedDevices: Set<BluetoothDevice> = bluetoothAdapter.bondedDevices
			if (bondedDevices.isNotEmpty()) {
				for (tmpDevice in bondedDevices) {
					// Entries lacking a name or address are skipped, and when the saved address is
					// empty every entry is skipped, so the toast always shows.
					if (tmpDevice == null
						|| tmpDevice.name == null
						|| tmpDevice.address == null
						|| TextUtils.isEmpty(bindDevice)
					) continue
					if (bindDevice.equals(tmpDevice.address, ignoreCase = true)) {
						device = tmpDevice
						break
					}
				}
			}
		} catch (e: Exception) {
			// A failure while reading the adapter or its bonded list is only printed; device stays
			// null, so the toast still shows.
			e.printStackTrace()
		}

		if (null == device) {
			showToast(
				getStringRes(R.string.ring_text_mine_33), Toast.LENGTH_SHORT
			)
		}
	}
}
