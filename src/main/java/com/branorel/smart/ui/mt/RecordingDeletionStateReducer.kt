/*
 * Copies any list into a new mutable list that shares its elements.
 */
package com.branorel.smart.ui.mt

internal object RecordingDeletionStateReducer {
    // 返回独立的列表拷贝
    fun <T> copyRecords(records: List<T>): MutableList<T> {
        return records.toMutableList()
    }
}
