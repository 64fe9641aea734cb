package com.branorel.smart.base.event

/**
 * 表盘安装事件
 */
open class WatchFaceInstallSuccessEvent : MessageEvent()
