package com.branorel.smart.ui.activity

import com.elvishew.xlog.XLog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.permission.base.IPermission

/**
 * The answer to the permissions the main screen asks for from its permission prompt: only logged;
 * the prompt already postponed itself before asking.
 */
class MainActivityPermissionCallback(private val activity: MainActivity) : OnPermissionCallback {
    override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) {
        XLog.i("main permissions granted: all=$allGranted")
    }

    override fun onDenied(permissions: List<IPermission>, doNotAskAgain: Boolean) {
        XLog.i("main permissions denied: doNotAskAgain=$doNotAskAgain")
    }
}
