package com.branorel.smart.ui.breath.util

/** The span that the breathing records are summed over. */
enum class BreathRecordMode { DAY, WEEK, MONTH }
