// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; member names
// are those its callers use (single letters where the calling code names them so).
// How the system's request page shows: over the app (transparent) or in place of it (opaque).
package com.hjq.permissions.permission;

public enum PermissionPageType {
    TRANSPARENT_ACTIVITY, OPAQUE_ACTIVITY
}
