/*
 * Every click dismisses the dialog. Direction 1 first passes the clicked view to onConfirm when
 * that callback is set, and any direction other than 0 or 1 first passes it to onCancel.
 */
package com.realsil.sdk.bbpro.dialoglisteners

import android.view.View
import com.branorel.smart.base.dialog.CommonAgreeDialog

class CommonAgreeDialogClickListener(val dialog: CommonAgreeDialog, val direction: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(direction) {
      0 -> dialog.dismiss()
      1 -> {
        dialog.onConfirm?.invoke(v!!)
        dialog.dismiss()
      }

      else -> {
        dialog.onCancel?.invoke(v!!)
        dialog.dismiss()
      }
    }
  }
}
