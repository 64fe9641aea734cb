/*
 * Holds a ring's alarm and reminder settings for the reminder screens, and moves them between the
 * local store and the device. sendAlarmSetting packs the chosen alarms into an AlarmNewEntity and
 * writes it through LargeDataHandler. applySetting sends key request 0x26, saves the setting and
 * posts it. parseAlarms does the reverse of the packing, reading records back out of a byte array.
 * settingLiveData is the state observers read, and saves go to the repository on a background
 * task.
 */
package com.branorel.smart.ui.device.remind

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.bigData.AlarmNewEntity
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.communication.utils.ByteUtil
import com.branorel.smart.base.dialog.bean.ListDataBean
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.bean.device.AlarmBean
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity

import java.nio.charset.Charset
import kotlinx.coroutines.launch

class AiReminderViewModel(val repository: DeviceSettingRepository) : BaseViewModel() {
    val alarmList = mutableListOf<AlarmBean>()
    val settingLiveData = MutableLiveData<DeviceSetting?>()
    /**
     * Maps an id to a value; a read for an id removes its entry before the request goes out.
     */
    val pendingAlarms = mutableMapOf<Int, Int>()
    val maxAlarmCount = 10
    val metricUnitItems = mutableListOf<ListDataBean>()

    val weatherFormatItems = mutableListOf<ListDataBean>()
    /** The stored setting of the bound ring, with its alarms as the ring gave them. */
    fun getAlarmDeviceStatus() = settingLiveData

    /** Reads the stored setting, then the ring's alarms and sitting reminder into it. */
    fun initData(mac: String) {
        viewModelScope.launch { initDataAlarms(mac) }
    }

    fun sendAlarmSetting(setting: DeviceSetting) {
        val alarmNewEntity = AlarmNewEntity()

        // Only alarms with default set are sent; the others never reach the write.
        val filter = setting.alarmList.filter { it.default }
        val alarmList = filter.mapNotNull {

            val bean = AlarmNewEntity.AlarmBean()
            bean.min = it.time
            bean.content = it.title
            // Each record is 4 header bytes plus the title's UTF-8 bytes, so a title of "Up" gives
            // 6; parseAlarms reads this length back.
            bean.alarmLength = bean.content.toByteArray().size + 4
            // Bit 7 carries the enabled flag, the lower bits the repeat days
            if (it.switch) {
                // With week 0x1F, the switch on gives 0x9F, and the switch off clears bit 7,
                // giving 0x1F.
                bean.repeatAndEnable = 0x80 or it.week
            } else {
                bean.repeatAndEnable = it.week and 0x80.inv()
            }
            return@mapNotNull bean

        }

        alarmNewEntity.total = alarmList.size
        alarmNewEntity.data = alarmList
        // An empty selection still writes an entity with total 0. settingLiveData is only updated
        // when at least one alarm was sent.
        if (alarmList.isNotEmpty()) {
            LargeDataHandler.getInstance().writeAlarm(alarmNewEntity)
            settingLiveData.postValue(setting)
        } else {
            alarmNewEntity.total = 0
            LargeDataHandler.getInstance().writeAlarm(alarmNewEntity)
        }
    }

    fun applySetting(setting: DeviceSetting) {
        CommandHandle.getInstance()
            .executeReqCmd(SimpleKeyReq(0x26.toByte()), LongSitResponseHandler(setting, this))
        val instance = UserConfig.getInstance()
        // The key is deviceAddressNoClear from UserConfig, not a MAC passed in by the caller.
        saveDeviceSetting(instance.deviceAddressNoClear, setting)
        settingLiveData.postValue(setting)
    }

    fun saveDeviceSetting(mac: String, setting: DeviceSetting) {
        ktxRunOnBgSingle {
            // The setting is stored as JSON under a fixed key string, so each save for a MAC
            // replaces the same record.
            val deviceSettingEntity = DeviceSettingEntity(mac, "com.qcwxkjvip.WatchSetting", setting.toJson2())
            repository.saveDeviceSetting(deviceSettingEntity)
        }
    }

    companion object {
        // Records follow each other; every record starts with its own length byte
        fun parseAlarms(
            total: Int,
            list: ArrayList<AlarmNewEntity.AlarmBean>,
            data: ByteArray,
            lengt: Int,
            index: Int
        ) {
            // A record needs its 4-byte header and must end inside data. With data of size 10,
            // index 4 and lengt 7, 7 > 6, so parsing stops and keeps the records already read.
            if (index < 0 || lengt < 4 || lengt > data.size - index) {
                return
            }
            val bean = AlarmNewEntity.AlarmBean()
            bean.alarmLength = lengt
            bean.repeatAndEnable =
                ByteUtil.bytesToInt(data.copyOfRange(index + 1, index + 2))
            bean.min =
                ByteUtil.bytesToInt(data.copyOfRange(index + 2, index + 4))
            if (bean.alarmLength > 4) {
                bean.content = String(
                    data.copyOfRange(index + 4, index + bean.alarmLength),
                    Charset.defaultCharset()
                )
            }
            list.add(bean)
            // The next record starts right after this one: a 6-byte record at index 0 puts the
            // next at 6, whose first byte gives its length. The recursion goes one level per
            // record until total is reached.
            if (list.size < total) {
                val nextInx = bean.alarmLength + index
                if (nextInx >= data.size) {
                    return
                }
                val nextLength = ByteUtil.bytesToInt(data.copyOfRange(nextInx, nextInx + 1))
                parseAlarms(total, list, data, nextLength, nextInx)
            }
        }
    }
}
