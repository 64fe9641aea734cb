package com.branorel.smart.ui.base.bean.response.healthy

/**
 * A night of the new sleep protocol as the server holds it: its start and end, its segments
 * (minutes d, type t) and the nap's start and end.
 */
data class SleepDetailNewProtocolResp(
    var deviceAddress: String = "",
    var date: String = "",
    var st: Int = 0,
    var et: Int = 0,
    var datas: List<SleepItem> = emptyList(),
    var lunchSt: Int = 0,
    var lunchEt: Int = 0,
) {
    data class SleepItem(
        var d: Int = 0,
        var t: Int = 0,
    )
}
