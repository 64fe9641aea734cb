/*
 * Three mutable Int counters defaulting to zero, marked for a generated Moshi adapter.
 */
package com.branorel.smart.ui.base.bean.mine

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HealthConnectSyncCheckpoint {

    var step: Int = 0
    var calorie: Int = 0
    var time: Int = 0
}
