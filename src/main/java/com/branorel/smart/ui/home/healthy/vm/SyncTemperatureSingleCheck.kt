/*
 * Asks the device file handle for a single temperature reading, passing argument 6, and then logs
 * the request.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.file.FileHandle

fun HealthyViewModel.syncTemperatureSingleCheck() {
    FileHandle.getInstance().startObtainTemperatureOnce(6)
    XLog.e("---sync single check temp")
}
