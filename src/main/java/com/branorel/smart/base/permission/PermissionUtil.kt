/*
 * Builds runtime permission requests for a FragmentActivity with XXPermissions, and opens the
 * app's system settings page for denied permissions. Each request function uses one XXPermissions
 * instance in the same order: it assigns a new PermissionDescription to d, passes the permissions
 * to b (a list) or a (one entry), and only then calls c with the caller's callback. Bluetooth and
 * phone entries are fetched from PermissionLists.d by manifest name. When that returns null, a new
 * permission object is built and put into PermissionLists.a under that name before use.
 */
package com.branorel.smart.base.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.permission.dangerous.BluetoothAdvertisePermission
import com.hjq.permissions.permission.dangerous.BluetoothConnectPermission
import com.hjq.permissions.permission.dangerous.BluetoothScanPermission
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission

/** 是否已授予权限 */
fun hasGrantedAll(activity: FragmentActivity): Boolean {
    // The answer depends on PermissionLists.b() alone, which is the same entry the Bluetooth and
    // location requests include; the other entries in those requests are not consulted here.
    return PermissionLists.b().r(activity)
}

/** 请求蓝牙权限 */
fun requestBluetoothPermissions(activity: FragmentActivity, callback: OnPermissionCallback) {
    XXPermissions(activity).apply {
        // 设置权限说明
        d = PermissionDescription()
        // 蓝牙权限列表，未登记时创建并登记
        val permissions = listOf<IPermission>(
            PermissionLists.d(Manifest.permission.BLUETOOTH_SCAN)
                ?: BluetoothScanPermission().also {
                    PermissionLists.a.put(Manifest.permission.BLUETOOTH_SCAN, it)
                },
            PermissionLists.d(Manifest.permission.BLUETOOTH_CONNECT)
                ?: BluetoothConnectPermission().also {
                    PermissionLists.a.put(Manifest.permission.BLUETOOTH_CONNECT, it)
                },
            PermissionLists.d(Manifest.permission.BLUETOOTH_ADVERTISE)
                ?: BluetoothAdvertisePermission().also {
                    PermissionLists.a.put(Manifest.permission.BLUETOOTH_ADVERTISE, it)
                }
        )
        // The list passed to b has four entries: PermissionLists.b() first, then scan, connect and
        // advertise in that order.
        b(listOf(PermissionLists.b()) + permissions)
    }.c(callback)
}

/** 请求通话权限 */
fun requestPhonePermissions(activity: FragmentActivity, callback: OnPermissionCallback) {
    XXPermissions(activity).apply {
        // 设置权限说明
        d = PermissionDescription()
        // 权限列表
        val permissions = listOf(
            PermissionLists.k(),
            PermissionLists.g(),
            (PermissionLists.d(Manifest.permission.CALL_PHONE)
                ?: StandardDangerousPermission(
                    Manifest.permission.CALL_PHONE,
                    "phone_group",
                    Build.VERSION_CODES.M
                ).also { PermissionLists.a.put(it.X0(), it) }),
            (PermissionLists.d(Manifest.permission.ANSWER_PHONE_CALLS)
                ?: StandardDangerousPermission(
                    Manifest.permission.ANSWER_PHONE_CALLS,
                    "phone_group",
                    Build.VERSION_CODES.O
                ).also { PermissionLists.a.put(it.X0(), it) }),
        )
        // b receives four entries. When CALL_PHONE and ANSWER_PHONE_CALLS are newly built, both
        // get the group name "phone_group", and they take Build.VERSION_CODES.M and O respectively
        // as their third constructor argument.
        b(permissions)
    }.c(callback)
}

/** 请求特殊权限 */
fun requestSpecialPermission(activity: FragmentActivity, callback: OnPermissionCallback) {
    XXPermissions(activity).apply {
        // 设置权限说明
        d = PermissionDescription()
        a(PermissionLists.e())
    }.c(callback)
}

/** 请求位置和运动权限 */
fun requestLocationAndActivityPermissions(
    activity: FragmentActivity,
    callback: OnPermissionCallback
) {
    XXPermissions(activity).apply {
        // 设置权限说明
        d = PermissionDescription()
        // 权限列表
        val permissions = listOf(
            PermissionLists.a(),
            PermissionLists.b()
        )
        b(permissions)
    }.c(callback)
}


/** 请求单个权限 */
fun requestSinglePermission(
    activity: FragmentActivity,
    callback: OnPermissionCallback
) {
    XXPermissions(activity).apply {
        // 设置权限说明
        d = PermissionDescription()
        a(PermissionLists.k())
    }.c(callback)
}

/** 权限被永久拒绝：去应用详情页手动开启，回到页面时再检查 */
fun handleDeniedPermissions(activity: Activity, permissions: List<IPermission>) {
    // Only the emptiness of permissions is checked, so which permissions were denied does not
    // change the Intent. A finishing or destroyed activity returns before startActivity is
    // reached.
    if (permissions.isEmpty() || activity.isFinishing || activity.isDestroyed) {
        return
    }
    // The package URI names this app, so the screen opened is the app's own details page; nothing
    // here checks the permissions again when the user returns.
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", activity.packageName, null)
    )
    activity.startActivity(intent)
}
