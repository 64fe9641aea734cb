package com.branorel.smart.ui.base.repository.entity

/** An ECG record as the list shows it, with the list's edit and check marks (not stored). */
data class QcEcgModel(
    var deviceAddress: String,
    var dateStr: String,
    var type: Int,
    var dataList: String,
    var unixTime: Long,
    var avgHeart: Int,
) {
    var isEdit: Boolean = false
    var isChecked: Boolean = false
}
