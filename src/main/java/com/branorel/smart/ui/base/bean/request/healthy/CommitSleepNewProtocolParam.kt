package com.branorel.smart.ui.base.bean.request.healthy

/**
 * The sleep of the new protocol sent to the server: per day its start and end and the detail.
 */
class CommitSleepNewProtocolParam {
    var uid: Long = 0
    var deviceAddress: String = ""
    var deviceName: String = ""
    var data: List<SleepDay> = emptyList()

    class SleepDay(
        var date: String = "",
        var st: Int = 0,
        var et: Int = 0,
        var detail: String = "",
    )
}
