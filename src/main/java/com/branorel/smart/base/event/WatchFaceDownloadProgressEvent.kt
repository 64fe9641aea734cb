package com.branorel.smart.base.event

/**
 * 表盘下载进度事件
 */
open class WatchFaceDownloadProgressEvent : MessageEvent()
