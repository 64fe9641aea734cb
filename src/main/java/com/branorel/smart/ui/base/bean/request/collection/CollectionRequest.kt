package com.branorel.smart.ui.base.bean.request.collection

/**
 * System information of the ring sent to the server.
 */
data class CollectionRequest(
    var uid: Long = 0,
    var deviceAddress: String = "",
    var hardwareVersion: String = "",
    var firmwareVersion: String = "",
    var content: String = "",
)
