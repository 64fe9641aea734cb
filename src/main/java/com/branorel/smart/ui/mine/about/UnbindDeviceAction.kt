/*
 * Invoking it removes system Bluetooth pairings through BleScannerHelper, first via
 * removeSystemBle and then the bond for UserConfig's classicBluetoothMac.
 */
package com.branorel.smart.ui.mine.about

import com.lanriren.ble.base.scan.BleScannerHelper
import com.branorel.smart.base.pref.UserConfig

internal object UnbindDeviceAction : (AboutActivity) -> Unit {
	override fun invoke(activity: AboutActivity) {
		BleScannerHelper.getInstance().removeSystemBle()
		val classicBluetoothMac = UserConfig.getInstance().classicBluetoothMac
		BleScannerHelper.getInstance().removeMacSystemBond(classicBluetoothMac)
	}
}
