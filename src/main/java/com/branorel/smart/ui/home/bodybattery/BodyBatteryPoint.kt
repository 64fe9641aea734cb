/*
 * Holds one reading: its minute, its value, an optional label, and whether it has data.
 */
package com.branorel.smart.ui.home.bodybattery

data class BodyBatteryPoint(
    val minute: Int,
    val value: Int,
    val label: String? = null,
    val hasData: Boolean = true,
)
