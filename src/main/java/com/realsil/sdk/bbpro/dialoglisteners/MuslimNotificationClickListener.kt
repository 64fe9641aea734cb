/*
 * Action 0 closes the dialog. Any other value runs confirmAction with the clicked view, then
 * closes.
 */
package com.realsil.sdk.bbpro.dialoglisteners

import android.view.View
import com.branorel.smart.base.dialog.MuslimNotificationDialog

class MuslimNotificationClickListener(val dialog: MuslimNotificationDialog, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> dialog.dismiss()

            else -> {
                // view!! is evaluated only when confirmAction is set, and it throws on a null view
                // before the dialog is dismissed.
                dialog.confirmAction?.invoke(view!!)
                dialog.dismiss()
            }
        }
    }
}
