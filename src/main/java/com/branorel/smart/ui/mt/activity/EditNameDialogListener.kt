/*
 * Closes the given edit dialog when it reports a view and text; nothing else is done with the
 * text.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.base.dialog.EditCenterDialog

internal class EditNameDialogListener(
    private val mDialog: EditCenterDialog,
    private val activity: MeetingRecordingActivity,
) : Function2<View, String, Unit> {

    override fun invoke(v: View, content: String) {
        mDialog.dismiss()
        if (content.isNotEmpty()) {
        }
    }
}
