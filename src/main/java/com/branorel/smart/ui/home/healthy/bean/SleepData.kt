/*
 * Holds three Int values that Moshi maps to JSON, each defaulting to zero.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SleepData(
    var st: Int = 0,   // 开始时间
    var et: Int = 0,   // 结束时间
    var min: Int = 0   // 分钟数
)
