/*
 * Fills the detail's page popup with the three page names, in the pager's order, and moves the
 * pager to the row picked.
 */
package com.branorel.smart.ui.mt.activity

import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.databinding.PopupSelectMeetingTypeListBinding
import com.branorel.smart.ui.mt.SelectMeetingTypeAdapter
import com.branorel.smart.ui.mt.model.CommonSelectModel

/** The page list under the detail's page name: a row shows its page and closes the popup. */
class ShorthandTypePopupCallback(private val activity: MeetingDetailActivity) :
    (PopupSelectMeetingTypeListBinding, PopupWindow) -> Unit {
    override fun invoke(binding: PopupSelectMeetingTypeListBinding, popupWindow: PopupWindow) {
        val names = listOf(R.string.meeting_content, R.string.meeting_summary, R.string.meeting_mind_map)
        val adapter = SelectMeetingTypeAdapter(R.layout.item_select_meeting_type,
            names.mapTo(ArrayList()) { CommonSelectModel.simple(activity.getString(it)) })
        // Row positions equal page positions because the names are listed in the same order as the
        // detail's pages; setting currentItem fires the pager callback that updates the labels.
        adapter.setOnItemClickListener { _, _, position ->
            activity.binding.viewPager.currentItem = position
            popupWindow.dismiss()
        }
        binding.rcyType.layoutManager = LinearLayoutManager(activity)
        binding.rcyType.adapter = adapter
    }
}
