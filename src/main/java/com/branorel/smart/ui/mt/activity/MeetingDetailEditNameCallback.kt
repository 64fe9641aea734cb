package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.base.dialog.EditCenterDialog

/** Renames the meeting shown (the title follows when the view model posts it); an empty name is ignored. */
class MeetingDetailEditNameCallback(
    private val dialog: EditCenterDialog,
    private val activity: MeetingDetailActivity,
) : (View, String) -> Unit {
    override fun invoke(view: View, content: String) {
        dialog.dismiss()
        val meeting = activity.viewModel.importProgress.value ?: return
        if (content.isNotEmpty()) {
            activity.viewModel.updateMeetingName(meeting.createTime, content)
        }
    }
}
