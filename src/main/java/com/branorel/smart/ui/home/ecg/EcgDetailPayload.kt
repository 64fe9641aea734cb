package com.branorel.smart.ui.home.ecg

/**
 * Holds one ECG record; dataList keeps its samples as a single string.
 */
data class EcgDetailPayload(
    val deviceAddress: String,
    val unixTime: Long,
    val dateStr: String,
    val type: Int,
    val avgHeart: Int,
    val dataList: String
)
