package com.branorel.smart.base.event

/**
 * 蓝牙SPP事件
 */
open class BluetoothSppEvent : MessageEvent()
