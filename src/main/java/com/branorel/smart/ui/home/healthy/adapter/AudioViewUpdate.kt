/*
 * Collects the latest audio record from the item's flow and, for each emission, toggles between
 * the record view and the no-data layout, showing the record's creation time as a display date.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.home.healthy.bean.LastAudioItem
import kotlinx.coroutines.CoroutineScope

private suspend fun updateAudioView(
    scope: CoroutineScope,
    audioItem: LastAudioItem,
    audioShowView: ConstraintLayout,
    audioNoDataLayout: ConstraintLayout,
    tvAudioDate: TextView
) {
    // Collect suspends the caller for as long as the flow keeps emitting.
    audioItem.dataBean.collect { audioData ->
        scope.ktxRunOnUi {
            // A null emission means there is no record, and the early return leaves the date label
            // unchanged.
            if (audioData == null) {
                audioShowView.hide()
                audioNoDataLayout.show()
                return@ktxRunOnUi
            }
            audioShowView.show()
            audioNoDataLayout.hide()
            val dateUtil = DateUtil()
            dateUtil.timestamp = audioData.createTime
            tvAudioDate.text = DisplayDateFormatter.formatDate(dateUtil, null)
        }
    }
}
