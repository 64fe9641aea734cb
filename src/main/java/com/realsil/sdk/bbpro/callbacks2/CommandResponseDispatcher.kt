/*
 * Receives device command responses through the ICommandResponse callback, with the integer mode
 * fixed at construction deciding how each one is handled. Each mode casts the response to the type
 * it expects, and some modes then copy values from it into the UserConfig singleton and call
 * save(). Battery responses store the level as text, and mode 18 also posts a BatteryLowEvent on
 * the default EventBus. Muslim target responses write both target fields, and message push
 * responses record device support. Each instance serves one kind of request, so the caller must
 * pair the mode with the response type the device sends back.
 */
package com.realsil.sdk.bbpro.callbacks2

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.BatteryRsp
import com.lanriren.ble.base.communication.rsp.BloodOxygenSettingRsp
import com.lanriren.ble.base.communication.rsp.BloodSugarLipidsSettingRsp
import com.lanriren.ble.base.communication.rsp.BpSettingRsp
import com.lanriren.ble.base.communication.rsp.DegreeSwitchRsp
import com.lanriren.ble.base.communication.rsp.HRVSettingRsp
import com.lanriren.ble.base.communication.rsp.HeartRateSettingRsp
import com.lanriren.ble.base.communication.rsp.MuslimRemindRsp
import com.lanriren.ble.base.communication.rsp.MuslimTargetRsp
import com.lanriren.ble.base.communication.rsp.PalmScreenRsp
import com.lanriren.ble.base.communication.rsp.PressureSettingRsp
import com.lanriren.ble.base.communication.rsp.ReadMessagePushRsp
import com.lanriren.ble.base.communication.rsp.SetTimeRsp
import com.lanriren.ble.base.communication.rsp.TimeFormatRsp
import com.lanriren.ble.base.communication.rsp.TouchControlResp
import com.branorel.smart.base.event.BatteryLowEvent
import com.branorel.smart.base.pref.UserConfig
import org.greenrobot.eventbus.EventBus

/**
 * Handles device command responses; [mode] selects how a response is handled.
 */
class CommandResponseDispatcher(val mode:Int) :ICommandResponse<BaseRspCmd>{
    /**
     * A response whose runtime type does not match the cast for the current mode throws
     * ClassCastException. Unlisted modes, including negatives and values above 27, fall to the
     * else branch and require a BpSettingRsp.
     */
    override fun onDataResponse(cmd: BaseRspCmd) {
        when(mode){
            // Mode 0 performs no cast, so it accepts any response type and only writes an
            // error-level log line.
            0->XLog.e("设置闹钟:HealthyViewModel")
            1->{
                val resp = cmd as TouchControlResp

            }
            2->{
                val rsp = cmd as PressureSettingRsp
            }
            3->{
                val rsp = cmd as BpSettingRsp
            }
            4->{
                val rsp = cmd as HeartRateSettingRsp
            }
            5->{
                val rsp = cmd as BloodOxygenSettingRsp
            }
            6->{
                val rsp = cmd as HRVSettingRsp
            }
            7->{
                val rsp = cmd as BloodSugarLipidsSettingRsp
            }
            8->{
                val rsp = cmd as HeartRateSettingRsp
            }
            9->{
                val rsp = cmd as HRVSettingRsp
            }
            10->{
                val rsp = cmd as SetTimeRsp
            }
            11->{
                val rsp = cmd as BatteryRsp
                // The level is stored as text, so a batteryValue of 85 becomes "85". save() then
                // persists it; modes 18, 25 and 26 repeat the same two steps.
                UserConfig.getInstance().battery = rsp.batteryValue.toString()
                UserConfig.getInstance().save()
            }
            12->{
                val rsp = cmd as MuslimTargetRsp
                // Mode 12 only logs the response serialized to JSON with a new Gson instance and
                // stores nothing.
                XLog.e(Gson().toJson(rsp))
            }
            // A target of 0 falls back to 3000
            13->{
                val rsp = cmd as MuslimTargetRsp
                XLog.d(rsp)
                // For a nonzero target such as 2500, both customTarget and muslimDefaultTarget
                // become 2500. Each branch ends with save(), so both fields are persisted
                // together.
                if(rsp.muslimTarget==0){
                    UserConfig.getInstance().customTarget = 3000
                    UserConfig.getInstance().muslimDefaultTarget = 3000
                    UserConfig.getInstance().save()
                }else{
                    UserConfig.getInstance().customTarget = rsp.muslimTarget
                    UserConfig.getInstance().muslimDefaultTarget = rsp.muslimTarget
                    UserConfig.getInstance().save()
                }

            }
            14->{
                val rsp = cmd as MuslimRemindRsp
                // Mode 14 writes the same kind of error-level log as mode 0, but it first requires
                // a MuslimRemindRsp.
                XLog.e("设置闹钟:MuslimViewModel")
            }
            15->{
                val rsp = cmd as MuslimRemindRsp

            }
            16->{
                val rsp = cmd as SetTimeRsp
            }
            17->{
                val rsp = cmd as ReadMessagePushRsp
                // Only deviceSupport1 is copied from the response into messagePushDeviceSupport.
                UserConfig.getInstance().messagePushDeviceSupport = rsp.deviceSupport1
                UserConfig.getInstance().save()
            }
            18->{
                val rsp = cmd as BatteryRsp
                UserConfig.getInstance().battery = rsp.batteryValue.toString()
                UserConfig.getInstance().save()
                // The event is posted after save(), so subscribers that read UserConfig see the
                // new level. It is posted whatever the level is.
                EventBus.getDefault().post(BatteryLowEvent())
            }
            19-> {
                val rsp = cmd as TimeFormatRsp
            }
            20->{
                val rsp = cmd as PressureSettingRsp

            }
            21->{
                val rsp = cmd as PalmScreenRsp
            }
            22 ->{
                val resp = cmd as TouchControlResp
            }
            23 ->{
                val resp = cmd as TouchControlResp
            }
            24->{
                val rsp = cmd as DegreeSwitchRsp

            }
            25->{
                val rsp = cmd as BatteryRsp
                // Mode 25 logs the raw level before storing it; otherwise it matches mode 26.
                XLog.d(rsp.batteryValue)
                UserConfig.getInstance().battery = rsp.batteryValue.toString()
                UserConfig.getInstance().save()
            }
            26->{
                val rsp = cmd as BatteryRsp
                UserConfig.getInstance().battery = rsp.batteryValue.toString()
                UserConfig.getInstance().save()
            }
            27->{
                val rsp = cmd as BloodOxygenSettingRsp
            }
            else->{
                val rsp = cmd as BpSettingRsp
            }
        }
    }
}
