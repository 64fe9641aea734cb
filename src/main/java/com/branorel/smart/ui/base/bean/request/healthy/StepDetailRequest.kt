package com.branorel.smart.ui.base.bean.request.healthy

/**
 * The step details of one device sent to the server: per day, the 15-minute slots (indexs) and
 * their counts, distances and calories as comma-separated lists.
 */
class StepDetailRequest {
    var uid: Long = 0
    var deviceId: String = ""
    var deviceType: String = ""
    var datas: List<StepDetailItem> = emptyList()

    class StepDetailItem {
        var date: String = ""
        var interval: Int = 0
        var totalActiveTime: Int = 0
        var indexs: String = ""
        var counts: String = ""
        var miles: String = ""
        var calories: String = ""
    }
}
