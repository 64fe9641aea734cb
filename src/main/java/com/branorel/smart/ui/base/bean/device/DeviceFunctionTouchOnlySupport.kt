/*
 * Records which features a device reports supporting, as seventeen mutable boolean flags that all
 * start as false, so any flag left unset reads as unsupported.
 */
package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonClass

/**
 * Moshi generates a JSON adapter for this class at build time; a flag missing from the JSON keeps
 * its false default, and data-class equality compares all flags.
 */
@JsonClass(generateAdapter = true)
data class DeviceFunctionTouchOnlySupport(
    var supportTouch: Boolean = false,
    var supportMoslin: Boolean = false,
    var supportAPPRevision: Boolean = false,
    var supportBlePair: Boolean = false,  // 是否支持蓝牙配对
    var supportGesture: Boolean = false,
    var supportRingMusic: Boolean = false,
    var supportRingVideo: Boolean = false,
    var supportRingEbook: Boolean = false,
    var supportCamera: Boolean = false,
    var supportRingCall: Boolean = false,
    var supportRingGame: Boolean = false,
    var supportHeartMeasure: Boolean = false,
    var supportLongSit: Boolean = false,  // 久坐提醒
    var supportDrink: Boolean = false,  // 喝水提醒
    var supportSkinTemperature: Boolean = false,
    var supportNoSingleTemperature: Boolean = false,
    var supportNotification: Boolean = false  // 信息推送
)
