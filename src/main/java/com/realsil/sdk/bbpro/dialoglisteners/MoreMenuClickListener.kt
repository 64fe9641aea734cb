/*
 * Actions 0 to 2 pass the id of the copy, share or edit view to onMenuItemSelected and then close
 * the menu. Any other value only closes it. When no callback is set, these clicks only close the
 * menu too.
 */
package com.realsil.sdk.bbpro.dialoglisteners

import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.dialog.MoreMenuDialog

class MoreMenuClickListener(val dialog: MoreMenuDialog, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                dialog.onMenuItemSelected?.invoke(R.id.tv_copy)
                dialog.dismiss()
            }

            1 -> {
                dialog.onMenuItemSelected?.invoke(R.id.tv_share)
                dialog.dismiss()
            }

            2 -> {
                dialog.onMenuItemSelected?.invoke(R.id.tv_edit)
                dialog.dismiss()
            }

            else -> dialog.dismiss()
        }
    }
}
