/*
 * Immutable value holding one key event's code, time and sequence, built by
 * DeviceEventProvider.query.
 */
package com.branorel.smart.base.provider

data class DeviceKeyEvent(
    val keyEvent: Int,
    val eventTime: Long,
    val eventSequence: Long,
)
