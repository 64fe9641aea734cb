/*
 * Every click dismisses the dialog. Only direction 1 first hands the clicked view to onAction, and
 * only when that callback is set.
 */
package com.realsil.sdk.bbpro.dialoglisteners

import android.view.View
import com.branorel.smart.base.dialog.CommonDialog

class CommonDialogClickListener(val dialog: CommonDialog, val direction: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(direction) {
      0 -> dialog.dismiss()
      1 -> {
        dialog.onAction?.invoke(v!!)
        dialog.dismiss()
      }

      else -> dialog.dismiss()
    }
  }
}
