/*
 * Gates a recording import on the battery level in a BatteryRsp. A value above 20 runs
 * onCanImport; a value of 20 or less only shows a low-battery toast.
 */
package com.branorel.smart.ui.mt.activity

import com.lanriren.ble.base.communication.rsp.BatteryRsp
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast

internal class BatteryImportCheck(
    private val rsp: BatteryRsp,
    private val onCanImport: () -> Unit
) : (RecordingListWifiActivity) -> Unit {
    override fun invoke(activity: RecordingListWifiActivity) {
        if (rsp.batteryValue > 20) {
            onCanImport()
            return
        }
        showToast(activity.getString(R.string.qc_record_import_low_battery))
    }
}
