/*
 * Decodes a device capability reply whose bytes 1 to 10 are bit masks, with each read bit setting
 * one public boolean. Bytes 1 to 4 are decoded on every call. Byte 5 always sets onlyTouch, but
 * its touch flags, like the flags of bytes 6 to 10, are decoded only when that byte is non-zero,
 * so a zero byte leaves them at earlier values or false. A non-zero byte 5 also overrides
 * supportMoslin from byte 1. acceptData reads index 10, so the array needs at least 11 bytes, and
 * it returns false.
 */
package com.lanriren.ble.base.communication.rsp;

/**
 * DeviceSupportFunctionRsp
 */

@SuppressWarnings("unused")
public class DeviceSupportFunctionRsp extends BaseRspCmd {

    /**
     * 是否支持触屏
     **/
    public boolean supportTouch;
    /**
     * 是否支持莫斯林背夹样式
     **/
    public boolean supportMoslin;
    /**
     * 是否支持APP版本查询
     */
    public boolean supportAPPRevision;
    /**
     * 是否支持 BLE连接并配对功能
     */
    public boolean supportBlePair;
    /**
     * 是否不支持屏幕
     */
    public boolean deviceNoScreen;
    /**
     * 是否支持手势唤醒
     */
    public boolean supportGesture;
    /**
     * 是否支持APP级联音乐控制
     */
    public boolean supportRingMusic;
    /**
     * 是否支持APP级联视频控制
     */
    public boolean supportRingVideo;
    /**
     * 是否支持APP级联电子书控制
     */
    public boolean supportRingEbook;
    /**
     * 是否支持APP级联相机控制
     */
    public boolean supportRingCamera;
    /**
     * 是否支持APP级联接听电话控制
     */
    public boolean supportRingPhoneCall;
    /**
     * 是否支持APP级联游戏控制
     */
    public boolean supportRingGame;
    /**
     * 是否支持心率测量
     */
    public boolean supportHeart;
    /**
     * 是否支持体温测量
     * 此体温功能区别于心率血压同时测量
     */
    public boolean supportSkinTemperature;

    /**
     * 只有当supportHeart为1时生效
     * 是否支持只有在触屏测量的时候才测量体温
     */
    public boolean supportNoSingleTemperature;

    /**
     * 是否支持手势外的触屏唤醒
     */
    public boolean supportNotification;

    /**
     * Set from bit 0x80 of byte 3.
     */
    public boolean supportAiAnalyze;

    /**
     * Set from bit 0x04 of byte 3.
     */
    public boolean supportLongSit;
    /**
     * 体温功能是否支持饮水提醒
     */
    public boolean supportDrink;

    /**
     * 支持戒指的免打扰指令
     */
    public boolean supportRingGestureDND;


    /**
     * 只在触屏模式下生效
     * 支持APP级联音乐控制
     */
    public boolean supportRingMusicTouch;
    /**
     * 只在触屏模式下生效
     * 支持APP级联视频控制
     */
    public boolean supportRingVideoTouch;
    /**
     * 只在触屏模式下生效
     * 支持APP级联电子书控制
     */
    public boolean supportRingEbookTouch;
    /**
     * 只在触屏模式下生效
     * 支持APP级联相机控制
     */
    public boolean supportRingCameraTouch;
    /**
     * 只在触屏模式下生效
     * 支持APP级联接听电话控制
     */
    public boolean supportRingPhoneCallTouch;
    /**
     * 只在触屏模式下生效
     * 支持APP级联游戏控制
     */
    public boolean supportRingGameTouch;
    /**
     * 只在触屏模式下生效
     * 支持高阶的心率测量（跑步模式）
     */
    public boolean supportHeartTouch;
    /**
     * 只在触屏模式下生效
     * 支持莫斯林背夹焦虑更新样式(海外tp赋能包)
     */
    public boolean supportMoslinTouch;

    /**
     * 是否支持恢复手表的后台服务
     */
    public boolean resumeServices;

    /**
     * Bits 0x08, 0x10 and 0x20 of byte 6 set this flag and the next two.
     */
    public boolean supportLoverSpace;

    public boolean supportWorship;

    public boolean supportNewPraise;

    /**
     * 第6字节不为0时为 true
     */
    public boolean onlyTouch = false;

