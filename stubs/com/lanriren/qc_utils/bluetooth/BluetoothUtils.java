package com.lanriren.qc_utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * Stand-in for the ring maker's Bluetooth helper (com.lanriren.qc_utils, outside code that no
 * registry serves): asks the phone's Bluetooth adapter.
 */
public final class BluetoothUtils {

    private BluetoothUtils() {
    }

    public static boolean isEnabledBluetooth(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
