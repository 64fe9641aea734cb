package com.branorel.smart.base.event

/**
 * 监听表盘下载任务事件
 */
open class WatchFaceDownloadEvent : MessageEvent()
