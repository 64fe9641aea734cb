/*
 * Handles taps on the ebook selection screen, and the mode picks the action. Mode 0 empties the
 * search field, mode 1 passes the first selected ebook to the view model and closes the screen,
 * and mode 2 opens the system content picker for text files. Any other mode removes the first
 * selected ebook, reloads the list, clears the selection and resets the count in the title bar to
 * zero. The selection is read from the view model's selectedList.
 */
package com.realsil.sdk.bbpro.ebook

import android.content.Intent
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.ui.device.ebook.EbookSelectActivity
import com.branorel.smart.ui.device.ebook.bean.Ebook
import com.realsil.sdk.bbpro.extras.ExtraPairs

class EbookSelectClickListener(val activity: EbookSelectActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val binding = activity.binding

                binding.searchInput.setText("")
            }
            1 -> {
                // Only the first entry is used, and finish runs even when nothing is selected.
                if (activity.getViewModel().selectedList.size > 0) {
                    val ebook = activity.getViewModel().selectedList.get(0) as Ebook

                    activity.getViewModel().selectEbook(ebook)
                }

                activity.finish()
            }
            2 -> {
                val intent = Intent("android.intent.action.GET_CONTENT")

                intent.setType("text/*")
                intent.addCategory("android.intent.category.OPENABLE")

                // The picked file comes back to the activity's onActivityResult with request code
                // 0; OPENABLE limits the picker to content that can be opened as a stream.
                activity.startActivityForResult(intent, 0)
            }
            else -> {
                if (activity.getViewModel().selectedList.size > 0) {
                    val ebook = activity.getViewModel().selectedList.get(0) as Ebook

                    activity.getViewModel().removeEbook(ebook.bookName)
                    activity.getViewModel().loadEbooks()
                }

                // The selection is cleared even when nothing was removed, so the count shown next
                // always matches an empty list.
                activity.getViewModel().selectedList.clear()

                val binding = activity.binding
                val countView = binding.titleBar.rightText
                val text = activity.getString(R.string.qc_text_540)

                // The count is formatted with a fixed 0 because the selection was just emptied.
                ExtraPairs.setFormattedText(arrayOf<Any>(0), 1, text, countView)
            }
        }
    }
}
