/*
 * Dismisses the bottom dialog and then asks the fragment's activity for the permissions named in
 * items. Both mode branches do exactly these two steps, in this order.
 */
package com.realsil.sdk.bbpro.device2

import android.view.View
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.permission.requestPermissions
import com.branorel.smart.ui.device.DeviceFragment

class PermissionClickListener(
    val dialog: BottomDialog,
    val fragment: DeviceFragment,
    val items: ArrayList<String>,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                requestPermissions(fragment.activity, items)
            }

            else -> {
                dialog.dismiss()
                requestPermissions(fragment.activity, items)
            }
        }
    }
}
