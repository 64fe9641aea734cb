/*
 * Applies a watch's settings responses to the app's copy of the device settings and stores them.
 * Each handler instance is built for one setting kind, and the responseType given at construction
 * picks the branch of onDataResponse that casts the incoming BaseRspCmd and copies its fields.
 * Most branches change cmdInit.deviceSetting in place and then call
 * DeviceCmdInit.saveDeviceSetting. Some branches also update and save UserConfig, post an EventBus
 * event, or send a follow-up read request.
 */
package com.realsil.sdk.bbpro.watchresponse

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.req.TouchControlReq
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.BloodOxygenSettingRsp
import com.lanriren.ble.base.communication.rsp.BloodSugarLipidsSettingRsp
import com.lanriren.ble.base.communication.rsp.BpSettingRsp
import com.lanriren.ble.base.communication.rsp.DegreeSwitchRsp
import com.lanriren.ble.base.communication.rsp.DndRsp
import com.lanriren.ble.base.communication.rsp.HRVSettingRsp
import com.lanriren.ble.base.communication.rsp.HeartRateSettingRsp
import com.lanriren.ble.base.communication.rsp.PalmScreenRsp
import com.lanriren.ble.base.communication.rsp.PressureSettingRsp
import com.lanriren.ble.base.communication.rsp.TimeFormatRsp
import com.lanriren.ble.base.communication.rsp.TouchControlResp
import com.branorel.smart.QJavaApplication
import com.branorel.smart.base.event.DeviceFunctionEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.watch.DeviceCmdInit
import org.greenrobot.eventbus.EventBus

/**
 * responseType decides which response class is expected: 0 and 6 both expect TouchControlResp, 1
 * to 10 each expect one settings class, and any other value, such as 11 or -1, falls into the
 * blood oxygen branch. The handler keeps no state of its own. Every write goes to the shared
 * cmdInit.deviceSetting or to the UserConfig singleton.
 */
class SettingResponseHandler(val cmdInit: DeviceCmdInit, val responseType: Int) : ICommandResponse<BaseRspCmd> {
    
