package com.branorel.smart.ui.base.bean.request.healthy

/**
 * Sleep details, per day, sent to the server.
 */
class SleepDetailRequest {
    var uid: Long = 0
    var deviceId: String = ""
    var deviceType: String = ""
    var datas: List<SleepItem> = emptyList()

    class SleepItem(
        var date: String = "",
        var intervar: Int = 0,
        var indexs: String = "",
        var qualitys: String = "",
    )
}
