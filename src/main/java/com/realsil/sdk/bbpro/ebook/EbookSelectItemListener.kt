/*
 * Responds to taps on ebook list items, with mode 0 for single selection and any other mode for
 * multi selection. Both paths flip the selected flag on items of the view model's ebookList and
 * then make selectedList match it by adding or removing a new Ebook copy of the tapped item. Each
 * path also refreshes the adapter and writes the new selection count into the title bar text.
 * Because the copies are new objects, contains and remove find entries through Ebook's equals
 * rather than identity.
 */
package com.realsil.sdk.bbpro.ebook

import androidx.core.content.ContextCompat
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.ui.device.ebook.EbookSelectActivity
import com.branorel.smart.ui.device.ebook.bean.Ebook
import com.realsil.sdk.bbpro.extras.ExtraPairs

// Mode 0 handles single selection; any other mode handles multi selection.
class EbookSelectItemListener(val activity: EbookSelectActivity, val mode: Int) : EasyAdapter.OnItemSingleSelectListener, EasyAdapter.OnItemMultiSelectListener {
    override fun onItemSelected(position: Int) {
        when (mode) {
            0 -> {
                val iterator = activity.getViewModel().ebookList.iterator()
                // Counts positions alongside the iterator, since ebookList is walked without
                // indices.
                var index = 0

                while (iterator.hasNext()) {
                    val nextIndex = index + 1
                    val item = iterator.next() as Ebook
                    // Only the tapped item toggles and every other item is cleared, so at most one
                    // book stays selected; tapping an item that is already selected leaves none
                    // selected.
                    if (index == position) {
                        item.selected = !item.selected
                    } else {
                        item.selected = false
                    }

                    index = nextIndex
                }

                // This is read after the loop, so it reflects the toggled state.
                val ebook = activity.getViewModel().ebookList.get(position) as Ebook
                val ebook1 = Ebook()

                ebook1.firstName = ebook.firstName
                ebook1.bookName = ebook.bookName
                ebook1.filePath = ebook.filePath
                ebook1.selected = ebook.selected

                // Clearing first keeps selectedList at zero or one entry in single mode.
                activity.getViewModel().selectedList.clear()

                if (ebook.selected) {
                    activity.getViewModel().selectedList.add(ebook1)
                }

                val adapter = activity.adapter

                adapter.notifyDataSetChanged()

                val binding = activity.binding
                val countView = binding.titleBar.rightText
                val text = activity.getString(R.string.qc_text_540)

                ExtraPairs.setFormattedText(arrayOf<Any>(activity.getViewModel().selectedList.size), 1, text, countView)
            }
            else -> {
                val ebook = activity.getViewModel().ebookList.get(position) as Ebook

                // In multi mode the other items keep their state and only the tapped one flips.
                ebook.selected = !ebook.selected

                val adapter = activity.adapter

                adapter.notifyDataSetChanged()

                val ebook1 = Ebook()

                ebook1.firstName = ebook.firstName
                ebook1.bookName = ebook.bookName
                ebook1.filePath = ebook.filePath
                ebook1.selected = ebook.selected

                if (ebook.selected) {
                    // The contains check keeps one copy per book in the list when the same book is
                    // selected again.
                    if (!activity.getViewModel().selectedList.contains(ebook1)) {
                        activity.getViewModel().selectedList.add(ebook1)
                    }
                } else {
                    activity.getViewModel().selectedList.remove(ebook1)
                }

                XLog.d(activity.getViewModel().selectedList.size)

                val binding = activity.binding
                val countView = binding.titleBar.rightText
                val text = activity.getString(R.string.qc_text_540)

                // The count comes from selectedList, not from the flags in ebookList, so both must
                // be kept in step by the branch above.
                ExtraPairs.setFormattedText(arrayOf<Any>(activity.getViewModel().selectedList.size), 1, text, countView)

                val selectAllIcon = ContextCompat.getDrawable(activity, R.mipmap.music_select_all)

                selectAllIcon?.setBounds(0, 0, selectAllIcon.minimumWidth, selectAllIcon.minimumHeight)

                val notSelectAllIcon = ContextCompat.getDrawable(activity, R.mipmap.music_select_all_not)

                notSelectAllIcon?.setBounds(0, 0, notSelectAllIcon.minimumWidth, notSelectAllIcon.minimumHeight)
            }
        }
    }
}
