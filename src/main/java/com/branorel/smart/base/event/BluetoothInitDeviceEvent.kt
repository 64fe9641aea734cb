package com.branorel.smart.base.event

/**
 * 初始化设备状态
 */
open class BluetoothInitDeviceEvent : MessageEvent()