    /**
     * Set from bit 0x10 of byte 4.
     */
    public boolean tpSleep = false;

    /**
     * RT11 仅仅为了判断UI
     */
    public boolean supportRt11 = false;

    /**
     * 闹钟的支持
     */
    public boolean supportAlarm = false;

    /**
     * 此功能取消掉长短期免打扰必须选其[0]其一的逻辑
     * 是否支持免打扰
     */
    public boolean supportDoNotDisturb = false;

    /**
     * 情侣空间之间的数据同步（心跳步数以及关系申请)
     */
    public boolean supportFriends = false;


    /**
     * supportUltraviolet   紫外线监测
     */
    public boolean supportUltraviolet = false;

    /**
     * supportCallReminder  来电提醒
     */
    public boolean supportCallReminder = false;


    /**
     * supportRealTimeOxygen  support
     */
    public boolean supportRealTimeOxygen = false;

    /**
     * supportRealTimeHeart  支持实时测量心率
     */
    public boolean supportRealTimeHr = false;

    /**
     * supportRealTimeHrRemind    支持实时测量心率提醒
     */
    public boolean supportRealTimeHrRemind = false;

    /**
     * 情侣空间之间性格的相互匹配
     */
    public boolean supportLoverInteract = false;


    /**
     * support_ECG_HRV
     */
    public boolean supportEcg = false;

    /**
     * 是否同时支持测量心率和体温
     * 注意这里跟supportNoSingleTemperature(单独测量体温)区分开
     */
    public boolean supportTempBoth = false;

    /**
     * Set from bit 0x04 of byte 6.
     */
    public boolean unSupportTakePhoto = false;

    /**
     * Set from bit 0x20 of byte 8.
     */
    public boolean bodyTag = false;


    /**
     * Bit 0x40 of byte 8 sets this flag, and bit 0x80 of byte 7 sets the next one.
     */
    public boolean supportTempReminder = false;
    public boolean supportTempIntervalModify = false;
    /**
     * 是否支持手环体温间隔更新
     */
    public boolean supportIntervalTemp = false;

    /**
     * This flag and the next three come from bits 0x08, 0x10, 0x20 and 0x40 of byte 9.
     */
    public boolean supportBreathTraining = false;

    public boolean supportAudio = false;

    public boolean supportMeetingRecord = false;

    public boolean supportBodyBattery = false;

    /**
     * Set from bit 0x01 of byte 8, not byte 9.
     */
    public boolean supportNoScreenBand24Hour = false;

    /**
     * Set from bit 0x80 of byte 9.
     */
    public boolean supportWifiImport = false;

    /**
     * Set from bit 0x01 of byte 10.
     */
    public boolean supportAudioCoding = false;

    /*是否支持压缩音频，录音用到*/
    public boolean isOpusAudio = false;


    /**
     * acceptData never assigns earStud or smartCard, so both stay false unless other code writes
     * these public fields.
     */
    public boolean earStud = false;

    /*是否中控*/
    public boolean smartCard = false;

