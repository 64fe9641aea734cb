// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; member names
// are those its callers use (single letters where the calling code names them so).
// One permission: X0 its name, r whether it is granted, c the page the request shows.
package com.hjq.permissions.permission.base;

import android.content.Context;
import android.os.Parcelable;

import com.hjq.permissions.permission.PermissionPageType;

public interface IPermission extends Parcelable {
    String X0();

    boolean r(Context context);

    PermissionPageType c(Context context);

    /** The Android version from which the permission exists; below it counts as granted. */
    int getFromAndroidVersion();
}
