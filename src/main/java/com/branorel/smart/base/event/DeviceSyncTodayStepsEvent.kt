package com.branorel.smart.base.event

/**
 * 获取当前实时步数
 */
open class DeviceSyncTodayStepsEvent : MessageEvent()
