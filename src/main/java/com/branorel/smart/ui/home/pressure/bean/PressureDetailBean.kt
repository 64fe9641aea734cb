/*
 * Holds one pressure reading as its time in seconds together with an integer value.
 */
package com.branorel.smart.ui.home.pressure.bean

data class PressureDetailBean(
    val seconds: Int,
    val value: Int
)
