package com.branorel.smart.ui.mt.activity

import com.branorel.smart.ui.wifi.broadcast.WifiStateReceiver

/**
 * What the Wi-Fi state receiver reports to during a Wi-Fi import: the import screen it updates.
 */
class ImportWifiRecordingFilesCallback(private val activity: RecordingListWifiActivity) :
    WifiStateReceiver.WifiStateListener {
    fun getActivity(): RecordingListWifiActivity = activity
}
