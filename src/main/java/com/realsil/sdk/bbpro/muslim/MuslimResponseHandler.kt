/*
 * Dispatches device replies for the Muslim and drink-reminder screens by a kind code fixed at
 * construction. The context and extra fields hold whatever types the chosen branch casts them to.
 * Kinds 0 to 2 read a MuslimTargetRsp into MuslimActivity, MuslimGoalActivity or
 * MuslimGoalV2Activity. Kind 3 reads drink alarms one at a time, starting a new read for each
 * pending index until none remain. Any other kind turns a MuslimRemindRsp into the prayer-reminder
 * fields of a DeviceSetting and posts it to LiveData. If kind does not match the types passed in,
 * a ClassCastException occurs when the reply arrives.
 */
package com.realsil.sdk.bbpro.muslim

import androidx.lifecycle.MutableLiveData

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.req.ReadDrinkAlarmReq
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.MuslimRemindRsp
import com.lanriren.ble.base.communication.rsp.MuslimTargetRsp
import com.lanriren.ble.base.communication.rsp.ReadAlarmRsp
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityMuslimGoalBinding
import com.branorel.smart.databinding.ActivityMuslimGoalV2Binding
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.bean.device.DrinkBean
import com.branorel.smart.ui.device.remind.AiReminderViewModel
import com.branorel.smart.ui.home.muslim.MuslimActivity
import com.branorel.smart.ui.home.muslim.MuslimGoalActivity
import com.branorel.smart.ui.home.muslim.MuslimGoalV2Activity

class MuslimResponseHandler : ICommandResponse<BaseRspCmd> {

    val kind: Int
    val context: Any?
    val extra: Any?

    constructor(activity: MuslimActivity, block:(MuslimTargetRsp)->Unit) {
        // This constructor fixes kind 0 and stores the callback in extra, which branch 0 invokes
        // after saving the reply on the activity.
        this.kind = 0
        this.context = activity
        this.extra = (block)
    }

    /**
     * 0 -> 读取设置回来刷新界面
     * 1 -> 回填默认目标值---- Goal界面 ActivityMuslimGoalBinding
     * 2 -> ActivityMuslimGoalV2Binding
     * 3 -> 喝水
     */
    constructor(context: Any?, kind: Int, extra: Any?) {
        this.kind = kind;
        this.context = context
        this.extra = extra
    }

