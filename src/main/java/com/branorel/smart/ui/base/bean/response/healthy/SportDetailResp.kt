package com.branorel.smart.ui.base.bean.response.healthy

/**
 * A workout as the server gives it back.
 */
data class SportDetailResp(
    var id: Long = 0,
    var deviceId: String? = null,
    var rawType: Int = 0,
    var startTime: Long = 0,
    var duration: Long = 0,
    var distance: Float = 0f,
    var calorie: Float = 0f,
    var step: Int = 0,
    var mRateAvg: Int = 0,
    var heartrates: List<Int>? = null,
)
