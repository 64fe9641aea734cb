package com.branorel.smart.ui.base.bean.request.healthy

/**
 * Heart rates measured at intervals, per day, sent to the server.
 */
class HeartRateIntervalRequest {
    var uid: Long = 0
    var datas: List<HeartRateItem> = emptyList()

    class HeartRateItem(
        var deviceId: String = "",
        var deviceType: String = "",
        var date: String = "",
        var interval: Int = 0,
        var indexs: String = "",
        var values: String = "",
    )
}
