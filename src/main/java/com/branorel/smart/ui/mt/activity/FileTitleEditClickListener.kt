/*
 * Opens an edit dialog when the transcription screen's title is tapped. The dialog is prefilled
 * with the current title text and limited to 30 characters. On confirm it hands off to
 * EditNameConfirmHandler.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.dialog.EditCenterDialog
import com.branorel.smart.databinding.ActivityFileTranscriptionBinding

class FileTitleEditClickListener(val activity: FileTranscriptionActivity, val binding: ActivityFileTranscriptionBinding) :View.OnClickListener{
    override fun onClick(v: View) {
        EdifFile()
    }

    private fun EdifFile(){
        // The text is read at tap time, so the dialog starts from whatever the title view
        // currently shows.
        val meetingName=binding.title.title.text.toString()
        val dialog = EditCenterDialog.Builder()
            .setTitle(activity.getString(R.string.g_translate_18))
            .setMaxLength(30)
            .setHint(activity.getString(R.string.g_translate_18))
            .setContent(meetingName)
            .build().apply {
                // The qualified this@ is required because inside apply a plain this refers to the
                // dialog, which is passed as the first argument.
                onConfirm = EditNameConfirmHandler(this, this@FileTitleEditClickListener.activity)
            }
        dialog.show(activity.supportFragmentManager, "translate_title")
    }

}
