package com.branorel.smart.ui.base.bean.response.healthy

/**
 * A day of sleep of the new protocol as the server gives it back.
 */
data class SleepDetailNewProtocolResp(
    var deviceAddress: String? = null,
    var date: String? = null,
    var st: Int = 0,
    var et: Int = 0,
    var detail: String = "",
)
