package com.branorel.smart.ui.base.bean.request.healthy

/** Asks for blood pressure records after lastSyncId. */
data class BpDownRequest(var uid: Long = 0, var lastSyncId: Long = 0, var size: Int = 30)
