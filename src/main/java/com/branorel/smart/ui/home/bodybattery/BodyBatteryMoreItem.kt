/*
 * Holds one list row: a signed hourly change and its formatted time label.
 */
package com.branorel.smart.ui.home.bodybattery

data class BodyBatteryMoreItem(
    val value: Int,
    val time: String,
)
