package com.branorel.smart.ui.base.bean.request.healthy

/** Asks for blood oxygen records after lastSyncId. */
data class Spo2DownRequest(var uid: Long = 0, var lastSyncId: Long = 0, var size: Int = 30)
