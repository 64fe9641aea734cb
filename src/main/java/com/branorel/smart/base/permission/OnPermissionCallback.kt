package com.branorel.smart.base.permission

/** What a permission request ends with (onGranted, onDenied), as XXPermissions hands it. */
typealias OnPermissionCallback = com.hjq.permissions.OnPermissionCallback
