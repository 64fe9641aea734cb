/*
 * Deletes one meeting: it asks the view model to delete by the entity's createTime, drops the row
 * at position from the adapter and shows the empty view once no rows remain.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

class MeetingMinuteDeleteConfirm(
    private val activity: MeetingMinuteActivity,
    private val model: MeetingEntity?,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.getViewModel()
            .deleteByUidAndTimestamp(model?.createTime ?: 0L)
        activity.mAdapter.removeAt(position)
        if (activity.mAdapter.data.isEmpty()) {
            activity.binding.chatNoData.visibility = View.VISIBLE
        }
    }
}
