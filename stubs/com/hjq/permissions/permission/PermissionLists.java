// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; member names
// are those its callers use (single letters where the calling code names them so).
// The permissions by name, each made once and kept in a (callers register their own there too).
package com.hjq.permissions.permission;

import android.Manifest;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.dangerous.BluetoothAdvertisePermission;
import com.hjq.permissions.permission.dangerous.BluetoothConnectPermission;
import com.hjq.permissions.permission.dangerous.BluetoothScanPermission;
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission;

import java.util.HashMap;
import java.util.Map;

public final class PermissionLists {
    public static final Map<String, IPermission> a = new HashMap<>();

    private PermissionLists() {
    }

    /** The kept permission of that name, or null. */
    public static IPermission d(String name) {
        return a.get(name);
    }

    private static IPermission kept(String name, String group, int from) {
        IPermission p = a.get(name);
        if (p == null) {
            p = new StandardDangerousPermission(name, group, from);
            a.put(name, p);
        }
        return p;
    }

    /** ACCESS_COARSE_LOCATION. */
    public static IPermission a() {
        return kept(Manifest.permission.ACCESS_COARSE_LOCATION, "location_group", 23);
    }

    /** ACCESS_FINE_LOCATION. */
    public static IPermission b() {
        return kept(Manifest.permission.ACCESS_FINE_LOCATION, "location_group", 23);
    }

    /** CAMERA. */
    public static IPermission e() {
        return kept(Manifest.permission.CAMERA, null, 23);
    }

    /** READ_CALL_LOG. */
    public static IPermission g() {
        return kept(Manifest.permission.READ_CALL_LOG, "phone_group", 23);
    }

    /** READ_PHONE_STATE. */
    public static IPermission k() {
        return kept(Manifest.permission.READ_PHONE_STATE, "phone_group", 23);
    }

    public static IPermission getBluetoothScanPermission() {
        IPermission p = a.get(Manifest.permission.BLUETOOTH_SCAN);
        if (p == null) a.put(Manifest.permission.BLUETOOTH_SCAN, p = new BluetoothScanPermission());
        return p;
    }

    public static IPermission getBluetoothConnectPermission() {
        IPermission p = a.get(Manifest.permission.BLUETOOTH_CONNECT);
        if (p == null) a.put(Manifest.permission.BLUETOOTH_CONNECT, p = new BluetoothConnectPermission());
        return p;
    }

    public static IPermission getBluetoothAdvertisePermission() {
        IPermission p = a.get(Manifest.permission.BLUETOOTH_ADVERTISE);
        if (p == null) a.put(Manifest.permission.BLUETOOTH_ADVERTISE, p = new BluetoothAdvertisePermission());
        return p;
    }
}
