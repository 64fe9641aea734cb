package com.branorel.smart.ui.mt.activity

import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.responseImpl.DeviceNotifyListener
import com.lanriren.ble.base.communication.rsp.DeviceNotifyRsp

/**
 * The ring's own report (type 209) that its recordings changed while the Wi-Fi import screen is
 * open: the file count is read again, which updates the status line.
 */
class OutDeviceListener(private val activity: RecordingListWifiActivity) : DeviceNotifyListener() {
    override fun onDataResponse(resultEntity: DeviceNotifyRsp?) {
        if (activity.isFinishing || activity.isDestroyed) return
        LargeDataHandler.getInstance().readWifiRecordFileCount(WifiImportResponseHandler(activity, 0))
    }
}
