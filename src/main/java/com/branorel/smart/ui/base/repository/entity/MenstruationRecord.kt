package com.branorel.smart.ui.base.repository.entity

/** One recorded period: its first and last day (unix seconds at 00:00). */
data class MenstruationRecord(
    var id: Long = 0,
    var startTime: Long = 0,
    var endTime: Long = 0,
)
