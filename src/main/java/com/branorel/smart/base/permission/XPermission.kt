/*
 * Builds one XXPermissions request for the activity, adds one permission object for each name
 * given, and passes the callback to request, which starts the request.
 */
package com.branorel.smart.base.permission

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission

/** 请求权限（带权限说明）：已全部授予时直接回调 onGranted */
class XPermission(private val activity: FragmentActivity) {

    fun checkAndRequestPermission(callback: OnPermissionCallback, vararg permissions: String) {
        XXPermissions(activity).apply {
            d = PermissionDescription()
            // 优先取缓存的权限对象，没有则新建并放入缓存
            for (name in permissions) {
                // When PermissionLists.d gives null for a name, a new StandardDangerousPermission
                // is made and also put into PermissionLists.a under that name.
                permission(PermissionLists.d(name) ?: StandardDangerousPermission(name, null, 23).also { PermissionLists.a[name] = it })
            }
        }.request(callback)
    }
}
