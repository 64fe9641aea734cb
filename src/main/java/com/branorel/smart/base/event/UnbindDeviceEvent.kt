package com.branorel.smart.base.event

/**
 * 解除绑定设备事件
 */
open class UnbindDeviceEvent : MessageEvent()
