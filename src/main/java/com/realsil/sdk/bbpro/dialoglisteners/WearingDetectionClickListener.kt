/*
 * Action 1 passes the clicked view to lambdaHolder and then closes the dialog. Action 0 and every
 * other value only close it.
 */
package com.realsil.sdk.bbpro.dialoglisteners

import android.view.View
import com.branorel.smart.base.dialog.WearingDetectionDialog

class WearingDetectionClickListener(val dialog: WearingDetectionDialog, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> dialog.dismiss()

            1 -> {
                // view!! is evaluated only when lambdaHolder is set, and it throws on a null view
                // before the dialog is dismissed.
                dialog.lambdaHolder?.invoke(view!!)
                dialog.dismiss()
            }

            else -> dialog.dismiss()
        }
    }
}
