package com.branorel.smart.ui.mt.activity

import com.branorel.smart.R
import com.branorel.smart.base.view.showToast

/**
 * Tells the user that the battery is too low to import a recording.
 */
internal object LowBatteryNotice : (RecordingListV2Activity) -> Unit {
    /**
     * Shows the low-battery message as a toast.
     */
    override fun invoke(ui: RecordingListV2Activity) {
        ui.getString(R.string.qc_record_import_low_battery).showToast()
    }
}
