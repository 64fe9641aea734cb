/*
 * Turns taps on a list adapter into dialogs or navigation by casting the held activity to the
 * screen each callback expects. A whole-row click needs a MeetingEditActivity: it stores the
 * tapped position on the activity and opens a multi-line editor seeded with that row's source
 * text. A child-view click needs a MeetingMinuteActivity: the row view opens the detail screen for
 * the row's audio file, the title view opens a name editor, and any other view id opens a delete
 * confirmation. If the activity is of another type, the cast throws ClassCastException.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.branorel.smart.R
import com.branorel.smart.base.dialog.DeleteOrNotDialog
import com.branorel.smart.base.dialog.EditCenterDialog
import com.branorel.smart.base.dialog.EditCenterMultiDialog
import com.branorel.smart.ui.base.BaseActivity

class ItemClickListener(
    private val activity: BaseActivity
) : OnItemClickListener, OnItemChildClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentActivity = activity as MeetingEditActivity
        val model = currentActivity.mAdapter.getItem(position)
        // The position goes onto the activity because MeetingEditNameListener is built only from
        // the dialog, the original text and the activity, never the index.
        currentActivity.editIndex = position
        val defaultText = model.srcContent
        EditCenterMultiDialog.Builder()
            .setMaxLength(18)
            .setTitle(currentActivity.getString(R.string.meeting_20))
            .setMaxLength(50000)
            .setHintContent(currentActivity.getString(R.string.meeting_20))
            .setDefaultContent(defaultText)
            .setLight(true)
            .build().also {
                // The original text is passed as well, so the listener receives the row's starting
                // content alongside the dialog.
                it.listener = MeetingEditNameListener(it, defaultText, currentActivity)
            }
            .show(currentActivity.supportFragmentManager, "translate_title")
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentActivity = activity as MeetingMinuteActivity
        // getOrNull returns null for a position outside the list, so the row-click branch below
        // then does nothing.
        val model = currentActivity.mAdapter.data.getOrNull(position)
        //点击的是列表项
        if (view.id == R.id.cls_item) {
            model?.let {
                // The detail screen receives only the row's audio file path, under the key
                // "meeting_audio_path".
                currentActivity.startActivity<MeetingDetailActivity>("meeting_audio_path" to it.audioFilePath)
            }
            return
        }
        //编辑标题
        if (view.id == R.id.tv_translate_title) {
            // This lookup indexes the list directly, so a position past the end throws here rather
            // than yielding null.
            val model = currentActivity.mAdapter.data[position]
            EditCenterDialog.Builder()
                .setTitle(currentActivity.getString(R.string.g_translate_18))
                .setMaxLength(30)
                .setHintContent(currentActivity.getString(R.string.g_translate_18))
                .setDefaultContent(model.meetingName)
                .build().also {
                    it.listener = MeetingMinuteEditNameConfirm(
                        it,currentActivity,model
                    )
                }
                .show(currentActivity.supportFragmentManager, "translate_title")

            return
        }
        // Every child view other than the row and the title ends up here, so any further clickable
        // child in the row would also open this delete prompt.
        val dialog = DeleteOrNotDialog.Builder()
            .setContent(currentActivity.getString(R.string.meeting_delete_cotnent))
            .setTitle("")
            .setConfirmText(currentActivity.getString(R.string.meeting_delete))
            .setCancelText(currentActivity.getString(R.string.meeting_cancel))
            .build()
        dialog.show(currentActivity.supportFragmentManager, "deleteHistory")
        // The model may be null here, and the position is passed so the confirm listener knows
        // which row it refers to.
        dialog.listener = MeetingMinuteDeleteConfirm(currentActivity, model, position)

    }
}
