/*
 * Packs one ECG record's fields into key-value pairs for the detail screen's extras, keyed by the
 * companion's string constants, so a screen reading those extras must look them up with the same
 * constants.
 */
package com.branorel.smart.ui.home.ecg

data class EcgDetailPayload(
    val deviceAddress: String,
    val unixTime: Long,
    val dateStr: String,
    val type: Int,
    val avgHeart: Int,
    val dataList: String
) {
    /** The record as the detail screen's extras (the keys the ECG screen's detail link uses). */
    fun toParamList(): List<Pair<String, Any?>> = listOf(
        KEY_UNIX_TIME to unixTime,
        KEY_DEVICE_ADDRESS to deviceAddress,
        KEY_DATE_STR to dateStr,
        KEY_TYPE to type,
        KEY_AVG_HEART to avgHeart,
        KEY_DATA_LIST to dataList,
    )

    /**
     * Each constant keys exactly one field in toParamList; changing a string value breaks any
     * reader still looking up the old key.
     */
    companion object {
        const val KEY_UNIX_TIME = "data_unix_time"
        const val KEY_DEVICE_ADDRESS = "data_ecg_device_address"
        const val KEY_DATE_STR = "data_ecg_date_str"
        const val KEY_TYPE = "data_ecg_type"
        const val KEY_AVG_HEART = "data_ecg_avg_heart"
        const val KEY_DATA_LIST = "data_ecg_data_list"
    }
}
