/*
 * Handles confirmation from the edit dialog by closing it and saving the activity's whole adapter
 * list as JSON under activity.createTime. The row at activity.editIndex is changed and the list
 * refreshed first, but only for new, non-empty text.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.base.dialog.EditCenterMultiDialog
import com.branorel.smart.base.utils.toJson2

class MeetingEditNameListener(
    private val dialog: EditCenterMultiDialog,
    private val name: String,
    private val activity: MeetingEditActivity
) : (View, String) -> Unit {
    override fun invoke(view: View, content: String) {
        dialog.dismiss()
        // Empty or unchanged text leaves the row alone but is still saved.
        if (content.isNotEmpty() && content != name) {
            (activity.mAdapter.data[activity.editIndex]).srcContent = content
            activity.viewModel.updateMeetingContent(activity.createTime, activity.mAdapter.data.toJson2())
            activity.mAdapter.notifyDataSetChanged()
        } else {
            activity.viewModel.updateMeetingContent(activity.createTime, activity.mAdapter.data.toJson2())
        }
    }
}
