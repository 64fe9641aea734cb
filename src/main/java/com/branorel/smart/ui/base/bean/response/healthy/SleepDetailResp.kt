package com.branorel.smart.ui.base.bean.response.healthy

/**
 * A day of sleep as the server gives it back.
 */
data class SleepDetailResp(
    var deviceId: String? = null,
    var dateStr: String? = null,
    var intervar: Int = 0,
    var indexs: List<Int> = emptyList(),
    var qualitys: List<Int> = emptyList(),
)
