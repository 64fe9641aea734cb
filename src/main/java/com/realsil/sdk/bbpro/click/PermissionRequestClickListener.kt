/*
 * Dismisses the dialog and then requests the listed permissions through the fragment's activity.
 * The two mode branches run the same steps, and permissionList is passed on as given.
 */
package com.realsil.sdk.bbpro.click

import android.view.View
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.permission.requestPermissions
import com.branorel.smart.ui.mine.MineFragment

/**
 * Dismisses the dialog and requests the given permissions for the fragment's activity.
 */
class PermissionRequestClickListener(
    val dialog: BottomDialog,
    val fragment: MineFragment,
    val permissionList: ArrayList<String>,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                requestPermissions(fragment.activity, permissionList)
            }
            else -> {
                dialog.dismiss()
                requestPermissions(fragment.activity, permissionList)
            }
        }
    }
}
