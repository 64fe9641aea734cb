package com.branorel.smart.ui.base.bean.request.healthy

/**
 * Heart rates measured at intervals, per day, sent to the server.
 */
class HeartRateIntervalRequest {
    var uid: Long = 0
    var datas: List<IntervalHeartRateDetail> = emptyList()

    /** One day: its slots and, at the same positions, their values; interval in seconds. */
    class IntervalHeartRateDetail(
        var deviceId: String = "",
        var deviceType: String = "",
        var date: String = "",
        var interval: Int = 0,
        var indexs: List<Int> = emptyList(),
        var values: List<Int> = emptyList(),
    )
}
