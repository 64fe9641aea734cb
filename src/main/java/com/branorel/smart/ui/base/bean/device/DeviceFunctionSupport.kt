/*
 * Holds a device's feature flags as booleans that Moshi reads from JSON, each false unless set.
 * Callers check single flags to decide what to show or enable. Per their comments,
 * supportNoSingleTemperature and unSupportTakePhoto mark a missing feature, so true there means
 * the feature is absent. Every field is a var, so flags can be changed after parsing.
 */
package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonClass

/**
 * Moshi builds an adapter for this class when it compiles. Because every constructor parameter has
 * a default, a key missing from the JSON leaves that flag false rather than failing the parse.
 */
@JsonClass(generateAdapter = true)
data class DeviceFunctionSupport(
    /**
     * 是否支持触控屏
     */
    var supportTouch: Boolean = false,
    var supportMoslin: Boolean = false,
    /**
     * app和固件共同版本
     */
    var supportAPPRevision: Boolean = false,
    /**
     * 是否支持pair绑定
     */
    var supportBlePair: Boolean = false,
    /**
     * 是否支持翻腕
     */
    var supportGesture: Boolean = false,
    /**
     * 戒指声音
     */
    var supportRingMusic: Boolean = false,
    /**
     * 戒指视频
     */
    var supportRingVideo: Boolean = false,
    /**
     * 戒指电子书
     */
    var supportRingEbook: Boolean = false,
    /**
     * 戒指拍照
     */
    var supportCamera: Boolean = false,
    /**
     * 戒指通话
     */
    var supportRingCall: Boolean = false,
    /**
     * 戒指游戏
     */
    var supportRingGame: Boolean = false,
    /**
     * *****是否显示心率*******
     */
    var supportHeartMeasure: Boolean = false,
    /**
     * *****久坐提醒*******
     */
    var supportLongSit: Boolean = false,
    /**
     * 有饮水
     */
    var supportDrink: Boolean = false,
    /**
     * 有肤温
     */
    var supportSkinTemperature: Boolean = false,
    /**
     * 无单次体温测量
     */
    var supportNoSingleTemperature: Boolean = false,
    /**
     * *******通知总开关******
     */
    var supportNotification: Boolean = false,
    /**
     * 是否支持来电提醒设置
     */
    var supportCallReminder: Boolean = false,
    /**
     * 是否实时心率
     */
    var supportRealTimeHr: Boolean = false,
    /**
     * 是否实时心率提醒
     */
    var supportRealTimeHrRemind: Boolean = false,
    /**
     * 是否支持伴侣互动
     */
    var supportLoverInteract: Boolean = false,

    /**
     * 是否不支持相机拍照
     */
    var unSupportTakePhoto: Boolean = false,
) {
    /**
     * This replaces the data class's own toString, so a newly added field will not show up in logs
     * unless it is also added to this string.
     */
    override fun toString(): String {
        // Lists all 22 fields in declaration order, in the same name=value form a data class would
        // print.
        return "DeviceFunctionSupport(supportTouch=$supportTouch, supportMoslin=$supportMoslin, supportAPPRevision=$supportAPPRevision, supportBlePair=$supportBlePair, supportGesture=$supportGesture, supportRingMusic=$supportRingMusic, supportRingVideo=$supportRingVideo, supportRingEbook=$supportRingEbook, supportCamera=$supportCamera, supportRingCall=$supportRingCall, supportRingGame=$supportRingGame, supportHeartMeasure=$supportHeartMeasure, supportLongSit=$supportLongSit, supportDrink=$supportDrink, supportSkinTemperature=$supportSkinTemperature, supportNoSingleTemperature=$supportNoSingleTemperature, supportNotification=$supportNotification, supportCallReminder=$supportCallReminder, supportRealTimeHr=$supportRealTimeHr, supportRealTimeHrRemind=$supportRealTimeHrRemind, supportLoverInteract=$supportLoverInteract, unSupportTakePhoto=$unSupportTakePhoto)"
    }


}
