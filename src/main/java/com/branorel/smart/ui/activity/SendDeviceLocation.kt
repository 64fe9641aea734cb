/*
 * Fetches the location for the stored device address and writes its longitude, latitude and
 * address name through LargeDataHandler. The write happens only when the name is non-empty and all
 * permissions are granted. A name longer than 98 UTF-8 bytes is cut at a character boundary before
 * it is sent. Any failure other than cancellation is logged and not rethrown.
 */
package com.branorel.smart.ui.activity

import com.lanriren.ble.base.communication.LargeDataHandler
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.permission.hasGrantedAll
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import java.nio.charset.Charset
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun MainActivity.initDeviceRequestLocation() {
    try {
        DeviceSettingRepository.getInstance()
            .getDeviceLocation(UserConfig.instance!!.deviceAddressNoClear)
            .collect { data ->

                if (data != null) {

                    var deviceName = data.address

                    val bytes = deviceName.toByteArray()
                    if (bytes.size > 100) {
                        val chArray = deviceName.toByteArray(Charset.forName("utf-8"))
                        // The loop counts 1, 2 or 3 bytes per char by code range and stops before
                        // the char that would pass 98 bytes. For example, 40 three-byte Chinese
                        // chars come to 120 bytes: after 32 chars the count is 96, the 33rd makes
                        // it 99, and the name keeps 32 chars (96 bytes).
                        if (chArray.size > 98) {

                            // ---- utf8Length ----
                            var utf8Len = 0
                            val chars = deviceName.toCharArray()
                            var index = 0
                            for (char in chars) {
                                utf8Len += when {
                                    char.code in 0..0x7F -> 1
                                    char.code in 0x80..0x7FF -> 2
                                    else -> 3
                                }
                                if (utf8Len > 98) break
                                index++
                            }
                            // This steps back so a high surrogate is not kept without its low
                            // half.
                            if (index in 1 until chars.size && chars[index - 1].isHighSurrogate()) {
                                index--
                            }

                            // ---- interceptStrByIndex ----
                            if (index >= chars.size) index = 0

                            // If the index was reset to 0, this yields an empty name, and the
                            // isNotEmpty check below skips the write.
                            deviceName = String(chars, 0, index)
                        }
                    }

                    if (deviceName.isNotEmpty() && hasGrantedAll(this)) {
                        LargeDataHandler.getInstance()
                            .writeLocation(data.longitude, data.latitude, deviceName)
                    }
                }
            }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops as cancelled instead of being logged as
        // a failure.
        if (e is CancellationException) throw e
        Log.e("MainActivity", "initDeviceRequestLocation failed", e)
    }
}
