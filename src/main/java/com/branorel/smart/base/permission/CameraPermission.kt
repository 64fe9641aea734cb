/*
 * Creates the request on the activity, configures it inside apply with a PermissionDescription,
 * then calls c with the callback.
 */
package com.branorel.smart.base.permission

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists

/** 请求相机权限（拍照），与其他权限请求一样带权限说明 */
fun requestCameraPermission(activity: FragmentActivity, callback: OnPermissionCallback) {
    XXPermissions(activity).apply {
        d = PermissionDescription()
        a(PermissionLists.e())
    }.c(callback)
}
