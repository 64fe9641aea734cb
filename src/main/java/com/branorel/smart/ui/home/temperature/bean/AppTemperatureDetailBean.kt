package com.branorel.smart.ui.home.temperature.bean

/** One temperature reading of a list: [value] in °C, [time] in unix seconds. */
data class AppTemperatureDetailBean(val value: Float, val time: Int)
