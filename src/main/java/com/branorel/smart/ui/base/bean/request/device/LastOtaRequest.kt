package com.branorel.smart.ui.base.bean.request.device

/**
 * Asks for the newest firmware of a ring.
 */
data class LastOtaRequest(
    var hardwareVersion: String = "",
    var firmwareVersion: String = "",
    var appName: String = "",
)
