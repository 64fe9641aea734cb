/*
 * Dismisses the edit dialog, then writes the entered text into the activity's title; empty input
 * leaves the existing title unchanged.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.base.dialog.EditCenterDialog

class EditNameConfirmHandler(
    private val dialog: EditCenterDialog, private val activity: FileTranscriptionActivity
) : (View, String) -> Unit {
    override fun invoke(view: View, content: String) {
        dialog.dismiss()
        if (content.isNotEmpty()) {
            activity.binding.title.title.setText(content)
        }
    }
}
