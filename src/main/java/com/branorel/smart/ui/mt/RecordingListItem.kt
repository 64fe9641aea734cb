/*
 * Wraps a RecordEntity with its import and transcription flags and its import progress percentage.
 */
package com.branorel.smart.ui.mt

import com.lanriren.ble.base.communication.entity.RecordEntity

data class RecordingListItem(
    val record: RecordEntity,
    val imported: Boolean,
    val transcribed: Boolean,
    val importing: Boolean,
    val importProgress: Int
)
