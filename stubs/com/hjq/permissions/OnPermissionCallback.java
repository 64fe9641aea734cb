// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; member names
// are those its callers use (single letters where the calling code names them so).
// What a request ends with: the permissions granted, and those denied.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<IPermission> permissions, boolean allGranted);

    default void onDenied(List<IPermission> permissions, boolean doNotAskAgain) {
    }
}
