/*
 * Turns replies from a smart device into stored settings and follow-up work, picking the handling
 * by the responseType given at construction. A setting reply with action 1 goes to
 * TargetSettingAction, a time reply goes to SetTimeResponseAction, and any other reply is read as
 * a function-support report. The report path copies each capability flag into the UserConfig
 * singleton, saves it, queues a time-format read and posts EventBus events. The time action and
 * the support-function action each run on GlobalScope while holding deviceSupportLock, so they
 * never run at the same time, but either may run first.
 */
package com.branorel.smart.ui.base.watch

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.req.TimeFormatReq
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.DeviceSupportFunctionRsp
import com.lanriren.ble.base.communication.rsp.SetTimeRsp
import com.lanriren.ble.base.communication.rsp.TargetSettingRsp
import com.branorel.smart.base.event.DeviceFunctionEvent
import com.branorel.smart.base.event.MuslimWorshipSupportEvent
import com.branorel.smart.base.ktx.runOnThread
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.bean.device.DeviceFunctionList
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport
import com.branorel.smart.ui.friends.event.SupportNeedPushCidEvent
import com.realsil.sdk.bbpro.watchresponse.SettingResponseHandler
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus

/**
 * Held by each of the two start-up actions over its read, edit and save of the stored card list
 * (the save returns once written), so neither saves its copy over the other's cards.
 */
private val deviceSupportLock = Mutex()

/**
 * Device command initialization response, responsible for processing data returned by the device
 */
class DeviceInitResponse(private val cmdInit: DeviceCmdInit, private val responseType: Int) : ICommandResponse<BaseRspCmd> {

    @OptIn(DelicateCoroutinesApi::class)
    override fun onDataResponse(cmd: BaseRspCmd) {
        // The cast in each branch must match what the device sent for this responseType, or it
        // throws ClassCastException; values other than 0 and 1 all take the function-support path.
        when (responseType) {
            0 -> handleSyncDeviceSettings(cmd as TargetSettingRsp)
            1 -> {
                val rsp = cmd as SetTimeRsp
                // The launch returns at once, so onDataResponse never waits for the lock; the time
                // action only starts once any running SupportFunctionAction has released it.
                GlobalScope.launch { deviceSupportLock.withLock { SetTimeResponseAction(rsp, cmdInit).execute() } }
            }
            else -> handleSyncDeviceFunctions(cmd as DeviceSupportFunctionRsp)
        }
    }

    /**
     * Handle device setting responses
     */
    private fun handleSyncDeviceSettings(rsp: TargetSettingRsp) {
        XLog.e(Gson().toJson(rsp))
        // Only action 1 starts work; any other action value is just logged above.
        when (rsp.action.toInt()) {
            1 -> runOnThread(cmdInit, TargetSettingAction(rsp))
        }
    }

