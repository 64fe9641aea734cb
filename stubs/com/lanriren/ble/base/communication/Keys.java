/*
 * Maps command keys to the reply classes that CommandHandle builds replies into. CommandHandle's
 * static block calls registerAll once, so every entry exists before any reply is built. A key
 * registered twice keeps its later class, and StartHeartRateRsp is registered for three requests'
 * keys. Keys absent here get a plain BaseRspCmd.
 */
package com.lanriren.ble.base.communication;

import com.lanriren.ble.base.communication.req.*;
import com.lanriren.ble.base.communication.rsp.*;

/**
 * Part of the ring SDK stand-in (com.lanriren.ble, the ring maker's SDK that no registry serves):
 * the command keys that the requests carry and the reply class of each.
 */
final class Keys {

    static final byte BATTERY = 0x03;
    static final byte BLE_PRESSURE = 0x0D;
    static final byte TODAY_SPORT = 0x48;
    static final byte SIT_LONG = 0x26;

    private Keys() {
    }

    static void registerAll() {
        CommandHandle.registerReply(SetTimeReq.KEY, SetTimeRsp.class);
        CommandHandle.registerReply(BATTERY, BatteryRsp.class);
        CommandHandle.registerReply(BLE_PRESSURE, ReadBlePressureRsp.class);
        CommandHandle.registerReply(TODAY_SPORT, TodaySportDataRsp.class);
        CommandHandle.registerReply(SIT_LONG, ReadSitLongRsp.class);
        CommandHandle.registerReply(AppRevisionReq.KEY, AppRevisionResp.class);
        CommandHandle.registerReply(BloodOxygenSettingReq.KEY, BloodOxygenSettingRsp.class);
        CommandHandle.registerReply(BpSettingReq.KEY, BpSettingRsp.class);
        CommandHandle.registerReply(DegreeSwitchReq.KEY, DegreeSwitchRsp.class);
        CommandHandle.registerReply(DeviceSupportReq.KEY, DeviceSupportFunctionRsp.class);
        CommandHandle.registerReply(DisplayTimeReq.KEY, DisplayTimeRsp.class);
        CommandHandle.registerReply(DndReq.KEY, DndRsp.class);
        CommandHandle.registerReply(HRVReq.KEY, HRVRsp.class);
        CommandHandle.registerReply(HeartRateSettingReq.KEY, HeartRateSettingRsp.class);
        CommandHandle.registerReply(HrvSettingReq.KEY, HRVSettingRsp.class);
        CommandHandle.registerReply(MenstruationReq.KEY, MenstruationDataRsp.class);
        CommandHandle.registerReply(MuslimRemindReq.KEY, MuslimRemindRsp.class);
        CommandHandle.registerReply(MuslimReq.KEY, MuslimRsp.class);
        CommandHandle.registerReply(MuslimTargetReq.KEY, MuslimTargetRsp.class);
        CommandHandle.registerReply(PalmScreenReq.KEY, PalmScreenRsp.class);
        CommandHandle.registerReply(PhoneSportReq.KEY, AppSportRsp.class);
        CommandHandle.registerReply(PressureReq.KEY, PressureRsp.class);
        CommandHandle.registerReply(PressureSettingReq.KEY, PressureSettingRsp.class);
        CommandHandle.registerReply(ReadDetailSportDataReq.KEY, ReadDetailSportDataRsp.class);
        CommandHandle.registerReply(ReadHeartRateReq.KEY, ReadHeartRateRsp.class);
        CommandHandle.registerReply(ReadSleepDetailsReq.KEY, ReadSleepDetailsRsp.class);
        CommandHandle.registerReply(RealTimeHeartRate.KEY, StartHeartRateRsp.class);
        CommandHandle.registerReply(SetAlarmReq.KEY, ReadAlarmRsp.class);
        CommandHandle.registerReply(SetMessagePushReq.KEY, ReadMessagePushRsp.class);
        CommandHandle.registerReply(StartHeartRateReq.KEY, StartHeartRateRsp.class);
        CommandHandle.registerReply(StopHeartRateReq.KEY, StartHeartRateRsp.class);
        CommandHandle.registerReply(SugarLipidsSettingReq.KEY, BloodSugarLipidsSettingRsp.class);
        CommandHandle.registerReply(TargetSettingReq.KEY, TargetSettingRsp.class);
        CommandHandle.registerReply(TimeFormatReq.KEY, TimeFormatRsp.class);
        CommandHandle.registerReply(TouchControlReq.KEY, TouchControlRsp.class);
    }
}
