/*
 * Holds the startFinish and endFinish flags, and both default to false.
 */
package com.branorel.smart.ui.home.sleep

data class SleepTargetProgressResult(
    val startFinish: Boolean = false,
    val endFinish: Boolean = false,
)
