package com.branorel.smart.base.event

/**
 * 蓝牙发送Gps的事件
 */
open class DeviceGpsEvent : MessageEvent()
