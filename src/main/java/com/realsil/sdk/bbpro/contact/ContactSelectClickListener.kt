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
                    // A selection larger than maxCount is refused with a toast and the screen
                    // stays open, so nothing is saved.
                    if (viewModel.selectedContacts.size > maxCount) {
                        showToast(String.format(getString(R.string.qc_text_476), maxCount), 0)
                    } else {
                        // Contacts are saved before the result is set, so the caller sees stored
                        // data whichever code comes back.
                        viewModel.saveContacts(viewModel.selectedContacts)
                        // 300 when the selection is unchanged, 500 when it changed
                        if (contactsJson == toJson2(viewModel.selectedContacts)) {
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
                    binding.etSearch.setText("")
                }
            }
        }
    }

}
