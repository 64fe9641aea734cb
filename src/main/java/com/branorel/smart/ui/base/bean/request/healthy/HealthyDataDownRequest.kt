package com.branorel.smart.ui.base.bean.request.healthy

/**
 * Asks for the records of a user after lastSyncId (a time or an id, as the endpoint says), at most
 * size of them.
 */
data class HealthyDataDownRequest(
    var uid: Long = 0,
    var lastSyncId: Long = 0,
    var size: Int = 30,
)
