/*
 * Holds the drink-reminder setting for the screen and loads it from the repository by MAC. On
 * save, it stores the setting as JSON, sends one alarm command per drink slot and republishes it
 * through LiveData.
 */
package com.branorel.smart.ui.device.remind.drink

import androidx.lifecycle.MutableLiveData
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.entity.AlarmEntity
import com.lanriren.ble.base.communication.req.SetDrinkAlarmReq
import com.branorel.smart.base.dialog.bean.WeekRepeat
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity

class DrinkViewModel(private val deviceSettingRepository: DeviceSettingRepository) : BaseViewModel() {
    /**
     * 喝水提醒
     */
    val drinkSetting = MutableLiveData<DeviceSetting?>()
    val drinkList = ArrayList<WeekRepeat>()

    fun getDrinkSetting(mac: String) {
        launchOnUI {
            // Null emissions are skipped, so observers keep the last non-null setting.
            deviceSettingRepository.queryDeviceSetting(mac).collect { setting ->
                if (setting != null) {
                    drinkSetting.value = setting
                }
            }
        }
    }

    //喝水提醒
    fun saveDrinkSetting(drinkSetting: DeviceSetting, mac: String) {
        launchOnUI {
            // Turning the reminder off clears the week mask, so the stored JSON and every slot
            // command below carry week 0.
            if (drinkSetting.drinkSwitch == false) {
                drinkSetting.drinkWeek = 0
            }

            deviceSettingRepository.saveDeviceSetting(
                DeviceSettingEntity(
                    mac,
                    "com.qcwxkjvip.WatchSetting",
                    drinkSetting.toJson2(),
                )
            )
            // Each slot's index becomes its alarm id, and time 510 splits into hour 8 and minute
            // 30.
            for ((index, drink) in drinkSetting.drinkArray.withIndex()) {
                val drinkEntity = AlarmEntity(
                    index,
                    if (drink.switch) 1 else 0,
                    drink.time / 60,
                    drink.time % 60,
                    drinkSetting.drinkWeek.toByte()
                )
                // Commands are sent in array order without waiting for any reply.
                CommandHandle.getInstance().executeReqCmdNoCallback(SetDrinkAlarmReq(drinkEntity))
            }
            // The setting is republished after saving, so observers see the cleared week mask.
            this@DrinkViewModel.drinkSetting.value = drinkSetting
        }
    }

    /**
     * Only LiveData changes here, and nothing is stored or sent until saveDrinkSetting runs.
     */
    fun saveDrinkSettingNotExecCmd(mac: String, drinkSetting: DeviceSetting) {
        launchOnUI {
            this@DrinkViewModel.drinkSetting.value = drinkSetting
        }
    }


}
