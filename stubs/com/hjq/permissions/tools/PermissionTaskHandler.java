// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; member names
// are those its callers use (single letters where the calling code names them so).
package com.hjq.permissions.tools;

import android.os.Handler;
import android.os.Looper;

public final class PermissionTaskHandler {
    /** The main-thread handler the request's delayed steps are posted to. */
    public static final Handler a = new Handler(Looper.getMainLooper());

    private PermissionTaskHandler() {
    }
}
