package com.branorel.smart.ui.base.bean.request.healthy

/**
 * Sports sent to the server.
 */
class SportDetailRequest {
    var uid: Long = 0
    var datas: List<SportItem> = emptyList()

    class SportItem(
        var deviceId: String = "",
        var deviceType: String = "",
        var rawType: Int = 0,
        var startTime: Long = 0,
        var duration: Int = 0,
        var distance: Int = 0,
        var calorie: Int = 0,
    )
}
