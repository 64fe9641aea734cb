/*
 * Holds one reading: systolic and diastolic values, a minute value and an Int unix time.
 */
package com.branorel.smart.ui.home.bp.bean

data class BpDetailBean(
    val min: Int,
    val sbp: Int,
    val dbp: Int,
    val unixTime: Int
)
