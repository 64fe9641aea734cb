/*
 * Runs one more-menu item for the meeting detail. The edit item opens the editor at once. Copy and
 * share first need the loaded meeting; they build its text from the page shown and put it on the
 * clipboard or in a share chooser, both labelled with the meeting name.
 */
package com.branorel.smart.ui.mt.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.branorel.smart.R
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.mt.model.MeetingTranslateModel

/**
 * The meeting detail's more menu (it hands the chosen item's view id): copy or share the text of
 * the page shown (the transcript's lines, else the summary), or edit the transcript's lines.
 */
class MoreMenuItemCallback(private val activity: MeetingDetailActivity) : (Int) -> Unit {
    override fun invoke(id: Int) {
        if (id == R.id.tv_edit) {
            // Returns before the meeting check, so editing opens even before the meeting has
            // loaded.
            activity.startActivity<MeetingEditActivity>("meeting_audio_path" to activity.audioPath)
            return
        }
        val meeting = activity.viewModel.importProgress.value ?: return
        val text = if (activity.isFirstTypeSelected) {
            val type = object : TypeToken<List<MeetingTranslateModel>>() {}.type
            // Unparsable or null JSON yields no lines and so an empty text; lines "hi" and "bye"
            // join to "hi\nbye".
            val lines = try {
                MoshiUtils.moshi.adapter<List<MeetingTranslateModel>>(type).fromJson(meeting.jsonContent)
            } catch (e: Exception) {
                null
            }
            lines.orEmpty().joinToString("\n") { it.srcContent }
        } else {
            meeting.meetingSummary
        }
        if (id == R.id.tv_copy) {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(meeting.meetingName, text))
        } else if (id == R.id.tv_share) {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            activity.startActivity(Intent.createChooser(intent, meeting.meetingName))
        }
    }
}
