// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; member names
// are those its callers use (single letters where the calling code names them so).
// The app's explanation around a request: a (before it: run onRun to go on), c (when the system
// asks), b (when it is over).
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.core.b;

import java.util.List;

public interface OnPermissionDescription {
    void a(Activity activity, List permissions, b onRun);

    void b();

    void c(Activity activity, List permissions);
}