    /**
     * Handle device function support query results
     */
    private fun handleSyncDeviceFunctions(rsp: DeviceSupportFunctionRsp) {
        XLog.e(Gson().toJson(rsp))
        DeviceCmdInit.logFields(rsp,"SupportFunction->DeviceSupport")

        // Built from the non-touch flags and saved as supportFunctionList near the end; the
        // touch-only block below builds its own copy in a shadowing variable.
        val functionSupport = DeviceFunctionSupport(
            supportTouch = rsp.supportTouch,
            supportMoslin = rsp.supportMoslin,
            supportAPPRevision = rsp.supportAPPRevision,
            supportBlePair = rsp.supportBlePair,
            supportGesture = rsp.supportGesture,
            supportRingMusic = rsp.supportRingMusic,
            supportRingVideo = rsp.supportRingVideo,
            supportRingEbook = rsp.supportRingEbook,
            supportCamera = rsp.supportRingCamera,
            supportRingCall = rsp.supportRingPhoneCall,
            supportRingGame = rsp.supportRingGame,
            supportHeartMeasure = rsp.supportHeart,
            supportLongSit = rsp.supportLongSit,
            supportDrink = rsp.supportDrink,
            supportSkinTemperature = rsp.supportSkinTemperature,
            supportNoSingleTemperature = rsp.supportNoSingleTemperature,
            supportNotification = rsp.supportNotification,
            supportCallReminder = rsp.supportCallReminder,
            supportRealTimeHr = rsp.supportRealTimeHr,
            supportRealTimeHrRemind = rsp.supportRealTimeHrRemind,
            supportLoverInteract = rsp.supportLoverInteract,
            unSupportTakePhoto = rsp.unSupportTakePhoto
        )
        // Read before the overwrite below, so a change from false to true can be detected.
        val oldSupportLover = UserConfig.getInstance().supportLover

        UserConfig.getInstance().supportLover = rsp.supportLoverSpace

        // The device newly supports couple space and the user is logged in
        if (!oldSupportLover && UserConfig.getInstance().checkAndMarkLoverRemind()) {

            // Because of the short-circuit, checkAndMarkLoverRemind is called only when the stored
            // value was false; the branch itself only logs.
            XLog.tag("qcPushCid").d("设备支持情侣空间且已登录，开启爱的提醒")
        }
        UserConfig.getInstance().supportFriends = rsp.supportFriends
        UserConfig.getInstance().supportBreath = rsp.supportBreathTraining
        UserConfig.getInstance().supportAudio = rsp.supportAudio
        UserConfig.getInstance().supportAudioCoding = rsp.supportAudioCoding
        UserConfig.getInstance().audioIsOpus = rsp.isOpusAudio
        UserConfig.getInstance().earStud=rsp.earStud
        UserConfig.getInstance().smartCard=rsp.smartCard

        UserConfig.getInstance().supportMeetingRecord = rsp.supportMeetingRecord
        UserConfig.getInstance().supportBodyBattery = rsp.supportBodyBattery
        UserConfig.getInstance().supportIntervalTempModify = rsp.supportTempIntervalModify
        UserConfig.getInstance().supportIntervalTemp = rsp.supportIntervalTemp
        UserConfig.getInstance().bodyTag = rsp.bodyTag
        UserConfig.getInstance().supportNoScreenBand24Hour = rsp.supportNoScreenBand24Hour
        UserConfig.getInstance().supportWifiImport = rsp.supportWifiImport
        // Logs the value read back from UserConfig, not the response field.
        XLog.tag("TempTTest").d("getBodyTag4:${ UserConfig.getInstance().bodyTag}")
        XLog.tag("TempTTest").d("supportTempIntervalModify:${rsp.supportTempIntervalModify}")
        XLog.tag("TempTTest").d("supportIntervalTemp:${rsp.supportIntervalTemp}")
        XLog.tag("TempTTest").d("supportTempReminder:${rsp.supportTempReminder}")

        XLog.tag("TempTTest").d("supportAudio:${rsp.supportAudio}")
        XLog.tag("TempTTest").d("supportMeetingRecord:${rsp.supportMeetingRecord}")
        XLog.tag("TempTTest").d("supportBodyBattery:${rsp.supportBodyBattery}")
        XLog.tag("TempTTest").d("supportBreathTraining:${rsp.supportBreathTraining}")
        XLog.tag("TempTTest").d("supportNoScreenBand24Hour:${rsp.supportNoScreenBand24Hour}")
        XLog.tag("TempTTest").d("supportTempBoth:${rsp.supportTempBoth}")
        XLog.tag("TempTTest").d("supportLoverSpace:${rsp.supportLoverSpace}")
        XLog.tag("TempTTest").d("supportFriends:${rsp.supportFriends}")
        UserConfig.getInstance().supportTempReminder = rsp.supportTempReminder
        // Stored first and then read back to choose whether the touch-specific list is built.
        UserConfig.getInstance().ringTouchOnly = rsp.onlyTouch
        if (UserConfig.getInstance().ringTouchOnly) {
            //处理触屏版本功能
            val functionSupport = DeviceFunctionSupport(
                supportTouch = rsp.supportTouch,
                supportMoslin = rsp.supportMoslinTouch,
                supportAPPRevision = rsp.supportAPPRevision,
                supportBlePair = rsp.supportBlePair,
                supportGesture = rsp.supportGesture,
                supportRingMusic = rsp.supportRingMusicTouch,
                supportRingVideo = rsp.supportRingVideoTouch,
                supportRingEbook = rsp.supportRingEbookTouch,
                supportCamera = rsp.supportRingCameraTouch,
                supportRingCall = rsp.supportRingPhoneCallTouch,
                supportRingGame = rsp.supportRingGameTouch,
                supportHeartMeasure = rsp.supportHeartTouch,
                supportLongSit = rsp.supportLongSit,
                supportDrink = rsp.supportDrink,
                supportSkinTemperature = rsp.supportSkinTemperature,
                supportNoSingleTemperature = rsp.supportNoSingleTemperature,
                supportNotification = rsp.supportNotification,
                supportCallReminder = rsp.supportCallReminder,
                supportRealTimeHr = rsp.supportRealTimeHr,
                supportRealTimeHrRemind = rsp.supportRealTimeHrRemind,
                supportLoverInteract = rsp.supportLoverInteract,
                unSupportTakePhoto = rsp.unSupportTakePhoto
            )
            // tpSleep and the touch-only list are written only for touch-only devices; otherwise
            // they keep whatever was stored before.
            UserConfig.getInstance().tpSleep=rsp.tpSleep
            // Uses the *Touch variants of the Muslim, music, video, ebook, camera, call, game and
            // heart flags; the other fields match the non-touch list.
            UserConfig.getInstance().deviceSupportListTouchOnly = functionSupport.toJson2()
            UserConfig.getInstance().save()
        }

        UserConfig.getInstance().supportAnalyze = rsp.supportAiAnalyze
        UserConfig.getInstance().supportAlarm = rsp.supportAlarm
        UserConfig.getInstance().newPraise = rsp.supportNewPraise
        UserConfig.getInstance().doNotDisturb = rsp.supportDoNotDisturb
        UserConfig.getInstance().deviceNotScreen = rsp.deviceNoScreen
        // Both keys take the same deviceNoScreen value.
        UserConfig.getInstance().bindDeviceTypeIsBand = rsp.deviceNoScreen
        UserConfig.getInstance().supportRt11 = rsp.supportRt11
        UserConfig.getInstance().ringLightDnd = rsp.supportRingGestureDND
        UserConfig.getInstance().noSingleTemperature = rsp.supportNoSingleTemperature
        UserConfig.getInstance().supportSkinTemperature = rsp.supportSkinTemperature
        UserConfig.getInstance().rescueServices = rsp.resumeServices
        //是否开启朝拜功能
        UserConfig.getInstance().supportWorship = rsp.supportWorship
        UserConfig.getInstance().supportEcg= rsp.supportEcg
        UserConfig.getInstance().supportTemperatureBoth = rsp.supportTempBoth
        // Persists every flag copied so far before the time-format read is queued.
        UserConfig.getInstance().save()
        // Set before the read is queued, so it is already true when that command is handed to
        // CommandHandle.
        cmdInit.syncing = true

        // The reply to this read goes to a SettingResponseHandler bound to the same cmdInit.
        CommandHandle.getInstance().executeReqCmd(
            TimeFormatReq.getReadInstance(),
            SettingResponseHandler(cmdInit, 5)
        )

        XLog.tag("deviceNoScreen").d("deviceNoScreen:${rsp.deviceNoScreen}")
        XLog.tag("deviceNoScreen").d("supportGesture:${rsp.supportGesture}")

        XLog.tag("deviceNoScreen").d("supportTouch:${rsp.supportTouch}")
        XLog.tag("deviceNoScreen").d("unSupportTakePhoto:${rsp.unSupportTakePhoto}")
        XLog.tag("deviceNoScreen").d("supportTempBoth:${rsp.supportTempBoth}")
        // Uses the values just stored from this response, so it reflects the current device only.
        if (UserConfig.getInstance().supportLover || UserConfig.getInstance().supportFriends) {
            XLog.tag("qcPushCid").d("设备支持推送：lover:${UserConfig.getInstance().supportLover},friends:${UserConfig.getInstance().supportFriends}")

            // Sticky, so a subscriber that registers after this point still receives it.
            EventBus.getDefault().postSticky(SupportNeedPushCidEvent())
        } else {
            XLog.tag("qcPushCid").d("设备不支持推送")

        }
        // Runs without blocking this method, so the saves below may finish before or after
        // SupportFunctionAction runs.
        GlobalScope.launch { deviceSupportLock.withLock { SupportFunctionAction(rsp).execute() } }
        // Keeps manualBloodOxygen from the stored list and replaces only the heart flag; for
        // example, stored manualBloodOxygen true with supportHeart false gives
        // DeviceFunctionList(false, true). If fromJson gives null, manualBloodOxygen becomes
        // false.
        val data = UserConfig.getInstance().deviceActionList
        val feature = MoshiUtils.fromJson<DeviceFunctionList>(data)
        val sp = DeviceFunctionList(rsp.supportHeart, feature?.let { feature.manualBloodOxygen } ?: false)
        UserConfig.getInstance().deviceActionList = sp.toJson2()
        // Takes the non-touch supportMoslin even on touch-only devices.
        UserConfig.getInstance().deviceSupportMuslim = rsp.supportMoslin
        UserConfig.getInstance().supportFunctionList = functionSupport.toJson2()
        // Third save in this method; it commits deviceActionList, deviceSupportMuslim and
        // supportFunctionList.
        UserConfig.getInstance().save()

        // BondedDeviceCheckAction is handed to runOnThread before bleCreateBond is called.
        if (rsp.supportBlePair) {
            runOnThread(cmdInit, BondedDeviceCheckAction)
            BleOperateManager.getInstance().bleCreateBond()
        }

        // Posted only after all flags are saved, so subscribers that read UserConfig see this
        // response's values; unlike the push event it is not sticky.
        EventBus.getDefault().post(DeviceFunctionEvent(0))
        if (rsp.supportWorship) {
            // Posted only for devices that report worship support; nothing is posted when it is
            // false.
            EventBus.getDefault().post(MuslimWorshipSupportEvent())
        }
    }
}
