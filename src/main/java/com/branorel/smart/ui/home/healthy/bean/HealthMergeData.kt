package com.branorel.smart.ui.home.healthy.bean

import com.lanriren.qc_utils.date.DateUtil
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at compile time. Every field has a default, so JSON missing any key
 * still parses, and dateStr falls back to getY_M_D() when evaluated.
 */
@JsonClass(generateAdapter = true)
data class HealthMergeData(
    var dateStr: String = DateUtil().getY_M_D(),
    var step: Int = 0,
    var calories: Int = 0,
    var distance: Int = 0,

    var heartRate: Int = 0,
    var heartRateType: Int = 0,
    var heartRateUnitTime: Int = 0,
    var bloodOxygen: Int = 0,
    var bloodOxygenType: Int = 0,
    var bloodOxygenUnitTime: Int = 0,


    var sleep: String = "",
    var launchSleep: String = "",
    var needStepUpdate: Boolean = false,
    var needSleepUpdate: Boolean = false,
    var needLunchSleepUpdate: Boolean = false,
    var needHeartUpdateUpdate: Boolean = false,
    var needBloodOxygenUpdate: Boolean = false,
)
