// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; member names
// are those its callers use (single letters where the calling code names them so).
package com.hjq.permissions.tools;

import android.content.Context;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public final class PermissionApi {
    private PermissionApi() {
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        for (IPermission p : permissions) {
            if (p != null && !p.r(context)) return false;
        }
        return true;
    }

    /** Same as isGrantedPermissions. */
    public static boolean b(Context context, List<IPermission> permissions) {
        return isGrantedPermissions(context, permissions);
    }
}
