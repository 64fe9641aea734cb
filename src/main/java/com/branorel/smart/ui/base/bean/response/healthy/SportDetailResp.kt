package com.branorel.smart.ui.base.bean.response.healthy

/**
 * A sport as the server gives it back.
 */
data class SportDetailResp(
    var id: Long = 0,
    var deviceId: String = "",
    var rawType: Int = 0,
    var startTime: Long = 0,
    var duration: Int = 0,
    var distance: Int = 0,
    var calorie: Int = 0,
)
