/*
 * Handles the rename dialog's confirm: the dialog always closes, and a non-empty name is saved
 * through the view model under the entity's createTime, written onto the shown entity and redrawn.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.base.dialog.EditCenterDialog
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

class MeetingMinuteEditNameConfirm(
    private val dialog: EditCenterDialog,
    private val activity: MeetingMinuteActivity,
    private val model: MeetingEntity,
) : (View, String) -> Unit {
    override fun invoke(view: View, content: String) {
        dialog.dismiss()
        // An empty name only closes the dialog and keeps the old name.
        if (content.isNotEmpty()) {
            activity.getViewModel().updateMeetingName(model.createTime, content)
            model.meetingName = content
            activity.mAdapter.notifyDataSetChanged()
        }
    }

}
