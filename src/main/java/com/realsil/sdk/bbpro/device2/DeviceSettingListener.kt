/*
 * Turns choices from a bottom list dialog and from a switch into updates of the device fragment's
 * deviceSetting. A list choice changes one field and shows the option's label on the matching row.
 * It then goes through the fragment's view model to apply the setting and save it under the stored
 * device address. Unit and temperature choices also update UserConfig.
 */
package com.realsil.sdk.bbpro.device2

import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.DegreeSwitchReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.base.event.DeviceUnitEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.view.QSwitchView
import com.branorel.smart.ui.device.DeviceFragment
import com.realsil.sdk.bbpro.callbacks2.CommandResponseDispatcher
import org.greenrobot.eventbus.EventBus

/**
 * Mode picks the setting that a list position changes: 0 is metric (0) or imperial (1), 1 is
 * Celsius (0) or Fahrenheit (1), and any other value is 24-hour (0) or 12-hour (1).
 */
class DeviceSettingListener(
    val fragment: DeviceFragment,
    val mode: Int,
) : BottomListDialog.DialogItemClickListener, QSwitchView.OnSwitchStateChangeListener {
    /**
     * A position other than 0 or 1 changes nothing, but the rest of the branch still runs and
     * re-sends and saves the current setting.
     */
    override fun onItemClick(position: Int) {
        when (mode) {
            0 -> {
                when (position) {
                    0 -> {
                        // 公制
                        fragment.deviceSetting.metricUnit = 0
                        fragment.binding.itemUnit.setRightText(fragment.getString(R.string.qc_text_23))

                        // metricUnits holds the reverse sense of metricUnit, so 0 stores true;
                        // save() must follow to write the change out.
                        UserConfig.instance!!.metricUnits = true
                        UserConfig.instance!!.save()
                    }

                    1 -> {
                        // 英
                        fragment.deviceSetting.metricUnit = 1
                        fragment.binding.itemUnit.setRightText(fragment.getString(R.string.qc_text_24))

                        UserConfig.instance!!.metricUnits = false
                        UserConfig.instance!!.save()
                    }
                }

                val model = fragment.viewModel
                // Subscribers are notified before the view model applies the setting, refreshes
                // the list and saves, all with the same deviceSetting object the branch just
                // edited.
                EventBus.getDefault().post(DeviceUnitEvent())
                model.execUnit(fragment.deviceSetting)
                model.updateListItems(fragment.deviceSetting)
                model.saveSetting(UserConfig.instance!!.deviceAddress!!, fragment.deviceSetting)
            }

            1 -> {
                when (position) {
                    0 -> {
                        // 摄氏度
                        fragment.deviceSetting.weatherFormat = 0
                        fragment.binding.itemWeatherFormat.setRightText(fragment.getString(R.string.qc_text_27))

                        // temperatureEnabled is true only for Fahrenheit; its save() runs once
                        // below for either position.
                        UserConfig.instance!!.temperatureEnabled = false
                    }

                    1 -> {
                        // 华氏度
                        fragment.deviceSetting.weatherFormat = 1
                        fragment.binding.itemWeatherFormat.setRightText(fragment.getString(R.string.qc_text_28))

                        UserConfig.instance!!.temperatureEnabled = true
                    }
                }
                UserConfig.instance!!.save()

                val model = fragment.viewModel
                val setting = fragment.deviceSetting
                // Send the temperature unit to the watch, then store the setting locally
                CommandHandle.getInstance().executeReqCmd(
                    DegreeSwitchReq.getWriteInstance(true, setting.weatherFormat == 0),
                    CommandResponseDispatcher(24)
                )
                // This mode sends the degree command directly instead of calling execUnit, with
                // true as the second argument only when weatherFormat is 0. It also stores the
                // setting as JSON keyed by deviceAddressNoClear.
                val entity = DeviceSettingEntity(
                    UserConfig.instance!!.deviceAddressNoClear,
                    "com.qcwxkjvip.WatchSetting",
                    setting.toJson2()
                )
                model.deviceSettingRepository.insertSetting(entity)
                model.updateListItems(fragment.deviceSetting)
                model.saveSetting(UserConfig.instance!!.deviceAddress!!, fragment.deviceSetting)
            }

            else -> {
                // The time format touches no UserConfig field; only deviceSetting.timeFormat holds
                // the choice.
                when (position) {
                    0 -> {
                        // 24小时制
                        fragment.deviceSetting.timeFormat = 0
                        fragment.binding.itemTimeFormat.setRightText(fragment.getString(R.string.qc_text_26))
                    }

                    1 -> {
                        // 12小时制
                        fragment.deviceSetting.timeFormat = 1
                        fragment.binding.itemTimeFormat.setRightText(fragment.getString(R.string.qc_text_25))
                    }
                }
                val model = fragment.viewModel
                model.execUnit(fragment.deviceSetting)
                model.updateListItems(fragment.deviceSetting)
                model.saveSetting(UserConfig.instance!!.deviceAddress!!, fragment.deviceSetting)
            }

        }
    }

    /**
     * The switch state goes straight into wristSense and is passed to execGesture; nothing is
     * saved or relabelled here.
     */
    override fun onSwitchStateChanged(switchIsOn: Boolean) {
        fragment.deviceSetting.wristSense = switchIsOn
        fragment.viewModel.execGesture(fragment.deviceSetting)
    }

}
