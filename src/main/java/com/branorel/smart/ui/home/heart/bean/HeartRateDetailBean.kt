/*
 * Holds one reading: a timestamp paired with an integer value.
 */
package com.branorel.smart.ui.home.heart.bean

data class HeartRateDetailBean(val timestamp: Long, val value: Int)
