/*
 * Handles clicks in the meeting home-language dialog. Actions 0 and 2 log and close. Action 1
 * closes only when the save icon is hidden. Any other value opens MeetingRecordingActivity and
 * closes.
 */
package com.realsil.sdk.bbpro.dialoglisteners

import android.content.Intent
import android.view.View
import com.elvishew.xlog.XLog
import com.branorel.smart.base.dialog.MeetingHomeLanguageDialog
import com.branorel.smart.ui.mt.activity.MeetingRecordingActivity

class MeetingHomeLanguageClickListener(val dialog: MeetingHomeLanguageDialog, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                XLog.e("关闭")
                dialog.dismiss()
            }

            1 -> {
                // While showSaveIcon is true, this click does nothing and the dialog stays open.
                if (!dialog.showSaveIcon) {
                    dialog.dismiss()
                }
            }

            2 -> {
                XLog.e("关闭")
                dialog.dismiss()
            }

            else -> {
                val activity = dialog.getActivity()
                // With no host activity, no screen is opened, but the dialog is still dismissed.
                if (activity != null) {
                    val intent = Intent(activity, MeetingRecordingActivity::class.java)
                    dialog.startActivity(intent)
                }
                dialog.dismiss()
            }
        }
    }
}