    /**
     * Each branch starts with a Kotlin `as` cast, which throws ClassCastException if cmd is not
     * the type that responseType expects. Because the cast comes before any assignment, a mismatch
     * throws before anything in that branch is written or saved.
     */
    override fun onDataResponse(cmd: BaseRspCmd) {
        when (responseType) {
            0 -> { // TouchControlResp
                val touchControlResp = cmd as TouchControlResp
                val e = DeviceCmdInit.instance
                XLog.e(Gson().toJson(touchControlResp))
                // isTouch chooses between touch and gesture settings. In both paths an appType of
                // 0 means the switch is off, so appType 2 gives touchSwitch = true. Only the touch
                // path updates touch sleep and its time, and only it posts DeviceFunctionEvent(1).
                if (touchControlResp.isTouch) {
                    cmdInit.deviceSetting.touchSwitch = touchControlResp.appType != 0
                    cmdInit.deviceSetting.touchSleep = touchControlResp.isTouchSleep
                    QJavaApplication.getInstance().touchSleepTime = touchControlResp.sleepTime
                    UserConfig.instance!!.touchAppType = touchControlResp.appType
                    // The event is posted before UserConfig and the device settings are saved at
                    // the end of this branch.
                    EventBus.getDefault().post(DeviceFunctionEvent(1))
                } else {
                    cmdInit.deviceSetting.gestureSwitch = touchControlResp.appType != 0
                    UserConfig.instance!!.gestureAppType = touchControlResp.appType
                }
                // Runs for both touch and gesture responses, so the appType just stored is saved
                // whichever path ran.
                UserConfig.instance!!.save()
                DeviceCmdInit.saveDeviceSetting(cmdInit.deviceSetting)
            }
            1 -> { // BpSettingRsp
                val bpSettingRsp = cmd as BpSettingRsp
                val e = DeviceCmdInit.instance
                cmdInit.deviceSetting.bpSwitch = bpSettingRsp.isEnable
                DeviceCmdInit.saveDeviceSetting(cmdInit.deviceSetting)
            }
            2 -> { // PalmScreenRsp
                val palmScreenRsp = cmd as PalmScreenRsp
                val e = DeviceCmdInit.instance
                XLog.e(Gson().toJson(palmScreenRsp))
                cmdInit.deviceSetting.screenSetting = palmScreenRsp.isEnable
                cmdInit.deviceSetting.leftOrRight = palmScreenRsp.isLeft
                // A reported brightness of 0 is stored as 1, so a device value of 0 never reaches
                // lightLevel. Any other value is copied as-is, so 3 stays 3.
                if (palmScreenRsp.screenLight == 0) {
                    cmdInit.deviceSetting.lightLevel = 1
                } else {
                    cmdInit.deviceSetting.lightLevel = palmScreenRsp.screenLight
                }
                cmdInit.deviceSetting.maxLightLevel = palmScreenRsp.maxLight
                cmdInit.deviceSetting.lightStart = palmScreenRsp.start
                cmdInit.deviceSetting.lightEnd = palmScreenRsp.end
                // The palm-screen flag isDnd is stored as lightAllDay.
                cmdInit.deviceSetting.lightAllDay = palmScreenRsp.isDnd
                DeviceCmdInit.saveDeviceSetting(cmdInit.deviceSetting)
            }
            3 -> { // DegreeSwitchRsp
                val degreeSwitchRsp = cmd as DegreeSwitchRsp
                val e = DeviceCmdInit.instance
                XLog.e(Gson().toJson(degreeSwitchRsp))
                // 0 摄氏度，1 华氏度
                if (degreeSwitchRsp.isCelsius) {
                    // temperatureEnabled is true only for Fahrenheit, so it moves with
                    // weatherFormat: Celsius gives false and 0, and Fahrenheit gives true and 1.
                    UserConfig.instance!!.temperatureEnabled = false
                    cmdInit.deviceSetting.weatherFormat = 0
                } else {
                    UserConfig.instance!!.temperatureEnabled = true
                    cmdInit.deviceSetting.weatherFormat = 1
                }
                UserConfig.instance!!.save()
                DeviceCmdInit.saveDeviceSetting(cmdInit.deviceSetting)
            }
            4 -> { // BloodSugarLipidsSettingRsp
                val bloodSugarLipidsSettingRsp = cmd as BloodSugarLipidsSettingRsp
                val e = DeviceCmdInit.instance
                // Only type 3 carries the temperature monitoring and reminder fields. For any
                // other type nothing is copied, but the unchanged settings are still saved below.
                if (bloodSugarLipidsSettingRsp.type.toInt() == 3) {
                    cmdInit.deviceSetting.tempDetection = bloodSugarLipidsSettingRsp.isEnable
                    cmdInit.deviceSetting.tempInterval = bloodSugarLipidsSettingRsp.tempInterval
                    cmdInit.deviceSetting.tempStart = bloodSugarLipidsSettingRsp.tempStart
                    cmdInit.deviceSetting.tempRemindInterval = bloodSugarLipidsSettingRsp.tempRemindInterval
                    cmdInit.deviceSetting.tempLowRemind = bloodSugarLipidsSettingRsp.tempLowRemind
                    cmdInit.deviceSetting.tempMiddleRemind = bloodSugarLipidsSettingRsp.tempMiddleRemind
                    cmdInit.deviceSetting.tempHighRemind = bloodSugarLipidsSettingRsp.tempHighRemind
                    cmdInit.deviceSetting.tempCustomRemind = bloodSugarLipidsSettingRsp.tempCustomRemind
                    cmdInit.deviceSetting.tempCustomValue = bloodSugarLipidsSettingRsp.tempCustomValue
                    XLog.tag("TempTTest").d("TempRemind tempRemindInterval:" + bloodSugarLipidsSettingRsp.tempRemindInterval)
                    XLog.tag("TempTTest").d("TempRemind tempCustomRemind:" + bloodSugarLipidsSettingRsp.tempCustomRemind)
                    XLog.tag("TempTTest").d("TempRemind tempCustomValue:" + bloodSugarLipidsSettingRsp.tempCustomValue)
                }
                DeviceCmdInit.saveDeviceSetting(cmdInit.deviceSetting)
            }
            5 -> { // TimeFormatRsp
                val timeFormatRsp = cmd as TimeFormatRsp
                val e = DeviceCmdInit.instance
                // On devices flagged supportRt11 or supportNoScreenBand24Hour, the app's own
                // use24HourFormat preference wins over the device's is24. For example, with
                // supportRt11 true, use24HourFormat false and is24 true, timeFormat becomes 1.
                // Otherwise is24 decides. In both cases 0 means 24-hour and 1 means 12-hour.
                val isSupportCH24Hour = if (UserConfig.instance!!.supportRt11 || UserConfig.instance!!.supportNoScreenBand24Hour) {
                    true
                } else false
                if (isSupportCH24Hour) {
                    cmdInit.deviceSetting.timeFormat = if (UserConfig.instance!!.use24HourFormat) 0 else 1
                } else {
                    cmdInit.deviceSetting.timeFormat = if (timeFormatRsp.is24) 0 else 1
                }
                // The two unit flags use opposite conventions: UserConfig.metricUnits is true for
                // metric, while deviceSetting.metricUnit is 0 for metric and 1 otherwise.
                if (timeFormatRsp.isMetric) {
                    UserConfig.instance!!.metricUnits = true
                    cmdInit.deviceSetting.metricUnit = 0
                } else {
                    UserConfig.instance!!.metricUnits = false
                    cmdInit.deviceSetting.metricUnit = 1
                }
                cmdInit.deviceSetting.warmingHeart = timeFormatRsp.warmingHeart
                cmdInit.deviceSetting.open = timeFormatRsp.open
                // settingsWritten is set before saving, so the saved state and the flag agree once
                // this branch finishes.
                cmdInit.settingsWritten = true
                UserConfig.instance!!.save()
                DeviceCmdInit.saveDeviceSetting(cmdInit.deviceSetting)
                XLog.e(Gson().toJson(timeFormatRsp))
                // Called last, after every field above is assigned and stored, so anything it
                // reads from cmdInit.deviceSetting or UserConfig already holds this response's
                // values.
                cmdInit.writeTimeFormatSetting()
            }
            6 -> { // TouchControlResp
                val rsp = cmd as TouchControlResp
                val e = DeviceCmdInit.instance
                // Unlike the other branches, this one stores nothing. It passes the response to
                // cmdInit.callback and then sends a read TouchControlReq, whose reply goes back to
                // that same callback.
                cmdInit.callback.onDataResponse(rsp)
                // Request the touch control settings again through the same callback
                CommandHandle.getInstance().executeReqCmd(TouchControlReq.getReadInstance(true), cmdInit.callback)
            }
            7 -> { // HeartRateSettingRsp
                val heartRateSettingRsp = cmd as HeartRateSettingRsp
                val e = DeviceCmdInit.instance
                cmdInit.deviceSetting.hrDetection = heartRateSettingRsp.isEnable
                cmdInit.deviceSetting.hrInterval = heartRateSettingRsp.heartInterval
                cmdInit.deviceSetting.hrStart = heartRateSettingRsp.startInterval
                cmdInit.deviceSetting.hrMaxInterval = heartRateSettingRsp.maxInterval
                cmdInit.deviceSetting.hrTooSwitch = heartRateSettingRsp.mainSwitch
                cmdInit.deviceSetting.hrTooLow = heartRateSettingRsp.tooLowReminder
                cmdInit.deviceSetting.hrTooHigh = heartRateSettingRsp.tooHighReminder
                
                XLog.tag("HeartTest").d("isEnable:${heartRateSettingRsp.isEnable}")
                XLog.tag("HeartTest").d("heartInterval:${heartRateSettingRsp.heartInterval}")
                // A positive heartInterval marks interval measurement as supported. Zero or a
                // negative value clears the flag. UserConfig is saved in either case, before the
                // device settings.
                if (heartRateSettingRsp.heartInterval > 0) {
                    UserConfig.instance!!.heartRateIntervalSupport = true
                    UserConfig.instance!!.save()
                } else {
                    UserConfig.instance!!.heartRateIntervalSupport = false
                    UserConfig.instance!!.save()
                }
                DeviceCmdInit.saveDeviceSetting(cmdInit.deviceSetting)
            }
            8 -> { // HRVSettingRsp
                val hrvSettingRsp = cmd as HRVSettingRsp
                val e = DeviceCmdInit.instance
                // Only the enable flag and interval are copied. Other HRV fields are not stored.
                cmdInit.deviceSetting.hrvEnable = hrvSettingRsp.isEnable
                cmdInit.deviceSetting.hrvInterval = hrvSettingRsp.interval
                XLog.e("hrv->开关${hrvSettingRsp.isEnable}")
                
                DeviceCmdInit.saveDeviceSetting(cmdInit.deviceSetting)
            }
            9 -> { // DndRsp
                val dndRsp = cmd as DndRsp
                val e = DeviceCmdInit.instance
                XLog.d(dndRsp)
                // If dndEntity is null, this branch writes nothing and saves nothing, unlike most
                // other branches, which always save.
                if (dndRsp != null && dndRsp.dndEntity != null) {
                    cmdInit.deviceSetting.disturbSwitch = dndRsp.isEnable
                    // Start and end are stored as minutes since midnight. For example, 22:30
                    // becomes 22*60+30 = 1350 and 07:05 becomes 425.
                    cmdInit.deviceSetting.disturbStart = dndRsp.dndEntity.startHour * 60 + dndRsp.dndEntity.startMinute
                    cmdInit.deviceSetting.disturbEnd = dndRsp.dndEntity.endHour * 60 + dndRsp.dndEntity.endMinute
                    cmdInit.deviceSetting.disturbManualSwitch = dndRsp.isManualDND
                    // The manual DND flag is kept in two places, deviceSetting and UserConfig, and
                    // both are saved in this branch.
                    UserConfig.instance!!.manualDnd = dndRsp.isManualDND
                    UserConfig.instance!!.save()
                    DeviceCmdInit.saveDeviceSetting(cmdInit.deviceSetting)
                    XLog.d(cmdInit.deviceSetting)
                }
            }
            10 -> { // PressureSettingRsp
                val pressureSettingRsp = cmd as PressureSettingRsp
                val e = DeviceCmdInit.instance
                // Only the enable flag is stored. The call to saveDeviceSetting then saves the
                // whole shared settings object.
                cmdInit.deviceSetting.pressureDetection = pressureSettingRsp.isEnable
                DeviceCmdInit.saveDeviceSetting(cmdInit.deviceSetting)
            }
            else -> { // BloodOxygenSettingRsp
                // Reached for every responseType outside 0 to 10. Any response that is not a
                // BloodOxygenSettingRsp throws at this cast.
                val bloodOxygenSettingRsp = cmd as BloodOxygenSettingRsp
                val e = DeviceCmdInit.instance
                cmdInit.deviceSetting.bo2Detection = bloodOxygenSettingRsp.isEnable
                DeviceCmdInit.saveDeviceSetting(cmdInit.deviceSetting)
            }
        }
    }
}
