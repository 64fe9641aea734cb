package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonClass

/**
 * One drink reminder slot of DeviceSetting.drinkArray: its hint, the time in minutes after
 * midnight, and whether it is on.
 */
@JsonClass(generateAdapter = true)
data class DrinkBean(
    var title: String,
    var time: Int,
    var switch: Boolean
)
