/*
 * Pairs integers m and v, both zero by default, for Moshi.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManualHeartRateDetailBean(
    var m: Int = 0,
    var v: Int = 0)