    @Override
    public boolean acceptData(byte[] rawData) {
        // 各字节按位表示设备支持的功能

        byte data = rawData[1];
        // Byte 0 is never read, and in byte 1 the bits 0x10 and 0x20 are ignored.
        supportTouch = (data & 0x01) != 0;
        supportMoslin = (data & 0x02) != 0;
        supportAPPRevision = (data & 0x04) != 0;
        supportBlePair = (data & 0x08) != 0;
        deviceNoScreen = (data & 0x40) != 0;
        supportGesture = (data & 0x80) != 0;


        // In byte 2, bits 0x01 to 0x20 are the ring control flags, 0x40 is heart rate, and 0x80 is
        // not read.
        byte data2 = rawData[2];
        supportRingMusic = (data2 & 0x01) != 0;
        supportRingVideo = (data2 & 0x02) != 0;
        supportRingEbook = (data2 & 0x04) != 0;
        supportRingCamera = (data2 & 0x08) != 0;
        supportRingPhoneCall = (data2 & 0x10) != 0;
        supportRingGame = (data2 & 0x20) != 0;
        supportHeart = (data2 & 0x40) != 0;

        // Byte 3 leaves bits 0x02 and 0x40 unread.
        byte data3 = rawData[3];
        supportSkinTemperature = (data3 & 0x01) != 0;
        supportLongSit = (data3 & 0x04) != 0;
        supportDrink = (data3 & 0x08) != 0;
        supportNoSingleTemperature = (data3 & 0x10) != 0;
        supportNotification = (data3 & 0x20) != 0;
        supportAiAnalyze = (data3 & 0x80) != 0;


        // Byte 4 reads only bits 0x08, 0x10, 0x20 and 0x80, and its other bits are ignored.
        byte data4 = rawData[4];
        supportRingGestureDND = (data4 & 0x08) != 0;
        tpSleep = (data4 & 0x10) != 0;
        supportRt11 = (data4 & 0x20) != 0;
        resumeServices = (data4 & 0x80) != 0;

        byte data5 = rawData[5];
        // onlyTouch is refreshed on every call, unlike the touch flags below, which keep their old
        // values when byte 5 is zero.
        onlyTouch = data5 != 0;
        if (data5 != 0) {
            // Whenever byte 5 is non-zero, the byte 1 value of supportMoslin is replaced and ends
            // equal to supportMoslinTouch; for example, byte 1 = 0x02 with byte 5 = 0x01 ends with
            // supportMoslin false.
            supportMoslin = (data5 & 0x80) != 0;
            supportRingMusicTouch = (data5 & 0x01) != 0;
            supportRingVideoTouch = (data5 & 0x02) != 0;
            supportRingEbookTouch = (data5 & 0x04) != 0;
            supportRingCameraTouch = (data5 & 0x08) != 0;
            supportRingPhoneCallTouch = (data5 & 0x10) != 0;
            supportRingGameTouch = (data5 & 0x20) != 0;
            supportHeartTouch = (data5 & 0x40) != 0;
            supportMoslinTouch = (data5 & 0x80) != 0;
        }

        // From byte 6 on, a zero byte skips its whole block, so flags set by an earlier response
        // stay true, while a non-zero byte rewrites every flag it maps and clears those whose bits
        // are 0.
        byte data6 = rawData[6];
        if (data6 != 0) {
            // Bits 0x01 and 0x02 of byte 6 are not read.
            unSupportTakePhoto = (data6 & 0x04) != 0;
            supportLoverSpace = (data6 & 0x08) != 0;
            supportWorship = (data6 & 0x10) != 0;
            supportNewPraise = (data6 & 0x20) != 0;
            supportAlarm = (data6 & 0x40) != 0;
            supportDoNotDisturb = (data6 & 0x80) != 0;
        }

        byte data7 = rawData[7];
        if (data7 != 0) {
            supportUltraviolet = (data7 & 0x01) != 0;
            supportCallReminder = (data7 & 0x02) != 0;
            supportRealTimeOxygen = (data7 & 0x04) != 0;
            supportRealTimeHr = (data7 & 0x08) != 0;
            supportRealTimeHrRemind = (data7 & 0x10) != 0;
            supportFriends = (data7 & 0x20) != 0;
            supportLoverInteract = (data7 & 0x40) != 0;
            supportTempIntervalModify = (data7 & 0x80) != 0;
        }

        byte data8 = rawData[8];
        if (data8 != 0) {
            supportNoScreenBand24Hour = (data8 & 0x01) != 0;
            bodyTag = (data8 & 0x20) != 0;
            supportTempReminder = (data8 & 0x40) != 0;
            supportIntervalTemp = (data8 & 0x80) != 0;
        }

        byte data9 = rawData[9];
        if (data9 != 0) {
            // Bit 0x01 of byte 9 is not read.
            supportEcg = (data9 & 0x02) != 0;
            supportTempBoth = (data9 & 0x04) != 0;
            supportBreathTraining = (data9 & 0x08) != 0;
            supportAudio = (data9 & 0x10) != 0;
            supportMeetingRecord = (data9 & 0x20) != 0;
            supportBodyBattery = (data9 & 0x40) != 0;
            supportWifiImport = (data9 & 0x80) != 0;
        }


        byte data10 = rawData[10];
        if (data10 != 0) {
            // Only bits 0x01 and 0x08 of byte 10 are read.
            supportAudioCoding = (data10 & 0x01) != 0;
            isOpusAudio = (data10 & 0x08) != 0;
        }


        // Returns false whatever the contents.
        return false;
    }
}
