/*
 * Runnable that puts the contact screen's action button into one of two states: mode 0 resets it
 * to progress 60 with one label, and any other mode fills it to 100 with another label and turns
 * it off.
 */
package com.realsil.sdk.bbpro.contact

import com.branorel.smart.R
import com.branorel.smart.ui.device.contact.ContactActivity

class ContactProgressUpdater(private val activity: ContactActivity, private val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.binding.actionButton.reset()
                activity.binding.actionButton.progress = 60
                activity.binding.actionButton.text = activity.getString(R.string.qc_text_468)
            }

            else -> {
                activity.binding.actionButton.reset()
                activity.binding.actionButton.progress = 100
                activity.binding.actionButton.text = activity.getString(R.string.qc_text_465)
                // Only this branch disables the button; mode 0 leaves isEnabled as it was.
                activity.binding.actionButton.isEnabled = false
                activity.binding.actionButton.setButtonColor(false)
            }
        }
    }
}
