package com.branorel.smart.ui.base.bean.response.healthy

/**
 * One day of step details as the server gives it back.
 */
data class StepDetailResp(
    var deviceId: String? = null,
    var dateStr: String? = null,
    var interval: Int = 0,
    var totalActiveTime: Int = 0,
    var indexs: List<Int> = emptyList(),
    var counts: List<Int> = emptyList(),
    var miles: List<Int> = emptyList(),
    var calories: List<Int> = emptyList(),
)
