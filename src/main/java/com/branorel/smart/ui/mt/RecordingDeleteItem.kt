/*
 * Pairs a RecordEntity with whether it is selected in a deletion list.
 */
package com.branorel.smart.ui.mt

import com.lanriren.ble.base.communication.entity.RecordEntity

data class RecordingDeleteItem(
    val record: RecordEntity,
    val selected: Boolean
)