    override fun onDataResponse(baseRspCmd: BaseRspCmd?) {
        when (kind) {
            0 -> {
                val muslimTargetRsp = baseRspCmd as MuslimTargetRsp
                val activity = context as MuslimActivity;
                XLog.e(Gson().toJson(muslimTargetRsp))
                activity.targetRsp = muslimTargetRsp
                (extra as (MuslimTargetRsp)->Unit)(muslimTargetRsp)
            }

            1 -> {
                val muslimTargetRsp = baseRspCmd as MuslimTargetRsp
                val activity = context as MuslimGoalActivity
                val binding = extra as ActivityMuslimGoalBinding

                XLog.e(Gson().toJson(muslimTargetRsp))
                // A target of 0 is treated as unset: both stored targets fall back to 3000, and
                // the activity's defaultGoal is left untouched.
                if (muslimTargetRsp.muslimTarget == 0) {
                    UserConfig.getInstance().customTarget = 3000
                    UserConfig.getInstance().muslimDefaultTarget = 3000
                    UserConfig.getInstance().save()
                } else {
                    activity.defaultGoal =  muslimTargetRsp.muslimTarget
                    UserConfig.getInstance().muslimDefaultTarget =  muslimTargetRsp.muslimTarget
                    UserConfig.getInstance().customTarget = muslimTargetRsp.muslimTarget
                    UserConfig.getInstance().save()
                }

                // Only a positive enable value changes the screen. A value of 1 turns the switch
                // on, while any other positive value, such as 2, still sets checked but turns the
                // switch off.
                if (muslimTargetRsp.isMuslimTargetEnable() > 0) {
                    activity.checked = true
                    activity.enabled = muslimTargetRsp.isMuslimTargetEnable() == 1
                    binding.goalSwitch.setChecked(if (muslimTargetRsp.isMuslimTargetEnable() == 1) true else false)
                }
            }

            2 ->{
                val muslimTargetRsp = baseRspCmd as MuslimTargetRsp
                val activity = context as MuslimGoalV2Activity
                val binding = extra as ActivityMuslimGoalV2Binding

                XLog.e(Gson().toJson(muslimTargetRsp))
                activity.goalTarget = muslimTargetRsp.getnTargetNum()
                // The target is shown as its number followed by *N; for example, 33 becomes 33*N.
                binding.tvTarget.setText("${activity.goalTarget}*N")
                activity.binding.goalSwitchN.setChecked(muslimTargetRsp.isnIsOpen())
                activity.binding.goalSwitch33.setChecked(muslimTargetRsp.isThreeIsOpen)
                activity.binding.goalSwitch100.setChecked(muslimTargetRsp.isHundredIsOpen)

            }

            3 ->{
                val muslimRsp = baseRspCmd as ReadAlarmRsp
                val setting = this.context as DeviceSetting
                val aiReminderViewModel = this.extra as AiReminderViewModel

                val alarmEntity = muslimRsp
                // Time is stored as minutes since midnight; for example, 7:30 gives 7*60+30 = 450.
                val drinkBean = DrinkBean("",alarmEntity.hour *60 + alarmEntity.minute,alarmEntity.isEnable)
                if(alarmEntity.isEnable){
                    setting.drinkSwitch = true
                }

                // A weekMask of -1 clears the week and switches drink reminders off, and 0 also
                // switches them off. These checks run after the isEnable check above, so they
                // override it.
                if (alarmEntity.weekMask == -1) {
                    setting.drinkWeek = 0
                    setting.drinkSwitch = false
                } else {
                    setting.drinkWeek = alarmEntity.weekMask.toInt()
                }

                if (alarmEntity.weekMask == 0) {
                    setting.drinkSwitch = false
                }

                // The reply's index selects the slot, so it must lie inside drinkArray or the
                // assignment throws.
                setting.drinkArray[alarmEntity.index] = drinkBean
                val pendingAlarms = aiReminderViewModel.pendingAlarms

                if (pendingAlarms.isNotEmpty()) {

                    // Takes one pending entry, removes it before sending, and reads that alarm
                    // with a new kind-3 handler sharing the same setting and view model, so each
                    // reply triggers the next read.
                    pendingAlarms.iterator().next().let { nextAlarm ->
                        val index = nextAlarm.key
                        pendingAlarms.remove(index)
                        CommandHandle.getInstance().executeReqCmd(
                            ReadDrinkAlarmReq(index),
                            MuslimResponseHandler(setting, 3, aiReminderViewModel)
                        )
                    }
                } else {
                    // The setting is saved for the device address and posted to observers only
                    // after the last pending alarm has been read.
                    aiReminderViewModel.saveDeviceSetting(UserConfig.getInstance().deviceAddressNoClear, setting)
                    aiReminderViewModel.settingLiveData.postValue(setting)

                }
            }
            else ->{
                val muslimRsp = baseRspCmd as MuslimRemindRsp
                val liveData = extra as MutableLiveData<DeviceSetting>
                XLog.e("设备返回："+muslimRsp)
                // If no setting was passed, a fresh DeviceSetting receives the prayer fields;
                // otherwise the given one is changed in place and posted. Start and end become
                // minutes since midnight in both cases.
                val setting = context as DeviceSetting?

                if(setting!=null) {
                    setting?.apply {
                        setPrayRemindSwitch( muslimRsp.isSwitchOpen)
                        setPrayStart( muslimRsp.startHour * 60 +  muslimRsp.startMinute)
                        setPrayEnd(muslimRsp.endHour * 60 +  muslimRsp.endMinute)
                        setPrayDuring( muslimRsp.cycleTime)
                        setPrayWeek( muslimRsp.weekDay)
                    }
                    liveData.postValue(setting)
                }else{
                    val newSetting = DeviceSetting()
                    newSetting.apply {
                        setPrayRemindSwitch( muslimRsp.isSwitchOpen)
                        setPrayStart( muslimRsp.startHour * 60 +  muslimRsp.startMinute)
                        setPrayEnd(muslimRsp.endHour * 60 +  muslimRsp.endMinute)
                        setPrayDuring( muslimRsp.cycleTime)
                        setPrayWeek( muslimRsp.weekDay)
                    }
                    liveData.postValue(newSetting)
                }
            }

        }
    }

}
