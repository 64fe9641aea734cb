/*
 * Handles taps on the ebook manager screen, and the mode fixed at construction picks the
 * behaviour. Mode 0 flips the activity's editMode, swaps the edit and normal layouts, changes the
 * title bar text and resets each book's selection flags, then redraws the list. Any other mode
 * deletes the pending ebook through the EbookHandle singleton when an index is pending, then taps
 * the title bar's right text in code so whatever handler that view carries runs.
 */
package com.realsil.sdk.bbpro.ebook

import android.view.View
import com.lanriren.ble.base.communication.file.EbookHandle
import com.branorel.smart.R
import com.branorel.smart.ui.device.ebook.EbookManagerActivity
import com.branorel.smart.ui.device.ebook.bean.Ebook

// Mode 0 toggles edit mode; any other mode deletes the pending ebook and leaves edit mode.
class EbookManagerClickListener(val activity: EbookManagerActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The old value drives the branches below, so the first branch runs when edit mode
                // is being switched on.
                val editMode = activity.editMode
                activity.editMode = !editMode
                if (!editMode) {
                    val binding = activity.binding

                    binding.editLayout.visibility = View.VISIBLE
                    // INVISIBLE keeps the normal layout's space in the layout, while leaving edit
                    // mode hides the edit layout with GONE.
                    binding.normalLayout.visibility = View.INVISIBLE
                    binding.titleBar.rightText.text = activity.getString(R.string.qc_text_543)

                    val iterator = activity.viewModel.books.iterator()
                    while (iterator.hasNext()) {
                        val ebook = iterator.next()

                        // Entering edit mode clears every earlier selection and makes every book
                        // selectable.
                        ebook.selected = false
                        ebook.selectable = true
                    }
                } else {
                    val binding = activity.binding

                    binding.editLayout.visibility = View.GONE
                    binding.normalLayout.visibility = View.VISIBLE
                    binding.titleBar.rightText.text = activity.getString(R.string.qc_text_542)

                    val iterator = activity.viewModel.books.iterator()
                    while (iterator.hasNext()) {
                        val ebook = iterator.next()

                        // Leaving edit mode only turns off selectability, and the selected flags
                        // are kept.
                        ebook.selectable = false
                    }
                }
                val adapter = activity.adapter

                // A full refresh is needed because every book's flags may have changed.
                adapter.notifyDataSetChanged()
            }
            else -> {
                // A negative deleteIndex means no book is pending, so no delete is sent, but the
                // title tap below still happens.
                if (activity.deleteIndex >= 0) {
                    EbookHandle.getInstance().deleteEbook(activity.deleteIndex, activity.deleteName)
                }
                val binding = activity.binding

                binding.titleBar.rightText.performClick()
            }
        }
    }
}
