package com.branorel.smart.ui.base.ext

/** Numbers as the clocks and counters show them: at least two digits, zero padded ("05", "12"). */
object NumberExt {
    @JvmStatic
    fun formatTwoDigits(value: Int): String = String.format("%02d", value)

    @JvmStatic
    fun padTwoDigits(value: Int): String = formatTwoDigits(value)

    @JvmStatic
    fun toTwoDigits(value: Int): String = formatTwoDigits(value)

    @JvmStatic
    fun formatTimeUnit(value: Int): String = formatTwoDigits(value)
}
