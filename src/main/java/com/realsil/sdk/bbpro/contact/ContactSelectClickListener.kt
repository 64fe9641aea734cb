package com.realsil.sdk.bbpro.contact

import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.device.contact.ContactSelectActivity

/**
 * Click handler for the contact picker: mode 0 confirms the selection, any other mode clears the
 * search field.
 */
class ContactSelectClickListener(
    private val activity: ContactSelectActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.mode) {
            0 -> {
                with(activity) {
                    // A selection larger than selectLimit is refused with a toast and the screen
                    // stays open, so nothing is saved.
                    if (viewModel.selectedList.size > selectLimit) {
                        showToast(String.format(getString(R.string.qc_text_476), selectLimit), 0)
                    } else {
                        // Contacts are saved before the result is set, so the caller sees stored
                        // data whichever code comes back.
                        viewModel.saveContacts(viewModel.selectedList)
                        // 300 when the selection is unchanged, 500 when it changed
                        if (selectedJson == viewModel.selectedList.toJson2()) {
                            setResult(300)
                        } else {
                            setResult(500)
                        }
                        // finish() only runs on the accepted path; an oversized selection leaves
                        // the user on the screen to trim it.
                        finish()
                    }
                }
            }

            else -> {
                with(activity) {
                    binding.edtSearch.setText("")
                }
            }
        }
    }

}
