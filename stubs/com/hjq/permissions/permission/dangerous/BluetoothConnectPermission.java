// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; member names
// are those its callers use (single letters where the calling code names them so).
package com.hjq.permissions.permission.dangerous;

import android.Manifest;

public class BluetoothConnectPermission extends StandardDangerousPermission {
    public BluetoothConnectPermission() {
        super(Manifest.permission.BLUETOOTH_CONNECT, "bluetooth_group", 31);
    }
}
