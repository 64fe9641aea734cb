package com.branorel.smart.ui.base.bean.request.healthy

/** Asks for temperature records after lastSyncId. */
data class TemperatureDownloadRequest(var uid: Long = 0, var lastSyncId: Long = 0, var size: Int = 30)
