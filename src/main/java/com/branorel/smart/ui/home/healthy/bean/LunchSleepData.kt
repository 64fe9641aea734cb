/*
 * Groups integers st, et and lunchMin with a list of LunchSleepBean entries.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LunchSleepData(
    var st: Int = 0,
    var et: Int = 0,
    var lunchMin: Int = 0,
    var lunchList: MutableList<LunchSleepBean> = mutableListOf()
)
