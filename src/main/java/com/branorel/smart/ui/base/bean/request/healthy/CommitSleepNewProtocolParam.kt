package com.branorel.smart.ui.base.bean.request.healthy

/**
 * The sleep of the new protocol sent to the server: per day its start and end and the detail
 * (each segment's minutes d and type t).
 */
class CommitSleepNewProtocolParam {
    var uid: Long = 0
    var deviceAddress: String = ""
    var deviceName: String = ""
    var data: List<SleepList> = emptyList()

    class SleepList(
        var date: String = "",
        var st: Int = 0,
        var et: Int = 0,
        var detail: List<SleepDetail> = emptyList(),
    ) {
        class SleepDetail(
            var d: Int = 0,
            var t: Int = 0,
        )
    }
}
