/*
 * Decides whether a message push should be held back by a do-not-disturb window.
 * shouldBlockMessagePush picks a device address from UserConfig and blocks its thread while
 * loadDeviceSetting reads that device's stored setting on the IO dispatcher. It then passes the
 * window bounds, both switches and the current minute of day to isDisturbActive. An empty address,
 * a null parse or any exception returns false, so the push is allowed.
 */
@file:JvmName("MessagePushDisturbGuard")

package com.branorel.smart.ui.device.push.utils

import com.elvishew.xlog.XLog
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

fun isDisturbActive(
    start: Int,
    disturbSwitch: Boolean,
    manualSwitch: Boolean,
    end: Int,
    current: Int
): Boolean {
    // The manual switch wins even when disturbSwitch is off.
    if (manualSwitch) {
        XLog.e("MessageTTest isDisturbActive return true: manualSwitch=true")
        return true
    }

    if (!disturbSwitch) {
        XLog.e("MessageTTest isDisturbActive return false: disturbSwitch=false")
        return false
    }

    // Values are minutes of the day; the double modulo maps negative or oversized values into
    // 0..1439, e.g. -60 becomes 1380 and 1500 becomes 60.
    val startMinutes = ((start % 1440) + 1440) % 1440
    val endMinutes = ((end % 1440) + 1440) % 1440
    val currentMinutes = ((current % 1440) + 1440) % 1440

    // Equal bounds mean the whole day counts as quiet.
    if (startMinutes == endMinutes) {
        XLog.e("MessageTTest isDisturbActive return true: start == end, start=$startMinutes, end=$endMinutes")
        return true
    }

    // If start is before end, the window is the half-open range [start, end) within one day.
    // Otherwise it wraps past midnight: with start 1320 and end 420, current 30 gives true and
    // current 600 gives false.
    val result = if (startMinutes < endMinutes) {
        currentMinutes >= startMinutes && currentMinutes < endMinutes
    } else {
        currentMinutes >= startMinutes || currentMinutes < endMinutes
    }

    XLog.e("MessageTTest isDisturbActive return $result: start=$startMinutes, end=$endMinutes, current=$currentMinutes")
    return result
}

fun shouldBlockMessagePush(): Boolean {
    return try {
        val config = UserConfig.getInstance()
        // Prefer deviceAddressNoClear, falling back to deviceAddress when it is empty.
        val mac = config.deviceAddressNoClear.ifEmpty { config.deviceAddress }
        XLog.e(
            "MessageTTest check start, deviceAddressNoClear=${config.deviceAddressNoClear}, " +
                    "deviceAddress=${config.deviceAddress}, mac=$mac"
        )

        if (mac.isEmpty()) {
            XLog.e("MessageTTest return false: empty mac")
            return false
        }

        val setting = runBlocking {
            loadDeviceSetting(mac)
        }

        if (setting == null) {
            XLog.e("MessageTTest return false: DeviceSetting json parse null")
            return false
        }

        val currentTime = Calendar.getInstance()
        // For example, 23:15 gives 23*60+15 = 1395, matching the minute-of-day scale used by
        // isDisturbActive.
        val current = currentTime.get(Calendar.HOUR_OF_DAY) * 60 + currentTime.get(Calendar.MINUTE)
        XLog.e(
            "MessageTTest setting values, disturbSwitch=${setting.disturbSwitch}, " +
                    "manualSwitch=${setting.disturbManualSwitch}, start=${setting.disturbStart}, " +
                    "end=${setting.disturbEnd}, current=$current"
        )

        isDisturbActive(
            start = setting.disturbStart,
            disturbSwitch = setting.disturbSwitch,
            manualSwitch = setting.disturbManualSwitch,
            end = setting.disturbEnd,
            current = current
        ).also {
            XLog.e("MessageTTest final result shouldBlock=$it")
        }
    } catch (exception: Exception) {
        // Any failure falls back to not blocking.
        XLog.e("MessageTTest return false: exception=${exception::class.java.simpleName}, message=${exception.message}")
        false
    }
}

/**
 * Reads the row stored under the fixed setting key for this mac and parses its JSON content. A
 * null result from fromJson reaches the null check in shouldBlockMessagePush.
 */
private suspend fun loadDeviceSetting(mac: String): DeviceSetting? = withContext(Dispatchers.IO) {
    // 从数据库获取配置
    val entity = QcDatabase.getInstance(QCApplication.getContext())
        .deviceSettingDao()
        .queryByMacAndKey(mac, "com.qcwxkjvip.WatchSetting")
    XLog.e("MessageTTest local setting entity loaded on IO, content=${entity.content}")
    // 解析 json
    MoshiUtils.moshi
        .adapter<DeviceSetting>(object : TypeToken<DeviceSetting>() {}.type)
        .fromJson(entity.content)
}
