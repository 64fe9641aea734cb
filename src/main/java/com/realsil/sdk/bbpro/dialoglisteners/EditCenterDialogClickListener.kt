/*
 * Every click dismisses the dialog: direction 0 and every other value take the same path.
 */
package com.realsil.sdk.bbpro.dialoglisteners

import android.view.View
import com.branorel.smart.base.dialog.EditCenterDialog

class EditCenterDialogClickListener(val dialog: EditCenterDialog, val direction: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(direction) {
      0 -> dialog.dismiss()
      else -> dialog.dismiss()
    }
  }
}
